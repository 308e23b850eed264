/*
 * Successful JavaScript upgrade result carrying the new core JavaScript source.
 */
package app.init

class JavascriptUpgradeSucceeded(val newCoreJS: String) : JsUpgradeResult()
