/*
 * Shows a fixed web page in the fragment's WebView, with buttons to step back and forward through
 * its history, reload it, or open the starting address in another app. onViewCreated loads the
 * page and installs the clients, then setNavigationBar wires the buttons. Every button goes
 * through binding, which is cleared in onDestroyView.
 */
package tw.edu.belnonia.act.Fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.databinding.FragmentWebViewBinding

class TrafficInformationMapAndGuide : Fragment() {
    private var _binding: FragmentWebViewBinding? = null
    private val binding get() = _binding!!
    private lateinit var activity: MainActivity

    /**
     * Starting page for the WebView and also the only address the external-browser button ever
     * opens.
     */
    private val indexPageUrl = "https://www.school.example/p/404-1000-75402.php?Lang=zh-tw"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentWebViewBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity = getActivity() as MainActivity

        binding.textTitle.text = activity.getString(R.string.traffic_information_map_and_guide)

        // 返回顯示圖片
        binding.actionBarLeftBtn.setImageResource(R.drawable.back)

        binding.actionBarLeftBtn.setOnClickListener {
            activity.popToPrevious()
        }

        //隱藏右上角按鈕
        binding.actionBarRightTextBtn.visibility = View.GONE

        binding.webView.loadUrl(indexPageUrl)

        // 允許 webView 執行 JavaScript
        binding.webView.settings.javaScriptEnabled = true

        // Returning false lets the WebView load every link itself instead of handing it to another
        // app, so navigation stays on this screen and builds the history that prevBtn and nextBtn
        // walk.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return false
            }
        }

        // 覆寫 JavaScript 警告事件
        binding.webView.webChromeClient = object : WebChromeClient() {
            // 不攔截，交由預設處理
            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                return false
            }

            // 不攔截，交由預設處理
            override fun onJsConfirm(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                return false
            }
        }
        setNavigationBar()
    }

    override fun onStart() {
        super.onStart()
        activity.updateLogs("WebView")
    }

    fun setNavigationBar(){
        // 設定按鈕功能
        binding.prevBtn.setOnClickListener { view->
            if(binding.webView.canGoBack()){
                // canGoBack is false on the first page, so the button then does nothing; nextBtn
                // below works the same way for forward history.
                binding.webView.goBack()
            }
        }

        binding.nextBtn.setOnClickListener { view ->
            if(binding.webView.canGoForward()){
                binding.webView.goForward()
            }
        }

        binding.refreshBtn.setOnClickListener { view ->
            binding.webView.reload()
        }

        // 預設瀏覽器開啟網址
        binding.otherBrowsingBtn.setOnClickListener { view->
            val intent = Intent()
            // Sends indexPageUrl, not the page currently shown, to whatever app handles the VIEW
            // action; if no app can, startActivity throws ActivityNotFoundException.
            intent.action = "android.intent.action.VIEW"
            val uri = Uri.parse(indexPageUrl)//網址
            intent.data = uri //設置網址
            startActivity(intent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view tree and WebView be freed while the fragment object
        // may outlive its view; binding throws after this.
        _binding = null
    }
}
