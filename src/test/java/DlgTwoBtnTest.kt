/*
 * Checks that each text, color and click setter of the two-button bar reaches its own button and
 * not the other one.
 */
import android.view.LayoutInflater
import android.widget.TextView
import com.splits.installer.R
import com.torsara.app.widget.DlgTwoBtn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DlgTwoBtnTest {
    @Test
    fun eachSetterReachesItsOwnButton() {
        // Inflated without a parent; the cast works only if the layout's root is the bar itself.
        val bar = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.dlg_two_btn, null) as DlgTwoBtn
        val cancel = bar.findViewById<TextView>(R.id.dlg_two_btn_cancel)!!
        val sure = bar.findViewById<TextView>(R.id.dlg_two_btn_sure)!!
        val clicked = mutableListOf<String>()
        bar.setCancelText("No")
        bar.setSureText("Yes")
        // Distinct values, so a swapped setter would show up in the color check.
        bar.setCancelColor(1)
        bar.setSureColor(2)
        bar.setCancelClick { clicked += "cancel" }
        bar.setSureClick { clicked += "sure" }
        // Clicks cancel and then sure, so the order of the recorded list also proves that each
        // listener belongs to its own button.
        cancel.performClick()
        sure.performClick()
        assertEquals(listOf("No", "Yes"), listOf(cancel.text.toString(), sure.text.toString()))
        assertEquals(listOf(1, 2), listOf(cancel.currentTextColor, sure.currentTextColor))
        assertEquals(listOf("cancel", "sure"), clicked)
    }
}
