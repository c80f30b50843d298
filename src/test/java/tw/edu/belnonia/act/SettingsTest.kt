/*
 * Robolectric tests for the Setting screen reached from MainMenu: the push switch, the language
 * choice, the problem-report mail and the app details page. settings() primes the server's device
 * record for the account, opens Setting, and waits until the switch shows the server's GetPush
 * answer, so every test starts from a known push state. The switch and tap helpers look in the top
 * fragment's view, so they only reach whichever fragment is on top. request() reads the last
 * request of one method that Campus.server recorded.
 */
package tw.edu.belnonia.act

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.widget.SwitchCompat
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Fragments.MainMenu
import tw.edu.belnonia.act.Fragments.ProblemReport
import tw.edu.belnonia.act.Fragments.Setting
import tw.edu.belnonia.act.Fragments.SettingLanguage
import tw.edu.belnonia.act.Objects.UserSetting

/** The settings screen from MainMenu's settings button. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val server get() = Campus.server

    /** MainActivity on the settings screen, with the server's push choice for this device set first. */
    private fun settings(account: String, push: Boolean): MainActivity {
        // server.data is touched only while holding the server's lock, here and in the push test's
        // wait.
        synchronized(server) {
            // The device id is "device-" plus the account, the same id that the GetPush wait and
            // the SetPush assertion look for.
            server.data.getJSONObject("devices").put("device-$account", JSONObject().put("DeviceID", "device-$account").put("IsPush", push))
        }
        val main = mainAs(account)
        idleUntil { main.top() is MainMenu }
        main.findViewById<View>(R.id.action_bar_btn_setting)!!.performClick()
        // Setting being on top is not enough: the wait also needs this device's GetPush request,
        // so the switch is checked only after the server was asked.
        idleUntil { main.top() is Setting && server.lastRequest("GetPush")?.toString()?.contains("device-$account") == true }
        // No test may tap anything until the switch matches the primed value and the loading
        // dialog is gone.
        idleUntil { switch(main).isChecked == push && !main.loading.isShowing }
        // Drains every started intent, so later nextStarted calls get the intent their own tap
        // starts, not the permission request.
        while (shadowOf(main).nextStartedActivity != null) { } // the notification permission request
        return main
    }

    private fun switch(main: MainActivity) = main.top()!!.requireView().findViewById<SwitchCompat>(R.id.switch_notification)!!
    private fun tap(main: MainActivity, id: Int) = main.top()!!.requireView().findViewById<View>(id)!!.performClick()
    private fun request(method: String) = server.lastRequest(method).getJSONObject("Request")

    @Test fun pushSwitchShowsGetPushAndSendsSetPush() {
        val main = settings("b1100002", true)
        switch(main).performClick()
        // IsPush is sent as the string "0"; optString does not throw if the field is absent while
        // waiting.
        idleUntil { request("SetPush").optString("IsPush") == "0" }
        assertEquals("device-b1100002", request("SetPush").getString("DeviceID"))
        // Also waits for the server's stored flag to change, not only for the request, before
        // checking the switch.
        idleUntil { synchronized(server) { !server.data.getJSONObject("devices").getJSONObject("device-b1100002").getBoolean("IsPush") } }
        assertFalse(switch(main).isChecked)
    }

    @Test fun englishIsStoredSentAndMainRestartsInEnglish() {
        val main = settings("t0900001", false)
        tap(main, R.id.layout_language)
        idleUntil { main.top() is SettingLanguage }
        tap(main, R.id.layout_english)
        tap(main, R.id.botton_confirm)
        val restart = nextStarted(main)
        assertEquals("EN", request("SetPush").getString("Lang"))
        // Changing the language sends SetPush again, carrying the account's primed push choice
        // (false) along with Lang.
        assertEquals("0", request("SetPush").getString("IsPush"))
        assertEquals("en", UserSetting.getLanguage(main))
        val english = launch(MainActivity::class.java, restart)
        idleUntil { english.top() is MainMenu }
        assertTrue(texts(english.window.decorView).toString(), texts(english.window.decorView).contains("Home"))
    }

    @Test fun problemReportMailsTheThemeTextAndPhoto() {
        val app = RuntimeEnvironment.getApplication()
        // Both permissions are granted before the flow, so the camera tap below is expected to
        // start the capture intent at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val main = settings("a0800001", true)
        tap(main, R.id.layout_problem_report)
        idleUntil { main.top() is ProblemReport }
        val view = main.top()!!.requireView()
        view.findViewById<Spinner>(R.id.spinner_theme)!!.setSelection(1)
        view.findViewById<EditText>(R.id.input_illustrate)!!.setText("The map does not open")
        tap(main, R.id.layout_appendix)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rl_camera)!!.performClick()
        val camera = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        assertEquals("tw.edu.belnonia.act.provider", photo.authority)
        // RESULT_OK comes with no data: the photo is known by its EXTRA_OUTPUT URI, which the mail
        // must then attach.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null)
        tap(main, R.id.botton_submit)
        val chooser = nextStarted(main)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("image/png", mail.type)
        assertEquals(photo, mail.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        val theme = main.resources.getStringArray(R.array.problem_report_theme_array)[1]
        assertEquals("問題回報 - $theme", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("The map does not open"))
    }

    @Test fun authorizationOpensTheAppDetailsPage() {
        val main = settings("b1100002", true)
        tap(main, R.id.layout_authorization)
        val details = nextStarted(main)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.action)
        assertEquals("package:tw.edu.belnonia.act", details.dataString)
    }
}
