/*
 * Shows a list of campus activities in a RecyclerView and lets the user open an activity's detail
 * or cancel a registration. The public fields (models and the search criteria) decide what is
 * listed and how the list is re-queried. The fragment-scoped CampusActivitiesViewModel runs the
 * network calls and publishes their results through LiveData, which onViewCreated observes. Each
 * new query result rebuilds the adapter, and onDestroyView removes every observer and then drops
 * the binding.
 */
package tw.edu.belnonia.act.Fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.ArrayList
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Adapter.AdapterCampusActivities
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.CampusActivitiesViewModel
import tw.edu.belnonia.act.databinding.FragmentCampusActivitiesListBinding

class CampusActivitiesList: Fragment() {

    private var _binding: FragmentCampusActivitiesListBinding? = null
    private lateinit var activity: MainActivity
    /**
     * Scoped to this fragment and created on first access, so it lasts as long as the fragment
     * does, not just its view.
     */
    protected val viewModel: CampusActivitiesViewModel by lazy {
        ViewModelProvider(this).get(CampusActivitiesViewModel::class.java)
    }
    var models: ArrayList<CampusActivitiesViewModel.ActivityModel> = arrayListOf()
    private lateinit var adapter: AdapterCampusActivities

    /**
     * Non-null access to _binding; it is only valid between onCreateView and onDestroyView and
     * throws outside that window.
     */
    private val binding get() = _binding!!
    var searchType: Int = 1

    /**
     * Passed back to runMyActivityApi, together with the search fields, when the list is refreshed
     * after a cancellation.
     */
    var termID: String = "0"

    //搜尋基本資料
    var type: String = ""
    var startTime: String = ""
    var endTime: String = ""
    var title: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCampusActivitiesListBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity = getActivity() as MainActivity
        binding.actionBarLeftBtn.setOnClickListener {
            activity.popToPrevious()
        }

        // These observers are tied to the host activity's lifecycle rather than the view's, which
        // is why onDestroyView removes them by hand. On success, confirming the message re-runs
        // the query with the stored search fields.
        observeLiveData(activity, viewModel.getCancelSignUpResult) {
            activity.dismissLoadingDialog()
            AlertDialog.Builder(requireContext())
                .setTitle("")
                .setMessage(it)
                .setPositiveButton(getString(R.string.confirm)) { di: DialogInterface, which: Int ->
                    viewModel.runMyActivityApi(termID,startTime, endTime,type, title)
                    di.dismiss()
                }
                .show()
        }

        observeLiveData(activity, viewModel.errorCancelSignUpResult) {
            activity.dismissLoadingDialog()
            AlertDialog.Builder(requireContext())
                .setTitle("")
                .setMessage(it)
                .setPositiveButton(getString(R.string.confirm)) { di: DialogInterface, which: Int ->
                    di.dismiss()
                }
                .show()
        }

        // First render uses whatever models holds right now; if it is still empty, the no-data
        // dialog appears at this point.
        setRecyclerview()

        // Each new query result replaces models and rebuilds the adapter from scratch.
        observeLiveData(activity, viewModel.getQueryActivityResult) {
            this.models = it
            setRecyclerview()
        }

        observeLiveData(activity, viewModel.errorQueryActivityResult) {
            activity.dismissLoadingDialog()

            AlertDialog.Builder(requireContext())
                .setTitle("")
                .setMessage(it)
                .setPositiveButton(getString(R.string.confirm)) { di: DialogInterface, which: Int ->
                    di.dismiss()
                }
                .show()
        }

        // An expired token sends the user to the leading activity.
        observeLiveData(activity, viewModel.authTokenExpired) {
            activity.goToLeadingActivity()
        }

    }

    override fun onStart() {
        super.onStart()
        activity.updateLogs("校園活動列表")
    }

    fun setRecyclerview() {
        // An empty list still gets an empty adapter below; the dialog only offers a way out, and
        // confirming it pops back.
        if (models.isEmpty()) {
            AlertDialog.Builder(requireContext())
                .setTitle("")
                .setMessage(getString(R.string.no_data))
                .setPositiveButton(getString(R.string.confirm)) { di: DialogInterface, which: Int ->
                    this.activity.popToPrevious()
                    di.dismiss()
                }
                .show()
        }

        // A new adapter is built on every call, and its callback captures this fragment, so row
        // clicks push the detail screen or start a cancellation.
        val adapter = AdapterCampusActivities(requireContext(), models)
        adapter.callback = object : AdapterCampusActivities.AdapterCallback {
            override fun OnClick(model: CampusActivitiesViewModel.ActivityModel) {
                val nextFragment = CampusActivitiesDetail()
                // The detail fragment receives the id as a string plus the data type before it is
                // pushed.
                nextFragment.actID = model.id.toString()
                nextFragment.dataType = model.dataType
                activity.pushView(nextFragment, "CampusActivitiesDetail")
            }

            override fun OnCancelClick(model: CampusActivitiesViewModel.ActivityModel) {
                // Only joined activities can be cancelled; a cancel click on any other data type
                // does nothing.
                if (model.dataType == CampusActivitiesViewModel.ACTIVITY_DATA_TYPE.JOIN) {
                    AlertDialog.Builder(requireContext()).setMessage("")
                        .setTitle(activity.getString(R.string.are_you_sure_to_cancel_the_event_registration))
                        .setNegativeButton(activity.getString(R.string.cancel_registration)) { di: DialogInterface, which: Int ->
                            activity.showLoadingDialog()
                            // The loading dialog stays up until one of the cancel-result observers
                            // dismisses it.
                            viewModel.runCancelSignUpApi(model.id)
                        }
                        .setNeutralButton(activity.getString(R.string.give_up)) { di: DialogInterface, which: Int -> }
                        .show()
                }
            }
        }
        // The layout manager and animator are set again on every rebuild, along with the adapter.
        val mLayoutManager = LinearLayoutManager(activity)
        binding.recyclerviewList.setLayoutManager(mLayoutManager)
        binding.recyclerviewList.setItemAnimator(DefaultItemAnimator())
        binding.recyclerviewList.setAdapter(adapter)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        if (::adapter.isInitialized) {
            adapter.callback = null
        }

        // This list must match the observers registered in onViewCreated, or a leftover one would
        // keep firing into a destroyed view.
        removeObserverLiveData(activity, viewModel.getCancelSignUpResult)
        removeObserverLiveData(activity, viewModel.errorCancelSignUpResult)
        removeObserverLiveData(activity, viewModel.getQueryActivityResult)
        removeObserverLiveData(activity, viewModel.errorQueryActivityResult)
        removeObserverLiveData(activity, viewModel.authTokenExpired)

        // Cleared last, so the fragment no longer holds the destroyed view hierarchy.
        _binding = null
    }
}
