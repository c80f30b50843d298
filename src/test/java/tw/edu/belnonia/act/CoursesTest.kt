/*
 * Drives the course screens of MainActivity under Robolectric against Campus.server. open signs an
 * account in through mainAs, sets its O365 role and token, opens a function by its type and
 * returns the top fragment's view. Each test clicks through lists and dialogs, then checks what
 * the server recorded; request reads the Request object of the last call of a given method.
 * keeping snapshots one key of server.data as JSON text and restores it in finally, so enrolment
 * or section changes stay inside one test. The server's data is read and written inside
 * synchronized(server).
 */
package tw.edu.belnonia.act

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import campus.CampusServer
import java.time.LocalDateTime
import java.time.ZoneId
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Fragments.MyCoursesDetail
import tw.edu.belnonia.act.Fragments.SubjectAddCalendarList
import tw.edu.belnonia.act.Fragments.SubjectsInfomationDetail
import tw.edu.belnonia.act.Fragments.SubjectsInfomationList
import tw.edu.belnonia.act.Objects.UserO365
import tw.edu.belnonia.act.Objects.UserSetting

/** My courses (A02), course information (A06) with add course and calendar, grades (A07). */
@RunWith(RobolectricTestRunner::class)
class CoursesTest {
    /**
     * A getter, not a stored field: each use reads Campus.server again.
     */
    private val server get() = Campus.server

    /** Signed in as account (its O365 role and Graph token as the login leaves them), the function opened from the menu. */
    private fun open(account: String, funcType: String): Pair<MainActivity, View> {
        val main = mainAs(account)
        idleUntil { true }
        Thread.sleep(300) // the sign-in stand-in's first silent refresh is over
        // Accounts starting with "t" get the staff role and all others the student role;
        // staffSeeNoAddButton relies on t0900001 getting staff.
        UserSetting.setO365Auth(main, if (account.startsWith("t")) "staff" else "student")
        UserO365.accessToken = CampusServer.accessTokenFor("$account@campus.example")
        main.openFunction(funcType)
        // More than one fragment, with a top fragment that has a view, means the function's screen
        // is on top; requireView below would throw before then.
        idleUntil { main.supportFragmentManager.fragments.size > 1 && main.top()?.view != null }
        return main to main.top()!!.requireView()
    }

    /**
     * Only the O365 token is cleared here; the UserSetting role set in open stays.
     */
    @After fun signOut() { UserO365.accessToken = "" } // later tests of this JVM start signed out

    /**
     * The !! throws when id is not in this view's tree, so a missing view fails the test at the
     * lookup itself.
     */
    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!
    private fun screen(main: MainActivity) = main.top()!!.requireView()
    private fun list(main: MainActivity, id: Int) = screen(main).v<RecyclerView>(id)
    /**
     * Null when there is no dialog or the latest one is not an AlertDialog; only the most recent
     * dialog can be reached.
     */
    private fun dialog(): AlertDialog? = ShadowDialog.getLatestDialog() as? AlertDialog
    private fun awaitDialog(text: String): AlertDialog {
        // text only has to be a substring of some text under the decor view, so a message with
        // more words around it still matches.
        idleUntil { dialog()?.isShowing == true && texts(dialog()!!.window!!.decorView).any { text in it } }
        return dialog()!!
    }
    /**
     * Only the last call of method is read, so an assertion made after a repeated call sees the
     * later request.
     */
    private fun request(method: String) = server.lastRequest(method).getJSONObject("Request")

    /** Runs body, then puts back the server's data under key as it was. */
    private fun keeping(key: String, body: () -> Unit) {
        // JSONObject.get throws on an absent key, so key must exist; the snapshot is text, so
        // later edits to the live value do not change it.
        val saved = synchronized(server) { server.data.get(key).toString() }
        // Text starting with "[" is parsed back as a JSONArray and anything else as a JSONObject;
        // finally restores even when an assertion in body fails.
        try { body() } finally { synchronized(server) { server.data.put(key, if (saved.startsWith("[")) org.json.JSONArray(saved) else JSONObject(saved)) } }
    }

    /** A06 sent with the first term and department: the list screen once it shows first. */
    private fun courseList(account: String, first: String = "程式設計"): Pair<MainActivity, RecyclerView> {
        val (main, root) = open(account, "A06")
        // Three departments is what the data gives once the form has loaded, so send is not
        // clicked before then.
        idleUntil { root.v<Spinner>(R.id.spinner_department).count == 3 }
        root.v<View>(R.id.botton_send).performClick()
        idleUntil { main.top() is SubjectsInfomationList }
        val courses = list(main, R.id.recyclerview)
        // first is the course name expected in the list, 程式設計 unless given.
        idleUntil { texts(courses).contains(first) }
        return main to courses
    }

    /**
     * Only bound positions have a view holder; a row that is not laid out throws through !!.
     */
    private fun RecyclerView.row(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView

    /**
     * Wrapped in keeping("enrolments") because both enrolled courses are dropped.
     */
    @Test fun myCoursesListTheFirstTermOpenTheDetailAndDrop() = keeping("enrolments") {
        val (main, root) = open("b1100002", "A02")
        val courses = root.v<RecyclerView>(R.id.recyclerview_list)
        idleUntil { texts(courses).containsAll(listOf("經濟學", "程式設計")) }
        // The list is fetched for term "1151".
        assertEquals("1151", request("GetStudentSectionsList_v2").getString("P_TERMID"))
        // Row 0 is 程式設計, as the title check after the click shows.
        courses.row(0).performClick()
        idleUntil { main.top() is MyCoursesDetail }
        assertEquals("程式設計", screen(main).v<android.widget.TextView>(R.id.action_bar_title).text.toString())
        // The text is checked right after the click with no idling, so the information must show
        // at once.
        screen(main).v<View>(R.id.linear_infomation_action).performClick()
        assertTrue(texts(screen(main)).contains("林大華"))
        main.popToPrevious()
        // The same root view must be on top again before its rows are clicked.
        idleUntil { main.top()?.view == root }
        drop(courses, "程式設計")
        // A drop sends P_Action "D" with the section id, here 1151CS101A for 程式設計.
        assertEquals(listOf("D", "1151CS101A"), request("AddRemoveMyCourse").let { listOf(it.getString("P_Action"), it.getString("P_SectionId")) })
        idleUntil { texts(courses).contains("經濟學") && "程式設計" !in texts(courses) }
        drop(courses, "經濟學")
        // With the last course dropped the list is empty, and the my_courses_empty message shows.
        awaitDialog(main.getString(R.string.my_courses_empty))
    }

    /** Drops the first course of the list, confirms and closes the server's message. */
    private fun drop(courses: RecyclerView, name: String) {
        // Always row 0, so name must be the course now at the top; the success message must read
        // 退選成功： followed by it.
        courses.row(0).v<View>(R.id.text_cancel_action).performClick()
        idleUntil { dialog()?.isShowing == true }
        // The negative button is the confirming choice of this dialog, as the success message that
        // follows shows.
        dialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        awaitDialog("退選成功：$name").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Wrapped in keeping("enrolments") because a course is added.
     */
    @Test fun courseInfoSearchesShowsNoDataAndAddsACourse() = keeping("enrolments") {
        val (main, root) = open("b1100002", "A06")
        val department = root.v<Spinner>(R.id.spinner_department)
        // Three departments and two terms mark the form as loaded.
        idleUntil { department.count == 3 && root.v<Spinner>(R.id.spinner_school_year).count == 2 }
        assertEquals("115學年度第1學期", root.v<Spinner>(R.id.spinner_school_year).selectedItem.toString())
        // A description no course matches gives the 目前暫無資料 message instead of the list.
        root.v<EditText>(R.id.input_illustrate).setText("nothing like this")
        root.v<View>(R.id.botton_send).performClick()
        awaitDialog("目前暫無資料").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        root.v<EditText>(R.id.input_illustrate).setText("")
        root.v<View>(R.id.botton_send).performClick()
        idleUntil { main.top() is SubjectsInfomationList }
        // TermID goes as an int and DepartmentID as a string, here 1151 and "CS".
        assertEquals(listOf(1151, "CS"), request("GetCourseList_v2").let { listOf(it.getInt("TermID"), it.getString("DepartmentID")) })
        val courses = list(main, R.id.recyclerview)
        idleUntil { texts(courses).containsAll(listOf("程式設計", "資料結構")) }
        // enrolled in 程式設計 already: only 資料結構 can be added
        assertEquals(listOf(View.GONE, View.VISIBLE), (0..1).map { courses.row(it).v<View>(R.id.image_add).visibility })
        courses.row(1).performClick()
        idleUntil { main.top() is SubjectsInfomationDetail }
        val detail = screen(main)
        // action_bar_right_btn is the add action of the detail screen; its dialog is confirmed
        // with the negative button.
        detail.v<View>(R.id.action_bar_right_btn).performClick()
        idleUntil { dialog()?.isShowing == true }
        dialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        awaitDialog(main.getString(R.string.class_add_drop_success))
        // Action "I" with section 1151CS205A, the row-1 course 資料結構.
        assertEquals(listOf("I", "1151CS205A"), request("AddRemoveMyCourse").let { listOf(it.getString("P_Action"), it.getString("P_SectionId")) })
        // Dismissed so the next dialog checks cannot match this message.
        dialog()!!.dismiss()
        detail.v<View>(R.id.action_bar_right_btn).performClick() // again: the server refuses
        // Waiting for a negative button means the confirm dialog, not the previous message, is now
        // the latest.
        idleUntil { dialog()?.getButton(DialogInterface.BUTTON_NEGATIVE) != null }
        dialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        awaitDialog(main.getString(R.string.class_add_drop_failed))
    }

    @Test fun staffSeeNoAddButton() {
        // t0900001 starts with "t", so open gave it the staff role.
        val (main, courses) = courseList("t0900001")
        assertEquals(View.GONE, courses.row(0).v<View>(R.id.image_add).visibility)
        courses.row(0).performClick()
        idleUntil { main.top() is SubjectsInfomationDetail }
        assertEquals(View.GONE, screen(main).v<View>(R.id.action_bar_right_btn).visibility)
    }

    @Test fun addToCalendarInsertsAWeeklyEventOfTheCourseCount() = keeping("sections") {
        // The first section's Weeks is set to "16" so COUNT in the rule can be checked; keeping
        // puts sections back afterwards.
        synchronized(server) { server.data.getJSONArray("sections").getJSONObject(0).put("Weeks", "16") }
        val (main, courses) = courseList("b1100002")
        courses.row(0).performClick()
        idleUntil { main.top() is SubjectsInfomationDetail }
        screen(main).v<View>(R.id.action_bar_right_btn2).performClick()
        idleUntil { main.top() is SubjectAddCalendarList }
        val rows = list(main, R.id.recyclerview)
        idleUntil { rows.findViewHolderForAdapterPosition(0) != null }
        rows.row(0).performClick()
        // The calendar row starts an activity, so the intent is read from what the activity
        // started.
        val insert = nextStarted(main)
        assertEquals(Intent.ACTION_INSERT, insert.action)
        // COUNT is the Weeks value set above, one event each week.
        assertEquals("FREQ=WEEKLY;COUNT=16", insert.getStringExtra(CalendarContract.Events.RRULE))
        assertEquals("程式設計", insert.getStringExtra(CalendarContract.Events.TITLE))
        // The begin is built in the JVM's default zone, so the check holds whichever zone runs the
        // test.
        val begin = LocalDateTime.of(2026, 9, 14, 9, 10).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertEquals(begin, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        // The end is 170 minutes later: 170 × 60 000 = 10 200 000 ms.
        assertEquals(begin + 170 * 60_000, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))
    }

    @Test fun gradesListTheTermPicked() {
        val (_, root) = open("b1100002", "A07")
        // The grades screen opens on a term with no grades, so this message must be closed before
        // another term is picked.
        awaitDialog("查無成績資料").getButton(DialogInterface.BUTTON_POSITIVE).performClick() // none yet in 115-1
        // Position 1 of the semester spinner is term "1142", as the request check below shows.
        root.v<Spinner>(R.id.spinner_semester).setSelection(1)
        val grades = root.v<RecyclerView>(R.id.recyclerview_list)
        // Six texts are two rows of section, course name and score.
        idleUntil { texts(grades).size == 6 }
        assertEquals(listOf("1142BA101A(2)", "管理學", "79", "1142CS100A(3)", "計算機概論", "65"), texts(grades))
        assertEquals("1142", request("QueryMyTranscriptList").getString("TermID"))
    }
}
