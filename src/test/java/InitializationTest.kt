/*
 * Runs the core script against a local HTTP server whose reply for each path the test chooses. It
 * then checks the event that initialize returns and the settings the script applied to the
 * delegate, the log and the OM session.
 */
import app.core.DelegateImpl
import app.init.InitFailedEvent
import app.init.InitializationEvent
import app.init.InitializationRejected
import app.init.JavascriptUpdatedEvent
import app.init.PlacementsLoadedEvent
import com.hyprmx.android.sdk.utility.HyprMXLog
import com.hyprmx.android.sdk.utility.HyprMXProperties
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class InitializationTest {
    private val coreJs = File("stubs/core.js").readText()
    private val answer = File("stubs/server/init").readText()
    /**
     * Port 0 lets the system pick a free port, which url reads back.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val url get() = "http://127.0.0.1:${server.address.port}"
    private lateinit var delegate: DelegateImpl
    /**
     * Maps a path to its status and body; tests fill it before they initialize.
     */
    private val replies = mutableMapOf<String, Pair<Int, String>>()

    @Before
    fun start() {
        server.createContext("/") {
            // Paths with no reply answer 404 with an empty body.
            val (status, body) = replies[it.requestURI.path] ?: (404 to "")
            it.sendResponseHeaders(status, body.length.toLong())
            it.responseBody.use { out -> out.write(body.toByteArray()) }
        }
        server.start()
        // Points the core script's init request at this server.
        HyprMXProperties.baseUrl = url
    }

    @After
    fun stop() = server.stop(0)

    /**
     * Each call builds a new delegate, but HyprMXLog's switch and SdkConfig.instance are shared
     * across calls.
     */
    private fun initialize(status: Int, body: String): InitializationEvent {
        replies["/init"] = status to body
        return runBlocking {
            delegate = DelegateImpl(RuntimeEnvironment.getApplication(), this)
            delegate.initialize(coreJs)
        }
    }

    @Test
    fun succeedsWithPlacementsAndSettings() {
        val event = initialize(200, answer) as PlacementsLoadedEvent
        assertTrue(event.placementJSON.matches(Regex("\\[.*\"interstitial\".*\"rewarded\".*]")))
        assertEquals(1, delegate.jsVersion)
        assertEquals("http://localhost:8080/share", delegate.sharingEndpoint)
        assertTrue(HyprMXLog.allLoggingEnabled)
        assertEquals("StandInPartner", delegate.applicationModule.omSdkSession!!.partner.name)
    }

    @Test
    fun failedStatusIsRejectedOnlyFor406() {
        // Only 406 maps to the rejected object; 500 gives a failure event.
        assertEquals(InitializationRejected, initialize(406, "{}"))
        assertTrue(initialize(500, "{}") is InitFailedEvent)
    }

    @Test
    fun emptyPartnerLeavesNoOmSession() {
        initialize(200, answer.replace("StandInPartner", ""))
        assertNull(delegate.applicationModule.omSdkSession)
    }

    @Test
    fun upgradesScriptOrKeepsUpdateEventWhenItIsMissing() {
        // Serves a newer script with VERSION 2, and raising minVersion to 2 makes the answer
        // request an update.
        replies["/core.js"] = 200 to coreJs.replace("VERSION = 1", "VERSION = 2")
        val upgrade = answer.replace("\"minVersion\": 1", "\"minVersion\": 2")
        // Rewriting the base URL points the script URL at this server, so the download succeeds
        // and the second initialization reports version 2.
        assertTrue(initialize(200, upgrade.replace("http://localhost:8080", url)) is PlacementsLoadedEvent)
        assertEquals(2, delegate.jsVersion)
        // /none.js answers 404, so the download fails and initialize returns the update event from
        // the first pass.
        assertTrue(initialize(200, upgrade.replace("http://localhost:8080/core.js", "$url/none.js")) is JavascriptUpdatedEvent)
    }

    @Test
    fun callbackAfterCompletionIsLoggedAndIgnored() {
        initialize(200, answer)
        // Reports a failure after initialization has already finished; the controller must only
        // log that it ignores it.
        delegate.applicationModule.initializationController.initializationFailed("late")
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("Ignoring InitFailedEvent") })
    }
}
