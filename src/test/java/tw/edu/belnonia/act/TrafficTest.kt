/*
 * Robolectric tests that open each traffic screen of MainActivity for the account "b1100002" and
 * check what it shows against the replies of the shared Campus.server. Each step clicks a view,
 * then waits in idleUntil for the top fragment or a list's texts to change, because screens swap
 * and lists fill asynchronously. The bus and airport-express tests change the server's live data
 * while holding its lock, and put the value back in a finally block so tests that run later see it
 * unchanged.
 */
package tw.edu.belnonia.act

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Fragments.TrafficInformation
import tw.edu.belnonia.act.Fragments.TrafficInformationBusInfoDetail
import tw.edu.belnonia.act.Fragments.TrafficInformationMapAndGuide
import tw.edu.belnonia.act.Fragments.WebView

/** Traffic (A03) menu and its screens: shuttle bus (A12), bus info (A13), airport express (A14). */
@RunWith(RobolectricTestRunner::class)
class TrafficTest {
    /**
     * Signs in through mainAs with one fixed account, then opens the function with the given code.
     */
    private fun open(type: String) = mainAs("b1100002").apply { openFunction(type) }

    /**
     * The !! makes a missing view fail the test at this call; requireView also throws while the
     * fragment has no view.
     */
    private fun <T : View> Fragment.v(id: Int): T = requireView().findViewById<T>(id)!!

    /**
     * The texts shown by whichever fragment is on top; top()!! fails if none is.
     */
    private fun MainActivity.screen() = texts(top()!!.requireView())

    @Test fun menuOpensEachScreenWithItsTitle() {
        val main = open("A03")
        val menu = main.top() as TrafficInformation
        assertEquals("交通資訊", menu.v<TextView>(R.id.action_text).text)
        // Pairs each clickable row with its label view, so the opened screen's first text must
        // equal the menu's own label.
        for ((layout, label) in listOf(R.id.layout_shuttle_bus_schedule to R.id.text_shuttle_bus_schedule,
                R.id.layout_bus_info to R.id.text_bus_info, R.id.layout_airport_express to R.id.text_airport_express)) {
            menu.v<View>(layout).performClick()
            // The check is by identity, because popping back restores this same menu instance.
            idleUntil { main.top() !== menu }
            assertEquals(menu.v<TextView>(label).text.toString(), main.screen().first())
            main.popToPrevious()
            // Waits for the menu to be back on top before clicking the next row; otherwise the
            // click lands on a view that is no longer shown.
            idleUntil { main.top() === menu }
        }
        menu.v<View>(R.id.layout_map_and_guide).performClick()
        idleUntil { main.top() is TrafficInformationMapAndGuide }
        val guide = main.top()!!
        assertEquals(main.getString(R.string.traffic_information_map_and_guide), guide.v<TextView>(R.id.text_title).text)
        // Read before the click, so the browser intent can be compared with the page the WebView
        // actually loaded.
        val url = shadowOf(guide.v<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl
        guide.v<View>(R.id.other_browsing_btn).performClick()
        assertEquals(url, shadowOf(main).nextStartedActivity.data.toString())
        guide.v<View>(R.id.action_bar_left_btn).performClick()
        idleUntil { main.top() === menu }
        menu.v<View>(R.id.layout_express).performClick()
        idleUntil { main.top() is WebView }
        assertEquals(main.getString(R.string.traffic_information_express), main.top()!!.v<TextView>(R.id.text_title).text)
        assertTrue(shadowOf(main.top()!!.v<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl.startsWith("https://"))
    }

    /**
     * The first direction in the spinner is requested with ID 1 and the second with ID 2, as the
     * last GetSchoolBusTimeList_v2 request shows.
     */
    @Test fun shuttleBusDirectionAndDayShowTimes() {
        val main = open("A12")
        val bus = main.top()!!
        val direction = bus.v<android.widget.Spinner>(R.id.spinner_direction)
        val list = bus.v<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview_list)
        idleUntil { texts(list).contains("07:30→07:50") }
        assertEquals("校本部→捷運站", direction.selectedItem.toString())
        assertEquals(1, Campus.server.lastRequest("GetSchoolBusTimeList_v2").getJSONObject("Request").getInt("ID"))
        // The rows alternate between a time range and a marker text.
        assertEquals(listOf("07:30→07:50", "●", "12:10→12:40", "⊕", "17:20→17:40", "＊"), texts(list))
        val days = bus.v<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview_taxonomy)
        assertEquals(listOf("週一至週五", "週六"), texts(days))
        // The second day tab, "週六", gives a shorter list.
        days.getChildAt(1).performClick()
        idleUntil { texts(list) == listOf("09:00→09:20", "●", "13:00→13:20", "●") }
        direction.setSelection(1)
        idleUntil { texts(list).contains("08:00→08:20") }
        assertEquals(2, Campus.server.lastRequest("GetSchoolBusTimeList_v2").getJSONObject("Request").getInt("ID"))
    }

    @Test fun busInfoListsBusesAndStopsTurnsDirectionAndRefreshes() {
        val main = open("A13")
        val buses = main.top()!!.v<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview_list)
        idleUntil { texts(buses).isNotEmpty() }
        // Each bus contributes two texts, its number and its route.
        assertEquals(listOf("1210", "校本部 - 火車站", "5005", "校本部 - 捷運站"), texts(buses))
        buses.getChildAt(0).performClick()
        idleUntil { main.top() is TrafficInformationBusInfoDetail }
        val detail = main.top()!!
        val stops = detail.v<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview_list)
        idleUntil { texts(stops).isNotEmpty() }
        assertEquals(listOf("1210", "校本部 - 火車站"), listOf(R.id.text_title, R.id.text_sub_title).map { detail.v<TextView>(it).text.toString() })
        assertTrue(texts(stops).toString(), texts(stops).containsAll(listOf("文化路口", "將到站", "火車站", "約 12 分")))
        detail.v<View>(R.id.action_bar_right_text_btn).performClick()
        // The right action-bar button turns the direction, so the sub-title's two ends swap.
        idleUntil { texts(stops).contains("未發車") }
        assertEquals("火車站 - 校本部", detail.v<TextView>(R.id.text_sub_title).text)
        // The countdown reloads the buses; the stop shows its new status.
        val stop = synchronized(Campus.server) { Campus.server.data.getJSONArray("buses").getJSONObject(0).getJSONArray("Direction2").getJSONObject(0) }
        synchronized(Campus.server) { stop.put("Status", "進站中") }
        try {
            // Advances the main looper by 46 seconds of fake time, so the screen's countdown fires
            // and it reloads without any click.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(46))
            idleUntil { texts(stops).contains("進站中") }
        } finally {
            // Writes back "未發車", the status seen earlier in this test, so later tests find the
            // data as before.
            synchronized(Campus.server) { stop.put("Status", "未發車") }
        }
        // A rotation re-creates the activity, and this screen through its empty constructor.
        main.recreate()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test fun airportExpressStationDirectionAndRefresh() {
        val main = open("A14")
        val mrt = main.top()!!
        val station = mrt.v<android.widget.Spinner>(R.id.spinner_station)
        val rows = mrt.v<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview_list)
        idleUntil { texts(rows).isNotEmpty() }
        // A7 is picked first; status 2 shows its minutes.
        assertEquals("A7 體育大學", station.selectedItem)
        // Two trains for the default station, four texts each; the first shows minutes, the second
        // a fixed time.
        assertEquals(listOf("普通", "A7", "7", "7 分", "直達", "A7", "14:30", "將到站"), texts(rows))
        mrt.v<View>(R.id.text_go_south).performClick()
        idleUntil { texts(rows) == listOf("直達", "A7", "14:18", "進站中") }
        station.setSelection(0)
        idleUntil { texts(rows).contains("23:30") }
        // The countdown reloads the trains and keeps the user's station.
        val train = synchronized(Campus.server) { Campus.server.data.getJSONArray("mrt").getJSONObject(0).getJSONArray("Direction2").getJSONObject(1) }
        synchronized(Campus.server) { train.put("Status", "未發車") }
        try {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(46))
            idleUntil { texts(rows).contains("未發車") }
            assertEquals("A12 機場第一航廈", station.selectedItem)
        } finally {
            // Writes back "末班車" so later tests find this train's status as before.
            synchronized(Campus.server) { train.put("Status", "末班車") }
        }
    }
}
