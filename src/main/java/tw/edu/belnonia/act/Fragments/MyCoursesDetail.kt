/*
 * Shows the details of one course in four collapsible sections, filled from a course model that
 * the caller assigns before the view is created. onCreateView inflates the binding. onViewCreated
 * then sets up the action bar, collapses every section, attaches a toggle to each section header
 * and copies the model's four maps into text views. titleStr and model are read only once, in
 * onViewCreated, so changing them afterwards does not update the screen. onDestroyView drops the
 * binding.
 */
package tw.edu.belnonia.act.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.SubjectsInfomationViewModel
import tw.edu.belnonia.act.databinding.FragmentSubjectsInfomationDetailBinding

class MyCoursesDetail : Fragment(){

    private var _binding: FragmentSubjectsInfomationDetailBinding? = null
    /**
     * Non-null view of _binding. It throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Assigned by an unchecked cast in onViewCreated, so the hosting activity must be a
     * MainActivity or the fragment crashes there.
     */
    private lateinit var activity: MainActivity
    /**
     * Must be set before the view is created. An unset title shows an empty action bar title.
     */
    var titleStr: String = ""
    /**
     * Must be set before onViewCreated. If it stays null, no detail text is filled and the
     * layout's defaults remain.
     */
    var model: SubjectsInfomationViewModel.CourseModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentSubjectsInfomationDetailBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity = getActivity() as MainActivity
        binding.actionBarLeftBtn.setOnClickListener {
            // Back navigation is handed to the host activity rather than the fragment manager.
            activity.popToPrevious()
        }
        binding.actionBarTitle.setText(titleStr)
        binding.actionBarRightBtn.visibility = View.GONE
        binding.actionBarRightBtn2.visibility = View.GONE

        // 收縮視窗
        binding.linearInfomation.visibility = View.GONE
        // Each section starts collapsed because the toggles below treat GONE as "closed" and
        // anything else as "open".
        binding.linearPlace.visibility = View.GONE
        binding.linearAbstract.visibility = View.GONE
        binding.linearSchedule.visibility = View.GONE

        // 點擊視窗把收縮的view展開
        binding.linearInfomationAction.setOnClickListener {
            // A GONE section opens and its arrow switches to choose_s. A second tap closes it and
            // restores choose. The other three headers repeat this pattern for their own section
            // and icon.
            if(binding.linearInfomation.visibility == View.GONE){
                binding.imageSubjectsChoose.setImageResource(R.drawable.choose_s)
                binding.linearInfomation.visibility = View.VISIBLE
            }else{
                binding.imageSubjectsChoose.setImageResource(R.drawable.choose)
                binding.linearInfomation.visibility = View.GONE
            }
        }
        binding.linearPlaceAction.setOnClickListener {
            if(binding.linearPlace.visibility == View.GONE){
                binding.imagePlaceChoose.setImageResource(R.drawable.choose_s)
                binding.linearPlace.visibility = View.VISIBLE
            }else{
                binding.imagePlaceChoose.setImageResource(R.drawable.choose)
                binding.linearPlace.visibility = View.GONE
            }
        }
        binding.linearAbstractAction.setOnClickListener {
            if(binding.linearAbstract.visibility == View.GONE){
                binding.imageAbstractChoose.setImageResource(R.drawable.choose_s)
                binding.linearAbstract.visibility = View.VISIBLE
            }else{
                binding.imageAbstractChoose.setImageResource(R.drawable.choose)
                binding.linearAbstract.visibility = View.GONE
            }
        }
        binding.linearSckeduleAction.setOnClickListener {
            if(binding.linearSchedule.visibility == View.GONE){
                binding.imageScheduleChoose.setImageResource(R.drawable.choose_s)
                binding.linearSchedule.visibility = View.VISIBLE
            }else{
                binding.imageScheduleChoose.setImageResource(R.drawable.choose)
                binding.linearSchedule.visibility = View.GONE
            }
        }

        if (model != null) {
            // The as? cast checks only for HashMap at runtime, not its type arguments. A null
            // field or another map type falls back to an empty map, so every lookup below returns
            // null.
            val courseInfo : HashMap<String, String> = model?.let { model?.courseInfo as?  HashMap<String, String>}?: hashMapOf()
            val location : HashMap<String, String> = model?.let { model?.location as?  HashMap<String, String>}?: hashMapOf()
            val subject: HashMap<String, String> = model?.let { model?.subject as?  HashMap<String, String>}?: hashMapOf()
            val schedule: HashMap<String, String> = model?.let { model?.schedule as?  HashMap<String, String>}?: hashMapOf()

            // 課程資訊
            binding.textSchoolYear.setText(courseInfo["P_Year"])
            binding.textTeacher.setText(courseInfo["P_Teacher"])
            binding.textClassUnit.setText(courseInfo["P_Unit"])
            binding.textGrade.setText(courseInfo["P_Grade"])
            binding.textSubjectNo.setText(courseInfo["P_SubjectId"])
            binding.textSubjectName.setText(courseInfo["P_SubjectName"])
            binding.textClassNo.setText(courseInfo["P_SectionId"])
            binding.textMainClassUnit.setText(courseInfo["P_MainSectionId"])
            binding.textStudentAmount.setText(courseInfo["P_TotalStudent"])
            binding.textStudentLimitAmount.setText(courseInfo["P_StudentLimit"])
            binding.textInfoRemark.setText(courseInfo["P_Remark"])

            // 地點資訊
            binding.textWeak.setText(location["P_Weekly"])
            binding.textSession.setText(location["P_Lession"])
            binding.textPlaceRemark.setText(location["P_Remark"])
            binding.textPlace.setText(location["P_Classroom"])

            // 課程摘要
            binding.textTextbook.setText(subject["P_Book1"])
            binding.textReferenceBook.setText(subject["P_Book2"])
            binding.textTeachingObjective.setText(subject["P_Goal"])
            binding.textTeachingMethods.setText(subject["P_Method"])
            binding.textSubjectIntroduction.setText(subject["P_Introduction"])
            binding.textExamine.setText(subject["P_Confirm"])
            binding.textInteractive.setText(subject["P_ReactionTime"])

            // 進度表
            binding.textSchedule.setText(schedule["P_Description"])
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view hierarchy. Any
        // later use of binding would throw.
        _binding = null
    }
}
