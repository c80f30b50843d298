/*
 * Shows a menu of traffic entries and opens a new fragment for each tapped row by handing it to
 * the hosting MainActivity's pushView with a string tag. The caller sets titleStr before the view
 * is created, and onViewCreated copies it into the action bar text. The view binding exists only
 * between onCreateView and onDestroyView, so every click handler reads it inside that window.
 */
package tw.edu.belnonia.act.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.databinding.FragmentTrafficInformationBinding

/**
 * 交通資訊的主要 Fragment
 */
class TrafficInformation : Fragment()
{
    /**
     * Backing field for binding; null before onCreateView and again after onDestroyView.
     */
    private var _binding : FragmentTrafficInformationBinding? = null
    /**
     * Non-null accessor that throws NullPointerException if read while _binding is null, so use it
     * only while the view exists.
     */
    private val binding : FragmentTrafficInformationBinding
        get() = _binding!!

    /**
     * lateinit and assigned in onViewCreated; onStart reads it, which works because onViewCreated
     * runs before onStart.
     */
    private lateinit var activity : MainActivity
    /**
     * Read only once, in onViewCreated, so setting it after the view is built does not change the
     * shown title.
     */
    var titleStr : String = ""

    override fun onCreate(savedInstanceState:Bundle?)
    {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View
    {
        // Inflate the layout for this fragment
        _binding = FragmentTrafficInformationBinding.inflate( inflater, container, false )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Get MainActivity
        activity = getActivity() as MainActivity

        // Setup views
        binding.actionText.text = titleStr
        binding.actionBarLeftBtn.setOnClickListener {
            activity.popToPrevious()
        }

        // 設置選單
        // 地圖與交通導覽
        binding.layoutMapAndGuide.setOnClickListener {
            // Unlike the other entries, the map page is pushed without a titleStr.
            val nextFragment = TrafficInformationMapAndGuide()
            activity.pushView( nextFragment, "TrafficInformationMapAndGuide" )
        }

        // 校內接駁巴士
        binding.layoutShuttleBusSchedule.setOnClickListener {
            val nextFragment = TrafficInformationShuttleBusSchedule()
            // The tapped row's own label becomes the next page's title, so the two always match.
            nextFragment.titleStr = binding.textShuttleBusSchedule.text.toString()
            activity.pushView( nextFragment, "TrafficInformationShuttleBusSchedule" )
        }

        // 公車動態資訊
        binding.layoutBusInfo.setOnClickListener {
            val nextFragment = TrafficInformationBusInfo()
            nextFragment.titleStr = binding.textBusInfo.text.toString()
            activity.pushView( nextFragment, "TrafficInformationBusInfo" )
        }

        // 機場捷運
        binding.layoutAirportExpress.setOnClickListener {
            val nextFragment = TrafficInformationAirportExpress()
            nextFragment.titleStr = binding.textAirportExpress.text.toString()
            activity.pushView( nextFragment, "TrafficInformationAirportExpress" )
        }

        // 以網頁開啟交通資訊
        binding.layoutExpress.setOnClickListener {
            // This is the same-package WebView fragment, not Android's widget; it gets a fixed
            // page address, a title from string resources and BackAction.PREV before being pushed.
            val nextFragment = WebView()
            nextFragment.indexPageUrl = "https://affairs.school.example/p/404-1013-94071.php?Lang=zh-tw"
            nextFragment.title =  activity.getString(R.string.traffic_information_express) 
            nextFragment.backAction = WebView.BackAction.PREV
            activity.pushView( nextFragment, "WebView" )
        }
    }

    override fun onStart()
    {
        super.onStart()
        // Runs on every start, so coming back to this page logs it again.
        activity.updateLogs("交通資訊")
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        // Clearing the reference lets the view hierarchy be released while the fragment instance
        // itself may stay on the back stack.
        _binding = null
    }
}
