/*
 * Shows a course list for a chosen term, with a term spinner, a drill-down into course details and
 * a drop-course action. The term list loads first. Each spinner selection, including the first one
 * the spinner reports after its adapter is set, asks MyCoursesViewModel for that term's courses. A
 * non-empty result then asks mainActivity.user365 for extension attributes before the adapter is
 * built, and only STUDENT users keep the drop action. Course taps and drops go through
 * SubjectsInfomationViewModel, and every observer, the user365 callback and the binding are
 * released in onDestroyView.
 */
package tw.edu.belnonia.act.Fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.microsoft.identity.client.IAuthenticationResult
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Adapter.AdapterMyCourses
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.Objects.UserO365
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.MyCoursesData
import tw.edu.belnonia.act.ViewModel.MyCoursesViewModel
import tw.edu.belnonia.act.ViewModel.SubjectsInfomationViewModel
import tw.edu.belnonia.act.ViewModel.TermListViewModel
import tw.edu.belnonia.act.databinding.FragmentMyCoursesBinding

class MyCourses : Fragment() {

    private var _binding: FragmentMyCoursesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    internal val binding get() = _binding!!

    internal lateinit var mainActivity: MainActivity
    /**
     * Stays 0 until the term list arrives; it is reused by the reloads that follow an add or
     * remove result, so those reloads target the term last picked in the spinner.
     */
    internal var termID: Int = 0
    /**
     * All three view models are scoped to this fragment, not the activity, and are created lazily
     * on first access inside onViewCreated.
     */
    protected val viewModel: MyCoursesViewModel by lazy {
        ViewModelProvider(this).get(MyCoursesViewModel::class.java)
    }
    protected val termViewModel: TermListViewModel by lazy {
        ViewModelProvider(this).get(TermListViewModel::class.java)
    }
    protected val subjectsInfoViewModel by lazy {
        ViewModelProvider(this).get(SubjectsInfomationViewModel::class.java)
    }
    private var searchKeyword = ""
    /**
     * Set by the caller before the fragment is shown; it is copied into the action bar text once
     * the view exists.
     */
    var titleStr = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyCoursesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hosting this fragment in any activity other than MainActivity fails here with a
        // ClassCastException.
        mainActivity = activity as MainActivity
        binding.actionText.setText(titleStr)

        binding.actionBarLeftBtn.setOnClickListener {
            mainActivity.popToPrevious()
        }

        // Every course-list result dismisses the loading dialog shown by the spinner selection or
        // by a reload.
        mainActivity.observeLiveData(viewModel.getResult) {
            mainActivity.dismissLoadingDialog()
            println("MyCoursesData:" + it)
            // An empty list still gets an adapter, so a previous term's rows are cleared before
            // the empty-state dialog appears.
            if (it.size == 0) {
                val adapterCourses = AdapterMyCourses(mainActivity, it)
                binding.recyclerviewList.adapter = adapterCourses
                AlertDialog.Builder(requireContext()).setTitle("")
                    .setMessage(mainActivity.getString(R.string.my_courses_empty))
                    .setPositiveButton(getString(R.string.confirm)) { dialog, which -> dialog.dismiss() }
                    .show()
            } else {
                // The attribute request is sent before the callback is assigned. The callback
                // replaces any earlier one on the shared user365 object, so only this fragment's
                // latest list is rendered.
                mainActivity.user365.getPremisesExtensionAttributes(mainActivity)
                mainActivity.user365.callback = (object : UserO365.Callback {

                    override fun onAttributes(extension: UserO365.EXTENSION_ATTRIBUTES) {
                        // The attribute callback may arrive off the main thread, so view work is
                        // posted to the main looper.
                        val handler = Handler(Looper.getMainLooper())
                        handler.post {
                            // The view may have been destroyed while the attribute request was
                            // pending; touching binding then would throw.
                            if (_binding == null) return@post
                            // Only the student may add or drop courses
                            if (extension != UserO365.EXTENSION_ATTRIBUTES.STUDENT) {
                                // Clearing isAddCourse on every item makes the check in
                                // OnClickCancel fail, so non-students never see the drop
                                // confirmation.
                                for (i in 0 until it.size) {
                                    it[i]!!.isAddCourse = false
                                }
                            }
                            val adapterCourses = AdapterMyCourses(mainActivity, it)
                            adapterCourses.callback = (object : AdapterMyCourses.AdapterCallback {
                                override fun OnClick(model: MyCoursesData) {
                                    // 模擬 click 科目名稱
                                    mainActivity.showLoadingDialog()
                                    subjectsInfoViewModel.runGetCourseDetailApi(
                                        model.sectionID,
                                        model.TERMID
                                    )
                                }

                                override fun OnClickCancel(model: MyCoursesData) {
                                    val sectionID = model.sectionID
                                    // Both conditions must hold: an empty sectionID or an item
                                    // with isAddCourse false ignores the tap.
                                    if (sectionID != "" && model.isAddCourse == true) {
                                        AlertDialog.Builder(requireContext()).setMessage("")
                                            .setTitle(
                                                mainActivity.getString(R.string.my_courses_withdraw_alert_title)
                                            )
                                            .setNegativeButton(mainActivity.getString(R.string.drop)) { dialog, which ->
                                                mainActivity.showLoadingDialog()
                                                // The loading dialog shown here is dismissed by
                                                // either the add/remove result observer or the
                                                // add/remove error observer.
                                                subjectsInfoViewModel.runAddRemoveMyCourseApi(
                                                    SubjectsInfomationViewModel.COURSE_SELECTION.REMOVE,
                                                    sectionID
                                                )
                                            }
                                            .setNeutralButton(mainActivity.getString(R.string.give_up)) { dialog, i -> }
                                            .show()
                                    }
                                }
                            })
                            // A new layout manager and adapter are installed on every result,
                            // replacing the previous list rather than diffing it.
                            val mLayoutManager = LinearLayoutManager(mainActivity)
                            binding.recyclerviewList.layoutManager = mLayoutManager

                            binding.recyclerviewList.itemAnimator = DefaultItemAnimator()
                            binding.recyclerviewList.adapter = adapterCourses
                        }
                    }

                    override fun onLogin(authenticationResult: IAuthenticationResult) {}
                    override fun onLogout() {}
                    override fun onGetPhoto(bmp: Bitmap) {}
                    override fun onError(e: String?) {
                        val handler = Handler(Looper.getMainLooper())
                        handler.post {
                            AlertDialog.Builder(requireContext()).setTitle("")
                                .setMessage(e)
                                .setPositiveButton(getString(R.string.confirm)) { dialog, which -> dialog.dismiss() }
                                .show()
                        }
                    }
                })
            }
        }

        mainActivity.observeLiveData(subjectsInfoViewModel.errorGetCourseDetailResult) {
            mainActivity.dismissLoadingDialog()
            // For one specific error code the title becomes the localized empty-subjects message.
            // Any other error text is shown as the title itself.
            AlertDialog.Builder(requireContext()).setTitle(if (it == "error###0001") getString(R.string.rental_venue_empty_subjects) else it).setMessage("")
                    .setPositiveButton(getString(R.string.confirm)) { dialog, which -> dialog.dismiss() }
                    .show()
        }
        // A successful detail fetch builds a fresh MyCoursesDetail, names it from the
        // P_SubjectName entry of courseInfo and pushes it on mainActivity's stack.
        mainActivity.observeLiveData(subjectsInfoViewModel.getGetCourseDetailResult) {
            mainActivity.dismissLoadingDialog()
            val fragment = MyCoursesDetail()
            fragment.titleStr = it.courseInfo.get("P_SubjectName").toString()
            fragment.model = it
            mainActivity.pushView(fragment, "MyCoursesDetail")
        }

        mainActivity.observeLiveData(viewModel.errorResult) {
            mainActivity.dismissLoadingDialog()
            AlertDialog.Builder(requireContext()).setTitle("").setMessage(it)
                .setPositiveButton(getString(R.string.confirm)) { dialog, which -> dialog.dismiss() }
                .show()
        }

        // The request is started before its observer is attached. This works because LiveData
        // delivers the latest value to an observer that starts observing later.
        termViewModel.runApi()
        mainActivity.observeLiveData(termViewModel.getResult) {
            if (it.isNotEmpty()) {
                // Defaults to the first term so termID is valid even before any selection
                // callback.
                termID = it[0].id
                val termAdapter = ArrayAdapter(mainActivity, android.R.layout.simple_spinner_dropdown_item, it)
                binding.spinnerSemester.adapter = termAdapter
                // Android reports the initial selection (position 0) once the spinner lays out,
                // which is what triggers the first course load. Each later choice reloads with an
                // empty keyword.
                binding.spinnerSemester.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        termID = it[position].id
                        mainActivity.showLoadingDialog()
                        viewModel.runApi(termID.toString(), "", false)
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }
            }
        }

        mainActivity.observeLiveData(
            subjectsInfoViewModel.getAddRemoveMyCourseResult
        ) { result: HashMap<String, String> ->
            mainActivity.dismissLoadingDialog()
            // The server message is read from the "msg" key; a map without it yields an
            // empty-message dialog.
            val builder = AlertDialog.Builder(requireContext()).setTitle("").setMessage(result.get("msg"))
                .setPositiveButton(getString(R.string.confirm)) { dialog, which -> dialog.dismiss() }
            // The reload waits until the user closes the dialog, so the list refreshes only after
            // the message has been seen.
            builder.setOnDismissListener(DialogInterface.OnDismissListener { dialog ->
                mainActivity.showLoadingDialog()
                //刷新
                viewModel.runApi(termID.toString(), searchKeyword, false)
            }).show()
        }

        mainActivity.observeLiveData(
            subjectsInfoViewModel.errorAddRemoveMyCourseResult
        ) { error ->
            mainActivity.dismissLoadingDialog()
            val builder2 = AlertDialog.Builder(requireContext()).setTitle("").setMessage(error)
                .setPositiveButton(
                    getString(R.string.confirm)
                ) { dialog, which -> dialog.dismiss() }
            // Errors also trigger a reload on dismiss, so the list reflects the server state
            // whether or not the drop succeeded.
            builder2.setOnDismissListener {
                mainActivity.showLoadingDialog()
                //刷新
                viewModel.runApi(termID.toString(), searchKeyword, false)
            }.show()
        }

        // Any of the three view models reporting an expired token sends the user to the leading
        // activity.
        mainActivity.observeLiveData(viewModel.authTokenExpired) {
            mainActivity.goToLeadingActivity()
        }
        mainActivity.observeLiveData(termViewModel.authTokenExpired) {
            mainActivity.goToLeadingActivity()
        }
        mainActivity.observeLiveData(subjectsInfoViewModel.authTokenExpired) {
            mainActivity.goToLeadingActivity()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to this screen from MyCoursesDetail logs it again.
        mainActivity.updateLogs("我的課程")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the callback stops later attribute results from reaching this fragment's
        // adapter code after its view is gone.
        mainActivity.user365.callback = null
        // Each observer registered through mainActivity is removed here. Without this, a recreated
        // view would attach a second set and every result would be handled twice.
        mainActivity.removeObserverLiveData(viewModel.getResult)
        mainActivity.removeObserverLiveData(viewModel.errorResult)
        mainActivity.removeObserverLiveData(termViewModel.getResult)
        mainActivity.removeObserverLiveData(subjectsInfoViewModel.getAddRemoveMyCourseResult)
        mainActivity.removeObserverLiveData(subjectsInfoViewModel.errorAddRemoveMyCourseResult)
        mainActivity.removeObserverLiveData(subjectsInfoViewModel.errorGetCourseDetailResult)
        mainActivity.removeObserverLiveData(subjectsInfoViewModel.getGetCourseDetailResult)
        mainActivity.removeObserverLiveData(viewModel.authTokenExpired)
        mainActivity.removeObserverLiveData(termViewModel.authTokenExpired)
        mainActivity.removeObserverLiveData(subjectsInfoViewModel.authTokenExpired)

        // Cleared last so the posted attribute handler sees null and returns early.
        _binding = null
    }
}
