/*
 * Shows the personal message screen. When the view is created it asks MessageViewModel for the
 * message list. When the result arrives it fills a horizontal taxonomy RecyclerView and a vertical
 * list RecyclerView, starting with the first group's items. Picking a taxonomy swaps the list, and
 * tapping a message pushes a NewsDetail fragment through MainActivity. The right action-bar button
 * marks every loaded message as read by publishing all dataIDs to the activity's
 * messageReadLiveData and saving them through UserSetting. Observers are registered with the
 * activity as owner, so onDestroyView removes them before clearing the binding.
 */
package tw.edu.belnonia.act.Fragments

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Adapter.AdapterMainMenuNews
import tw.edu.belnonia.act.Adapter.AdapterMainMenuTaxonomy
import tw.edu.belnonia.act.Objects.UserSetting
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.MessageViewModel
import tw.edu.belnonia.act.databinding.FragmentMessageBinding

/**個人訊息Fragment
 * */
class Message : Fragment() {

    private var _binding: FragmentMessageBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    protected val viewModel by lazy { ViewModelProvider(this)[MessageViewModel::class.java] } //使用MessageViewModel
    private var adapter : AdapterMainMenuNews? = null
    private lateinit var activity: MainActivity
    /**
     * Holds the latest API response: each entry is one taxonomy whose "list" key holds message
     * maps. It stays empty until a result arrives, so the read button then publishes an empty
     * array.
     */
    private var messageData = arrayListOf<HashMap<String, Any>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMessageBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the host is not MainActivity. It is assigned here because the
        // listeners, onStart and onDestroyView all use it afterwards.
        activity = (getActivity() as MainActivity)
        //Action Bar
        binding.actionBarLeftBtn.setOnClickListener {
            activity.goToRoot()
        }
        binding.actionBarRightBtn.setOnClickListener {
            val readArray = arrayListOf<String>()
            messageData.forEach { taxonomy ->
                val list = taxonomy["list"] as? ArrayList<HashMap<String, String>> ?: arrayListOf()
                list.forEach {
                    // A message without dataID adds an empty string instead of being skipped.
                    val dataID = it["dataID"] ?: "" //dataID
                    readArray.add(dataID) //add dataID
                }
            }
            // Setting the value fires the messageReadLiveData observer below, which refreshes the
            // visible list.
            activity.messageReadLiveData.value = readArray
            //將dataID清單轉字串 儲存到local storage
            val jsonString = Gson().toJson(readArray)
            UserSetting.setMessageRead(activity, jsonString)
        }
        // Dismissed by whichever observer fires, either the result or the error.
        activity.showLoadingDialog()
        viewModel.runMessageList() //API
        setMessageTaxonomy() //Taxonomy
        //已讀後通知更新
        observeLiveData(activity, activity.messageReadLiveData) {
            adapter?.let{ record ->
                println("read:notifyDataSetChanged") //log
                // Rebinds every row of the list currently shown. Before any list is built, adapter
                // is null and nothing happens.
                record.notifyDataSetChanged() //更新adapter
            }
        }
        //auth token expire
        observeLiveData(activity, viewModel.authTokenExpired) {
            activity.goToLeadingActivity()
        }
    }

    override fun onStart() {
        super.onStart()
        activity.updateLogs("個人訊息") //使用者行為log
    }

    private fun setMessageTaxonomy() {
        //api回應
        observeLiveData(activity, viewModel.getMessageResult) { response ->
            activity.dismissLoadingDialog()
            // Kept so the read button covers every taxonomy, not only the one on screen.
            messageData = response //save

            // An empty response leaves the message list without a new adapter, but the taxonomy
            // bar is still rebuilt, with no items.
            if (response.isNotEmpty()) {
                val list = response[0]["list"] as? ArrayList<HashMap<String,String>> ?: arrayListOf()
                setMessage(list)
            }
            val adapterMainMenuTaxonomy = AdapterMainMenuTaxonomy(requireContext(), response)
            // Index 0 matches the list shown above from response[0].
            adapterMainMenuTaxonomy.current_position = 0 //預設選第一個
            adapterMainMenuTaxonomy.callback = (object : AdapterMainMenuTaxonomy.AdapterCallback {
                override fun OnClick(hashMap: HashMap<String, Any>) {
                    // A taxonomy with no "list" key keeps the current list. A value of another
                    // type shows an empty list.
                    if (hashMap["list"] != null) {
                        val list = hashMap["list"] as? ArrayList<HashMap<String,String>> ?: arrayListOf()
                        setMessage(list) //更新資料
                    }
                }
            })
            //adapter
            binding.recyclerviewTaxonomy.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerviewTaxonomy.itemAnimator = DefaultItemAnimator()
            binding.recyclerviewTaxonomy.adapter = adapterMainMenuTaxonomy
        }
        //api error
        observeLiveData(activity, viewModel.errorResult) {
            activity.dismissLoadingDialog()
            // The error text is the title and the body is empty.
            AlertDialog.Builder(requireContext())
                    .setTitle(it)
                    .setMessage("")
                    .setPositiveButton(getString(R.string.confirm)) { d, _ ->
                        d.dismiss()
                    }
                    .show()
        }
    }

    /**
     * Builds a new adapter on each call and replaces the field, so the read observer always
     * refreshes the list on screen.
     */
    fun setMessage(items: ArrayList<HashMap<String, String>>) {
        adapter = AdapterMainMenuNews(requireContext(), items)
        adapter?.callback = (object : AdapterMainMenuNews.AdapterCallback {
            override fun OnClick(hashMap: HashMap<String, String>) {
                val newsDetail = NewsDetail().apply {
                    title = this@Message.getString(R.string.message)
                    dataHashMap = hashMap //news in hashMap
                }
                //切換Fragment
                activity.pushView(newsDetail, "NewsDetail")
            }
            override fun OnLongClick(hashMap: HashMap<String, String>) {

            }

        })
        binding.recyclerviewList.layoutManager = LinearLayoutManager(activity)
        binding.recyclerviewList.itemAnimator = DefaultItemAnimator()
        binding.recyclerviewList.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // These observers were tied to the activity, so they would still fire after the view is
        // gone. They are removed before _binding is nulled so no callback touches a cleared
        // binding.
        removeObserverLiveData(activity, activity.messageReadLiveData)
        removeObserverLiveData(activity, viewModel.getMessageResult)
        removeObserverLiveData(activity, viewModel.errorResult)
        removeObserverLiveData(activity, viewModel.authTokenExpired)
        _binding = null
    }
}
