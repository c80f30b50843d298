/*
 * Lists the user's leave records and lets them open a leave application or cancel a record, with
 * all data arriving through LeaveListViewModel's LiveData. onViewCreated registers observers for
 * the list, list errors, cancel results, cancel errors and token expiry, then starts the first
 * load behind a loading dialog. Every result and error handler dismisses that dialog first. A
 * successful cancel reloads the list once its message is dismissed, and LeaveApply can trigger a
 * reload through its callback. onDestroyView removes all five observers before dropping the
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
import androidx.recyclerview.widget.RecyclerView
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Adapter.AdapterLeaveList
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.LeaveListViewModel
import tw.edu.belnonia.act.databinding.FragmentLeaveListBinding

class LeaveList : Fragment() {
    private var _binding: FragmentLeaveListBinding? = null
    private val binding get() = _binding!!
    private lateinit var activity: MainActivity
    /**
     * ViewModelProvider(this) scopes the model to this fragment, so it lives as long as the
     * fragment rather than the view. It is created lazily on first use in onViewCreated.
     */
    protected val viewModel: LeaveListViewModel by lazy { ViewModelProvider(this).get(LeaveListViewModel::class.java) }

    /**
     * Read only once, in onViewCreated, as the action-bar title, so later changes are not shown.
     */
    var titleStr=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLeaveListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity = getActivity() as MainActivity
        binding.actionText.setText(titleStr)

        binding.actionBarLeftBtn.setOnClickListener{  ////goBack
            activity.popToPrevious()
        }

        binding.bottonLeaveApply.setOnClickListener{
            val apply = LeaveApply()
            // Gives LeaveApply a way to reload this list with the loading dialog shown, the same
            // way the first load runs.
            apply.callbak = (object : tw.edu.belnonia.act.Fragments.LeaveApply.ReloadList {
                override fun onReload() {
                    activity.showLoadingDialog()
                    viewModel.runApi()
                }
            })
            activity.pushView(apply,"LeaveApply")
        }

        // Each emission builds a new adapter, layout manager and animator instead of updating the
        // existing adapter.
        observeLiveData(activity, viewModel.getResult) {
            activity.dismissLoadingDialog()

            // An empty result clears the list and shows a notice.
            if(it.isEmpty()){
                // Dropping the adapter clears rows left from an earlier load, so an empty result
                // shows no stale entries.
                binding.recyclerviewList.adapter = null
                AlertDialog.Builder(requireContext())
                    .setTitle("")
                    .setMessage(getString(R.string.no_data))
                    .setPositiveButton(getString(R.string.confirm)){ di,_ ->
                        di.dismiss()
                    }.show()
                return@observeLiveData
            }

            val adapter = AdapterLeaveList(requireContext(),it)
            adapter.callback = (object : AdapterLeaveList.AdapterCallback {
                override fun OnClick(hashMap: HashMap<String, String>) {
                } })
            val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(activity)
            binding.recyclerviewList.layoutManager = layoutManager
            binding.recyclerviewList.itemAnimator = DefaultItemAnimator()
            binding.recyclerviewList.adapter = adapter
        }

        observeLiveData(activity, viewModel.errorResult) {
            activity.dismissLoadingDialog()

            AlertDialog.Builder(requireContext())
                .setTitle("")
                .setMessage(it)
                .setPositiveButton(getString(R.string.confirm)){ di,_ ->
                    di.dismiss()
                }.show()
        }

        // The reload starts only after the user dismisses this message, so its loading dialog
        // comes up once the alert is gone.
        observeLiveData(activity, viewModel.getCancelVacationResult) {
            activity.dismissLoadingDialog()

            val builder = AlertDialog.Builder(requireContext())
                .setTitle("")
                .setMessage(it)
                .setPositiveButton(getString(R.string.confirm)){ di,_ ->
                    di.dismiss()
                }

            // A dismiss listener runs on any dismissal, including the confirm button and the back
            // key, so every path reloads the list.
            builder.setOnDismissListener{
                activity.showLoadingDialog()
                viewModel.runApi()
            }.show()
        }

        observeLiveData(activity, viewModel.errorCancelVacationResult) {
            activity.dismissLoadingDialog()

            AlertDialog.Builder(requireContext())
                .setTitle("")
                .setMessage(it)
                .setPositiveButton(getString(R.string.confirm)){ di,_ ->
                    di.dismiss()
                }.show()
        }

        //start callApi
        activity.showLoadingDialog()
        // Runs on every onViewCreated, so coming back to this fragment from the back stack fetches
        // the list again.
        viewModel.runApi()

        // Any token-expiry emission leaves this screen for the leading activity. Note that this
        // observer is registered after the first request has started.
        observeLiveData(activity , viewModel.authTokenExpired) {
            activity.goToLeadingActivity()
        }
    }

    override fun onStart() {
        super.onStart()
        activity.updateLogs("請假清單")
    }

    /**
     * Starts a cancel request. Its outcome arrives through the two cancel observers, which dismiss
     * the loading dialog shown here.
     */
    fun cancelVacation(id: String){
        activity.showLoadingDialog()
        viewModel.cancelVacation(id)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each observer registered in onViewCreated is removed here, with the activity passed as
        // in registration, before the binding that their handlers use is cleared.
        removeObserverLiveData(activity , viewModel.getResult)
        removeObserverLiveData(activity , viewModel.errorResult)
        removeObserverLiveData(activity , viewModel.getCancelVacationResult)
        removeObserverLiveData(activity , viewModel.errorCancelVacationResult)
        removeObserverLiveData(activity , viewModel.authTokenExpired)
        _binding = null
    }
}
