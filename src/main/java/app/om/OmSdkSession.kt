package app.om

import app.core.NetworkController
import com.iab.omid.library.jungroup.adsession.Partner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * The Open Measurement session that initialization sets up.
 */
class OmSdkSession(
    val partner: Partner,
    val networkController: NetworkController,
    val scope: CoroutineScope,
    val ioDispatcher: CoroutineDispatcher
)
