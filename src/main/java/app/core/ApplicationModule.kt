/*
 * Builds the SDK's shared parts once for each delegate: one network controller for script
 * downloads, one script engine that the initialization controller drives, and an Open Measurement
 * session that stays null until initialization sets it.
 */
package app.core

import android.content.Context
import app.errorcapture.ErrorCaptureController
import app.init.InitializationController
import app.init.JsUpdateService
import app.js.JsEngineImpl
import app.om.OmSdkSession
import kotlinx.coroutines.CoroutineScope

/**
 * Creates the SDK's parts and joins them.
 */
class ApplicationModule(val applicationContext: Context, val scope: CoroutineScope) {
    val networkController = NetworkController()
    val jsEngine = JsEngineImpl()
    val initializationController = InitializationController(jsEngine, ErrorCaptureController(), applicationContext, scope)
    val jsUpdateService = JsUpdateService(networkController)
    var omSdkSession: OmSdkSession? = null
}
