/*
 * Opens each function on a MainActivity signed in as b1100002 and checks its forms, lists and
 * dialogs against what Campus.server recorded. dialogText reads the message of the latest
 * AlertDialog only while it shows, so idleUntil on its value waits for a given message. The
 * leave-types test empties that array in server.data and restores its saved JSON text in finally.
 */
package tw.edu.belnonia.act

import android.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import tw.edu.belnonia.act.Fragments.LeaveApply
import tw.edu.belnonia.act.Fragments.LeaveList
import tw.edu.belnonia.act.Fragments.RegisterAndPayHistory
import tw.edu.belnonia.act.Fragments.RentalVenueDetail
import tw.edu.belnonia.act.Fragments.RentalVenueList
import tw.edu.belnonia.act.Fragments.SubjectsInfomationDetail
import tw.edu.belnonia.act.ViewModel.MyCoursesData

/** Leave (A08), venues (A09), registration and payment (A10), opened from the function menu. */
@RunWith(RobolectricTestRunner::class)
class LeaveVenuePayTest {
    /**
     * Opens the function without waiting; each test waits for its own screen.
     */
    private fun open(type: String) = mainAs("b1100002").apply { openFunction(type) }

    /**
     * Looks up through requireView, which throws when the fragment has no view.
     */
    private fun <T : android.view.View> androidx.fragment.app.Fragment.v(id: Int): T = requireView().findViewById<T>(id)!!

    /**
     * Null when the latest dialog is not an AlertDialog, is not showing, or has no message view.
     */
    private fun dialogText(): String? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
        ?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString()

    @Test fun leaveApplyAddsRecordAndCancelRemovesIt() {
        val main = open("A08")
        // With no records yet the list opens with the no_data message.
        idleUntil { dialogText() == main.getString(R.string.no_data) }
        (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()
        val list = main.top() as LeaveList
        list.v<android.view.View>(R.id.botton_leave_apply).performClick()
        idleUntil { main.top() is LeaveApply }
        val apply = main.top() as LeaveApply
        val v = apply.requireView()
        // The course spinner must fill from the server before the form is used.
        idleUntil { apply.v<android.widget.Spinner>(R.id.spinner_section).adapter?.count ?: 0 > 0 }
        apply.v<android.widget.EditText>(R.id.input_illustrate).setText("看牙醫")
        // A date picked in a single-digit month and day is sent zero-padded.
        val day = java.time.LocalDate.now().plusYears(1).withMonth(1).withDayOfMonth(5)
        apply.v<android.view.View>(R.id.text_date).performClick()
        (ShadowDialog.getLatestDialog() as android.app.DatePickerDialog).apply { updateDate(day.year, 0, 5) }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // LocalDate.toString pads month and day, so the text must read -01-05.
        idleUntil { apply.v<android.widget.TextView>(R.id.text_date).text.toString() == day.toString() }
        apply.v<android.view.View>(R.id.botton_submit).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { dialogText() == "請假申請已送出" }
        val sent = Campus.server.lastRequest("AddNewVacation").getJSONObject("Request")
        assertEquals((apply.v<android.widget.Spinner>(R.id.spinner_section).selectedItem as MyCoursesData).sectionID, sent.getString("P_SectionId"))
        assertEquals(day.toString(), sent.getString("P_LEAVEDATE"))
        // S_Lession is sent as 1 when the test picks no session.
        assertEquals(1, sent.getInt("S_Lession"))
        assertEquals("看牙醫", sent.getString("P_REMARK"))
        (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()
        val rows = { list.v<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview_list) }
        // Back on the list, the new record's remark must show.
        idleUntil { main.top() === list && texts(rows()).contains("看牙醫") }
        assertTrue(texts(rows()).toString(), texts(rows()).contains("病假"))
        // The record id is the row text starting with "L".
        val id = texts(rows()).first { it.startsWith("L") }
        // cancelVacation is called on the fragment directly, not through a row.
        list.cancelVacation(id)
        idleUntil { dialogText() == "已取消請假" }
        assertEquals(id, Campus.server.lastRequest("CancelVacation").getJSONObject("Request").getString("SerialId"))
        (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()
        // After the cancel the list is empty again and no_data shows.
        idleUntil { dialogText() == main.getString(R.string.no_data) }
    }

    @Test fun leaveApplyWithoutLeaveTypesAsksToFillTheForm() {
        val server = Campus.server
        val saved = synchronized(server) { server.data.getJSONArray("leaveTypes").toString() }
        try {
            synchronized(server) { server.data.put("leaveTypes", org.json.JSONArray()) }
            val main = open("A08")
            idleUntil { main.top() is LeaveList }
            main.top()!!.v<android.view.View>(R.id.botton_leave_apply).performClick()
            idleUntil { main.top() is LeaveApply }
            val apply = main.top() as LeaveApply
            idleUntil { apply.v<android.widget.Spinner>(R.id.spinner_section).adapter?.count ?: 0 > 0 }
            apply.v<android.view.View>(R.id.botton_submit).performClick()
            // Without leave types the submit stops at the formnull message, which shows at once
            // with no idling.
            assertEquals(main.getString(R.string.alert_message_formnull), dialogText())
        } finally {
            synchronized(server) { server.data.put("leaveTypes", org.json.JSONArray(saved)) }
        }
    }

    @Test fun venueSearchForPickedDateListsPeriodsDetailAndCourse() {
        val main = open("A09")
        val venue = main.top()!!
        val spinners = listOf(R.id.spinner_type, R.id.spinner_building, R.id.spinner_venue).map { venue.v<android.widget.Spinner>(it) }
        // Type, building and venue must all have items before reading their selections.
        idleUntil { spinners.all { (it.adapter?.count ?: 0) > 0 } }
        assertEquals(listOf("一般教室", "工學大樓", "E0101 一般教室"), spinners.map { it.selectedItem.toString() })
        // Periods 1 to 5 (past noon) are more than four.
        val end = venue.v<android.widget.Spinner>(R.id.spinner_session_end)
        idleUntil { (end.adapter?.count ?: 0) > 5 }
        // Position 5 of the end spinner makes the span too long, giving the over-four message.
        end.setSelection(5)
        venue.v<android.view.View>(R.id.botton_submit).performClick()
        assertEquals(main.getString(R.string.rental_venue_over_four_period), dialogText())
        (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()
        // Position 3 keeps the span within the limit.
        end.setSelection(3)
        // The next Monday, when E0101 holds 1151CS101A in periods 2-4.
        val monday = java.time.LocalDate.now().with(java.time.temporal.TemporalAdjusters.next(java.time.DayOfWeek.MONDAY))
        venue.v<android.view.View>(R.id.text_date).performClick()
        val picker = ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        // monthValue is 1-based, while updateDate takes a 0-based month.
        picker.updateDate(monday.year, monday.monthValue - 1, monday.dayOfMonth)
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val picked = monday.toString()
        idleUntil { venue.v<android.widget.TextView>(R.id.text_date).text == picked }
        venue.v<android.view.View>(R.id.botton_submit).performClick()
        idleUntil { main.top() is RentalVenueList }
        val list = main.top()!!
        val lv = list.v<android.widget.ExpandableListView>(R.id.expandable_list_view)
        idleUntil { lv.childCount > 0 }
        val req = Campus.server.lastRequest("QuerySite_v2").getJSONObject("Request")
        // The picked date is sent as P_Loc.
        assertEquals(picked, req.getString("P_Loc"))
        list.v<android.view.View>(R.id.action_bar_right_btn).performClick()
        // More than one child shows once the right button has been clicked.
        idleUntil { lv.childCount > 1 }
        // Texts run venue code, building and type, then each period with its state.
        assertEquals(listOf("E0101", "工學大樓", "一般教室", "第1節 08:10-09:00", "借用", "第2節 09:10-10:00", "上課"), texts(lv).take(7))
        // An occupied period opens its course.
        lv.getChildAt(2).findViewById<android.view.View>(R.id.text_sub_title)!!.performClick()
        idleUntil { main.top() is SubjectsInfomationDetail }
        // The course is fetched with the section id as SectionId.
        assertEquals("1151CS101A", Campus.server.lastRequest("GetCourseListForQuerySite").getJSONObject("Request").getString("SectionId"))
        idleUntil { texts(main.top()!!.requireView()).contains("程式設計") }
        main.popToPrevious()
        // The title opens the venue's details.
        idleUntil { main.top() is RentalVenueList && main.top()!!.v<android.widget.ExpandableListView>(R.id.expandable_list_view).childCount > 0 }
        // Child 0 is the venue's header, whose title opens the detail.
        main.top()!!.v<android.widget.ExpandableListView>(R.id.expandable_list_view).getChildAt(0).findViewById<android.view.View>(R.id.layout_title)!!.performClick()
        idleUntil { main.top() is RentalVenueDetail && texts(main.top()!!.requireView()).contains("投影機、麥克風") }
        // The detail must also show "60".
        assertTrue(texts(main.top()!!.requireView()).contains("60"))
    }

    @Test fun registrationShowsProfileFeesAndHistory() {
        val main = open("A10")
        val pay = main.top()!!
        // The profile name shows once the data has loaded.
        idleUntil { texts(pay.requireView()).contains("陳美玲") }
        assertTrue(texts(pay.requireView()).containsAll(listOf("企管系", "B1100002", "42000", "52400", "未繳費")))
        pay.v<android.view.View>(R.id.botton_confirm).performClick()
        idleUntil { main.top() is RegisterAndPayHistory && texts(main.top()!!.requireView()).contains("郵局") }
        val rows = texts(main.top()!!.requireView())
        // The history row is read as three texts from its date on: date, method and amount.
        assertEquals(listOf("2026-02-12", "其他", "52400"), rows.subList(rows.indexOf("2026-02-12"), rows.indexOf("2026-02-12") + 3))
    }
}
