/*
 * Shows one news or message item passed in through dataHashMap, with an optional image and a
 * button that opens the item's link. It also marks the item as read in stored preferences and in
 * the host activity's LiveData. The caller must fill dataHashMap and title before the view is
 * created, because onViewCreated reads them only once.
 */
package tw.edu.belnonia.act.Fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Objects.UserSetting
import tw.edu.belnonia.act.databinding.FragmentNewsDetailBinding

class NewsDetail : Fragment() {
    private var _binding: FragmentNewsDetailBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private lateinit var activity:MainActivity

    /**
     * Keys read are title, startDate, content, imageUrl, url, isNative, dataID and type; an absent
     * key gives null.
     */
    var dataHashMap = HashMap<String,String>()
    var title = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNewsDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast assumes the host is MainActivity and throws ClassCastException otherwise.
        activity = (getActivity() as MainActivity)
        binding.actionBarText.text = title
        binding.actionBarLeftBtn.setOnClickListener {
            activity.popToPrevious()
        }
        binding.textTitle.text = dataHashMap["title"]
        binding.textDate.text = dataHashMap["startDate"]
        binding.textContent.text = dataHashMap["content"]

        // The image load is skipped only when imageUrl is exactly the empty string.
        if(dataHashMap["imageUrl"] != "")
            Glide.with(activity).load(dataHashMap["imageUrl"]).into(binding.imageMain)

        // The button is hidden when url is null or empty; the click handler checks the same
        // condition again before acting.
        binding.bottonConfirm.visibility = if(dataHashMap["url"].isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.bottonConfirm.setOnClickListener {
            if(!dataHashMap["url"].isNullOrEmpty()){
                binding.bottonConfirm.visibility = View.VISIBLE
                // An isNative value of "6" opens the url in a Custom Tab; any other value,
                // including null, pushes an in-app WebView fragment.
                if(dataHashMap["isNative"] == "6"){
                    val customTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder().build()
                    customTabsIntent.launchUrl(requireContext(), Uri.parse(dataHashMap["url"].toString()))
                }else{
                    val webView = WebView()
                    webView.indexPageUrl = dataHashMap["url"]!!
                    webView.title = ""
                    activity.pushView(webView,"WebView")
                }
            }else
                binding.bottonConfirm.visibility = View.GONE
        }

        // Record this item's ID in the stored read list
        val dataID = dataHashMap["dataID"]
        // The stored list is a JSON string array, and an empty string means nothing is stored yet.
        // An ID is appended only if it is not already present, so reopening an item leaves the
        // LiveData and storage unchanged. A type of "News" selects the news list; any other type,
        // including null, selects the message list.
        dataID?.let { dataIDNotNull ->
            var newsReadList = mutableListOf<String>()
            if(dataHashMap["type"] == "News"){
                val newsRead = UserSetting.getNewsRead(activity)
                if(newsRead != ""){
                    val listType: Type = object : TypeToken<List<String?>?>() {}.type
                    newsReadList = Gson().fromJson<List<String>>(newsRead,listType).toMutableList()
                }
                if(!newsReadList.contains(dataIDNotNull)){
                    newsReadList.add(dataIDNotNull)
                    activity.newsReadLiveData.value = newsReadList
                    UserSetting.setNewsRead(activity,Gson().toJson(newsReadList))
                }
            }else{
                val newsRead = UserSetting.getMessageRead(activity)
                if(newsRead != ""){
                    val listType: Type = object : TypeToken<List<String?>?>() {}.type
                    newsReadList = Gson().fromJson<List<String>>(newsRead,listType).toMutableList()
                }
                if(!newsReadList.contains(dataIDNotNull)){
                    newsReadList.add(dataIDNotNull)
                    activity.messageReadLiveData.value = newsReadList
                    UserSetting.setMessageRead(activity,Gson().toJson(newsReadList))
                }
            }

        }

    }

    /**
     * Logs a fixed label each time the fragment starts, chosen by the same type check.
     */
    override fun onStart() {
        super.onStart()
        if(dataHashMap["type"] == "News")
            activity.updateLogs("最新消息詳情")
        else
            activity.updateLogs("個人訊息詳情")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

}
