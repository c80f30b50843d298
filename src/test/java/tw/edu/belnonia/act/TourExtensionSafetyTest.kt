/*
 * Robolectric tests for three function-menu screens opened by code through open(): campus tour
 * (A04), phone extensions (A05) and campus safety (A11). Each test waits for the top fragment with
 * waitTop, finds views in it with v, and drives lists by clicking the row that shows a given text.
 * Device state is set from the test: grantLocation gives the permissions and a last known GPS fix,
 * and network marks the active network as validated or not. Assertions combine what is shown
 * (texts), the intents started (nextStarted) and the last requests Campus.server recorded.
 */
package tw.edu.belnonia.act

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Fragments.CampusTour
import tw.edu.belnonia.act.Fragments.CampusTourDetail
import tw.edu.belnonia.act.Fragments.CampusTourList
import tw.edu.belnonia.act.Fragments.CampusTourMap
import tw.edu.belnonia.act.Fragments.PhoneExtensionSearch
import tw.edu.belnonia.act.Fragments.SchoolSafty
import tw.edu.belnonia.act.Fragments.SchoolSaftyDetail
import tw.edu.belnonia.act.Fragments.Search
import tw.edu.belnonia.act.Fragments.WebView

/** Campus tour (A04), phone extensions (A05) and campus safety (A11), opened from the function menu. */
@RunWith(RobolectricTestRunner::class)
class TourExtensionSafetyTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * T comes from the call site: the !! fails on a missing id, and a wrong T fails at the cast.
     */
    private fun <T : View> Fragment.v(id: Int): T = requireView().findViewById<T>(id)!!

    private fun open(funcType: String): MainActivity {
        val main = mainAs("b1100002")
        main.openFunction(funcType)
        return main
    }

    /**
     * inline with reified is what allows the is T check; the wait ends before the cast, so the
     * cast matches.
     */
    private inline fun <reified T> MainActivity.waitTop(): T { idleUntil { top() is T }; return top() as T }

    /**
     * A depth-first search for the first TextView whose text equals text exactly; it returns null
     * when none does.
     */
    private fun View.withText(text: String): View? =
        if (this is TextView && this.text.toString() == text) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).withText(text) } }

    /** The row (a direct child of list) that shows text. */
    private fun View.rowWith(text: String, list: ViewGroup): View {
        var v: View = withText(text) ?: throw AssertionError("no row with $text")
        // Climbs from the matching view to list's direct child. If the match is not inside list,
        // the climb reaches a parent that is not a View and the cast fails.
        while (v.parent !== list) v = v.parent as View
        return v
    }

    private fun search(main: MainActivity, word: String) {
        val search = main.waitTop<Search>()
        search.v<EditText>(R.id.edit_keywords).setText(word)
        search.v<View>(R.id.frame_search).performClick()
    }

    private fun grantLocation(lat: Double, lon: Double) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The permissions and the GPS fix are both set, so a screen reading the last known
        // location gets these coordinates.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon })
    }

    @Test fun campusTourShowsCategoriesMarkersDetailAndSearch() {
        grantLocation(25.04374, 121.38837) // 1 km north of the administration building
        val main = open("A04")
        val tour = main.waitTop<CampusTour>()
        var map: GoogleMap? = null
        (tour.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        idleUntil { map?.markers?.size == 2 && texts(tour.requireView()).contains("景點") }
        assertEquals(listOf("行政大樓", "圖書館"), map!!.markers.map { it.title })
        assertTrue(texts(tour.requireView()).containsAll(listOf("校園導覽", "建築", "景點", "行政大樓", "學校的行政中心。")))

        map!!.markers.first { it.title == "行政大樓" }.performInfoWindowClick()
        val detail = main.waitTop<CampusTourDetail>()
        // The fix is 0.009° of latitude north of the building (25.04374 against 25.03474); at
        // about 111 km per degree that gives the "1.0km" shown.
        idleUntil { texts(detail.requireView()).contains("1.0km") }
        assertTrue(texts(detail.requireView()).containsAll(listOf("行政大樓", "學校的行政中心。")))
        assertEquals(2, detail.v<Banner<*, *>>(R.id.banner).realCount)
        detail.v<View>(R.id.text_navigation_button).performClick()
        assertEquals("google.navigation:q=25.03474,121.38837", nextStarted(main).data.toString())

        main.popToPrevious()
        tour.v<View>(R.id.action_bar_right_btn).performClick()
        search(main, "湖")
        // Both conditions are awaited after the search: the markers are cleared and the old
        // category is gone. A marker comes back only after the chip tap below.
        idleUntil { map!!.markers.isEmpty() && !texts(tour.requireView()).contains("建築") }
        assertEquals("湖", Campus.server.lastRequest("GetCampusAttractionsList").getJSONObject("Request").getString("KeyWord"))
        val chips = tour.v<RecyclerView>(R.id.recyclerview_taxonomy)
        chips.rowWith("景點", chips).performClick()
        assertEquals(listOf("文化湖"), map!!.markers.map { it.title })

        tour.v<View>(R.id.linear_list).performClick()
        val list = main.waitTop<CampusTourList>()
        idleUntil { texts(list.requireView()).contains("文化湖") }
        assertFalse(texts(list.requireView()).contains("櫻花步道"))
        list.v<View>(R.id.linear_map).performClick()
        // The list's map button opens a separate CampusTourMap with its own map, so a second
        // getMapAsync is needed to read its markers.
        val mapView = main.waitTop<CampusTourMap>()
        var map2: GoogleMap? = null
        (mapView.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map2 = it }
        idleUntil { map2?.markers?.map { it.title } == listOf("文化湖") }
    }

    private fun network(validated: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        // Only a validated network gets the capability; the capabilities are set on the active
        // network.
        if (validated) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @Test fun phoneExtensionsShowByDepartmentFilterDialAndStayOffline() {
        network(true)
        val main = open("A05")
        val screen = main.waitTop<PhoneExtensionSearch>()
        val list = screen.v<ExpandableListView>(R.id.expandable_list_view)
        idleUntil { texts(list).containsAll(listOf("教務處", "資訊工程學系")) }
        assertEquals("分機數量2", texts(list)[1])

        screen.v<View>(R.id.action_bar_right_btn).performClick()
        search(main, "林")
        idleUntil { texts(list) == listOf("資訊工程學系", "分機數量1") }
        // Child rows are only in the view tree once group 0 is expanded, so the extension is
        // waited for after expanding.
        list.expandGroup(0)
        idleUntil { texts(list).contains("5801") }
        list.rowWith("5801", list).performClick()
        // The comma makes the dialer pause between the main number and the extension.
        assertEquals("tel:021234567,5801", nextStarted(main).data.toString())

        val asked = Campus.server.lastRequest("GetExtension")
        network(false)
        main.popToRoot()
        // Reopened after going offline, a new fragment instance must show the same departments.
        // The last GetExtension request stays the same object, so no new one was sent.
        main.onClickFeatures(main.allFunctions.first { it.funcType == "A05" })
        idleUntil { main.top() !== screen && main.top() is PhoneExtensionSearch }
        idleUntil { texts(main.top()!!.requireView()).containsAll(listOf("教務處", "資訊工程學系")) }
        assertSame(asked, Campus.server.lastRequest("GetExtension"))
    }

    @Test fun campusSafetyCallsReportLocationAndRowsOpenTheirScreens() {
        val main = open("A11")
        val safety = main.waitTop<SchoolSafty>()
        val rows = safety.v<RecyclerView>(R.id.recyclerview)
        idleUntil { texts(rows).containsAll(listOf("校安專線", "0300000000", "緊急避難地圖", "地震應變", "友善校園網站")) }
        // Returns null until an UpdateEmergencyCall arrives; each later check compares by identity
        // to spot a newly recorded request.
        fun call() = Campus.server.lastRequest("UpdateEmergencyCall")?.getJSONObject("Request")

        val before = call()
        safety.v<View>(R.id.frame_emergency_call).performClick()
        assertEquals("tel:0300000000", nextStarted(main).data.toString())
        idleUntil { call() !== before }
        // Without a location permission the call is still reported, with the button's own
        // CallPhone name and blank coordinates.
        assertEquals(listOf("校安電話", "", ""), listOf(call()!!.getString("CallPhone"), call()!!.getString("Lat"), call()!!.getString("Lon")))

        // With the permission but no known location, the call is still reported.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val unlocated = call()
        safety.v<View>(R.id.frame_emergency_call).performClick()
        // Consumes this dial intent, so the nextStarted after the row tap below returns the row's
        // intent.
        nextStarted(main)
        idleUntil { call() !== unlocated }
        assertEquals(listOf("", ""), listOf(call()!!.getString("Lat"), call()!!.getString("Lon")))

        grantLocation(25.0, 121.5)
        val first = call()
        rows.rowWith("校安專線", rows).performClick()
        assertEquals(Intent.ACTION_DIAL, nextStarted(main).action)
        idleUntil { call() !== first }
        // The row reports its own title as CallPhone, and now that a fix exists it sends the
        // coordinates as strings.
        assertEquals(listOf("校安專線", "25.0", "121.5"), listOf(call()!!.getString("CallPhone"), call()!!.getString("Lat"), call()!!.getString("Lon")))

        rows.rowWith("緊急避難地圖", rows).performClick()
        assertTrue(main.waitTop<WebView>().indexPageUrl.endsWith("img/evacuation.png"))
        main.popToPrevious()
        // popToPrevious brings back the same SchoolSafty instance, so rows still belongs to the
        // screen on top.
        idleUntil { main.top() === safety }
        rows.rowWith("地震應變", rows).performClick()
        idleUntil { main.top() is SchoolSaftyDetail && texts(main.top()!!.requireView()).contains("趴下、掩護、穩住。") }
        main.popToPrevious()
        idleUntil { main.top() === safety }
        rows.rowWith("友善校園網站", rows).performClick()
        assertTrue(nextStarted(main).data.toString().endsWith("page/safety"))
    }
}
