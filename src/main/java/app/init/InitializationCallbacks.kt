/*
 * The core script reports its outcome and settings through these calls; the two empty interfaces
 * serve only as types, and DelegateImpl implements InitializationDelegate.
 */
package app.init

/** What the core script calls on the registered controller. */
interface InitializationCallbacks {
    fun initializationFailed(error: String)
    fun initializationSuccessWithPlacements(placementsJsonString: String, jsVersion: Int)
    fun initializeOMSDK(omSdkUrl: String, omPartnerName: String, omApiVersion: String)
    fun setEnableAllLogs(enabled: Boolean)
    fun setSharingEndpoint(sharingEndpoint: String)
    fun updateJavascript(url: String, reloadDelay: Int, minVersionCode: Int)
}

interface InitializationListener

interface InitializationDelegate
