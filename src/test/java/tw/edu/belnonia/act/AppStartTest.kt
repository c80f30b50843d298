/*
 * Launches the app from LeadingActivity and follows every activity it starts, checking where a new
 * device, a returning guest and an outdated version end up. startApp builds each started activity
 * in turn until none starts another within six seconds, then prints the final screen. The server's
 * recorded requests and token table show what start-up sent.
 */
package tw.edu.belnonia.act

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import tw.edu.belnonia.act.Activities.LeadingActivity
import tw.edu.belnonia.act.Activities.LoginActivity
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Objects.DateTime
import tw.edu.belnonia.act.Objects.UserSetting

/** Start-up from the launcher; also the README's "start the app" command, which prints the screen reached. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /** Follows the activities the launcher starts until one starts no other, and prints it. */
    private fun startApp(): Activity {
        var activity: Activity = launch(LeadingActivity::class.java)
        while (true) {
            // nextStarted throws AssertionError on timeout. That is the only way out of the loop,
            // and it means no further activity started.
            val next = try { nextStarted(activity, 6) } catch (e: AssertionError) { break }
            // Intents without a component, such as implicit ones, cannot be built into an activity
            // here and are skipped.
            if (next.component == null) continue
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        }
        // One more looper pass lets the last screen run its pending work before its texts are
        // printed.
        idleUntil { true }
        println("Screen reached: ${activity.javaClass.simpleName} ${texts(activity.window.decorView)}")
        return activity
    }

    @Test fun newDeviceRegistersAndGoesToLogin() {
        val screen = startApp()
        assertTrue(screen is LoginActivity)
        val reg = Campus.server.lastRequest("UpdateAppRegistrationInfo").getJSONObject("Request")
        assertTrue(reg.toString(), reg.toString().contains("fcm-standin:"))
    }

    @Test fun guestRenewsTokenAndOpensMain() {
        val app = RuntimeEnvironment.getApplication()
        UserSetting.setAccount(app, "00000000-0000-4000-8000-000000000002")
        UserSetting.setUUID(app, "00000000-0000-4000-8000-000000000002")
        UserSetting.setGuest(app, true)
        UserSetting.setActiveTime(app, DateTime.getCurrentTimestamp())
        assertTrue(startApp() is MainActivity)
        // The guest's token is renewed during start-up and must be one the server issued.
        assertTrue(UserSetting.getAuthCodeToken(app) in Campus.server.tokens.keys)
    }

    @Test fun newerVersionOnServerAsksForUpdate() {
        synchronized(Campus.server) {
            Campus.server.data.getJSONArray("appVersions").getJSONObject(0).put("Version", "9.0.0")
        }
        // finally restores the version even if the test fails, so other tests in this JVM see an
        // up-to-date app.
        try {
            val leading = launch(LeadingActivity::class.java)
            idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // The positive button is expected to leave the app with a view intent.
            assertEquals(Intent.ACTION_VIEW, nextStarted(leading).action)
        } finally {
            synchronized(Campus.server) {
                Campus.server.data.getJSONArray("appVersions").getJSONObject(0).put("Version", "1.0.0")
            }
        }
    }
}
