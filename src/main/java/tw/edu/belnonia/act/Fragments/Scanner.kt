/*
 * Runs a camera QR scanner screen: once camera permission is granted, a decoder view is placed in
 * the preview container, and scanning starts when its surface reports ready. Each decoded text is
 * routed by its prefix to one of three paths: an external app or browser link, a sign-in/out
 * request through the view model, or a key lookup whose result triggers an HTTP POST and then a
 * web page, browser or message. Scanning stops when a result arrives and restarts from whichever
 * dialog, callback or failure path ends that result. scannedValue and keyQrcodeParameter carry
 * state between the decode callback and the asynchronous view-model and network results.
 */
package tw.edu.belnonia.act.Fragments

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.renritor.decoder.cgu.FunDecode
import com.renritor.decoder.cgu.FunDecodeHandler
import com.renritor.decoder.cgu.FunDecodeSurfaceView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.ApiObject.ApiService
import tw.edu.belnonia.act.Objects.ObjectCheck
import tw.edu.belnonia.act.Objects.UserSetting
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.ScannerViewModel
import tw.edu.belnonia.act.databinding.FragmentScannerBinding
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Receives the decoder callbacks GetResult, SurfaceReady and ErrorOccured; setupControl passes
 * this fragment both to the FunDecode constructor and to the view's setListener.
 */
class Scanner : Fragment(), FunDecodeHandler {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter below throws if read
     * outside that span.
     */
    private var _binding: FragmentScannerBinding? = null
    /**
     * Assigned in onViewCreated; onStart, onResume and the decode callbacks rely on that having
     * run first.
     */
    internal lateinit var activity: MainActivity

    /**
     * Stays null until setupControl runs.
     */
    private var myDecoder: FunDecode? = null
    /**
     * Null until setupControl runs; onPause and onResume test it for null to tell whether the
     * camera has been set up.
     */
    internal var myDecoderView: FunDecodeSurfaceView? = null
    /**
     * 0 until SurfaceReady sets it to 1.
     */
    var surface_ready: Int = 0
    /**
     * Rebuilt for every scanner result, with 30 second connect and read timeouts.
     */
    private lateinit var client: OkHttpClient.Builder
    /**
     * Body of the POST sent after a key lookup. GetResult fills it from the key= QR text plus
     * userid, and the scanner-result observer then adds the account's parameter pairs, which
     * overwrite entries with the same name.
     */
    private val keyQrcodeParameter = HashMap<String, String>()
    /**
     * Store page opened by the download button when a payment-app link in GetResult cannot be
     * launched.
     */
    private var twpayAppDownloadUrl: String = "https://play.google.com/store/apps/details?id=tw.com.twmp.twhcewallet"

    /**
     * Created on first access and scoped to this fragment, so it survives configuration changes
     * together with it.
     */
    protected val viewModel: ScannerViewModel by lazy(){
        ViewModelProvider(this).get(ScannerViewModel::class.java)
    }

    private val binding get() = _binding!!

    /**
     * Last decoded text; reset to empty in onStart and whenever a result path finishes and
     * scanning restarts.
     */
    internal var scannedValue = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentScannerBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getActivity() is cast, so this fragment can only be hosted by MainActivity; the cast
        // throws otherwise.
        activity = getActivity() as MainActivity

        binding.actionBarLeftBtn.setOnClickListener {
            activity.popToPrevious()
        }

        // Without camera permission the decoder is not created here; the permission callback or a
        // later onResume creates it instead.
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            askCameraPermission()
        } else {
            setupControl()
        }

        // Result of runScanner(key) from GetResult. Only the first account in the list is used; an
        // empty list means no match, and scanning restarts.
        activity.observeLiveData(viewModel.getScannerResult) { result ->
            if (result.isNotEmpty()) {
                val account = result.first()
                // Parameter text is split the same way as the QR text: 'a=1;b=2' adds a→1 and b→2,
                // pairs without '=' are skipped, and for 'a=1=2' only '1' is kept.
                for (str in account.parameter.split(";")) {
                    val s = str.split("=")
                    if (s.size >= 2) {
                        keyQrcodeParameter[s[0]] = s[1]
                    }
                }
                client =
                    OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(
                        30,
                        TimeUnit.SECONDS
                    )
                var messageStr = ""
                var url = ""
                // The merged map is sent as JSON to the account's url.
                val request: Request = Request.Builder()

                    .url(account.url)

                    .post(
                        Gson().toJson(keyQrcodeParameter)
                            .toRequestBody(
                                ApiService.jsonType
                            )
                    )

                    .build()

                client.build().newCall(request)

                    .enqueue(object : Callback {

                        // A network failure restarts scanning without showing any message.
                        override fun onFailure(call: Call, e: IOException) {
                            myDecoderView!!.startScan()
                            scannedValue = ""
                        }

                        override fun onResponse(call: Call, response: Response) {
                            // The body is read on the callback thread; parsing and all UI work are
                            // posted to the main looper.
                            val result = response.body?.string()
                            Handler(Looper.getMainLooper()).post {
                                // The body is parsed as a JSON object into Map<String, Any>. A
                                // missing body or one that is not a JSON object counts as an empty
                                // map, so scanning resumes below.
                                val response = try {
                                    Gson().fromJson<Map<String, Any>>(
                                        result!!,
                                        object : TypeToken<Map<String, Any>>() {}.type
                                    )
                                } catch (e: Exception) {
                                    null
                                } ?: mapOf()

                                messageStr = ObjectCheck.convertToString(response["message"])
                                url = ObjectCheck.convertToString(response["url"])

                                // A non-empty url takes precedence over message. When both are
                                // empty, scanning resumes.
                                if (url != "") {
                                    // webviewmode chooses how the returned url is shown: '1' an
                                    // in-app WebView without toolbar, '2' the same with toolbar,
                                    // '3' an external ACTION_VIEW, '4' a Custom Tab. Only the
                                    // WebView modes restart scanning, when the page closes; '3'
                                    // and '4' leave it stopped, and any other mode restarts it at
                                    // once.
                                    when(account.webviewmode){
                                        "1" -> {
                                            val fragment = WebView()
                                            fragment.indexPageUrl = url
                                            fragment.title = ""
                                            fragment.isHiddenToolbar = true
                                            // The callback is set before pushView here but after
                                            // it in mode '2'; in both modes it resets scannedValue
                                            // and restarts scanning when the page closes.
                                            fragment.callback = (object: WebView.Callback{
                                                // 在WebView关闭时调用的回调函数
                                                override fun onWebViewClosed() {
                                                    scannedValue = ""
                                                    myDecoderView!!.startScan()
                                                }
                                            })
                                            activity!!.pushView(fragment, "WebView")
                                        }

                                        "2" -> {
                                            val fragment = WebView()
                                            fragment.indexPageUrl = url
                                            fragment.title = ""
                                            activity!!.pushView(fragment, "WebView")

                                            fragment.callback = (object: WebView.Callback{
                                                // 在WebView关闭时调用的回调函数
                                                override fun onWebViewClosed() {
                                                    scannedValue = ""
                                                    myDecoderView!!.startScan()
                                                }
                                            })
                                        }
                                        "3" -> {
                                            val uri: Uri = Uri.parse(url)
                                            val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
                                            activity?.startActivity(intent)
                                        }
                                        "4" -> {
                                            val intent = CustomTabsIntent.Builder().build()
                                            intent.launchUrl(activity, Uri.parse(url))
                                        }
                                        else -> {
                                            myDecoderView!!.startScan()
                                        }
                                    }
                                }else if (messageStr != "") {
                                    // Scanning stays stopped until the user confirms the message.
                                    AlertDialog.Builder(activity)
                                        .setTitle("")
                                        .setMessage(messageStr)
                                        .setNegativeButton(
                                            getText(R.string.confirm)
                                        ) { dialog, which ->
                                            scannedValue = ""
                                            myDecoderView!!.startScan()
                                        }
                                        .show()
                                } else {
                                    scannedValue = ""
                                    myDecoderView!!.startScan()
                                }
                            }
                        }
                    })

            } else {
                myDecoderView!!.startScan()
                scannedValue = ""
            }
        }

        // Sign-in/out result from the actid or event_id branches of GetResult. It closes the
        // loading dialog opened there and shows the result as the dialog title; confirming
        // restarts scanning.
        activity.observeLiveData(viewModel.getSignInOutResult) { result ->
            activity!!.dismissLoadingDialog()

            AlertDialog.Builder(requireContext())
                .setTitle(result)
                .setMessage("")
                .setPositiveButton(getString(R.string.confirm)) { dialog, which ->
                    dialog.dismiss()
                    myDecoderView!!.startScan()
                }
                .show()
        }
        // Like the sign-in result, an error dialog restarts scanning on confirm.
        activity.observeLiveData(viewModel.errorResult) { result ->
            activity!!.dismissLoadingDialog()
            var msg = result
            AlertDialog.Builder(requireContext())
                .setTitle(msg)
                .setMessage("")
                .setPositiveButton(getString(R.string.confirm)) { dialog, which ->
                    dialog.dismiss()
                    myDecoderView!!.startScan()
                }
                .show()
        }
        // An expired token leaves this screen for the leading activity instead of restarting
        // scanning.
        activity.observeLiveData(viewModel.authTokenExpired) { result ->
            activity!!.goToLeadingActivity()
        }

    }

    override fun onStart() {
        super.onStart()
        activity.updateLogs("QR Code掃描")
        // Cleared on every start, so a value from before the fragment was stopped is not carried
        // over.
        scannedValue = ""
    }

    /**
     * Only CAMERA is requested, so the callback below receives a single entry.
     */
    private fun askCameraPermission() {
        //可申請多個權限
        requestPermissionLauncher.launch(
            arrayOf(Manifest.permission.CAMERA))
    }

    /**
     * Creates the decoder with the application context, applies zoom settings, registers this
     * fragment as the listener of its view and adds the decoder to the preview layout. Scanning
     * does not start here; SurfaceReady starts it. Called from onViewCreated, the permission
     * callback and onResume, each of which checks that camera permission is granted first.
     */
    private fun setupControl() {
        //init decoder instance
        myDecoder = FunDecode(activity.applicationContext, this)
        myDecoder!!.setZoomLevel(0.2)
        myDecoder!!.setAutoZoom(1)

        //get preview component
        myDecoderView = myDecoder!!.getDecodeView()
        myDecoderView!!.setListener(this)

        //display preview
        val previewContainer: FrameLayout = binding.layoutPreview
        previewContainer.addView(myDecoder)
    }

    /**
     * Registered as a property initializer, which runs during construction, before the fragment is
     * created, as the Activity Result API requires. A grant sets up the decoder. A denial shows a
     * dialog whose button opens this app's settings page, and onResume picks up any grant made
     * there.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            //這個callback會收到是否獲得授權的結果資料
            for (permission in permissions.entries) {
                val isGranted: Boolean = permission.value
                println("isGranted:$isGranted")
                if (isGranted) {
                    setupControl()
                } else {
                    AlertDialog.Builder(activity)
                        .setTitle("")
                        .setMessage(getString(R.string.camera_failed))
                        .setNegativeButton(
                            getText(R.string.confirm)
                        ) { dialog, which ->
                            val intent = Intent()
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            val uri: Uri = Uri.fromParts("package", "tw.edu.belnonia.act", null)
                            intent.data = uri
                            startActivity(intent)
                        }
                        .show()
                }
            }
        }

    override fun GetResult(result: Any) {
        val ResultBundle: Bundle = result as Bundle
        val ResBytes = ResultBundle.getByteArray("ResBytes")
        scannedValue = String(ResBytes!!, Charsets.UTF_8)
        if (scannedValue == "") { //如果解出來是空字串
            return
        }
        println("scannedValue:$scannedValue")
        myDecoderView!!.stopScan()
        // This branch launches the scanned link itself; the next three launch the fixed webtoapp
        // link instead. If no app handles the link, startActivity throws and a dialog offers the
        // store page or cancel, and both choices restart scanning. On success, scanning stays
        // stopped.
        if(scannedValue.lowercase(Locale.ROOT).startsWith("twqrp-94901://")) {
            val uri: Uri = Uri.parse(scannedValue)
            val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
            Handler(Looper.getMainLooper()).post {
                try {
                    activity.startActivity(intent)
                } catch(e: Exception) {
                    AlertDialog.Builder(requireContext()).run {
                        setMessage(R.string.check_taiwanPay_app_download)
                        setTitle(R.string.unable_taiwanPay)
                        setNegativeButton(R.string.go_download) { dialog, _ ->
                            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(twpayAppDownloadUrl)))
                            myDecoderView!!.startScan()
                            dialog.dismiss()
                        }
                        setNeutralButton(R.string.cancel) { dialog, _ ->
                            myDecoderView!!.startScan()
                            dialog.dismiss()
                        }
                        show()
                    }
                }
            }
        }else if(scannedValue.lowercase(Locale.ROOT).startsWith("twqrp://")) {
            val uri: Uri = Uri.parse("twqrp-94901://twqrp/webtoapp")
            val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
            Handler(Looper.getMainLooper()).post {
                try {
                    activity.startActivity(intent)
                } catch(e: Exception) {
                    AlertDialog.Builder(requireContext()).run {
                        setMessage(R.string.check_taiwanPay_app_download)
                        setTitle(R.string.unable_taiwanPay)
                        setNegativeButton(R.string.go_download) { dialog, _ ->
                            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(twpayAppDownloadUrl)))
                            myDecoderView!!.startScan()
                            dialog.dismiss()
                        }
                        setNeutralButton(R.string.cancel) { dialog, _ ->
                            myDecoderView!!.startScan()
                            dialog.dismiss()
                        }
                        show()
                    }
                }
            }
        }else if(scannedValue.lowercase(Locale.ROOT).startsWith("twqrp%3a%2f%2f")) {
            val uri: Uri = Uri.parse("twqrp-94901://twqrp/webtoapp")
            val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
            Handler(Looper.getMainLooper()).post {
                try {
                    activity.startActivity(intent)
                } catch(e: Exception) {
                    AlertDialog.Builder(requireContext()).run {
                        setMessage(R.string.check_taiwanPay_app_download)
                        setTitle(R.string.unable_taiwanPay)
                        setNegativeButton(R.string.go_download) { dialog, _ ->
                            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(twpayAppDownloadUrl)))
                            myDecoderView!!.startScan()
                            dialog.dismiss()
                        }
                        setNeutralButton(R.string.cancel) { dialog, _ ->
                            myDecoderView!!.startScan()
                            dialog.dismiss()
                        }
                        show()
                    }
                }
            }
        }else if(scannedValue.lowercase(Locale.ROOT).contains("tw.com.twqrp")){
            val uri: Uri = Uri.parse("twqrp-94901://twqrp/webtoapp")
            val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
            Handler(Looper.getMainLooper()).post {
                try {
                    activity.startActivity(intent)
                } catch(e: Exception) {
                    AlertDialog.Builder(requireContext()).run {
                        setMessage(R.string.check_taiwanPay_app_download)
                        setTitle(R.string.unable_taiwanPay)
                        setNegativeButton(R.string.go_download) { dialog, _ ->
                            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(twpayAppDownloadUrl)))
                            myDecoderView!!.startScan()
                            dialog.dismiss()
                        }
                        setNeutralButton(R.string.cancel) { dialog, _ ->
                            myDecoderView!!.startScan()
                            dialog.dismiss()
                        }
                        show()
                    }
                }
            }
        }else if(scannedValue.lowercase(Locale.ROOT).startsWith("https://line.me/R/pay/payment/", ignoreCase = true)){
            val uri: Uri = Uri.parse(scannedValue)
            val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
            Handler(Looper.getMainLooper()).post {
                try {
                    activity?.startActivity(intent)
                    myDecoderView!!.startScan()
                } catch (ex: Exception) {
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.unable_linePay)
                        .setMessage(R.string.check_linePay_app)
                        .setPositiveButton(getString(R.string.confirm)) { dialog, which ->
                            myDecoderView!!.startScan()
                            dialog.dismiss()
                        }
                        .show()
                }
            }
        }
        else if(scannedValue.lowercase(Locale.ROOT).startsWith("http://")
            || scannedValue.lowercase(Locale.ROOT).startsWith("https://")) {
            // Any other web link opens in a viewer app, with the same restart behaviour as the
            // branch above.
            val uri: Uri = Uri.parse(scannedValue)
            val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
            Handler(Looper.getMainLooper()).post {
                try {
                    activity?.startActivity(intent)
                    myDecoderView!!.startScan()
                } catch (ex: Exception) {
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.unable_openurl)
                        .setMessage("")
                        .setPositiveButton(getString(R.string.confirm)) { dialog, which ->
                            myDecoderView!!.startScan()
                            dialog.dismiss()
                        }
                        .show()
                }
            }
        }else if(scannedValue.startsWith("actid")){
            // Sign-in/out codes such as 'actid=7;types=2' give actid '7' and types '2'; keys that
            // are absent stay empty. The loading dialog opened here is closed by the
            // getSignInOutResult or errorResult observer.
            var actid = ""
            var types = ""
            for (str in scannedValue.split(";")) {
                val s = str.split("=")
                if (s[0] == "types") {
                    types = s[1]
                }
                if (s[0] == "actid") {
                    actid = s[1]
                }
            }
            Handler(Looper.getMainLooper()).post {
                activity!!.showLoadingDialog()
                viewModel.runSignInOut(actid, UserSetting.getAccount(activity), types)
            }
        }else if(scannedValue.startsWith("event_id")){
            // Same as the actid branch, except the id comes from event_id; types still supplies
            // the type argument.
            var type = ""
            var actid = ""
            for (str in scannedValue.split(";")) {
                val s = str.split("=")
                if (s[0] == "types") {
                    type = s[1]
                }
                if (s[0] == "event_id") {
                    actid = s[1]
                }
            }
            Handler(Looper.getMainLooper()).post {
                activity!!.showLoadingDialog()
                viewModel.runSignInOut(actid, UserSetting.getAccount(activity), type)
            }
        }
        else if(scannedValue.startsWith("key=")){
            Handler(Looper.getMainLooper()).post {
                // Starts a fresh parameter map holding userid. For 'key=K1;shop=5' it then sets
                // key to 'K1' and adds shop→'5'; pairs without '=' are skipped.
                keyQrcodeParameter.clear()
                keyQrcodeParameter["userid"] = UserSetting.getAccount(activity)
                var key = ""
                for(str in scannedValue.split(";")){
                    val s = str.split("=")
                    if (s.size >= 2) {
                        if (s[0] == "key") {
                            key = s[1]
                        }else{
                            keyQrcodeParameter[s[0]] = s[1]
                        }
                    }
                }
                // A guest is sent to login instead of the lookup, with the guest flag cleared
                // first; scanning stays stopped.
                if(UserSetting.getGuest(activity!!)){
                    UserSetting.setGuest(activity!!, false)
                    activity.goToLoginActivity()
                }else{
                    viewModel.runScanner(key)
                }
            }
        } else {
            // Unrecognised text is shown unchanged; 'ok' restarts scanning.
            AlertDialog.Builder(requireContext())
                .setMessage(scannedValue)
                .setNegativeButton("ok") { dialog, which ->
                    myDecoderView!!.startScan()
                    dialog.dismiss()
                }
                .show()
        }
    }

    /**
     * Called by the decoder once its surface is ready; after setupControl, scanning first starts
     * here.
     */
    override fun SurfaceReady() {
        // Fundecode元件初始化並準備完成
        Log.i("SurfaceReady: ", "this function is called when Fundecode is ready")
        surface_ready = 1
        myDecoder!!.setAutoZoom(0)
        myDecoderView!!.startScan()
    }

    /**
     * Errors are only logged; scanning is not restarted here.
     */
    override fun ErrorOccured(error_code: Int, reporter: Int) {
        Log.i("ErrorOccured: ", error_code.toString() + "，" + reporter)
    }

    /**
     * Pausing stops scanning, turns the flash off and hides the preview. onResume makes the
     * preview visible again, or sets it up once the camera is granted, and does not call startScan.
     */
    override fun onPause() {
        super.onPause()
        if (myDecoderView != null) {
            myDecoderView!!.stopScan()
            myDecoder!!.setFlash("off")
            myDecoderView!!.setVisibility(View.GONE)
        }
    }

    override fun onResume() {
        super.onResume()
        // Sets up the decoder when permission was granted while the screen was away, for example
        // on the settings page opened after a denial.
        if (myDecoderView == null && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            setupControl()
        }
        if (myDecoderView != null) {
            if (surface_ready == 0) {
                myDecoderView!!.setVisibility(View.VISIBLE)
            } else {
                myDecoderView!!.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Removes the four observers registered in onViewCreated and drops the binding; the decoder
     * fields are left as they are.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity.removeObserverLiveData(viewModel.getScannerResult)
        activity.removeObserverLiveData(viewModel.getSignInOutResult)
        activity.removeObserverLiveData(viewModel.errorResult)
        activity.removeObserverLiveData(viewModel.authTokenExpired)
        _binding = null
    }

}
