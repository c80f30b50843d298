/*
 * Shows one web page below an optional title bar. onCreateView inflates the binding, onViewCreated
 * fills it from indexPageUrl, title and isHiddenToolbar, and onDestroyView drops it. The three
 * properties are read only in onViewCreated, so changing them after the view exists leaves the
 * shown page and bar as they are.
 */
package tw.edu.belnonia.act.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

import tw.edu.belnonia.act.Activities.LoginActivity
import tw.edu.belnonia.act.databinding.FragmentWebViewForLoginBinding

/**
 * One page over the login screen, such as the privacy policy; the back button closes it. It is
 * configured through the public properties before its view is created, like WebView.
 */
class WebViewForLogin : Fragment() {

    private var _binding: FragmentWebViewForLoginBinding? = null
    private val binding get() = _binding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWebViewForLoginBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.textTitle?.setText(title)
        // The host must be LoginActivity; the cast throws for any other activity.
        binding?.actionBarLeftBtn?.setOnClickListener {
            (getActivity() as LoginActivity).popToPrevious()
        }
        binding?.navigationBar?.visibility = if (isHiddenToolbar) View.GONE else View.VISIBLE

        binding?.webView?.settings?.javaScriptEnabled = true
        binding?.webView?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: android.webkit.WebView?, request: WebResourceRequest?): Boolean {
                // False lets the WebView load each link itself instead of passing it to another
                // app.
                return false
            }
        }
        binding?.webView?.loadUrl(indexPageUrl)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, the fragment would keep the destroyed view tree. Later binding calls then
        // do nothing, since each one goes through a safe call.
        _binding = null
    }

    var indexPageUrl = ""
    var title = ""
    var isHiddenToolbar = false
}
