/*
 * Robolectric tests for sign-in, guest login, logout, and the token and inactivity checks
 * MainActivity makes when it starts, all run against Campus.server. Each test either prepares
 * UserSetting and launches MainActivity through startMain or mainAs, or clicks through
 * LoginActivity. It then follows the intents each screen starts, using nextStarted and
 * screenStarted. Assertions read both sides: what is left in UserSetting and UserO365, and what
 * the server recorded through lastRequest, tokens and issueToken. Tests that sign in through
 * UserO365 call msalSignedOut only after an activity is up, because it waits for UserO365 to hold
 * its single-account application.
 */
package tw.edu.belnonia.act

import android.app.Activity
import android.content.Intent
import android.view.View
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tw.edu.belnonia.act.Activities.LeadingActivity
import tw.edu.belnonia.act.Activities.LoginActivity
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Fragments.MainMenu
import tw.edu.belnonia.act.Fragments.Setting
import tw.edu.belnonia.act.Fragments.UserInitialization
import tw.edu.belnonia.act.Fragments.WebViewForLogin
import tw.edu.belnonia.act.Objects.DateTime
import tw.edu.belnonia.act.Objects.UserO365
import tw.edu.belnonia.act.Objects.UserSetting

/** Login, logout and the session rules. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = Campus.server

    /**
     * The view is looked up in the activity, not in a fragment, and the !! turns a missing id into
     * an exception that fails the test.
     */
    private fun click(a: Activity, id: Int) = a.findViewById<View>(id)!!.performClick()

    /** The sign-in stand-in with no account signed in (it outlives a test, as UserO365 does). */
    private fun msalSignedOut() {
        UserO365.callback = null
        // mSingleAccountApp is private, so it is reached by reflection with isAccessible set; if
        // that field is renamed, getDeclaredField throws.
        val field = UserO365::class.java.getDeclaredField("mSingleAccountApp").apply { isAccessible = true }
        idleUntil { field.get(UserO365) != null }
        (field.get(UserO365) as ISingleAccountPublicClientApplication).signOut(object : ISingleAccountPublicClientApplication.SignOutCallback {
            override fun onSignOut() {}
            override fun onError(exception: MsalException) {}
        })
        // The condition is already true, so only the idling idleUntil does matters here: it lets
        // the sign-out settle before the caller goes on.
        idleUntil { true }
    }

    /** MainActivity for an account whose token (made by the server) expires in expiresIn ms. */
    private fun startMain(account: String, token: String, expiresIn: Long, activeTime: Int = DateTime.getCurrentTimestamp()): MainActivity {
        UserSetting.setAccount(app, account)
        UserSetting.setUUID(app, "device-login-$account")
        UserSetting.setAuthCodeToken(app, token, System.currentTimeMillis() + expiresIn)
        UserSetting.setActiveTime(app, activeTime)
        // isLogin false is the extra LoginActivity itself puts on its next intent, as the O365
        // test asserts.
        return launch(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("isLogin", false))
    }

    /** The next screen of the app that from starts, past the notification permission request. */
    private fun screenStarted(from: Activity): String? {
        // Intents with no component, such as the permission request, are skipped. The class name
        // of the first started intent that has a component is returned.
        while (true) nextStarted(from).component?.let { return it.className }
    }

    private fun settingOf(main: MainActivity): Setting {
        idleUntil { main.top() is MainMenu }
        click(main, R.id.action_bar_btn_setting)
        idleUntil { main.top() is Setting }
        return main.top() as Setting
    }

    @Test fun o365LoginStoresTheProfileAndOpensMainMenu() {
        // Set before LoginActivity is launched; the account stored afterwards is this value with
        // the part from the @ on dropped.
        System.setProperty("msal.account", "b1100002@campus.example")
        UserSetting.setUUID(app, "device-login-o365")
        val login = launch(LoginActivity::class.java)
        msalSignedOut()
        click(login, R.id.botton_o365)
        val next = nextStarted(login)
        assertFalse(next.getBooleanExtra("isLogin", true))
        assertEquals("b1100002", UserSetting.getAccount(app))
        assertEquals("3", UserSetting.getLoginPermission(app))
        assertEquals(listOf("陳美玲", "B1100002", "企業管理學系", "B1100002"),
            listOf(UserSetting.getName(app), UserSetting.getStudentID(app), UserSetting.getDepartment(app), UserSetting.getBarcode(app)))
        assertTrue(UserSetting.getQRCode(app).startsWith("CARD:B1100002:"))
        assertEquals("b1100002", server.tokens[UserSetting.getAuthCodeToken(app)]!!.account)
        val main = launch(MainActivity::class.java, next)
        idleUntil { main.top() is MainMenu }
    }

    @Test fun withoutThePrivacyTickLoginDoesNotStart() {
        val login = launch(LoginActivity::class.java)
        val before = server.lastRequest("QueryLogin")
        click(login, R.id.img_checkbox)
        click(login, R.id.botton_o365)
        click(login, R.id.botton_guest)
        idleUntil { true }
        assertEquals(login.getString(R.string.please_agree_to_the_privacy_policy), ShadowToast.getTextOfLatestToast())
        // This is compared by identity, so any QueryLogin recorded after the clicks fails the
        // test, even one with the same content.
        assertTrue(server.lastRequest("QueryLogin") === before)
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test fun guestLoginFromTheLauncherOpensFirstRunSetup() {
        val leading = launch(LeadingActivity::class.java)
        val login = launch(LoginActivity::class.java, nextStarted(leading))
        click(login, R.id.botton_guest)
        val main = launch(MainActivity::class.java, nextStarted(login))
        val uuid = UserSetting.getUUID(app)
        // A guest has no account of its own: the device UUID is both the Account that QueryLogin
        // sends and the account stored locally.
        assertEquals(uuid, server.lastRequest("QueryLogin").getJSONObject("Request").getString("Account"))
        assertEquals(uuid, UserSetting.getAccount(app))
        assertEquals("2", UserSetting.getLoginPermission(app))
        idleUntil { main.top() is UserInitialization }
    }

    @Test fun privacyPolicyOpensOverLoginAndBackClosesIt() {
        val login = launch(LoginActivity::class.java)
        click(login, R.id.text_privacy_policy)
        idleUntil { login.top() is WebViewForLogin }
        val page = login.top()!!.requireView()
        assertEquals("https://m.campus.example/pims/", shadowOf(page.findViewById<android.webkit.WebView>(R.id.web_view)!!).lastLoadedUrl)
        // The policy page is a fragment over LoginActivity, so the login buttons stay in the
        // activity's view tree and still report isShown.
        assertTrue(login.findViewById<View>(R.id.botton_o365)!!.isShown)
        page.findViewById<View>(R.id.action_bar_left_btn)!!.performClick()
        idleUntil { login.supportFragmentManager.fragments.isEmpty() }
    }

    @Test fun logoutSendsDeleteTokenWithTheAccountThenLeading() {
        val main = mainAs("t0900001")
        msalSignedOut()
        System.setProperty("msal.account", "t0900001@campus.example")
        UserO365.o365Login(main)
        idleUntil { UserO365.accessToken != "" }
        settingOf(main).requireView().findViewById<View>(R.id.botton_logout)!!.performClick()
        // lastRequest gives null until a DeleteToken has been recorded, hence the safe calls.
        // Matching the device id ensures the wait ends on this account's request.
        idleUntil { server.lastRequest("DeleteToken")?.toString()?.contains("device-t0900001") == true }
        val device = server.lastRequest("DeleteToken").getJSONObject("Request").getJSONObject("Device")
        assertEquals("t0900001", device.getString("Account"))
        val page = shadowOf(main).nextStartedActivityForResult
        assertTrue(page.intent.data.toString().contains("logout"))
        assertEquals("", UserSetting.getAccount(app))
        // Even a cancelled result from the logout page leads on to LeadingActivity, and the access
        // token is cleared by then.
        shadowOf(main).receiveResult(page.intent, Activity.RESULT_CANCELED, null)
        assertEquals(LeadingActivity::class.java.name, screenStarted(main))
        assertEquals("", UserO365.accessToken)
    }

    @Test fun guestsSettingButtonGoesToLogin() {
        val main = mainAs("00000000-0000-4000-8000-000000000002", guest = true)
        val button = settingOf(main).requireView().findViewById<android.widget.Button>(R.id.botton_logout)!!
        assertEquals(main.getString(R.string.login_o365), button.text.toString())
        button.performClick()
        assertEquals(LeadingActivity::class.java.name, screenStarted(main))
        assertFalse(UserSetting.getGuest(app))
        assertEquals("", UserSetting.getAccount(app))
    }

    /**
     * issueToken takes seconds and startMain takes milliseconds, so 240 and 240_000 both give four
     * minutes. That is under the five-minute floor the test name states, so MainActivity hands off
     * to LeadingActivity and finishes itself.
     */
    @Test fun mainWithUnderFiveMinutesOfTokenGoesToLeading() {
        val main = startMain("b1100002", server.issueToken("b1100002", 240), 240_000)
        assertEquals(LeadingActivity::class.java.name, screenStarted(main))
        assertTrue(main.isFinishing)
    }

    @Test fun underTwelveHoursTheTokenIsRenewedInTheBackground() {
        val old = server.issueToken("b1100002", 11 * 3600)
        startMain("b1100002", old, 11 * 3600_000L)
        idleUntil { UserSetting.getAuthCodeToken(app) != old }
        assertEquals("b1100002", server.tokens[UserSetting.getAuthCodeToken(app)]!!.account)
        assertTrue(UserSetting.getAuthCodeTokenExpireDate(app) - System.currentTimeMillis() > 12 * 3600_000L)
    }

    /**
     * The server holds an expiry of -1 s while the local expiry is a full day, so only the
     * server's answer can send the app to LeadingActivity.
     */
    @Test fun statusCode5FromTheServerGoesToLeading() {
        val main = startMain("b1100002", server.issueToken("b1100002", -1), 24 * 3600_000L)
        assertEquals(LeadingActivity::class.java.name, screenStarted(main))
    }

    /**
     * The token is still valid for 24 hours, but the last active time is 13 hours ago, so only the
     * inactivity rule can end the session and clear the account.
     */
    @Test fun autoLogoutAfterTheConfiguredHours() {
        val token = server.issueToken("b1100002", 24 * 3600)
        val main = startMain("b1100002", token, 24 * 3600_000L, DateTime.getCurrentTimestamp() - 13 * 3600)
        assertEquals(LeadingActivity::class.java.name, screenStarted(main))
        assertEquals("", UserSetting.getAccount(app))
    }
}
