/*
 * Walks the whole flow once. It initializes a delegate with the core script file and prints the
 * outcome and the settings the script applied. Then it inflates the two-button bar and clicks both
 * buttons.
 */
import android.view.LayoutInflater
import app.core.DelegateImpl
import app.init.PlacementsLoadedEvent
import com.hyprmx.android.sdk.utility.HyprMXLog
import com.splits.installer.R
import com.torsara.app.widget.DlgTwoBtn
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start: initializes against the stand-in server, then clicks both buttons of the bar. */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // lateinit because the delegate is created inside runBlocking, whose scope it must use.
        lateinit var delegate: DelegateImpl
        val event = runBlocking {
            delegate = DelegateImpl(app, this)
            delegate.initialize(File("stubs/core.js").readText())
        }
        // When the event is not a placements event, the safe cast prints null.
        println("${event.javaClass.simpleName} ${(event as? PlacementsLoadedEvent)?.placementJSON}")
        println("jsVersion ${delegate.jsVersion}, sharing endpoint ${delegate.sharingEndpoint}")
        // When no session was set up, the partner prints as null.
        println("OM partner ${delegate.applicationModule.omSdkSession?.partner?.name}, all logs ${HyprMXLog.allLoggingEnabled}")

        val bar = LayoutInflater.from(app).inflate(R.layout.dlg_two_btn, null) as DlgTwoBtn
        bar.setCancelText("Later")
        bar.setSureText("Install")
        bar.setCancelClick { println("clicked Later") }
        bar.setSureClick { println("clicked Install") }
        // Cancel is clicked first, so Later prints before Install.
        bar.findViewById<android.view.View>(R.id.dlg_two_btn_cancel)!!.performClick()
        bar.findViewById<android.view.View>(R.id.dlg_two_btn_sure)!!.performClick()
    }
}
