package app.init

/** What initialize answers. */
abstract class InitializationEvent

/** The server refused initialization (HTTP 406). */
object InitializationRejected : InitializationEvent()
