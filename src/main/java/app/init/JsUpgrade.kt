/*
 * Result types for downloading and applying a new core script.
 */
package app.init

/** What downloading the core script gives. */
abstract class JsUpgradeResult

/** The new core script runs, or the old one stays. */
abstract class JsUpgrade

object UpdateJsSuccess : JsUpgrade()

object UpdateJsSkipped : JsUpgrade()
