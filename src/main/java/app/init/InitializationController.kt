/*
 * Bridges native initialization to a JavaScript engine: `initialize` suspends, evaluates an
 * `initFromNative` call in the engine, and waits for the engine to call back through the listener
 * methods here. The controller registers itself under a name at construction, and it joins the
 * engine's listeners only while a run is pending. The failure, placements-success and
 * JavaScript-update callbacks all resolve the single pending continuation through
 * `completeInitialization`, which clears it so later outcomes are logged and dropped. The other
 * callbacks launch work on the controller's scope and expect `initialize` to have set the delegate
 * first.
 */
package app.init

import android.content.Context
import android.text.TextUtils
import com.hyprmx.android.sdk.utility.HyprMXLog
import com.hyprmx.android.sdk.utility.HyprMXProperties
import com.iab.omid.library.jungroup.Omid
import com.iab.omid.library.jungroup.adsession.Partner
import java.net.URL
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import app.errors.ErrorType
import app.core.DelegateImpl
import app.core.SdkConfig
import app.core.updateSharingEndpoint
import app.js.JsEngine
import app.js.JsEngineListener
import app.errorcapture.ErrorCaptureController
import app.om.OmSdkSession

class InitializationController(
    private val jsEngine: JsEngine,
    private val errorCaptureController: ErrorCaptureController,
    private val context: Context,
    scope: CoroutineScope
) : InitializationCallbacks, InitializationListener, JsEngineListener, CoroutineScope by (scope + CoroutineName("InitializationController")) {

    /**
     * Set by initialize; callbacks that read it earlier throw because it is lateinit, and two of
     * them cast it to DelegateImpl.
     */
    private lateinit var initializationDelegate: InitializationDelegate
    /**
     * Non-null only while an initialize call is waiting for its outcome.
     */
    private var pendingContinuation: Continuation<InitializationEvent>? = null

    init {
        // Registration happens at construction, before any initialize call.
        jsEngine.register("HYPRInitListener", this)
    }

    /**
     * Entry point for the initialization flow.
     */
    suspend fun initialize(delegate: InitializationDelegate): InitializationEvent = suspendCoroutine {
        this.initializationDelegate = delegate
        pendingContinuation = it
        // A malformed base URL throws out of initialize; URL.port is -1 when no port is given, so
        // only the host is kept, otherwise a port of 8443 yields "host:8443".
        val baseUrlObject = URL(HyprMXProperties.baseUrl)
        val baseUrl = if (baseUrlObject.port != -1) "${baseUrlObject.host}:${baseUrlObject.port}" else baseUrlObject.host

        // Added before the script runs so callbacks it triggers reach this object;
        // completeInitialization removes it again.
        jsEngine.listeners.add(this)
        // nativeInitParams is inserted as raw script text, so it must already be a valid
        // JavaScript expression.
        val jsCommand = "globalThis.initializationController.initFromNative('${baseUrl}', ${SdkConfig.instance.nativeInitParams});"
        jsEngine.evaluate(jsCommand)
    }

    /**
     * Resumes the pending initialize with the given event; if none is pending, it reports the
     * event to error capture at level 4 and ignores it.
     */
    fun completeInitialization(event: InitializationEvent) {
        val continuation = pendingContinuation
        if (continuation == null) {
            errorCaptureController.log(
                ErrorType.HYPRErrorTypeSDKInternalError,
                "Initialization received complete already. Ignoring ${event.javaClass.simpleName}",
                4
            )
            return
        }
        // Cleared before resuming so a second outcome sees null and is dropped instead of resuming
        // twice, which throws IllegalStateException.
        pendingContinuation = null
        continuation.resume(event)
        jsEngine.listeners.remove(this)
    }

    /**
     * The check is a plain substring match, so any message containing "406" becomes
     * InitializationRejected; all others become InitFailedEvent.
     */
    override fun initializationFailed(error: String) {
        // An error mentioning 406 means the initialization was rejected.
        if (error.contains("406")) {
            completeInitialization(InitializationRejected)
        } else {
            completeInitialization(InitFailedEvent(error))
        }
    }

    override fun initializationSuccessWithPlacements(placementsJsonString: String, jsVersion: Int) {
        // The JavaScript version is recorded before completion and is skipped when the config has
        // no delegate.
        SdkConfig.instance.delegate?.jsVersion = jsVersion
        completeInitialization(PlacementsLoadedEvent(placementsJsonString))
    }

    /**
     * Initializes the Open Measurement SDK asynchronously
     * @param omSdkUrl The Open Measurement SDK's location
     * @param omPartnerName The OM partner's name
     * @param omApiVersion The version of the Open Measurement SDK's API
     */
    override fun initializeOMSDK(omSdkUrl: String, omPartnerName: String, omApiVersion: String) {
        // Returns at once; activation and session setup run in a coroutine on the controller's
        // scope.
        launch {
            val delegateImpl = initializationDelegate as DelegateImpl
            val appContext = delegateImpl.applicationModule.applicationContext
            val networkController = delegateImpl.applicationModule.networkController
            val coroutineScope = delegateImpl.applicationModule.scope
            // Only IllegalArgumentException is treated as activation failure; any other exception
            // propagates into the coroutine.
            val isOMSDKActive = try {
                Omid.activate(appContext)
                true
            } catch (e: IllegalArgumentException) {
                HyprMXLog.e("Open Measurement SDK failed to activate with exception: ${e.localizedMessage}")
                false
            }
            val omSdkSession = if (isOMSDKActive) {
                val omPartner = try {
                    // Empty values are turned into IllegalArgumentException so that they share one
                    // catch with Partner construction.
                    if (TextUtils.isEmpty(omPartnerName)) {
                        throw IllegalArgumentException("Name is null or empty")
                    }
                    if (TextUtils.isEmpty(omApiVersion)) {
                        throw IllegalArgumentException("Version is null or empty")
                    }
                    Partner(omPartnerName, omApiVersion)
                } catch (e: IllegalArgumentException) {
                    HyprMXLog.e("Error creating Open Measurement Partner with error: ${e.localizedMessage}")
                    // Clears any previous session and returns early, so the assignment at the end
                    // never runs.
                    delegateImpl.applicationModule.omSdkSession = null
                    return@launch
                }
                OmSdkSession(omPartner, networkController, coroutineScope, Dispatchers.IO)
            } else {
                HyprMXLog.e("Open Measurement SDK failed to activate")
                null
            }

            // Null here when activation failed.
            delegateImpl.applicationModule.omSdkSession = omSdkSession
        }
    }

    override fun setEnableAllLogs(enabled: Boolean) {
        launch {
            HyprMXLog.setAllLoggingEnabled(context, enabled)
        }
    }

    override fun setSharingEndpoint(sharingEndpoint: String) {
        // The outer coroutine only reads the delegate; the endpoint update itself runs on the
        // delegate's own scope.
        launch {
            val delegateImpl = initializationDelegate as DelegateImpl
            delegateImpl.launch {
                delegateImpl.updateSharingEndpoint(sharingEndpoint)
            }
        }
    }

    /**
     * Completes initialization with the URL and minVersionCode as the event's version; reloadDelay
     * is not passed on.
     */
    override fun updateJavascript(url: String, reloadDelay: Int, minVersionCode: Int) {
        HyprMXLog.d("updateJavascript to version " + reloadDelay)
        completeInitialization(JavascriptUpdatedEvent(url, minVersionCode))
    }
}
