/*
 * Shows a searchable, expandable list of phone extension groups and opens the dialer when an entry
 * is tapped. When the current network is validated, the data comes from the view model's API call
 * and arrives through the getResult observer. Otherwise it is read from the copy stored in
 * UserSetting. Both paths store the raw groups in phoneExtensionArray and render them through
 * setExpandableListView. The Search fragment's callback filters those stored groups. The observers
 * are registered with mainActivity as owner and are removed again in onDestroyView.
 */
package tw.edu.belnonia.act.Fragments

import android.app.AlertDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Adapter.AdapterPhoneExtensionSearch
import tw.edu.belnonia.act.Objects.UserSetting
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.PhoneExtensionViewModel
import tw.edu.belnonia.act.databinding.FragmentPhoneExtensionSearchBinding

class PhoneExtensionSearch : Fragment() {
    private var _binding: FragmentPhoneExtensionSearchBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is cleared when the view
     * is destroyed.
     */
    private val binding get() = _binding!!
    private lateinit var mainActivity: MainActivity
    /**
     * Stays false when the active network reports no capabilities, which sends onViewCreated to
     * the offline path.
     */
    var isNetUsable = false
    protected val viewModel: PhoneExtensionViewModel by lazy {
        ViewModelProvider(this)[PhoneExtensionViewModel::class.java]
    }
    /**
     * Each group map holds a "title" and a "list" of child maps keyed by "extno", "name" and
     * "job".
     */
    var phoneExtensionArray = ArrayList<HashMap<String, Any>>()
    /**
     * Read once in onViewCreated, so it must be set before the view is created.
     */
    var titleStr: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPhoneExtensionSearchBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity = activity as MainActivity
        val connectivityManager =
            mainActivity.getSystemService(ConnectivityManager::class.java)
        val activeNetwork = connectivityManager!!.activeNetwork
        val capabilities = connectivityManager!!.getNetworkCapabilities(activeNetwork)
        capabilities?.let {
            // Only a validated network, one that has passed the system's connectivity check,
            // counts as usable.
            isNetUsable = it.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        binding.actionText.text = titleStr
        binding.actionBarLeftBtn.setOnClickListener {
            mainActivity.popToPrevious()
        }
        binding.actionBarRightBtn.setOnClickListener {
            val newSearch = Search()
            // A group whose title contains the query is kept whole. Otherwise only the children
            // whose extno, name or job contains it are kept, and groups left with no children are
            // dropped. For example, the query "12" on a group with extno 1201 and 3300 keeps that
            // group with only the 1201 child. Matching is case-sensitive, and an empty query keeps
            // every group.
            newSearch.callback = (object :Search.searchCallback{
                override fun OnClick(search: String) {
                    val innerSearchArray = ArrayList<HashMap<String, Any>>()
                    phoneExtensionArray.forEach{
                        val title = it["title"].toString()
                        if (title.contains(search)) {
                            innerSearchArray.add(it)
                        }else {
                            // A missing or non-list "list" value is searched as an empty group.
                            val listArray = it["list"] as? List<*> ?: emptyList<Any>()
                            val innerArray = ArrayList<HashMap<String, Any>>()
                            listArray.forEach { element ->
                                // Entries that are not maps are treated as empty ones
                                val item = element as? HashMap<String, Any> ?: HashMap()
                                val extno = item["extno"].toString()
                                val name = item["name"].toString()
                                val job = item["job"].toString()
                                val remark = item["remark"].toString()
                                if (extno.contains(search) ||
                                    name.contains(search) ||
                                    job.contains(search) ) {
                                    innerArray.add(item)
                                }
                            }
                            if (innerArray.size>0) {
                                val dataHashMap = HashMap<String, Any>()
                                dataHashMap["title"] = title
                                dataHashMap["list"] = innerArray
                                innerSearchArray.add(dataHashMap)
                            }
                        }
                    }
                    // Only the display is replaced. phoneExtensionArray keeps the full data, so
                    // each later search filters everything again.
                    setExpandableListView(innerSearchArray)
                }
            })
            mainActivity.pushView(newSearch,"Search")
        }
        if (isNetUsable) {
            // The loading dialog is dismissed by the getResult or errorResult observer below.
            mainActivity.showLoadingDialog()
            viewModel.runApi("")
        } else {
            val array =
                viewModel.convertToArrayList(UserSetting.getPhoneExtension(mainActivity))
            setExpandableListView(array)
            // Offline data is the stored copy converted by the view model into the same group
            // format the API result uses.
            phoneExtensionArray = array
        }
        observeLiveData(mainActivity, viewModel.getResult) {
            setExpandableListView(it)
            phoneExtensionArray = it
            mainActivity.dismissLoadingDialog()
        }
        observeLiveData(mainActivity, viewModel.errorResult) {
            mainActivity.dismissLoadingDialog()
            // The error value becomes the dialog title, and the message is left empty.
            AlertDialog.Builder(requireContext())
                .setTitle(it)
                .setMessage("")
                .setPositiveButton(getString(R.string.confirm)) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }.show()
        }
        observeLiveData(mainActivity, viewModel.authTokenExpired) {
            // An expired token leaves this screen entirely instead of showing an error.
            mainActivity.goToLeadingActivity()
        }
    }

    /**
     * Each child becomes "name(job)" with extno as its extension. The subtitle is a fixed label
     * followed by the child count. Every group starts collapsed, and a new adapter is built on
     * each call.
     */
    fun setExpandableListView(it: ArrayList<HashMap<String, Any>>) {
        val phoneExtensionList = ArrayList<PhoneExtensionGroupData>()
        it.forEach { hashMap ->
            val list = hashMap["list"] as? List<*> ?: emptyList<Any>()
            val childList = ArrayList<PhoneExtensionChildData>()
            list.forEach { element ->
                val newHashMap = element as? HashMap<String, Any> ?: HashMap()
                childList.add(
                    PhoneExtensionChildData(
                        "${newHashMap["name"]}(${newHashMap["job"]})",
                        newHashMap["extno"].toString()
                    )
                )
            }
            phoneExtensionList.add(
                PhoneExtensionGroupData(
                    hashMap["title"].toString(),
                    "分機數量" + list.size,
                    false,
                    childList
                )
            )
        }
        val phoneExtensionAdapter = AdapterPhoneExtensionSearch(mainActivity)
        phoneExtensionAdapter.updateList(phoneExtensionList)
        phoneExtensionAdapter.callback = (object : AdapterPhoneExtensionSearch.AdapterCallback {
            override fun OnClick(phone: String, ext: String) {
                val intent = Intent(Intent.ACTION_DIAL)
                // The comma is a dialer pause, so the extension is sent after the call connects.
                // For example, phone "0212345678" with ext "321" gives "tel:0212345678,321".
                intent.setData(Uri.parse(String.format("tel:%1\$s", "$phone,$ext")))
                startActivity(intent)
            }
        })
        binding.expandableListView.setAdapter(phoneExtensionAdapter)
    }

    /**
     * isExpanded is mutable so the expansion state can change after construction.
     */
    data class PhoneExtensionGroupData(
        val title: String,
        val subTitle: String,
        var isExpanded: Boolean,
        val childList: List<PhoneExtensionChildData>
    )

    data class PhoneExtensionChildData(
        val title: String,
        val ext: String
    )

    override fun onStart() {
        super.onStart()
        /**
         * Runs each time the fragment starts, so returning to this screen logs it again.
         */
        mainActivity.updateLogs("分機查詢")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // These observers were registered with mainActivity as owner, so they are removed here
        // when the fragment's view goes away.
        removeObserverLiveData(mainActivity, viewModel.errorResult)
        removeObserverLiveData(mainActivity, viewModel.getResult)
        removeObserverLiveData(mainActivity, viewModel.authTokenExpired)
    }

}
