/*
 * Starts MainActivity under Robolectric on a tall w360dp-h1400dp screen and drives the home
 * screens with clicks and synthetic touch events. row and childCount read laid-out children, not
 * adapter items, so which rows are found depends on what the screen lays out. tap and drag advance
 * the main looper by fixed times, while idleUntil waits on conditions. What reached Campus.server
 * is read back, chiefly the UpdateSort item list. Tests that change an account's menu in
 * server.data undo it in finally inside synchronized(server).
 */
package tw.edu.belnonia.act

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import tw.edu.belnonia.act.Activities.LeadingActivity
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Fragments.*
import tw.edu.belnonia.act.Objects.DateTime
import tw.edu.belnonia.act.Objects.UserO365
import tw.edu.belnonia.act.Objects.UserSetting

/** Home: first-run favourites, main menu, all functions and their dispatch, the mobile folder, news, messages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class HomeTest {
    private val server get() = Campus.server
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Advances the main looper's clock by ms and runs the tasks due in that time.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun <T : View> View.at(id: Int): T = findViewById<T>(id)!!
    private fun MainActivity.screen(): View = top()!!.requireView()
    private fun MainActivity.list(id: Int = R.id.recyclerview): RecyclerView = screen().findViewById(id)!!
    /**
     * Searches laid-out children only; first throws NoSuchElementException when no child holds
     * text.
     */
    private fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }
    private fun MainActivity.tap(id: Int) { screen().at<View>(id).performClick(); idleFor(100) }
    private fun tap(view: View?) { view!!.performClick(); idleFor(100) }
    /**
     * The resource id the ImageView's drawable was created from, read through its Robolectric
     * shadow, so it can be compared with R.drawable values.
     */
    private fun image(view: View, id: Int) = shadowOf(view.at<ImageView>(id).drawable).createdFromResId
    /** The items of the last UpdateSort that reached the server. */
    private fun sortSent() = server.lastRequest("UpdateSort")?.getJSONObject("Request")?.getJSONArray("ItemList")
        .let { a -> (0 until (a?.length() ?: 0)).map { a!!.getJSONObject(it) } }
    /**
     * The live object inside server.data, so puts and removes on it change what the server
     * answers.
     */
    private fun menuOf(account: String): JSONObject = server.data.getJSONObject("accounts").getJSONObject(account)

    /** MainActivity as the login screen starts it, with a fresh token; isLogin opens the first-run set-up. */
    private fun start(account: String, isLogin: Boolean): ActivityController<MainActivity> {
        // Account, device id, a one-hour token from the server and an active time are stored
        // before the activity is built.
        UserSetting.setAccount(app, account)
        UserSetting.setUUID(app, "device-$account")
        // The expiry, 3600 * 1000L ms from now, matches the token's 3600 seconds.
        UserSetting.setAuthCodeToken(app, server.issueToken(account, 3600), System.currentTimeMillis() + 3600 * 1000L)
        UserSetting.setActiveTime(app, DateTime.getCurrentTimestamp())
        // Sets the private static sInstance of AndroidViewModelFactory to null by reflection, so
        // the factory is created again rather than one kept from an earlier test in this JVM being
        // reused.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // setup() moves the activity through create, start and resume; isLogin travels as an
        // intent extra.
        return Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("isLogin", isLogin)).setup()
    }

    /** A long press on row from, a vertical drag past row to, then the finger is lifted. */
    private fun drag(list: RecyclerView, from: Int, to: Int) {
        val a = list.findViewHolderForAdapterPosition(from)!!.itemView
        val b = list.findViewHolderForAdapterPosition(to)!!.itemView
        val x = a.width / 2f
        // Touches start at the centre of row from.
        val y = a.top + a.height / 2f
        // One down time for every event of the stroke, as MotionEvent.obtain takes it.
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, at: Float) = list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, at, 0))
        send(MotionEvent.ACTION_DOWN, y)
        // Idling past the long-press timeout, plus 100 ms, turns the down into a long press, which
        // starts the drag.
        idleFor(ViewConfiguration.getLongPressTimeout() + 100L)
        // The distance to the middle of row to: rows 100 px tall with to one below gives dy = 100
        // + 50 = 150.
        val dy = b.top - a.top + a.height / 2f
        // Ten moves of a tenth each, 20 ms apart, so the list sees a gradual drag and not one
        // jump.
        for (i in 1..10) { send(MotionEvent.ACTION_MOVE, y + dy * i / 10); idleFor(20) }
        send(MotionEvent.ACTION_UP, y + dy)
        // A second of idling lets what runs after the drop finish before assertions.
        idleFor(1000)
    }

    @Test fun firstRunFavouritesAreDraggedHeartedAndSent() {
        // b1100001's menu with one more favourite: 8 in all
        synchronized(server) {
            // A copy of the shared functions array is used, so the change of item 4 stays in this
            // account's menu.
            menuOf("b1100001").put("Functions", JSONArray(server.data.getJSONArray("functions").toString()).apply { getJSONObject(4).put("IsFavorite", true) })
        }
        try {
            val main = start("b1100001", isLogin = true).get()
            // isLogin true makes UserInitialization the first screen.
            idleUntil { main.top() is UserInitialization && main.list().childCount > 0 }
            val list = main.list()
            // Dragging row 0 onto row 1 swaps them, as the next check shows.
            drag(list, 0, 1)
            assertEquals(listOf("我的課表", "校園活動"), (0..1).map { texts(list.findViewHolderForAdapterPosition(it)!!.itemView)[0] })
            // With 8 favourites already, hearting 課程資訊 shows the all_functions_max8 message
            // instead.
            tap(row(list, "課程資訊").findViewById(R.id.frame_favorite))
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals(app.getString(R.string.all_functions_max8), shadowOf(dialog).message)
            dialog.dismiss()
            // Un-hearting 校園活動 frees a place, so hearting 課程資訊 then succeeds.
            tap(row(list, "校園活動").findViewById(R.id.frame_favorite))
            tap(row(list, "課程資訊").findViewById(R.id.frame_favorite))
            assertEquals(R.drawable.like_active, image(row(list, "課程資訊"), R.id.image_favorite))
            // No new dialog: the latest is still the one dismissed above.
            assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog())
            main.tap(R.id.botton_confirm)
            idleUntil { main.top() is MainMenu }
            val items = sortSent()
            // IDX 2 now has Sort 1 and IDX 1 Sort 2, from the drag.
            assertEquals(listOf(2 to 1, 1 to 2), items.take(2).map { it.getInt("IDX") to it.getInt("Sort") })
            // Favourite IDX values are sorted before comparing, so their order in the list does
            // not matter.
            assertEquals(listOf(2, 3, 4, 5, 6, 7, 11, 182), items.filter { it.getBoolean("IsFavorite") }.map { it.getInt("IDX") }.sorted())
        } finally {
            synchronized(server) { menuOf("b1100001").apply { remove("Functions"); put("Isinit", false) } }
        }
    }

    @Test fun mainMenuShowsProfileNewsFavouritesAndBell() {
        val token = UserO365.accessToken
        // The old token is kept and put back in finally, so this account's token does not reach
        // later tests.
        UserO365.accessToken = campus.CampusServer.accessTokenFor("b1100002")
        try {
            // Three of the four messages are marked read, so M202 alone stays unread and the bell
            // must show it.
            UserSetting.setMessageRead(app, """["M101","M102","M201"]""")
            val main = mainAs("b1100002")
            val menu = main.screen()
            idleUntil { "陳美玲" in texts(menu) && main.list(R.id.recyclerview_menu).childCount > 0 && main.list(R.id.recyclerview_list).childCount > 0 }
            // the photo from Graph; the bell rings: M202 is not in the read list
            idleUntil { image(menu, R.id.photo) != R.drawable.user && image(menu, R.id.action_bar_btn_notification) == R.drawable.notification_new }
            // The first text of the name, department and number views.
            assertEquals(listOf("陳美玲", "企業管理學系", "b1100002"), listOf(R.id.name, R.id.department, R.id.number).map { texts(menu.at<View>(it))[0] })
            assertEquals(listOf("校園活動", "我的課表", "交通資訊", "校園導覽", "成績查詢", "校園安全", "宿舍服務"), texts(main.list(R.id.recyclerview_menu)))
            assertEquals(listOf("校園新聞", "學術活動"), texts(main.list(R.id.recyclerview_taxonomy)))
            assertTrue(texts(main.list(R.id.recyclerview_list)).containsAll(listOf("新圖書館啟用", "校慶運動會")))
            // Picking the second chip swaps the news list to that category.
            tap(row(main.list(R.id.recyclerview_taxonomy), "學術活動"))
            assertTrue("人工智慧講座" in texts(main.list(R.id.recyclerview_list)))
            tap(row(main.list(R.id.recyclerview_menu), "我的課表"))
            assertTrue(main.top() is MyCourses)
            // Back to the root before each check, so top() is the screen just opened.
            main.popToRoot(); idleFor(100)
            for ((id, screen) in listOf(R.id.action_bar_btn_sos to SchoolSafty::class, R.id.qrcode to StudentCard::class,
                    R.id.action_bar_btn_notification to Message::class, R.id.action_bar_btn_setting to Setting::class, R.id.floatingBtn to Scanner::class)) {
                main.tap(id)
                assertEquals(screen, main.top()!!::class)
                main.popToRoot(); idleFor(100)
            }
            main.tap(R.id.tabBtn3)
            // tabBtn3 starts a Custom Tab, seen through the session extra of the started intent.
            assertTrue(shadowOf(main).nextStartedActivity.hasExtra(CustomTabsIntent.EXTRA_SESSION))
            main.tap(R.id.tabBtn2)
            assertTrue(main.top() is ActionCgu)
        } finally {
            UserO365.accessToken = token
        }
    }

    @Test fun mainMenuWithoutHotNewsStillShowsFavourites() {
        // The original array is kept and an empty one put in its place; finally puts the same
        // object back.
        val news = synchronized(server) { server.data.getJSONArray("news").also { server.data.put("news", JSONArray()) } }
        try {
            val main = mainAs("b1100002")
            idleUntil { main.list(R.id.recyclerview_menu).childCount > 0 }
            // No news rows even though the menu has rows.
            assertEquals(0, main.list(R.id.recyclerview_list).childCount)
        } finally {
            synchronized(server) { server.data.put("news", news) }
        }
    }

    @Test fun guestIsSentToLoginFromQrCode() {
        val main = mainAs("00000000-0000-4000-8000-000000000002", guest = true)
        main.tap(R.id.qrcode)
        // From the QR code a guest is sent to LeadingActivity, and the guest flag is cleared.
        assertEquals(LeadingActivity::class.java.name, nextStarted(main).component!!.className)
        assertFalse(UserSetting.getGuest(app))
    }

    @Test fun allFunctionsDragHeartFolderAndSortSentOnLeaving() {
        try {
            val main = mainAs("b1100002")
            main.tap(R.id.tabBtn4)
            // Nineteen laid-out rows mean the whole function list is on the screen.
            idleUntil { main.top() is AllFunctions && main.list().childCount == 19 }
            val list = main.list()
            // Swapping positions 2 and 3 shows later as IDX 4 before IDX 3 in the sent sort.
            drag(list, 2, 3)
            tap(row(list, "課程資訊").findViewById(R.id.frame_favorite))
            // 行政服務 is a folder; tapping it shows its two functions in place of the list.
            tap(row(list, "行政服務"))
            assertEquals(listOf("選課系統", "宿舍服務"), texts(main.list()))
            // Leaving the folder and then the tab for tabBtn1 is what sends the sort, so the check
            // waits on sortSent.
            main.tap(R.id.action_bar_left_btn)
            main.tap(R.id.tabBtn1)
            assertTrue(main.top() is MainMenu)
            // The first six IDX values of the sent order show the swap of 3 and 4.
            idleUntil { sortSent().map { it.getInt("IDX") }.take(6) == listOf(1, 2, 4, 3, 5, 6) }
            assertTrue(sortSent().first { it.getInt("IDX") == 6 }.getBoolean("IsFavorite"))
        } finally {
            synchronized(server) { menuOf("b1100002").remove("Functions") }
        }
    }

    @Test fun onClickFeaturesOpensEachKind() {
        val main = mainAs("b1100002")
        main.tap(R.id.tabBtn4)
        // allFunctions is filled once the tab has loaded.
        idleUntil { main.allFunctions.isNotEmpty() }
        // Folder members are added so functions found only inside a folder can be looked up by
        // name.
        val all = main.allFunctions + main.allFunctions.flatMap { it.folder }
        fun open(name: String): Any? { main.onClickFeatures(all.first { it.name == name }); idleFor(100); return main.top() }
        // isNative "1" starts an intent with a page under the Graph endpoint as its data.
        main.onClickFeatures(all.first { it.isNative == "1" })
        assertEquals("${server.graphEndpoint()}page/library", shadowOf(main).nextStartedActivity.dataString)
        main.onClickFeatures(all.first { it.isNative == "4" })
        assertEquals("mailapp://inbox", shadowOf(main).nextStartedActivity.dataString)
        // isNative "6" starts a Custom Tab.
        main.onClickFeatures(all.first { it.isNative == "6" })
        assertTrue(shadowOf(main).nextStartedActivity.hasExtra(CustomTabsIntent.EXTRA_SESSION))
        assertEquals("${server.graphEndpoint()}page/calendar", (open("行事曆") as WebView).indexPageUrl)
        // A folder function opens AllFunctions in folder mode.
        assertTrue((open("行政服務") as AllFunctions).isFolder)
        // Listed by funcType: index i maps to "A%02d" of i + 1, so the first is A01 and the
        // fourteenth A14.
        val screens = listOf(CampusActivities::class, MyCourses::class, TrafficInformation::class, CampusTour::class,
            PhoneExtensionSearch::class, SubjectsInfomation::class, ResultInquiry::class, LeaveList::class, RentalVenue::class,
            RegisterAndPay::class, SchoolSafty::class, TrafficInformationShuttleBusSchedule::class, TrafficInformationBusInfo::class,
            TrafficInformationAirportExpress::class)
        // each screen only opened and closed: its own loads are other tests' business
        screens.forEachIndexed { i, screen ->
            main.onClickFeatures(all.first { it.funcType == "A%02d".format(i + 1) })
            // Runs the transaction now, so top() is the new screen without idling the looper.
            main.supportFragmentManager.executePendingTransactions()
            assertEquals(screen, main.top()!!::class)
            main.popToPrevious()
            main.supportFragmentManager.executePendingTransactions()
        }
    }

    @Test fun mobileFolderRowsOpenTheirFunction() {
        val main = mainAs("b1100002")
        main.tap(R.id.tabBtn2)
        // tabBtn2 opens ActionCgu, whose rows are the mobile folder.
        idleUntil { main.top() is ActionCgu && main.list().childCount > 0 }
        assertEquals(listOf("數位學習", "校園公告", "校園活動"), texts(main.list()))
        tap(row(main.list(), "校園活動"))
        assertTrue(main.top() is CampusActivities)
    }

    @Test fun newsChipsListDetailAndReadMark() {
        val main = mainAs("b1100002")
        idleUntil { main.list(R.id.recyclerview_taxonomy).childCount > 0 }
        // The chip picked on the menu carries over to the News screen opened by view_more.
        tap(row(main.list(R.id.recyclerview_taxonomy), "學術活動"))
        main.tap(R.id.view_more)
        idleUntil { main.top() is News && main.list(R.id.recyclerview_list).childCount > 0 }
        assertEquals(listOf("校園新聞", "學術活動"), texts(main.list(R.id.recyclerview_taxonomy)))
        // Each row gives its title, then its date.
        assertEquals(listOf("人工智慧講座", "2026-12-10", "研究成果發表", "2026-12-12"), texts(main.list(R.id.recyclerview_list)))
        tap(row(main.list(R.id.recyclerview_list), "人工智慧講座"))
        assertTrue(main.top() is NewsDetail)
        assertTrue(texts(main.screen()).containsAll(listOf("人工智慧講座", "邀請業界講者分享。")))
        // Opening a detail adds its id to the news read list, here only N201.
        assertEquals("[\"N201\"]", UserSetting.getNewsRead(app))
        main.tap(R.id.action_bar_left_btn)
        val dots = listOf("人工智慧講座", "研究成果發表").map { row(main.list(R.id.recyclerview_list), it).at<View>(R.id.red_dot).visibility }
        // The read item's dot is INVISIBLE, the unread one stays VISIBLE.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), dots)
    }

    @Test fun messagesListDetailAndMarkAllRead() {
        val main = mainAs("b1100002")
        main.tap(R.id.action_bar_btn_notification)
        idleUntil { main.top() is Message && main.list(R.id.recyclerview_list).childCount > 0 }
        tap(row(main.list(R.id.recyclerview_list), "系統維護通知"))
        assertTrue(texts(main.screen()).containsAll(listOf(app.getString(R.string.message), "系統維護通知", "週六凌晨系統維護。")))
        assertEquals("[\"M101\"]", UserSetting.getMessageRead(app))
        main.tap(R.id.action_bar_left_btn)
        // The right button marks every message read, adding each id to the read list in order.
        main.tap(R.id.action_bar_right_btn)
        assertEquals(listOf("M101", "M102", "M201", "M202"), JSONArray(UserSetting.getMessageRead(app)).let { a -> (0 until a.length()).map { a.getString(it) } })
        val list = main.list(R.id.recyclerview_list)
        assertTrue((0 until list.childCount).all { list.getChildAt(it).at<View>(R.id.red_dot).visibility == View.INVISIBLE })
        main.tap(R.id.action_bar_left_btn)
        // Back on the menu the bell shows the plain drawable, since nothing is unread.
        idleUntil { main.top() is MainMenu && image(main.screen(), R.id.action_bar_btn_notification) == R.drawable.notification }
    }

    @Test fun homeKeyShowsTheCoverThatClickAndResumeHide() {
        val controller = start("b1100002", isLogin = false)
        val main = controller.get()
        val cover = main.window.decorView.at<View>(R.id.hide_view)
        // The same broadcast, with reason "homekey", that Android sends when the home key is
        // pressed.
        fun key() { app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey")); idleFor(100) }
        key()
        assertEquals(View.VISIBLE, cover.visibility)
        cover.performClick()
        assertEquals(View.INVISIBLE, cover.visibility)
        key()
        assertEquals(View.VISIBLE, cover.visibility)
        // Pausing and resuming hides the cover, as clicking it does.
        controller.pause().resume()
        assertEquals(View.INVISIBLE, cover.visibility)
    }
}
