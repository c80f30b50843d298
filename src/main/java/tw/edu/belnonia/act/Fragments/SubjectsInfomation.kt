/*
 * Shows a search form with a school-year spinner, a department spinner and a free-text field, and
 * fills both spinners from two view models whose loads start when the view is created. Pressing
 * send shows a loading dialog and passes the chosen year id, department id and text to the
 * course-list request. A successful result is handed to a new SubjectsInfomationList screen pushed
 * through the host activity, and a failure shows an alert. Observers are registered in
 * onViewCreated and removed in onDestroyView, and an expired auth token from either view model
 * calls goToLeadingActivity.
 */
package tw.edu.belnonia.act.Fragments

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.SubjectsInfomationViewModel
import tw.edu.belnonia.act.ViewModel.TermListViewModel
import tw.edu.belnonia.act.databinding.FragmentSubjectsInfomationBinding

class SubjectsInfomation : Fragment() {


    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no view tree between
     * those calls.
     */
    private var _binding: FragmentSubjectsInfomationBinding? = null

    private lateinit var mainActivity: MainActivity

    /**
     * ViewModelProvider(this) scopes this view model to the fragment, so its department and course
     * data live only as long as the fragment does.
     */
    protected val viewModel: SubjectsInfomationViewModel by lazy {
        ViewModelProvider(this).get(SubjectsInfomationViewModel::class.java)
    }
    
    /**
     * A separate view model, also fragment-scoped, that supplies the school-year terms.
     */
    protected val termListViewModel: TermListViewModel by lazy {
        ViewModelProvider(this).get(TermListViewModel::class.java)
    }
    
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding: FragmentSubjectsInfomationBinding? get() = _binding
    /**
     * Remembered when send is pressed so the course-list observer can title the next screen with
     * it.
     */
    private var selectedYear: String = ""
    private var selectedDepartment: String = ""

    /**
     * Read only in onViewCreated, so an assignment made after that does not change the header
     * text.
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
        _binding = FragmentSubjectsInfomationBinding.inflate(inflater, container, false)
        return binding!!.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if any other activity hosts this fragment; lateinit mainActivity must be
        // set here before onStart and onDestroyView use it.
        mainActivity = activity as MainActivity
        binding?.actionText?.setText(titleStr)
        binding?.actionBarLeftBtn?.setOnClickListener {
            mainActivity.popToPrevious()
        }
        binding?.bottonSend?.setOnClickListener {
            // With no selection or a non-TermPair item, year becomes 0 and the department becomes
            // a pair with id "0" and empty strings, so the request still runs.
            val year = (binding?.spinnerSchoolYear?.selectedItem as? TermListViewModel.TermPair)?.id ?: 0
            val depart = (binding?.spinnerDepartment?.selectedItem as? SubjectsInfomationViewModel.CollegeSubjectPair) ?: SubjectsInfomationViewModel.CollegeSubjectPair("0","","")
            val subject = binding?.inputIllustrate?.text
            mainActivity.showLoadingDialog()
            selectedDepartment = depart.toString()
            viewModel.runCourseListApi(year, depart.id, subject.toString())

        }

        observeLiveData(mainActivity, viewModel.getCourseListResult) { result ->
            mainActivity.dismissLoadingDialog()
            // Inside apply, the result becomes the new screen's models and the department
            // remembered at send time becomes its title.
            val subjectsInfomationList = SubjectsInfomationList().apply {
                titleStr = selectedDepartment
                models = result
            }
            mainActivity.pushView(subjectsInfomationList, "SubjectsInfomationList")


        }

        observeLiveData(mainActivity, viewModel.errorCourseListResult) { errorResult ->
            mainActivity.dismissLoadingDialog()
            // Dismisses the loading dialog opened by send, as the success observer does, then
            // shows the message with one confirm button.
            android.app.AlertDialog.Builder(requireContext())
                .setTitle("")
                .setMessage(errorResult)
                .setPositiveButton(
                    getString(R.string.confirm)
                ) { dialogInterface, _ -> dialogInterface.dismiss() }
                .show()
        }

        // Each emission of getResult replaces the department spinner's adapter with a fresh one
        // built from the list.
        viewModel.runApi()
        observeLiveData(mainActivity, viewModel.getResult) { result ->
            val adapter = ArrayAdapter(mainActivity, android.R.layout.simple_spinner_dropdown_item,result)
            binding?.spinnerDepartment?.adapter = adapter
        }

        // No loading dialog is shown for the initial loads, so this error path only shows the
        // alert.
        observeLiveData(mainActivity, viewModel.errorResult) { errorResult ->
            android.app.AlertDialog.Builder(requireContext())
                .setTitle("")
                .setMessage(errorResult)
                .setPositiveButton(
                    getString(R.string.confirm)
                ) { dialogInterface, _ -> dialogInterface.dismiss() }
                .show()
        }

        termListViewModel.runApi()
        // The items put in this adapter are what the send handler reads back and casts to
        // TermPair.
        observeLiveData(mainActivity, termListViewModel.getResult) { result ->
            val adapter = ArrayAdapter(mainActivity, android.R.layout.simple_spinner_dropdown_item,result)
            binding?.spinnerSchoolYear?.adapter = adapter
        }
        observeLiveData(mainActivity, termListViewModel.errorResult) { errorResult ->
            android.app.AlertDialog.Builder(requireContext())
                .setTitle("")
                .setMessage(errorResult)
                .setPositiveButton(
                    getString(R.string.confirm)
                ) { dialogInterface, _ -> dialogInterface.dismiss() }
                .show()
        }

        // Expiry reported by either view model leads to the same goToLeadingActivity call.
        observeLiveData(mainActivity, viewModel.authTokenExpired) {
            mainActivity.goToLeadingActivity()
        }
        observeLiveData(mainActivity, termListViewModel.authTokenExpired) {
            mainActivity.goToLeadingActivity()
        }
        
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this screen logs it again.
        mainActivity.updateLogs("課程資訊")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each of the eight observers added in onViewCreated is removed with the same owner; the
        // binding is nulled last, and the binding?. calls above tolerate that null.
        removeObserverLiveData(mainActivity, viewModel.getCourseListResult)
        removeObserverLiveData(mainActivity, viewModel.errorCourseListResult)
        removeObserverLiveData(mainActivity, viewModel.getResult)
        removeObserverLiveData(mainActivity, viewModel.errorResult)
        removeObserverLiveData(mainActivity, termListViewModel.getResult)
        removeObserverLiveData(mainActivity, termListViewModel.errorResult)
        removeObserverLiveData(mainActivity, viewModel.authTokenExpired)
        removeObserverLiveData(mainActivity, termListViewModel.authTokenExpired)
        _binding = null
    }
}
