package tw.edu.belnonia.act

import android.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Fragments.LeaveApply
import tw.edu.belnonia.act.Fragments.LeaveList
import tw.edu.belnonia.act.ViewModel.MyCoursesData

/** Leave (A08), venues (A09), registration and payment (A10), opened from the function menu. */
@RunWith(RobolectricTestRunner::class)
class LeaveVenuePayTest {
    private fun open(type: String): MainActivity {
        val main = mainAs("b1100002")
        // main.allFunctions is filled by the all-functions tab, where the user finds these functions.
        main.top()!!.v<android.view.View>(R.id.tabBtn4).performClick()
        idleUntil { main.allFunctions.isNotEmpty() }
        main.onClickFeatures(main.allFunctions.flatMap { listOf(it) + it.folder }.first { it.funcType == type })
        return main
    }

    private fun <T : android.view.View> androidx.fragment.app.Fragment.v(id: Int): T = requireView().findViewById<T>(id)!!

    private fun dialogText(): String? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
        ?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString()

    @Test fun leaveApplyAddsRecordAndCancelRemovesIt() {
        val main = open("A08")
        idleUntil { dialogText() == main.getString(R.string.no_data) }
        (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()
        val list = main.top() as LeaveList
        list.v<android.view.View>(R.id.botton_leave_apply).performClick()
        idleUntil { main.top() is LeaveApply }
        val apply = main.top() as LeaveApply
        val v = apply.requireView()
        idleUntil { apply.v<android.widget.Spinner>(R.id.spinner_section).adapter?.count ?: 0 > 0 }
        apply.v<android.widget.EditText>(R.id.input_illustrate).setText("看牙醫")
        apply.v<android.view.View>(R.id.botton_submit).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { dialogText() == "請假申請已送出" }
        val sent = Campus.server.lastRequest("AddNewVacation").getJSONObject("Request")
        assertEquals((apply.v<android.widget.Spinner>(R.id.spinner_section).selectedItem as MyCoursesData).sectionID, sent.getString("P_SectionId"))
        assertEquals(1, sent.getInt("S_Lession"))
        assertEquals("看牙醫", sent.getString("P_REMARK"))
        (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()
        val rows = { list.v<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview_list) }
        idleUntil { main.top() === list && texts(rows()).contains("看牙醫") }
        assertTrue(texts(rows()).toString(), texts(rows()).contains("病假"))
        val id = texts(rows()).first { it.startsWith("L") }
        list.cancelVacation(id)
        idleUntil { dialogText() == "已取消請假" }
        assertEquals(id, Campus.server.lastRequest("CancelVacation").getJSONObject("Request").getString("SerialId"))
        (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()
        idleUntil { dialogText() == main.getString(R.string.no_data) }
    }
}
