/*
 * Shows a list fetched by SchoolSaftyViewModel and sends taps on its items to a phone dialer, an
 * in-app WebView, a detail screen or a custom tab, plus a fixed emergency-call button.
 * onViewCreated shows the host's loading dialog and starts the request. It then observes three
 * LiveData values through the host activity: the list, an error message and an expired-token
 * signal. callEmergency reports each call to the ViewModel, adding the last known location when
 * both location permissions are granted. The observers are removed in onDestroyView, and binding
 * is usable only between onCreateView and onDestroyView.
 */
package tw.edu.belnonia.act.Fragments

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.location.LocationServices

import java.util.ArrayList
import java.util.HashMap

import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Adapter.AdapterSchoolSafty
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.SchoolSaftyViewModel
import tw.edu.belnonia.act.databinding.FragmentSchoolSaftyBinding

class SchoolSafty : Fragment() {

    /**
     * Non-null only while the view exists; it is cleared in onDestroyView so the fragment does not
     * keep a destroyed view tree.
     */
    private var _binding: FragmentSchoolSaftyBinding? = null

    /**
     * Assigned in onViewCreated. onStart and the click handlers that call callEmergency all run
     * after that, so they see it set.
     */
    lateinit var activity: MainActivity
    /**
     * Read once in onViewCreated, so it must be set before the view is created; changing it later
     * does not update the action bar.
     */
    var titleStr = ""
    /**
     * Scoped to this fragment rather than the activity, so the list screen and any other screen do
     * not share this ViewModel through this property.
     */
    protected val viewModel: SchoolSaftyViewModel by lazy {
        ViewModelProvider(this)[SchoolSaftyViewModel::class.java]
    }

    /**
     * Throws if used before onCreateView or after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentSchoolSaftyBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity = getActivity() as MainActivity

        binding.actionText.text = titleStr
        binding.actionBarLeftBtn.setOnClickListener {
            activity.popToPrevious()
        }
        binding.frameEmergencyCall.setOnClickListener {
            // The report is only requested here and may go out after the dialer opens, since it
            // can wait for a location lookup; ACTION_DIAL only fills in the number and the user
            // still places the call.
            callEmergency("校安電話", "0300000000")

            val intent = Intent(Intent.ACTION_DIAL)
            intent.setData(Uri.parse(String.format("tel:%1\$s", "0300000000")))
            startActivity(intent)
        }

        //mainActivity loading
        activity.showLoadingDialog()

        //ViewModel Do Request
        viewModel.runApi()

        //監聽結果
        activity.observeLiveData(viewModel.getResult) { response: ArrayList<HashMap<String, String>> ->

            val adapterInfo = AdapterSchoolSafty(requireContext(), response)
            // A new callback is built each time the list is emitted. Items are handled by their
            // "type" value, and any other type does nothing.
            adapterInfo.callback = (object : AdapterSchoolSafty.AdapterCallback {
                override fun OnClick(hashMap: HashMap<String, String>) {
                    // Missing keys become the text "null" through toString(), so a type "1" item
                    // without "phone" dials "tel:null".
                    when (hashMap["type"]) {
                        "1" -> {
                            callEmergency(
                                hashMap["name"].toString(),
                                hashMap["phone"].toString()
                            )

                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.setData(Uri.parse(String.format("tel:%1\$s", hashMap["phone"].toString())))
                            startActivity(intent)
                        }
                        "2" -> {
                            val webView = WebView()
                            // Type "2" opens the address from the "imageUrl" key, not from "url".
                            webView.indexPageUrl = hashMap["imageUrl"].toString()
                            webView.title = hashMap["name"].toString()
                            webView.backAction = WebView.BackAction.PREV
                            activity.pushView(webView, "WebView")
                        }
                        "3" -> {
                            // SchoolSaftyDetail reads the "file", "startDate" and "content"
                            // entries from this map.
                            val pushFragment = SchoolSaftyDetail()
                            pushFragment.dataHashMap = hashMap
                            activity.pushView(pushFragment, "SchoolSaftyDetail")
                        }
                        "4" -> {
                            // Only the value "6" opens a custom tab outside the fragment stack.
                            // Any other value, including a missing key, falls through to the
                            // in-app WebView.
                            if (hashMap["isNative"] == "6") {
                                val url = hashMap["url"].toString()
                                CustomTabsIntent.Builder().build()
                                    .launchUrl(requireContext(), Uri.parse(url))
                            } else {
                                val webView = WebView()
                                webView.indexPageUrl = hashMap["url"].toString()
                                webView.title = hashMap["name"].toString()
                                webView.backAction = WebView.BackAction.PREV
                                activity.pushView(webView, "WebView")
                            }
                        }
                    }
                }
            })
            // The layout manager and adapter are set again on every emission, which replaces the
            // previous adapter.
            binding.recyclerview.layoutManager = LinearLayoutManager(activity)
            binding.recyclerview.itemAnimator = DefaultItemAnimator()
            binding.recyclerview.adapter = adapterInfo

            //取消 loading
            activity.dismissLoadingDialog()
        }

        // Show request errors in a dialog
        activity.observeLiveData(viewModel.errorResult) { errorMessage: String ->
            activity.dismissLoadingDialog()
            // The error text is shown as the dialog title, and the message is left empty.
            AlertDialog.Builder(requireContext())
                .setMessage("")
                .setTitle(errorMessage)
                .setPositiveButton(getString(R.string.confirm)) { dialog, _ -> dialog.dismiss() }
                .show()
        }

        // Expired login token: return to the leading screen
        activity.observeLiveData(viewModel.authTokenExpired) { _: Boolean ->
            activity.goToLeadingActivity()
        }

        // Requested after the observers are set up. callEmergency checks the permissions again at
        // click time, so a denied request only means reports without coordinates.
        activity.getLocationPermission()
    }

    /**
     * Reports the call through runEmergencyCallApi, passing longitude before latitude. With both
     * permissions it waits for the last known location; otherwise it reports at once with both
     * values empty.
     */
    fun callEmergency(callPhone: String, phoneNumber: String) {
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity)
        // Both fine and coarse permission must be granted. If either is missing, control falls
        // through to the no-permission report below.
        if (ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Reads the cached last location instead of asking for a fresh fix, so the result
                // can be null.
                val task = fusedLocationClient.lastLocation
                // If the last known location is null, the report is sent with empty coordinates.
                task.addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        viewModel.runEmergencyCallApi(
                            callPhone,
                            phoneNumber,
                            location.longitude.toString(),
                            location.latitude.toString()
                        )
                        Log.e(
                            "api location",
                            "latitude" + location.latitude + " longitude" + location.longitude
                        )
                    } else {
                        viewModel.runEmergencyCallApi(callPhone, phoneNumber, "", "")
                    }
                }
                // Stops the no-permission report below from also running, because the real report
                // is sent later from the listener.
                return
            }
        }
        Log.e("api location", "noPermission")
        viewModel.runEmergencyCallApi(
            callPhone,
            phoneNumber,
            "",
            ""
        )
    }

    /**
     * Logs this screen's name each time the fragment starts.
     */
    override fun onStart() {
        super.onStart()
        activity.updateLogs("友善校園")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // The observers were attached through the activity, not the view's lifecycle. They are
        // detached here so that a recreated view does not stack a second set on top of the first.
        activity.removeObserverLiveData(viewModel.getResult)
        activity.removeObserverLiveData(viewModel.errorResult)
        activity.removeObserverLiveData(viewModel.authTokenExpired)
    }
}
