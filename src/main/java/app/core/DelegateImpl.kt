/*
 * Entry point that builds the SDK's parts and runs initialization in the caller's coroutine scope.
 * It registers itself as the global delegate, loads the core script into the engine, and lets the
 * initialization controller answer. A request for a newer script leads to a download, a reload and
 * a second initialization.
 */
package app.core

import android.content.Context
import app.init.InitializationDelegate
import app.init.InitializationEvent
import app.init.JavascriptUpdatedEvent
import app.init.JsUpgradeCoroutine
import app.init.UpdateJsSuccess
import kotlinx.coroutines.CoroutineScope

/**
 * The start: runs the core script and initializes through it, in the given scope.
 */
class DelegateImpl(context: Context, scope: CoroutineScope) : InitializationDelegate, CoroutineScope by scope {
    val applicationModule = ApplicationModule(context.applicationContext, this)
    var jsVersion = 0
    var sharingEndpoint: String? = null

    /**
     * A required script update is downloaded and run, then initialization runs once more.
     */
    suspend fun initialize(coreJS: String): InitializationEvent {
        SdkConfig.instance.delegate = this
        applicationModule.jsEngine.evaluate(coreJS)
        val event = applicationModule.initializationController.initialize(this)
        // If the download fails or the new script throws, the first update event is returned as it
        // stands.
        if (event is JavascriptUpdatedEvent &&
            JsUpgradeCoroutine(applicationModule.jsUpdateService, event.coreJSURL, 30, this)() is UpdateJsSuccess
        ) {
            return applicationModule.initializationController.initialize(this)
        }
        return event
    }
}

fun DelegateImpl.updateSharingEndpoint(sharingEndpoint: String) {
    this.sharingEndpoint = sharingEndpoint
}
