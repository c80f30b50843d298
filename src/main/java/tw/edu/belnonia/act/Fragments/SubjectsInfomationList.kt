/*
 * Shows a list of courses passed in through titleStr and models, and lets the user open a course's
 * details or add the course to their own courses. Tapping a row shows a loading dialog and
 * requests the course detail. A result pushes a detail fragment, and an error shows an alert.
 * Adding first asks for confirmation, then sends the add request, and the returned status picks a
 * success or failure dialog. Observers are registered in onViewCreated and removed in
 * onDestroyView, and each result handler dismisses the loading dialog first.
 */
package tw.edu.belnonia.act.Fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Adapter.AdapterSubjectsInfomation
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.SubjectsInfomationViewModel
import tw.edu.belnonia.act.ViewModel.SubjectsInfomationViewModel.COURSE_SELECTION
import tw.edu.belnonia.act.ViewModel.SubjectsInfomationViewModel.CourseModel
import tw.edu.belnonia.act.databinding.FragmentSubjectsInfomationListBinding
import androidx.fragment.app.Fragment

class SubjectsInfomationList : Fragment() {

    /**
     * Backing field for binding. It is non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentSubjectsInfomationListBinding? = null
    /**
     * Set in onViewCreated. Any use before that, such as from a lifecycle callback that runs
     * earlier, throws.
     */
    private lateinit var activity: MainActivity
    /**
     * Both this property and subjectsInfomationViewModel ask ViewModelProvider for the same class
     * with this fragment as owner, so they resolve to the same instance.
     */
    protected val viewModel: SubjectsInfomationViewModel by lazy {
        ViewModelProvider(this).get(SubjectsInfomationViewModel::class.java)
    }

    /**
     * Throws if read outside the window in which _binding holds a value.
     */
    private val binding get() = _binding!!

    protected val subjectsInfomationViewModel: SubjectsInfomationViewModel by lazy {
        ViewModelProvider(this).get(SubjectsInfomationViewModel::class.java)
    }

    /**
     * Must be assigned before the view is created, because onViewCreated copies it into the action
     * bar title only once.
     */
    var titleStr: String = ""
    /**
     * The adapter receives this list reference in onViewCreated, so callers fill it before the
     * fragment's view is built.
     */
    var models: ArrayList<CourseModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentSubjectsInfomationListBinding.inflate(inflater, container, false)
        val root: View = binding.root

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the fragment is hosted by any activity other than MainActivity.
        activity = (getActivity() as MainActivity?)!!

        binding.actionBarLeftBtn.setOnClickListener {
            activity.popToPrevious()
        }

        binding.actionBarTitle.text = titleStr

        val infomation = AdapterSubjectsInfomation(requireContext(), models)
        infomation.callback = (object : AdapterSubjectsInfomation.AdapterCallback {
            override fun OnClick(model: CourseModel) {
                activity.showLoadingDialog()
                // If a key is absent from courseInfo, toString on the null value passes the text
                // "null" as the ID.
                subjectsInfomationViewModel.runGetCourseDetailApi(model.courseInfo["SECTIONID"].toString(), model.courseInfo["TERMID"].toString())
            }

            override fun OnAddClick(model: CourseModel) {
                // Only the button labelled add_courses sends the request. The give_up button
                // closes the dialog without doing anything.
                AlertDialog.Builder(requireContext())
                        .setMessage("")
                        .setTitle(activity.getString(R.string.are_you_sure_you_want_to_add_courses))
                        .setNegativeButton(activity.getString(R.string.add_courses)) { dialog: DialogInterface?, which: Int ->
                            val s = model.courseInfo["SECTIONID"]
                            activity.showLoadingDialog()
                            viewModel.runAddRemoveMyCourseApi(COURSE_SELECTION.ADD, s.toString())
                        }
                        .setNeutralButton(activity.getString(R.string.give_up)) { _, _ -> }
                        .show()
            }
        })
        binding.recyclerview.layoutManager = LinearLayoutManager(activity)
        binding.recyclerview.itemAnimator = DefaultItemAnimator()
        binding.recyclerview.adapter = infomation

        // One specific error code is replaced with the localized "empty subjects" text. Any other
        // value is shown as the dialog title as it is.
        activity.observeLiveData(subjectsInfomationViewModel.errorGetCourseDetailResult) {
            activity.dismissLoadingDialog()
            AlertDialog.Builder(requireContext())
                    .setTitle(if (it == "error###0001") getString(R.string.rental_venue_empty_subjects) else it)
                    .setMessage("")
                    .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
        }

        activity.observeLiveData(subjectsInfomationViewModel.getGetCourseDetailResult) {
            activity.dismissLoadingDialog()
            // Builds a new detail fragment from the returned model and uses the model's name as
            // its title.
            val detail = SubjectsInfomationDetail()
            detail.titleStr = it.name
            detail.model = it
            activity.pushView(detail, "SubjectsInfomationDetail")
        }

        activity.observeLiveData(viewModel.getAddRemoveMyCourseResult) {
            activity.dismissLoadingDialog()
            val builder = AlertDialog.Builder(activity)
            var view = layoutInflater.inflate(R.layout.dialog_status_success, null)
            // A status of "0" swaps in the failure layout and shows the server's msg. Any other
            // status, including a missing one, keeps the success layout.
            if ((it["status"]) == "0") {
                view = layoutInflater.inflate(R.layout.dialog_status_failed, null)
                (view.findViewById<View>(R.id.text_message) as TextView).text = it["msg"]
            }
            builder.setView(view)
            builder.create()
            builder.show()
        }

        activity.observeLiveData(viewModel.errorAddRemoveMyCourseResult) {
            activity.dismissLoadingDialog()
            AlertDialog.Builder(requireContext())
                    .setTitle("")
                    .setMessage(it)
                    .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
        }

        // An expired token reported through either view model property leads to
        // goToLeadingActivity.
        activity.observeLiveData(viewModel.authTokenExpired) {
            activity.goToLeadingActivity()
        }

        activity.observeLiveData(subjectsInfomationViewModel.authTokenExpired) {
            activity.goToLeadingActivity()
        }
    }

    override fun onStart() {
        super.onStart()

        // Logs this screen's label on every start, including each return from a pushed detail
        // screen.
        activity.updateLogs("課程資訊列表")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity.user365.callback = null
        // Detaches each LiveData that onViewCreated observed through activity, matching the six
        // observeLiveData calls one to one.
        activity.removeObserverLiveData(viewModel.getAddRemoveMyCourseResult)
        activity.removeObserverLiveData(viewModel.errorAddRemoveMyCourseResult)
        activity.removeObserverLiveData(subjectsInfomationViewModel.getGetCourseDetailResult)
        activity.removeObserverLiveData(subjectsInfomationViewModel.errorGetCourseDetailResult)
        activity.removeObserverLiveData(viewModel.authTokenExpired)
        activity.removeObserverLiveData(subjectsInfomationViewModel.authTokenExpired)
        // Cleared last, so binding may not be read after this point until onCreateView runs again.
        _binding = null
    }
}
