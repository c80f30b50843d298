/*
 * Shows a web page in an embedded WebView under a custom title bar and a toolbar for back,
 * forward, reload and opening the page externally. The host sets the public properties at the end
 * of the class before the view is created, because onViewCreated reads them to set up the title,
 * back button, toolbar visibility and first page load. onViewCreated then configures the WebView
 * settings and clients and calls setNavigationBar to wire the toolbar buttons. The host activity
 * must be a MainActivity, since it is cast to one and used for navigation and logging.
 */
package tw.edu.belnonia.act.Fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.databinding.FragmentWebViewBinding

class WebView : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, which is why later code reaches views
     * through safe calls.
     */
    private var _binding: FragmentWebViewBinding? = null
    private val binding get() = _binding

    /**
     * Assigned in onViewCreated, so onStart, which runs after it, can use it.
     */
    private lateinit var activity : MainActivity

    /**
     * Chooses both the back button icon and what a tap does: PREV pops one step and notifies the
     * callback, TOROOT returns to the root.
     */
    enum class BackAction {
        TOROOT, PREV
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWebViewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity = getActivity() as MainActivity

        binding?.textTitle?.setText(title)
        // The default 0 keeps the layout's text size; for example, 18f replaces it.
        if(titleSize > 0f){
            binding?.textTitle?.setTextSize(titleSize)
        }
        // The default -1 keeps the layout's spacing, while 0 or more is applied, so 0 clears any
        // spacing.
        if(titleLetterSpacing >= 0){
            binding?.textTitle?.setLetterSpacing(titleLetterSpacing)
        }
        when(backAction){
            BackAction.PREV -> {
                binding?.actionBarLeftBtn?.setImageResource(R.drawable.back)
                binding?.actionBarLeftBtn?.setOnClickListener {
                    activity.popToPrevious()
                    // Runs after popping, and only when a callback was set.
                    callback?.onWebViewClosed()
                }
            }
            BackAction.TOROOT -> {
                binding?.actionBarLeftBtn?.setImageResource(R.drawable.backhome)
                binding?.actionBarLeftBtn?.setOnClickListener {
                    // Unlike PREV, this path does not notify the callback.
                    activity.goToRoot()
                }
            }
        }
        if(isHiddenToolbar){
            binding?.navigationBar?.setVisibility(View.GONE)
        }else{
            binding?.navigationBar?.setVisibility(View.VISIBLE)
        }

        binding?.webView?.loadUrl(indexPageUrl)
        val settings = binding?.webView?.getSettings()
        settings?.javaScriptEnabled = true
        settings?.javaScriptCanOpenWindowsAutomatically = true
        settings?.loadWithOverviewMode = true
        settings?.domStorageEnabled = true
        settings?.allowFileAccess = true
        settings?.loadsImagesAutomatically = true
        settings?.builtInZoomControls = true
        settings?.setSupportMultipleWindows(true)
        settings?.useWideViewPort = true
        settings?.userAgentString = "Mozilla/5.0 (Linux; Android 4.1.1; Galaxy Nexus Build/JRO03C) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19"

        binding?.webView?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: android.webkit.WebView?, request: WebResourceRequest?): Boolean {
                // Returning false keeps every link inside this WebView instead of handing it to
                // another app.
                return false
            }

            override fun onPageFinished(view: android.webkit.WebView?, url: String?) {
                super.onPageFinished(view, url)
                // After each page finishes, the label colours follow the history: orange when a
                // step is possible, gray otherwise.
                if(binding?.webView?.canGoBack() == true) {
                    binding?.textPrevBtn?.setTextColor(resources.getColor(R.color.orange, null))
                }else{
                    binding?.textPrevBtn?.setTextColor(resources.getColor(R.color.gray_unable, null))
                }
                if(binding?.webView?.canGoForward() == true){
                    binding?.textNextBtn?.setTextColor(resources.getColor(R.color.orange, null))
                }else{
                    binding?.textNextBtn?.setTextColor(resources.getColor(R.color.gray_unable, null))
                }
            }
        }
        binding?.webView?.setWebChromeClient(object : WebChromeClient() {
            // A new-window request opens indexPageUrl in an external viewer, not the requested
            // page; returning true without using resultMsg means no child WebView is made.
            override fun onCreateWindow(view: android.webkit.WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                val intent = Intent()
                intent.setAction("android.intent.action.VIEW")
                intent.setData(Uri.parse(indexPageUrl))
                startActivity(intent)
                return true
            }
            override fun onJsAlert(view: android.webkit.WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                // Returning false leaves alert and confirm dialogs to the WebView's default
                // handling.
                return false
            }
            override fun onJsConfirm(view: android.webkit.WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return false
            }
        })
        setNavigationBar()
    }

    override fun onStart() {
        super.onStart()
        // Logs each time the fragment starts, including returning from the background.
        activity.updateLogs("WebView")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by this fragment.
        _binding = null
    }

    /**
     * The history buttons check canGoBack or canGoForward first, so a tap with no history does
     * nothing.
     */
    fun setNavigationBar(){
        binding?.prevBtn?.setOnClickListener {
            if(binding?.webView?.canGoBack() == true)
                binding?.webView?.goBack()
        }
        binding?.nextBtn?.setOnClickListener {
            if(binding?.webView?.canGoForward() == true)
                binding?.webView?.goForward()
        }
        binding?.refreshBtn?.setOnClickListener {
            binding?.webView?.reload()
        }
        binding?.otherBrowsingBtn?.setOnClickListener {
            // Always opens the starting URL, not the page currently shown.
            val intent = Intent()
            intent.setAction("android.intent.action.VIEW")
            intent.setData(Uri.parse(indexPageUrl))
            startActivity(intent)
        }
    }

    /**
     * Called only from the PREV back button, after popToPrevious.
     */
    interface Callback {
        fun onWebViewClosed()
    }

    /**
     * Read when the view is created and again each time a new window is requested or the external
     * button is tapped, so a later change affects only those taps.
     */
    var indexPageUrl = ""
    var title = ""
    var titleSize : Float = 0f
    var titleLetterSpacing = -1f
    var callback : Callback? = null
    var backAction : BackAction = BackAction.PREV
    var isHiddenToolbar = false
}
