/*
 * Initialization failure event; its error argument is not stored as a property.
 */
package app.init

class InitFailedEvent(error: String) : InitializationEvent()
