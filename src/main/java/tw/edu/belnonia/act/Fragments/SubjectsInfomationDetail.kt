/*
 * Shows the details of one course held in a CourseModel, which the caller sets before the view is
 * created. It fills text fields from four string maps and lets the user open or close four
 * sections. When a model is present, a student whose course is marked as addable sees an add
 * button. Confirming sends the section id to the view model's add/remove call, and the result, any
 * error and token expiry come back through LiveData observers added in onViewCreated and removed
 * in onDestroyView. A second button pushes a calendar list screen built from the model's calendar
 * info.
 */
package tw.edu.belnonia.act.Fragments

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Objects.UserO365
import tw.edu.belnonia.act.Objects.UserSetting
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.SubjectsInfomationViewModel
import tw.edu.belnonia.act.ViewModel.SubjectsInfomationViewModel.COURSE_SELECTION
import tw.edu.belnonia.act.ViewModel.SubjectsInfomationViewModel.CourseModel
import tw.edu.belnonia.act.databinding.FragmentSubjectsInfomationDetailBinding

class SubjectsInfomationDetail : Fragment() {
    /**
     * Holds the binding only while the view exists; set in onCreateView and cleared in
     * onDestroyView.
     */
    private var _binding: FragmentSubjectsInfomationDetailBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it may only be used during the
     * view's lifetime.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in onViewCreated, and onStart and onDestroyView rely on that; the cast throws if
     * the host activity is not a MainActivity.
     */
    private lateinit var mainActivity: MainActivity
    /**
     * Scoped to this fragment through ViewModelProvider(this) and created on first access, which
     * is the observer setup in onViewCreated.
     */
    protected val viewModel:SubjectsInfomationViewModel by lazy {
        ViewModelProvider(this)[SubjectsInfomationViewModel::class.java]
    }
    /**
     * Must be set before the view is created; if it is null, neither right-hand button gets a
     * listener and every detail field keeps its layout text.
     */
    var model:CourseModel? = null
    /**
     * Used as the action bar title and passed on to the calendar list screen.
     */
    var titleStr = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false for attaching, because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentSubjectsInfomationDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity = (activity as MainActivity)
        //基本設定
        binding.actionBarLeftBtn.setOnClickListener { mainActivity.popToPrevious() }
        // Both right-hand buttons are wired only in this branch, so their listeners can read model
        // with !!.
        if (model != null){
            // Visible only when both checks pass; for example, a non-student login, or a student
            // with isAddCourse false or null, gets GONE.
            if(UserSetting.getO365Auth(mainActivity) == UserO365.EXTENSION_ATTRIBUTES.STUDENT && model?.isAddCourse == true) binding.actionBarRightBtn.visibility = View.VISIBLE
            else binding.actionBarRightBtn.visibility = View.GONE
            binding.actionBarRightBtn.setOnClickListener {
                // The negative button carries the add action and the neutral button closes the
                // dialog with no call.
                AlertDialog.Builder(requireContext()).apply {
                    setMessage("")
                    setTitle(mainActivity.getString(R.string.are_you_sure_you_want_to_add_courses))
                    setNegativeButton(mainActivity.getString(R.string.add_courses)) { _, _ ->
                        val courseInfo = model!!.courseInfo as? HashMap<String,String>?:HashMap()
                        val code = courseInfo["P_SectionId"]
                        // This loading dialog is closed by whichever of the result or error
                        // observers fires.
                        mainActivity.showLoadingDialog()
                        viewModel.runAddRemoveMyCourseApi(COURSE_SELECTION.ADD, code.toString())
                    }
                    setNeutralButton(mainActivity.getString(R.string.give_up)) { _, _ ->
                    }
                }.show()
            }
            binding.actionBarRightBtn2.setOnClickListener {
                val calendarInfo = model!!.calendarInfo
                // The qualified this@ reads this fragment's title, because inside apply an
                // unqualified name would first resolve against the new screen.
                val subjectAddCalendarList = SubjectAddCalendarList().apply {
                    titleStr = this@SubjectsInfomationDetail.titleStr
                    models = calendarInfo
                }
                mainActivity.pushView(subjectAddCalendarList, "SubjectAddCalendarList")
            }
        }
        //開始註冊
        observeLiveData(mainActivity,viewModel.getAddRemoveMyCourseResult) {
            // Result observer: closes the loading dialog before it shows the outcome.
            mainActivity.dismissLoadingDialog()
            val builder: AlertDialog.Builder = AlertDialog.Builder(mainActivity)
            builder.apply {
                // Starts with the failure layout and swaps to the success layout only when status
                // equals "1"; for example, "0" or a missing status shows failure.
                var view = layoutInflater.inflate(R.layout.dialog_status_failed,null)
                if (it["status"].equals("1")){
                    view = layoutInflater.inflate(R.layout.dialog_status_success,null)
                }
                setView(view)
            }
            builder.create()
            builder.show()
        }
        // Error observer: shows the error text in a dialog whose only button closes it.
        observeLiveData(mainActivity,viewModel.errorAddRemoveMyCourseResult){
            mainActivity.dismissLoadingDialog()
            AlertDialog.Builder(requireContext()).apply {
                setTitle("")
                setMessage(it)
                setPositiveButton(
                    getString(R.string.confirm)
                ) { dialog, _ ->
                    dialog.dismiss()
                }
            }.show()
        }
        // An expired token sends the user back through the activity's leading screen.
        observeLiveData(mainActivity, viewModel.authTokenExpired) { mainActivity.goToLeadingActivity() }
        //介面排版的設定
        binding.actionBarTitle.text = titleStr
        // All four sections start collapsed each time the view is created.
        binding.linearInfomation.visibility = View.GONE
        binding.linearPlace.visibility = View.GONE
        binding.linearAbstract.visibility = View.GONE
        binding.linearSchedule.visibility = View.GONE
        // Each header toggles its section and swaps the arrow icon, showing choose_s when open and
        // choose when closed; the next three handlers repeat this for place, abstract and
        // schedule.
        binding.linearInfomationAction.setOnClickListener {
            if (binding.linearInfomation.visibility == View.GONE){
                binding.imageSubjectsChoose.setImageResource(R.drawable.choose_s)
                binding.linearInfomation.visibility = View.VISIBLE
            }else{
                binding.imageSubjectsChoose.setImageResource(R.drawable.choose)
                binding.linearInfomation.visibility = View.GONE
            }
        }
        binding.linearPlaceAction.setOnClickListener {
            if (binding.linearPlace.visibility == View.GONE){
                binding.imagePlaceChoose.setImageResource(R.drawable.choose_s)
                binding.linearPlace.visibility = View.VISIBLE
            }else{
                binding.imagePlaceChoose.setImageResource(R.drawable.choose)
                binding.linearPlace.visibility = View.GONE
            }
        }
        binding.linearAbstractAction.setOnClickListener {
            if (binding.linearAbstract.visibility == View.GONE){
                binding.imageAbstractChoose.setImageResource(R.drawable.choose_s)
                binding.linearAbstract.visibility = View.VISIBLE
            }else{
                binding.imageAbstractChoose.setImageResource(R.drawable.choose)
                binding.linearAbstract.visibility = View.GONE
            }
        }
        binding.linearSckeduleAction.setOnClickListener {
            if (binding.linearSchedule.visibility == View.GONE){
                binding.imageScheduleChoose.setImageResource(R.drawable.choose_s)
                binding.linearSchedule.visibility = View.VISIBLE
            }else{
                binding.imageScheduleChoose.setImageResource(R.drawable.choose)
                binding.linearSchedule.visibility = View.GONE
            }
        }
        //給資料
        model?.let {
            // Each map falls back to empty when it is not a HashMap; missing keys then give null,
            // which leaves those fields empty.
            val courseInfo = it.courseInfo as? HashMap<String,String>?:HashMap()
            val location = it.location as? HashMap<String,String>?:HashMap()
            val subject = it.subject as? HashMap<String,String>?:HashMap()
            val schedule = it.schedule as? HashMap<String,String>?:HashMap()
            // Course fields come from courseInfo, weekly time and room come from location,
            // teaching text comes from subject, and the schedule comes from schedule.
            binding.textSchoolYear.text = courseInfo["P_Year"]
            binding.textTeacher.text = courseInfo["P_Teacher"]
            binding.textClassUnit.text = courseInfo["P_Unit"]
            binding.textGrade.text = courseInfo["P_Grade"]
            binding.textSubjectNo.text = courseInfo["P_SubjectId"]
            binding.textSubjectName.text = courseInfo["P_SubjectName"]
            binding.textClassNo.text = courseInfo["P_SectionId"]
            binding.textMainClassUnit.text = courseInfo["P_MainSectionId"]
            binding.textStudentAmount.text = courseInfo["P_TotalStudent"]
            binding.textStudentLimitAmount.text = courseInfo["P_StudentLimit"]
            binding.textInfoRemark.text = courseInfo["P_Remark"]
            binding.textWeak.text = location["P_Weekly"]
            binding.textSession.text = location["P_Lession"]
            binding.textPlaceRemark.text = location["P_Remark"]
            binding.textPlace.text = location["P_Classroom"]
            binding.textTextbook.text = subject["P_Book1"]
            binding.textReferenceBook.text = subject["P_Book2"]
            binding.textTeachingObjective.text = subject["P_Goal"]
            binding.textTeachingMethods.text = subject["P_Method"]
            binding.textSubjectIntroduction.text = subject["P_Introduction"]
            binding.textExamine.text = subject["P_Confirm"]
            binding.textInteractive.text = subject["P_ReactionTime"]
            binding.textSchedule.text = schedule["P_Description"]

        }
    }
    override fun onStart() {
        super.onStart()
        // Logs a visit each time the fragment starts, including when the user returns to it.
        mainActivity.updateLogs("課程資訊詳情")
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the three registrations made in onViewCreated with the same activity and LiveData
        // pairs, so a recreated view does not register on top of observers that are still
        // attached.
        removeObserverLiveData(mainActivity, viewModel.getAddRemoveMyCourseResult)
        removeObserverLiveData(mainActivity, viewModel.errorAddRemoveMyCourseResult)
        removeObserverLiveData(mainActivity, viewModel.authTokenExpired)
        // Cleared last, after the observers are detached; any binding access after this throws.
        _binding = null
    }
}
