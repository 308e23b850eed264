package app.init

import app.core.DelegateImpl

class JsUpgradeCoroutine(
    private val owner: JsUpdateService,
    private val url: String,
    private val timeoutMillis: Long,
    private val controller: DelegateImpl
) {

    /**
     * Any download result other than success, and any apply result other than UpdateJsSuccess,
     * both yield UpdateJsSkipped.
     */
    suspend operator fun invoke(): JsUpgrade {
        return when (val result = owner.downloadJavascript(url, timeoutMillis * 1000)) {
            is JavascriptUpgradeSucceeded -> {
                val newJsActivated = owner.applyJavascript(controller, result.newCoreJS)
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
