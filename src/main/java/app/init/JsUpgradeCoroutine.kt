/*
 * Downloads JavaScript from a URL within a timeout and, only if the download succeeds, applies the
 * new core script through the delegate. Each call to invoke runs the download and then the apply
 * step in order.
 */
package app.init

import app.core.DelegateImpl

class JsUpgradeCoroutine(
    private val jsUpdateService: JsUpdateService,
    private val url: String,
    private val timeoutSeconds: Long,
    private val delegate: DelegateImpl
) {

    /**
     * Any download result other than success, and any apply result other than UpdateJsSuccess,
     * both yield UpdateJsSkipped.
     */
    suspend operator fun invoke(): JsUpgrade {
        // The timeout is passed in milliseconds, so 30 seconds becomes 30000.
        return when (val result = jsUpdateService.downloadJavascript(url, timeoutSeconds * 1000)) {
            is JavascriptUpgradeSucceeded -> {
                val newJsActivated = jsUpdateService.applyJavascript(delegate, result.newCoreJS)
                if (newJsActivated is UpdateJsSuccess) {
                    newJsActivated
                } else {
                    UpdateJsSkipped
                }
            }
            else -> UpdateJsSkipped
        }
    }
}
