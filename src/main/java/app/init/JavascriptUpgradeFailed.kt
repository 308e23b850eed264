/*
 * Failed JavaScript upgrade result; its error text is not stored.
 */
package app.init

class JavascriptUpgradeFailed(
    error: String = "Error upgrading javascript with unsuccessful network response."
) : JsUpgradeResult()
