/*
 * Shows course rows from a list of CourseModel objects, filling number, name, teacher, classroom
 * and enrolment count from each model's courseInfo and location maps. Binding flows from
 * onCreateViewHolder to CellViewObject.set. Row taps go to callback.OnClick. An add icon is shown
 * only for student accounts on courses flagged isAddCourse, and taps on it go to
 * callback.OnAddClick. Both listeners are attached only if callback is set when the row is bound.
 */
package tw.edu.belnonia.act.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.Objects.UserO365
import tw.edu.belnonia.act.Objects.UserSetting
import tw.edu.belnonia.act.ViewModel.SubjectsInfomationViewModel
import tw.edu.belnonia.act.databinding.AdapterSubjectsInfomationBinding

class AdapterSubjectsInfomation(val context: Context,val items:ArrayList< SubjectsInfomationViewModel.CourseModel>):RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var callback:AdapterCallback?=null
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding= AdapterSubjectsInfomationBinding.inflate(LayoutInflater.from(parent.context),parent,false)


        return CellViewObject(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is CellViewObject){
            holder.set(items[position])
            if (callback!=null){
                holder.itemView.setOnClickListener{(callback!!.OnClick(items[position]))}
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class CellViewObject(private val binding:AdapterSubjectsInfomationBinding):RecyclerView.ViewHolder(binding.root){
        fun set(model: SubjectsInfomationViewModel.CourseModel?){
            model?.let {
                // The safe casts fall back to an empty map when courseInfo or location is null or
                // not a HashMap, so every lookup below yields null instead of throwing.
                val courseInfo=it.courseInfo as? HashMap<String,String> ?: HashMap()
                val location=it.location as? HashMap<String,String> ?: HashMap()
                binding.textNumber.text=courseInfo["P_SubjectId"]
                binding.textName.text=courseInfo["P_SubjectName"]
                binding.textTeacher.text=courseInfo["P_Teacher"]
                // Classroom text joins the P_Weekly and P_Lession values with one space between
                // them.
                binding.textClassroom.text="${location["P_Weekly"]} ${location["P_Lession"]}"
                // The string resource serves as a format pattern, with P_TotalStudent as its
                // single argument.
                binding.textQuantity.setText(String.format(context.getString(R.string.subjects_infomation_number_of_people),courseInfo["P_TotalStudent"]))
                // The icon needs both the O365 role stored in UserSetting and the model's
                // isAddCourse flag. Every other case sets it to GONE, so a recycled row does not
                // keep a visible icon from an earlier course.
                if (UserSetting.getO365Auth(context)==UserO365.EXTENSION_ATTRIBUTES.STUDENT && it.isAddCourse){
                    binding.imageAdd.visibility= View.VISIBLE
                    if (callback!=null){
                        binding.imageAdd.setOnClickListener { callback!!.OnAddClick(model) }
                    }
                }else{
                    binding.imageAdd.visibility=View.GONE
                }
            }
        }
    }
    interface AdapterCallback{
        fun OnClick(model: SubjectsInfomationViewModel.CourseModel)
        fun OnAddClick(model: SubjectsInfomationViewModel.CourseModel)
    }
}
