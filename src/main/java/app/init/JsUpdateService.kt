/*
 * Two steps of a script upgrade: downloading yields either the body or a failure, and applying
 * evaluates that body in the delegate's engine.
 */
package app.init

import app.core.DelegateImpl
import app.core.NetworkController

/**
 * Fetches a new core script and runs it in a delegate's engine.
 */
class JsUpdateService(private val networkController: NetworkController) {

    suspend fun downloadJavascript(url: String, timeoutMillis: Long): JsUpgradeResult {
        // A null from the controller covers non-200 status and IO errors alike.
        val body = networkController.get(url, timeoutMillis) ?: return JavascriptUpgradeFailed()
        return JavascriptUpgradeSucceeded(body)
    }

    fun applyJavascript(delegate: DelegateImpl, newCoreJS: String): JsUpgrade = try {
        delegate.applicationModule.jsEngine.evaluate(newCoreJS)
        UpdateJsSuccess
    } catch (e: Exception) {
        UpdateJsSkipped
    }
}
