/*
 * Loads a bus list through TrafficViewModel and shows it in a RecyclerView, opening a detail page
 * when a row is tapped. onViewCreated shows a loading dialog, starts viewModel.runTrafficBus, then
 * registers observers through the activity on three fields: the list, an error message and token
 * expiry. Both the list and the error observers close the loading dialog. onDestroyView removes
 * all three observers before clearing the binding, because the list observer writes into that
 * binding.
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

import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Adapter.AdapterBusInfo
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.TrafficViewModel
import tw.edu.belnonia.act.databinding.FragmentTrafficInfoBusInfoBinding

class TrafficInformationBusInfo : Fragment()
{
    /**
     * Scoped to this fragment and created lazily on first use, which happens in onViewCreated.
     */
    protected val viewModel : TrafficViewModel by lazy {
        ViewModelProvider( this )[TrafficViewModel::class.java]
    }

    private var _binding : FragmentTrafficInfoBusInfoBinding? = null
    private val binding : FragmentTrafficInfoBusInfoBinding
        get() = _binding!!

    /**
     * lateinit and assigned in onViewCreated; onStart and onDestroyView depend on that assignment.
     */
    internal lateinit var activity : MainActivity
    var titleStr : String = ""

    override fun onCreate( savedInstanceState:Bundle? )
    {
        super.onCreate( savedInstanceState )
    }

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle? ) : View
    {
        _binding = FragmentTrafficInfoBusInfoBinding.inflate( inflater, container, false )
        return binding.root
    }

    override fun onViewCreated( view : View, savedInstanceState : Bundle? )
    {
        super.onViewCreated( view, savedInstanceState )

        // Get MainActivity
        activity = getActivity() as MainActivity

        // Setup views
        binding.actionText.text = titleStr
        binding.actionBarLeftBtn.setOnClickListener {
            activity.popToPrevious()
        }

        // 顯示讀取中圖示
        activity.showLoadingDialog()

        // viewModel 執行任務
        viewModel.runTrafficBus()

        // 配置 recyclerview
        setRecyclerview()
    }

    // 配置 recyclerview 顯示內容
    fun setRecyclerview()
    {
        // Each emission builds a new adapter and layout manager and replaces the old ones, rather
        // than updating them.
        activity.observeLiveData( viewModel.getTrafficBusLiveData ) {
            // 關閉讀取中圖示
            activity.dismissLoadingDialog()

            // 配置 recyclerview
            val adapter = AdapterBusInfo( activity, it )
            // A missing key does not fail: data["number"] is null, and null.toString() gives the
            // text "null".
            adapter.callback = (object : AdapterBusInfo.AdapterCallback {
                override fun OnClick( data : HashMap<String,Any> ) {
                    // 進入到下一頁
                    val nextFragment = TrafficInformationBusInfoDetail(
                        data["number"].toString(),
                        data["name1"].toString(),
                        data["name2"].toString()
                    )
                    // The whole row map is passed along in addition to the three strings given to
                    // the constructor.
                    nextFragment.busInfoData = data
                    activity.pushView( nextFragment, "TrafficInformationBusInfoDetail" )
                }
            })
            val layoutManager = LinearLayoutManager( activity )
            binding.recyclerviewList.layoutManager = layoutManager
            binding.recyclerviewList.itemAnimator = DefaultItemAnimator()
            binding.recyclerviewList.adapter = adapter

        }

        // 錯誤
        activity.observeLiveData( viewModel.errorResult ) {
            activity.dismissLoadingDialog()

            // The error text becomes the dialog title and the message stays empty; requireContext
            // throws if the fragment is already detached.
            AlertDialog.Builder(requireContext())
                .setTitle(it)
                .setMessage("")
                .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                    dialog.dismiss()
                }.show()
        }

        // 認證過期
        activity.observeLiveData( viewModel.authTokenExpired ) {
            activity.goToLeadingActivity()
        }
    }

    override fun onStart()
    {
        super.onStart()
        activity.updateLogs("公車動態列表")
    }

    override fun onDestroyView()
    {
        super.onDestroyView()

        // 移除監聽的 LiveData
        activity.removeObserverLiveData( viewModel.getTrafficBusLiveData )
        activity.removeObserverLiveData( viewModel.errorResult )
        activity.removeObserverLiveData( viewModel.authTokenExpired )

        // Clears the reference so the destroyed view hierarchy can be released.
        _binding = null
    }
}
