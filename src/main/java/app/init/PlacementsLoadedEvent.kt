package app.init

/**
 * Sent when initialization succeeds with the placements JSON.
 */
class PlacementsLoadedEvent(val placementJSON: String) : InitializationEvent()
