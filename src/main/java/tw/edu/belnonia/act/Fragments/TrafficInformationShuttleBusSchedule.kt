/*
 * Shows the shuttle bus timetable in three linked steps. onViewCreated registers observers on the
 * view model's LiveData, with the host activity as owner, and then asks for the direction list.
 * That result fills the spinner, and each selection asks for the intervals of that direction. The
 * interval result fills the horizontal day list and shows the first day's times in the vertical
 * list. Each request opens the loading dialog and each result or error closes it, and
 * onDestroyView removes all four observers before dropping the binding.
 */
package tw.edu.belnonia.act.Fragments

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Adapter.AdapterMainMenuTaxonomy
import tw.edu.belnonia.act.Adapter.AdapterShuttleBusSchedule
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.TrafficViewModel
import tw.edu.belnonia.act.databinding.FragmentTrafficInfoShuttleBusScheduleBinding

/**
 * Shuttle bus times: the spinner picks a direction, the chips a departure day, and the list shows
 * that day's times.
 */
class TrafficInformationShuttleBusSchedule : Fragment()
{
    /**
     * Created on first use and scoped to this fragment, so every observer and request here shares
     * one TrafficViewModel.
     */
    protected val viewModel : TrafficViewModel by lazy {
        ViewModelProvider( this )[TrafficViewModel::class.java]
    }

    private var _binding : FragmentTrafficInfoShuttleBusScheduleBinding? = null
    /**
     * Valid only from onCreateView until onDestroyView; reading it outside that span throws from
     * the !!.
     */
    private val binding : FragmentTrafficInfoShuttleBusScheduleBinding
        get() = _binding!!

    internal lateinit var activity : MainActivity
    /**
     * Set by whoever opens this screen before its view is created; it is read once, into the
     * action bar.
     */
    var titleStr : String = ""

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle? ) : View
    {
        _binding = FragmentTrafficInfoShuttleBusScheduleBinding.inflate( inflater, container, false )
        return binding.root
    }

    override fun onViewCreated( view : View, savedInstanceState : Bundle? )
    {
        super.onViewCreated( view, savedInstanceState )

        // Throws ClassCastException if the fragment is hosted by any other activity.
        activity = getActivity() as MainActivity

        binding.actionBarText.text = titleStr
        binding.actionBarLeftBtn.setOnClickListener {
            activity.popToPrevious()
        }
        binding.recyclerviewTaxonomy.layoutManager = LinearLayoutManager( activity, RecyclerView.HORIZONTAL, false )
        binding.recyclerviewList.layoutManager = LinearLayoutManager( activity )
        binding.recyclerviewList.itemAnimator = DefaultItemAnimator()

        // 方向清單
        activity.observeLiveData( viewModel.getBusDirectionListLiveData ) {
            activity.dismissLoadingDialog()
            binding.spinnerDirection.adapter = ArrayAdapter( activity, android.R.layout.simple_spinner_dropdown_item, it )
            // The listener is set again for each new list, so a position always indexes the list
            // of that same emission.
            binding.spinnerDirection.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected( parent : AdapterView<*>?, view : View?, position : Int, id : Long ) {
                    activity.showLoadingDialog()
                    viewModel.runTrafficInterval( it[position].id )
                }

                override fun onNothingSelected( parent : AdapterView<*>? ) {}
            }
        }

        // 日期與時刻
        activity.observeLiveData( viewModel.getTrafficIntervalLiveData ) { days ->
            activity.dismissLoadingDialog()
            val adapter = AdapterMainMenuTaxonomy( activity, days )
            adapter.callback = object : AdapterMainMenuTaxonomy.AdapterCallback {
                override fun OnClick( item : HashMap<String, Any> ) {
                    showTimes( item )
                }
            }
            binding.recyclerviewTaxonomy.adapter = adapter
            // With no days, an empty map goes to showTimes, which clears the time list.
            showTimes( days.firstOrNull() ?: hashMapOf() )
        }

        activity.observeLiveData( viewModel.errorResult ) {
            activity.dismissLoadingDialog()
            AlertDialog.Builder(requireContext())
                .setTitle(it)
                .setMessage("")
                .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                    dialog.dismiss()
                }.show()
        }

        activity.observeLiveData( viewModel.authTokenExpired ) {
            activity.goToLeadingActivity()
        }

        // Runs after the observers are in place, so the first result reaches them.
        activity.showLoadingDialog()
        viewModel.runBusDirectionList()
    }

    private fun showTimes( day : HashMap<String, Any> )
    {
        // as? checks only that the value is an ArrayList; a missing value or any other type gives
        // an empty list.
        val list = day["list"] as? ArrayList<HashMap<String, String>> ?: arrayListOf()
        binding.recyclerviewList.adapter = AdapterShuttleBusSchedule( activity, list )
    }

    override fun onStart()
    {
        super.onStart()
        activity.updateLogs("校內接駁巴士")
    }

    override fun onDestroyView()
    {
        super.onDestroyView()

        // The observers belong to the activity, which outlives this view. Removing them keeps a
        // later value from reaching a null binding and keeps a re-created view from getting each
        // value twice.
        activity.removeObserverLiveData( viewModel.getBusDirectionListLiveData )
        activity.removeObserverLiveData( viewModel.getTrafficIntervalLiveData )
        activity.removeObserverLiveData( viewModel.errorResult )
        activity.removeObserverLiveData( viewModel.authTokenExpired )

        _binding = null
    }
}
