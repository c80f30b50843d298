/*
 * Shows a venue-availability list in an expandable list, loaded from query parameters that callers
 * set on the public fields before the view is created. onViewCreated shows a loading dialog and
 * calls runQuerySiteApi. The result observer fills the adapter and wires tap callbacks: tapping a
 * group pushes RentalVenueDetail, and tapping a child with a usable section URL asks the second
 * view model for course data, whose result pushes SubjectsInfomationDetail. Error observers show
 * dialogs, and token expiry from either view model returns to the leading activity. All seven
 * observers are registered with the activity and removed again in onDestroyView.
 */
package tw.edu.belnonia.act.Fragments

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Adapter.AdapterRentalVenue
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.RentalVenueChildData
import tw.edu.belnonia.act.ViewModel.RentalVenueGroupData
import tw.edu.belnonia.act.ViewModel.RentalVenueViewModel
import tw.edu.belnonia.act.ViewModel.SubjectsInfomationViewModel
import tw.edu.belnonia.act.databinding.FragmentRentalVenueListBinding

class RentalVenueList : Fragment() {
    private var _binding: FragmentRentalVenueListBinding? = null
    lateinit var activity: MainActivity
    /**
     * Throws outside the span between onCreateView and onDestroyView, because _binding is null
     * before inflation and after teardown.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: AdapterRentalVenue
    /**
     * Scoped to this fragment, so each fragment instance gets its own view model; lazy creation
     * happens on first use in onViewCreated.
     */
    protected val viewModel: RentalVenueViewModel by lazy {
        ViewModelProvider(this).get(RentalVenueViewModel::class.java)
    }

    protected val subjectsInfomationViewModel: SubjectsInfomationViewModel by lazy {
        ViewModelProvider(this).get(SubjectsInfomationViewModel::class.java)
    }

    /**
     * Query inputs read only when onViewCreated calls runQuerySiteApi, so they must be assigned
     * before the fragment's view is created; the defaults request lesson 1 to 1 with canLend "N".
     */
    var startLesson: Double = 1.0
    var endLesson: Double = 1.0
    var rentalVenueDate: String = ""
    var buildingId: String = ""
    var classId: String = ""
    var typeId: String = ""
    var canLend: String = "N"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRentalVenueListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the host activity is not MainActivity.
        activity = getActivity() as MainActivity
        adapter = AdapterRentalVenue(activity as Context)

        binding.actionBarLeftBtn.setOnClickListener {
            activity.popToPrevious()
        }

        binding.actionBarRightBtn.setOnClickListener {
            // Only expands groups and never collapses them, so repeated taps leave the list fully
            // expanded.
            if (adapter.groupCount > 0) {
                for (i in 0 until adapter.groupCount) {
                    binding.expandableListView.expandGroup(i)
                }
            }
        }

        observeLiveData(activity, viewModel.getQuerySiteResult) {

            adapter.updateList(it)

            // The callback is reassigned on every result, but the adapter instance stays the same,
            // so only the latest callback is active.
            adapter.callback = (object : AdapterRentalVenue.AdapterCallback{
                override fun OnTitleClick(model: RentalVenueGroupData) {
                    val next: Fragment = RentalVenueDetail().apply {
                        this.model = model
                    }
                    activity.pushView(next, "RentalVenueDetail")
                }

                override fun OnSubClick(childData: RentalVenueChildData) {
                    // A child with section id "0" ignores the tap without any feedback.
                    if(childData.sectionId == "0") return

                    // An empty URL, a null URL and the literal text "null" all count as having no
                    // section, so a toast is shown instead of a request.
                    if(childData.sectionUrl == "" || childData.sectionUrl == null || childData.sectionUrl == "null"){
                        Toast.makeText(context, this@RentalVenueList.getString(R.string.rental_venue_empty_section), Toast.LENGTH_SHORT).show()
                        return
                    }

                    // Either the course-result observer or the course-error observer below
                    // dismisses this dialog.
                    activity.showLoadingDialog()
                    subjectsInfomationViewModel.runGetRentalvenueCourseApi(childData.sectionUrl)
                }
            })

            // Closes the loading dialog opened before runQuerySiteApi.
            binding.expandableListView.setAdapter(adapter)
            activity.dismissLoadingDialog()
        }

        // A failed site query closes the screen after the user confirms, unlike the general
        // errorResult dialog below, which only closes itself.
        observeLiveData(activity, viewModel.errorQuerySiteResult) {
            activity.dismissLoadingDialog()

            AlertDialog.Builder(requireContext())
                .setTitle(it)
                .setMessage("")
                .setPositiveButton(getString(R.string.confirm)) { dialogInterface, i ->
                    dialogInterface.dismiss()
                    activity.popToPrevious()
                }
                .show()
        }

        observeLiveData(activity, viewModel.errorResult) {
            activity.dismissLoadingDialog()

            AlertDialog.Builder(requireContext())
                .setTitle(it)
                .setMessage("")
                .setPositiveButton(getString(R.string.confirm)) { dialogInterface, i ->
                    dialogInterface.dismiss()
                }
                .show()
        }

        observeLiveData(activity, subjectsInfomationViewModel.errorGetRentalVenueCourseResult){
            activity.dismissLoadingDialog()

            // This single error code is replaced with a localized empty-subjects message, and any
            // other text is shown as received.
            val tmp = if(it == "error###0001") getString(R.string.rental_venue_empty_subjects) else it

            AlertDialog.Builder(requireContext())
                .setTitle(tmp)
                .setMessage("")
                .setPositiveButton(getString(R.string.confirm)) { dialogInterface, i ->
                    dialogInterface.dismiss()
                }
                .show()
        }

        observeLiveData(activity, subjectsInfomationViewModel.getGetRentalVenueCourseResult) {
            activity.dismissLoadingDialog()

            // The detail screen's title is taken from the course name.
            val next: Fragment = SubjectsInfomationDetail().apply {
                titleStr = it.name
                model = it
            }
            activity.pushView(next, "SubjectsInfomationDetail")
        }

        // Runs on every onViewCreated, so the list is fetched again whenever the view is rebuilt,
        // for example on return from the back stack.
        activity.showLoadingDialog()
        viewModel.runQuerySiteApi(
            startLesson,
            endLesson,
            buildingId,
            classId,
            rentalVenueDate,
            typeId,
            canLend
        )

        observeLiveData(activity, viewModel.authTokenExpired) {
            activity.goToLeadingActivity()
        }

        observeLiveData(activity, subjectsInfomationViewModel.authTokenExpired) {
            activity.goToLeadingActivity()
        }
    }

    override fun onStart() {
        super.onStart()
        // Records this screen's label each time the fragment becomes visible.
        activity.let {
            it.updateLogs("場地借用查詢列表")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Mirrors the seven registrations in onViewCreated; any new observer needs a matching
        // removal here, or a rebuilt view would observe the same data twice.
        removeObserverLiveData(activity, viewModel.getQuerySiteResult)
        removeObserverLiveData(activity, viewModel.errorResult)
        removeObserverLiveData(activity, viewModel.errorQuerySiteResult)
        removeObserverLiveData(activity, subjectsInfomationViewModel.errorGetRentalVenueCourseResult)
        removeObserverLiveData(activity, subjectsInfomationViewModel.getGetRentalVenueCourseResult)
        removeObserverLiveData(activity, viewModel.authTokenExpired)
        removeObserverLiveData(activity, subjectsInfomationViewModel.authTokenExpired)
        // Cleared after the observers are removed, so no callback can reach a released binding.
        _binding = null
    }
}
