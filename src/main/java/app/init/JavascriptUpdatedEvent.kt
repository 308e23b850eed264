package app.init

/**
 * Sent when the core javascript has to be updated from the given URL.
 */
class JavascriptUpdatedEvent(val coreJSURL: String, val version: Int) : InitializationEvent()
