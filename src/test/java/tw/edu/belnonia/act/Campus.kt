package tw.edu.belnonia.act

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import campus.CampusServer
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Fragments.AllFunctions
import tw.edu.belnonia.act.Objects.DateTime
import tw.edu.belnonia.act.Objects.UserSetting

/** The campus server stand-in, one for the test JVM, with the settings that point the app at it. */
object Campus {
    val server: CampusServer by lazy {
        // Retrofit and OkHttp answer on the main looper, as on a device.
        System.setProperty("java.vm.name", "Dalvik")
        CampusServer.start(0).also {
            System.setProperty("campus.baseUrl", it.baseUrl())
            System.setProperty("campus.graphEndpoint", it.graphEndpoint())
        }
    }
}

/** Runs the main looper (and its clock) until cond holds, for at most a few seconds. */
fun idleUntil(seconds: Long = 10, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (cond()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
        Thread.sleep(20)
    }
}

/** The next activity that from starts, once it starts one. */
fun nextStarted(from: Activity, seconds: Long = 10): Intent {
    var next: Intent? = null
    idleUntil(seconds) { next = shadowOf(from).nextStartedActivity; next != null }
    return next!!
}

fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T {
    Campus.server
    // The view-model factory keeps the first application of the test JVM; each test has its own.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    return Robolectric.buildActivity(cls, intent).setup().get()
}

/** The visible texts under view, in layout order. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun FragmentActivity.top(): Fragment? = supportFragmentManager.fragments.lastOrNull { it.isVisible }

/** MainActivity on the main menu for an account that has logged in, with a fresh token. */
fun mainAs(account: String, guest: Boolean = false): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    val token = Campus.server.issueToken(account, 24 * 3600)
    UserSetting.setAccount(app, account)
    UserSetting.setGuest(app, guest)
    UserSetting.setUUID(app, "device-$account")
    UserSetting.setAuthCodeToken(app, token, System.currentTimeMillis() + 24 * 3600 * 1000L)
    UserSetting.setActiveTime(app, DateTime.getCurrentTimestamp())
    val main = launch(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("isLogin", false))
    idleUntil { main.top() != null }
    return main
}

/** Opens a function the way its user does: the all-functions tab, then its entry, in a folder or not. */
fun MainActivity.openFunction(funcType: String) {
    top()!!.requireView().findViewById<View>(R.id.tabBtn4)!!.performClick()
    idleUntil { allFunctions.isNotEmpty() }
    onClickFeatures(allFunctions.flatMap { listOf(it) + it.folder }.first { it.funcType == funcType })
    idleUntil { top() !is AllFunctions }
}
