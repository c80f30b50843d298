/*
 * Robolectric tests that drive the campus-activities screens (function A01) through the app's own
 * fragments. They check what the app sends to the in-process CampusServer and what it shows back.
 * openActivities logs an account in with mainAs, opens A01 from the function menu and waits until
 * both filter spinners hold server data. submit and openDetail then move on to the list and detail
 * fragments, and req reads back the server's last request for a method. The Campus object holds a
 * single server for the whole test JVM, so tests that change its data wrap themselves in keeping.
 */
package tw.edu.belnonia.act

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Fragments.CampusActivities
import tw.edu.belnonia.act.Fragments.CampusActivitiesDetail
import tw.edu.belnonia.act.Fragments.CampusActivitiesList

/** Campus activities (A01) from the function menu. */
@RunWith(RobolectricTestRunner::class)
class ActivitiesTest {
    /**
     * A getter, so every use goes through Campus.server, which starts the server lazily on first
     * access.
     */
    private val server get() = Campus.server

    /** A01 opened from the menu as the app does, with both spinners filled. */
    private fun openActivities(account: String = "b1100002"): Pair<MainActivity, View> {
        val main = mainAs(account)
        main.openFunction("A01")
        // openFunction returns once AllFunctions is no longer on top, which can be before
        // CampusActivities is, so this waits on the fragment type itself.
        idleUntil { main.top() is CampusActivities }
        val root = main.top()!!.requireView()
        // Spinner contents arrive from the server asynchronously, and the tests read and select
        // positions, so both spinners must be filled first.
        idleUntil { spinner(root, R.id.spinner_activity_attribute).count > 0 && spinner(root, R.id.spinner_semester).count > 0 }
        return main to root
    }

    private fun spinner(root: View, id: Int) = root.v<Spinner>(id)
    /**
     * The !! makes a missing id fail right here with a NullPointerException rather than later in
     * an assertion.
     */
    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

    /** Taps a tab (or none), submits and waits for the list screen; the texts of its first rows. */
    private fun submit(main: MainActivity, root: View, tab: Int? = null): List<String> {
        // A tab id, when given, is clicked before the submit button; null leaves the default
        // search.
        tab?.let { root.v<View>(it).performClick() }
        root.v<View>(R.id.botton_submit).performClick()
        idleUntil { main.top() is CampusActivitiesList }
        val list = main.top()!!.requireView().v<RecyclerView>(R.id.recyclerview_list)
        // Waits for an adapter so that texts reads the rows of a loaded list rather than an empty
        // RecyclerView.
        idleUntil { list.adapter != null }
        return texts(list)
    }

    /**
     * Returns the latest dialog Robolectric has seen, or null when there is none or it is not an
     * AlertDialog.
     */
    private fun dialog(): AlertDialog? = ShadowDialog.getLatestDialog() as? AlertDialog

    private fun awaitDialog(text: String): AlertDialog {
        // Both conditions are rechecked on every looper pass, so a dialog that shows before its
        // message is set still matches. text only needs to be a substring of some visible text.
        idleUntil { dialog()?.isShowing == true && texts(dialog()!!.window!!.decorView).any { text in it } }
        return dialog()!!
    }

    @Test fun filtersFillFromServerPickDatesAndReset() {
        val (main, root) = openActivities()
        val attribute = spinner(root, R.id.spinner_activity_attribute)
        assertEquals(listOf("講座", "服務學習", "體育活動"), (0 until attribute.count).map { attribute.getItemAtPosition(it).toString() })
        assertEquals("115學年度第1學期", spinner(root, R.id.spinner_semester).selectedItem.toString())
        root.v<View>(R.id.input_start_date).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // updateDate takes a zero-based month, so 11 appears as month 12 in the field, and the day
        // is written without padding.
        picker.updateDate(2026, 11, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { texts(root).contains("2026-12-5") }
        // Position 1 is the second attribute, which the request is expected to carry as P_TypeId
        // 2.
        attribute.setSelection(1)
        submit(main, root)
        val req = req("QueryActivityList_v2")
        // TermId joins the year and term of the selected semester, 115 and 1, into 1151.
        assertEquals(listOf("2", "1151", "2026-12-5"), listOf("P_TypeId", "TermId", "P_OPTime").map { req.getString(it) })
        main.popToPrevious()
        idleUntil { main.top() is CampusActivities }
        root.v<View>(R.id.botton_reset).performClick()
        // Reset is expected to put the attribute back to its first entry and to clear the picked
        // date from every visible text.
        assertEquals(0, attribute.selectedItemPosition)
        assertTrue(texts(root).none { it == "2026-12-5" })
    }

    @Test fun searchMineAndHistoryOpenTheirLists() {
        val (main, root) = openActivities()
        val found = submit(main, root) // the first attribute (講座) is picked
        // found.toString() is the failure message, so a failing check prints the whole list. The
        // service entry belongs to another attribute and must not appear.
        assertTrue(found.toString(), found.containsAll(listOf("人工智慧應用講座", "職涯講座（額滿）")) && "淨灘服務" !in found)
        main.popToPrevious()
        idleUntil { main.top() is CampusActivities }
        spinner(root, R.id.spinner_activity_attribute).setSelection(1)
        // With attribute 1 selected, the my-activity tab is expected to list only this account's
        // sign-ups of that type.
        val mine = submit(main, root, R.id.text_my_activity)
        assertTrue(mine.toString(), "淨灘服務" in mine && "人工智慧應用講座" !in mine)
        main.popToPrevious()
        idleUntil { main.top() is CampusActivities }
        submit(main, root, R.id.text_join_history)
        assertEquals(req("GetMyActivityHistory_v2").getString("P_AccountId"), "b1100002")
        // The history request is expected to come back empty, which the list screen shows as the
        // no_data dialog.
        awaitDialog(main.getString(R.string.no_data))
    }

    /** Search (first attribute, 講座), tap the first row (101): the detail once it has loaded. */
    private fun openDetail(): Pair<MainActivity, View> {
        val (main, root) = openActivities()
        submit(main, root)
        // row needs a laid-out view holder at the position and fails on !! otherwise, which
        // submit's wait for the adapter makes likely to exist.
        row(main, 0).performClick()
        idleUntil { main.top() is CampusActivitiesDetail }
        val detail = main.top()!!.requireView()
        // The detail fragment is on top before its data arrives, so this waits for the activity's
        // title text.
        idleUntil { texts(detail).contains("人工智慧應用講座") }
        return main to detail
    }

    private fun row(main: MainActivity, i: Int) =
        main.top()!!.requireView().v<RecyclerView>(R.id.recyclerview_list).findViewHolderForAdapterPosition(i)!!.itemView

    /** Runs body, then puts back the server's list under key as it was. */
    private fun keeping(key: String, body: () -> Unit) {
        // The list is copied as a JSON string under the server's lock, like every change to its
        // data in these tests. Restoring parses a fresh array, so references taken inside body
        // cannot alter what later tests see.
        val saved = synchronized(server) { server.data.getJSONArray(key).toString() }
        // finally restores the list even when body fails an assertion, so a failing test does not
        // leave altered data for the next.
        try { body() } finally { synchronized(server) { server.data.put(key, JSONArray(saved)) } }
    }
    /**
     * Only the most recent request of each method can be read, and its payload sits under the
     * Request key.
     */
    private fun req(method: String) = server.lastRequest(method).getJSONObject("Request")

    /** Opens the sign-up dialog, fills it and confirms. */
    private fun signUp(detail: View, meal: Int) {
        idleUntil { detail.v<View>(R.id.botton_submit).visibility == View.VISIBLE }
        // The click is repeated on every pass until the dialog with the meal spinner appears,
        // since a click made before the fragment is ready may open nothing.
        idleUntil { detail.v<View>(R.id.botton_submit).performClick(); dialog()?.findViewById<Spinner>(R.id.spinner_meal) != null }
        val d = dialog()!!
        d.findViewById<Spinner>(R.id.spinner_meal)!!.setSelection(meal)
        d.findViewById<EditText>(R.id.input_phone)!!.setText("0911222333")
        d.findViewById<EditText>(R.id.input_phone_ext)!!.setText("15")
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test fun detailShowsSectionsLinksAndMeals() {
        val (main, detail) = openDetail()
        assertEquals("王大明", detail.v<TextView>(R.id.text_iecturer).text.toString())
        assertTrue(texts(detail).containsAll(listOf("115-1", "工學大樓 E0101", "資訊工程學系", "cs@campus.example")))
        detail.v<View>(R.id.image_activity_url).performClick()
        // The activity link is expected to be the API base URL with its API/ segment replaced by
        // the page path of activity 101; the copy icon must put the same text on the clipboard.
        assertEquals(server.baseUrl().replace("API/", "page/act101"), nextStarted(main).dataString)
        detail.v<View>(R.id.image_activity_url_copy).performClick()
        val clip = (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text
        assertEquals(server.baseUrl().replace("API/", "page/act101"), clip)
        assertEquals(main.getString(R.string.copy_url), ShadowToast.getTextOfLatestToast())
        // No annex link is expected for this activity, so its icon is hidden.
        assertEquals(View.GONE, detail.v<View>(R.id.image_activity_annex_url).visibility)
        idleUntil { detail.v<View>(R.id.botton_submit).performClick(); dialog()?.findViewById<Spinner>(R.id.spinner_meal) != null }
        val meals = dialog()!!.findViewById<Spinner>(R.id.spinner_meal)!!
        assertEquals(listOf("葷食", "素食"), (0 until meals.count).map { meals.getItemAtPosition(it).toString() })
    }

    @Test fun signUpSendsTheFormWithThePickedMealAndShowsTheMessage() = keeping("signups") {
        val (_, detail) = openDetail()
        signUp(detail, 1)
        awaitDialog("報名成功")
        val req = req("SignUpActivity")
        // Meal position 1 is sent as food id 2, one above the spinner position. The phone fields
        // are the ones signUp typed in.
        assertEquals(listOf(101, 2, "0911222333", "15"), listOf(req.getInt("P_ActId"), req.getInt("P_FoodId"), req.getString("P_Tel"), req.getString("P_Tel2")))
    }

    @Test fun failedSignUpShowsTheServerError() = keeping("activities") {
        val (_, detail) = openDetail()
        synchronized(server) { server.data.getJSONArray("activities").remove(0) } // the server no longer knows 101
        signUp(detail, 0)
        // The dialog is expected to show the server's own error text for the unknown id.
        awaitDialog("查無此活動：101")
    }

    @Test fun cancelSendsTheIdAndReloadsMyList() = keeping("signups") {
        val (main, root) = openActivities()
        spinner(root, R.id.spinner_activity_attribute).setSelection(1)
        // With type 2 selected, the first row of the my-activity list is expected to be activity
        // 102, the one cancelled below.
        assertTrue(submit(main, root, R.id.text_my_activity).contains("淨灘服務"))
        row(main, 0).findViewById<View>(R.id.botton_cancel_apply)!!.performClick()
        idleUntil { dialog()?.isShowing == true }
        // The confirm dialog is answered with its negative button, which is the one expected to go
        // on with the cancel.
        dialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        awaitDialog("已取消報名").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(102, req("CancelSignUpActivity").getInt("P_ActId"))
        // After the cancel the list is reloaded and comes back empty. The reload must still send
        // the type id chosen on the filter screen.
        awaitDialog(main.getString(R.string.no_data))
        assertEquals("2", req("GetMyActivityList_v2").getString("P_TypeId"))
    }
}
