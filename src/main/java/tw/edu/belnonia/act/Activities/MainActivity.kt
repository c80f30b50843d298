/*
 * Hosts the app's single fragment container and acts as its navigator: fragments and menu items
 * call back into it to push, replace or pop screens, open links and show dialogs. On create it
 * picks the first screen from the "isLogin" extra, registers with EventBus and a DeviceKeyMonitor,
 * and asks for notification permission. On start it sends the user back to LeadingActivity when
 * the stored auth token is missing or near expiry, and on resume it fetches remote config to apply
 * an inactivity logout. The shared fragmentTrans field is rebuilt by each navigation method before
 * use. allFunctions holds the menu tree that updateAllFuntions edits and saveAllFunctions hands to
 * its view model.
 */
package tw.edu.belnonia.act.Activities

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.microsoft.identity.client.IAuthenticationResult

import tw.calledor.taipeimarathon.Objects.MultiLanguageUtils
import tw.edu.belnonia.act.Fragments.AllFunctions
import tw.edu.belnonia.act.Fragments.CampusActivities
import tw.edu.belnonia.act.Fragments.CampusTour
import tw.edu.belnonia.act.Fragments.LeaveList
import tw.edu.belnonia.act.Fragments.MainMenu
import tw.edu.belnonia.act.Fragments.MyCourses
import tw.edu.belnonia.act.Fragments.PhoneExtensionSearch
import tw.edu.belnonia.act.Fragments.RegisterAndPay
import tw.edu.belnonia.act.Fragments.RentalVenue
import tw.edu.belnonia.act.Fragments.ResultInquiry
import tw.edu.belnonia.act.Fragments.SchoolSafty
import tw.edu.belnonia.act.Fragments.SubjectsInfomation
import tw.edu.belnonia.act.Fragments.TrafficInformation
import tw.edu.belnonia.act.Fragments.TrafficInformationAirportExpress
import tw.edu.belnonia.act.Fragments.TrafficInformationBusInfo
import tw.edu.belnonia.act.Fragments.TrafficInformationShuttleBusSchedule
import tw.edu.belnonia.act.Fragments.UserInitialization
import tw.edu.belnonia.act.Fragments.WebView
import tw.edu.belnonia.act.Objects.DateTime
import tw.edu.belnonia.act.Objects.UserO365
import tw.edu.belnonia.act.Objects.UserSetting
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Receiver.DeviceKeyMonitor
import tw.edu.belnonia.act.ViewModel.AllFuctionsViewModel
import tw.edu.belnonia.act.ViewModel.AllFunctionsData
import tw.edu.belnonia.act.ViewModel.VersionViewModel
import tw.edu.belnonia.act.databinding.ActivityMainBinding
import tw.edu.belnonia.act.R

class MainActivity : AppCompatActivity() {
    /**
     * The multiple-permissions contract returns a map of permission to granted flag. Each denied
     * entry shows its own toast, so the single POST_NOTIFICATIONS request from onCreate yields at
     * most one toast.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()){ permissions ->
            permissions.entries.forEach {
                val isGranted = it.value
                println("isGranted:$isGranted")
                if (!isGranted) Toast.makeText(this,"Permission Denied",Toast.LENGTH_SHORT).show()
            }
        }

    private lateinit var binding : ActivityMainBinding
    /**
     * Created in onCreate with a callback that reveals hideView; onDestroy unregisters it only
     * when it is set.
     */
    var deviceKeyMonitor: DeviceKeyMonitor? = null

    // 取代舊式的 Fragment API getFragmentManager()
    private lateinit var fragmentMgr: FragmentManager
    /**
     * Holds whichever transaction the last navigation call began. Every method that uses it calls
     * beginTransaction first, so a committed transaction is never reused.
     */
    private lateinit var fragmentTrans: FragmentTransaction

    /**
     * Assigned only by showLoadingDialog; calling dismissLoadingDialog before any show would touch
     * an uninitialized lateinit property.
     */
    lateinit var loading: Dialog


    /**
     * Resolved lazily through ViewModelProvider, so the same instance survives configuration
     * changes; it serves config, app registration and log updates.
     */
    protected val viewModel: VersionViewModel by lazy {
        ViewModelProvider(this).get(VersionViewModel::class.java)
    }
    protected val allFunctionsViewModel: AllFuctionsViewModel by lazy {
        ViewModelProvider(this).get(AllFuctionsViewModel::class.java)
    }

    /**
     * Defaults to true when the launching intent carries no "isLogin" extra. True starts at
     * UserInitialization; false goes straight to MainMenu.
     */
    var isLogin: Boolean = true
    /**
     * Refers to the UserO365 object; its callback is reassigned each time the inactivity logout in
     * onResume fires.
     */
    var user365: UserO365 = UserO365
    var newsReadLiveData = MutableLiveData<List<String>>()
    var messageReadLiveData = MutableLiveData<List<String>>()
    /**
     * Top-level menu items; folder items keep their children in folder, which updateAllFuntions
     * can replace by IDX.
     */
    var allFunctions: ArrayList<AllFunctionsData> = arrayListOf()


    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window draws behind the system bars. The insets
        // listener below then pads the root view by the bar sizes so content stays clear of them.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        isLogin = intent.getBooleanExtra("isLogin", true)

        // hideView is shown by the DeviceKeyMonitor callback and hidden again either by a tap here
        // or by onResume.
        binding.hideView.setOnClickListener { view ->
            if (view.visibility == View.VISIBLE) {
                binding.hideView.visibility = View.INVISIBLE
            }
        }
        fragmentMgr = supportFragmentManager
        // Pairs with the unregister in onDestroy; onEvent receives String events only while
        // registered.
        EventBus.getDefault().register(this)
        deviceKeyMonitor = DeviceKeyMonitor(this) { binding.hideView.visibility = View.VISIBLE }

        // Runs after fragmentMgr is set, since initRun and every navigation method commit through
        // it.
        initRun()

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices
        // skip the request.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU){
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ){
                requestPermissionLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            }
        }

    }

    override fun onResume() {
        super.onResume()
        if (binding.hideView.visibility == View.VISIBLE) {
            binding.hideView.visibility = View.INVISIBLE
        }

        // Starts a config fetch; the results arrive through getConfigLiveData, which is observed
        // with this activity as lifecycle owner.
        viewModel.runGetConfig()
        observeLiveData(this, viewModel.getConfigLiveData){
            for (d in it) {
                when (d.configName) {
                    "自動登出時數" -> {
                        // The config value is a number of hours. A blank or non-numeric
                        // description falls back to 12, giving 12 * 60 * 60 = 43200 seconds.
                        val timeInterval = d.configDescription.toIntOrNull() ?: 12
                        val limitInterval = timeInterval * 60 * 60
                        // Logs out when the stored active time plus the limit is already in the
                        // past. For example, active time 1000 with limit 43200 triggers logout at
                        // any timestamp above 44200. Otherwise the active time is reset to now, so
                        // each resume inside the window restarts the count.
                        if (UserSetting.getActiveTime(this) + limitInterval < DateTime.getCurrentTimestamp()) {
                            user365.o365Logout()

                            // onLogout clears the local login and guest flags and returns to
                            // login; onError shows the message; the other callbacks are left
                            // empty.
                            user365.callback = (object: UserO365.Callback {
                                override fun onLogout() {
                                    UserSetting.setLogout(this@MainActivity)
                                    UserSetting.setGuest(this@MainActivity, false)
                                    goToLoginActivity()
                                }

                                override fun onError(msg: String?) {
                                    // Posts to the main looper so the dialog is built on the UI
                                    // thread, whichever thread delivers the error.
                                    Handler(Looper.getMainLooper()).post {
                                        AlertDialog.Builder(this@MainActivity)
                                            .setTitle("")
                                            .setMessage(msg)
                                            .setPositiveButton(getString(R.string.confirm)) { dialog: DialogInterface, i: Int -> dialog.dismiss() }
                                            .show()
                                    }
                                }

                                override fun onLogin(authenticationResult: IAuthenticationResult) {}
                                
                                override fun onAttributes(extension: UserO365.EXTENSION_ATTRIBUTES) {}
                                
                                override fun onGetPhoto(bmp: Bitmap) {}
                            })
                        } else {
                            UserSetting.setActiveTime(this, DateTime.getCurrentTimestamp())
                        }

                        // Stops scanning after the first matching entry, so any later duplicate of
                        // the same config name is ignored.
                        break;
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

        deviceKeyMonitor?.let {
            deviceKeyMonitor?.unregister()
        }
    }

    /**
     * Sets up the first screen: UserInitialization when isLogin is true, otherwise MainMenu via
     * goToRoot. App registration runs in both cases.
     */
    private fun initRun() {
        if (isLogin) {
            fragmentTrans = fragmentMgr.beginTransaction()
            val fragment: Fragment = UserInitialization()
            fragmentTrans.replace(R.id.container, fragment, "userInitialization")
            fragmentTrans.commit()
        }
        else {
            goToRoot()
        }

        viewModel.runAppRegister()
    }

    /**
     * Delivered on the main thread because the handler changes fragments and starts an activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(str: String) {
        // Any other string is ignored. The language is switched, then the activity restarts itself
        // with isLogin false. The new instance skips UserInitialization, opens MainMenu, and
        // applies the new locale in attachBaseContext.
        if (str == "EVENT_REFRESH_LANGUAGE") {
            MultiLanguageUtils.changeLanguage(this)

            goToRoot()

            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("isLogin", false)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Wraps the base context with the saved language; a null base is passed through as null.
     */
    override fun attachBaseContext(newBase: Context?) {
        // 用上目前保存的語系
        super.attachBaseContext(
            newBase?.let {
                MultiLanguageUtils.attachBaseContext(it)
            }
        )
    }

    /**
     * Each call builds a new dialog and overwrites loading, so dismissLoadingDialog closes only
     * the most recent one. Touching outside the dialog does not close it.
     */
    fun showLoadingDialog() {
        loading = Dialog(this)
        loading.setContentView(R.layout.progress_loading)
        loading.setCanceledOnTouchOutside(false)
        loading.show()
    }

    fun dismissLoadingDialog() {
        loading.dismiss()
    }

    //取得使用者的定位權限
    fun getLocationPermission() {
        // Proceeds if either fine or coarse location is missing; every request here uses request
        // code 1.
        if ((ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED)
        ) {
            // When the system advises a rationale, a dialog explains it first. Confirm requests
            // fine location only, while cancel requests both. Without a rationale, both are
            // requested directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                AlertDialog.Builder(this)
                    .setMessage(getString(R.string.need_location_permission))
                    .setPositiveButton(
                        getString(R.string.confirm)
                    ) { dialog: DialogInterface?, which: Int ->
                        ActivityCompat.requestPermissions(
                            this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            1
                        )
                    }
                    .setNegativeButton(
                        getString(R.string.cancel)
                    ) { dialog: DialogInterface?, which: Int ->
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ), 1
                        )
                    }
                    .show()
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ), 1
                )
            }
        }
    }

    /**
     * Adds the fragment on top of the current one rather than replacing it. The entry is recorded
     * on the back stack under fragmentName, so popToPrevious can undo it.
     */
    fun pushView(fragment: Fragment, fragmentName: String) {
        fragmentTrans = fragmentMgr.beginTransaction()
        hideKeyboard()
        // Reads the last fragment in the manager's list, so at least one fragment must already be
        // attached. Its onPause is invoked directly because an add leaves the fragment underneath
        // in its current lifecycle state.
        fragmentMgr.fragments[fragmentMgr.fragments.size - 1]
            .onPause()
        fragmentTrans.add(R.id.container, fragment, fragmentName)
        fragmentTrans.addToBackStack(fragmentName)
        fragmentTrans.commit()
    }

    fun replaceView(fragment: Fragment, fragmentName: String) {
        hideKeyboard()
        // The flag 1 is POP_BACK_STACK_INCLUSIVE. With a null name it pops every back-stack entry,
        // leaving only fragments placed without addToBackStack.
        fragmentMgr.popBackStack(null,1)
        fragmentTrans = fragmentMgr.beginTransaction()
        // Replaces without addToBackStack, so the new fragment becomes the bottom of the stack and
        // back leaves the activity instead of returning.
        fragmentTrans.replace(R.id.container, fragment, fragmentName)
        fragmentTrans.commit()
    }

    /**
     * Same as replaceView, but always installs a fresh MainMenu tagged "rootView".
     */
    fun goToRoot() {
        hideKeyboard()
        fragmentMgr.popBackStack(null,1)
        fragmentTrans = fragmentMgr.beginTransaction()
        val rootView: Fragment = MainMenu()
        fragmentTrans.replace(R.id.container, rootView, "rootView")
        fragmentTrans.commit()
    }

    /**
     * Pops one entry, undoing the most recent pushView.
     */
    fun popToPrevious() {
        hideKeyboard()
        fragmentMgr.popBackStack()
    }

    fun popToRoot() {
        hideKeyboard()
        fragmentMgr.popBackStack(null,1)
    }

    /**
     * Starts LeadingActivity and finishes this one, so back cannot return here.
     */
    fun goToLoginActivity() {
        hideKeyboard()
        val intent = Intent()
        intent.setClass(this, LeadingActivity::class.java)
        startActivity(intent)
        finish()
    }

    fun goToLeadingActivity() {
        hideKeyboard()
        val intent = Intent()
        intent.setClass(this, LeadingActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * currentFocus is null when no view has focus; the resulting exception is caught, making the
     * call a no-op. HIDE_IMPLICIT_ONLY hides only a keyboard that was not shown explicitly.
     */
    fun hideKeyboard() {
        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        try {
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_IMPLICIT_ONLY)
        } catch (e: Exception) {

        }


    }

    /**
     * SHOW_IMPLICIT marks the request as implicit; any exception from the input manager is caught
     * and ignored.
     */
    fun showKeyboard(editText: View) {
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        try {
            inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        } catch (e: Exception) {

        }
    }

    /**
     * Forwards a screen name and an optional action, empty by default, to the view model's log
     * update.
     */
    fun updateLogs(screenName: String, action: String = "") {
        viewModel.runUpdateLogs(screenName, action)
    }

    /**
     * Persists whatever allFunctions currently holds, including folder edits made by
     * updateAllFuntions.
     */
    fun saveAllFunctions() {
        allFunctionsViewModel.runUpdateAllFunctions(allFunctions)
    }

    //點選功能選單的程序，可能會被多次呼叫，每次呼叫的參數可能都不同。
    fun onClickFeatures(hashMap: AllFunctionsData) {
        // isNative selects how the item opens; values outside "1" to "6" do nothing.
        when (hashMap.isNative) {
            //外開瀏覽器
            "1" -> {
                // Codes 1 and 4 follow the same path. The code tries urlStr first, falls back to
                // outApp_Android if no activity can take it, and shows an alert if both fail.
                var intent = Intent(Intent.ACTION_VIEW, Uri.parse(hashMap.urlStr))
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    //無法開啟時，改開 outApp_Android 的連結。
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse(hashMap.outApp_Android))
                    try {
                        startActivity(intent)
                    } catch (e2: Exception) {
                        AlertDialog.Builder(this)
                            .setTitle(R.string.unable_openurl)
                            .setMessage("")
                            .setPositiveButton(getString(R.string.confirm)) { dialog: DialogInterface, i: Int -> dialog.dismiss() }
                            .show()
                    }
                }
            }

            //內開網頁
            "2" -> {
                var fragment = WebView()
                fragment.indexPageUrl = hashMap.urlStr

                fragment.title = hashMap.name

                pushView(fragment, "WebView")
            }

            "3" -> {
                // funcType picks the fragment, the item name becomes its title, and the class name
                // is used as the back-stack tag. Unknown funcType values do nothing.
                when (hashMap.funcType) {
                    "A01" -> {
                        var fragment = CampusActivities()
                        fragment.titleStr = hashMap.name
                        pushView(fragment, "CampusActivities")
                    }
                    "A02" -> {
                        var fragment = MyCourses()
                        fragment.titleStr = hashMap.name
                        pushView(fragment, "MyCourses")
                    }
                    "A03" -> {
                        var fragment = TrafficInformation()
                        fragment.titleStr = hashMap.name
                        pushView(fragment, "TrafficInformation")
                    }
                    "A04" -> {
                        var fragment = CampusTour()
                        fragment.titleStr = hashMap.name
                        pushView(fragment, "CampusTour")
                    }
                    "A05" -> {
                        var fragment = PhoneExtensionSearch()
                        fragment.titleStr = hashMap.name
                        pushView(fragment, "PhoneExtensionSearch")
                    }
                    "A06" -> {
                        var fragment = SubjectsInfomation()
                        fragment.titleStr = hashMap.name
                        pushView(fragment, "SubjectsInfomation")
                    }
                    "A07" -> {
                        var fragment = ResultInquiry()
                        fragment.titleStr = hashMap.name
                        pushView(fragment, "ResultInquiry")
                    }
                    "A08" -> {
                        var fragment = LeaveList()
                        fragment.titleStr = hashMap.name
                        pushView(fragment, "LeaveList")
                    }
                    "A09" -> {
                        var fragment = RentalVenue()
                        fragment.titleStr = hashMap.name
                        pushView(fragment, "RentalVenue")
                    }
                    "A10" -> {
                        var fragment = RegisterAndPay()
                        fragment.titleStr = hashMap.name
                        pushView(fragment, "RegisterAndPay")
                    }
                    "A11" -> {
                        var fragment = SchoolSafty()
                        fragment.titleStr = hashMap.name
                        pushView(fragment, "SchoolSafty")
                    }
                    "A12" -> {
                        var fragment = TrafficInformationShuttleBusSchedule()
                        fragment.titleStr = hashMap.name
                        pushView(fragment, "TrafficInformationShuttleBusSchedule")
                    }
                    "A13" -> {
                        var fragment = TrafficInformationBusInfo()
                        fragment.titleStr = hashMap.name
                        pushView(fragment, "TrafficInformationBusInfo")
                    }
                    "A14" -> {
                        var fragment = TrafficInformationAirportExpress()
                        fragment.titleStr = hashMap.name
                        pushView(fragment, "TrafficInformationAirportExpress")
                    }
                }
            }

            //以外部應用程式開啟連結
            "4" -> {
                var intent = Intent(Intent.ACTION_VIEW, Uri.parse(hashMap.urlStr))
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    //無法開啟時，改開 outApp_Android 的連結。
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse(hashMap.outApp_Android))
                    try {
                        startActivity(intent)
                    } catch (e2: Exception) {
                        AlertDialog.Builder(this)
                            .setTitle(R.string.unable_openurl)
                            .setMessage("")
                            .setPositiveButton(getString(R.string.confirm)) { dialog: DialogInterface, i: Int ->
                                dialog.dismiss()
                            }
                            .show()
                    }
                }
            }

            //資料夾功能，會開下一層的全功能版面。
            "5" -> {
                // Folder items open a nested AllFunctions flagged as a folder, given this item's
                // IDX and children.
                var fragment = AllFunctions()
                fragment.isFolder = true
                fragment.folderIdx = hashMap.IDX
                fragment.functions = hashMap.folder

                pushView(fragment, "AllFunctions")
            }

            //內嵌瀏覽器
            "6" -> {
                // Opens urlStr in a Custom Tab rather than in a WebView fragment or through a
                // plain view intent.
                val customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.launchUrl(this, Uri.parse(hashMap.urlStr))
            }
        }


    }

    /**
     * An idx of -1 replaces the whole top-level list. Any other value sets folder on every item
     * whose IDX equals idx. For example, idx 7 updates each item with IDX 7 and leaves the list
     * unchanged if none matches.
     */
    fun updateAllFuntions(list: ArrayList<AllFunctionsData>, idx: Int) {
        if (idx == -1) {
            allFunctions = list
        }
        else {
            allFunctions.forEach {
                if (it.IDX == idx) {
                    it.folder = list
                }
            }
        }
    }

    /**
     * Any result from the launched activity, whatever its result code, leads back to login.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        goToLoginActivity()
    }

    /**
     * Opens the sign-out page in a Custom Tab through resultLauncher, so returning from it runs
     * goToLoginActivity.
     */
    fun logoutO365() {
        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent.intent.data = Uri.parse("https://login.microsoftonline.com/logout.srf")
        resultLauncher.launch(customTabsIntent.intent)
    }

    override fun onStart() {
        super.onStart()

        // The expiry is compared against System.currentTimeMillis, so it is read as a millisecond
        // timestamp.
        val expireDate = UserSetting.getAuthCodeTokenExpireDate(this@MainActivity)
        val token = UserSetting.getAuthCodeToken(this@MainActivity)
        val currentDate = System.currentTimeMillis()

        // Redirects when the token is empty, no expiry is stored (below 1), or fewer than 300000
        // ms (5 minutes) remain. For example, an expiry at now + 240000 sends the user to
        // LeadingActivity and finishes this activity.
        if (token == "" || expireDate < 1 || expireDate - currentDate < (1000 * 60 * 5)) {
            val intent = Intent(this@MainActivity, LeadingActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
    }

    companion object {
        const val MY_PERMISSIONS_REQUEST_CAMERA: Int = 2001
    }
}
