/*
 * Lists the user's courses from MyCoursesData models. set fills the year, grade, group and field
 * text, and turns the status codes ADD and ABORT into string resources while showing any other
 * status as it is. It shows the cancel action only for models with isAddCourse. With a callback
 * assigned before binding, a row tap reports OnClick and a tap on the cancel text reports
 * OnClickCancel for the same model.
 */
package tw.edu.belnonia.act.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.MyCoursesData
import tw.edu.belnonia.act.databinding.AdapterMyCoursesBinding

class AdapterMyCourses(val context: Context, val items : ArrayList<MyCoursesData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Rows bound while this is null get neither the row listener nor the cancel listener.
     */
    var callback : AdapterCallback? = null

    interface AdapterCallback {
        fun OnClick(model: MyCoursesData)
        fun OnClickCancel(model: MyCoursesData)
    }

    inner class CellViewObject(private val binding : AdapterMyCoursesBinding): RecyclerView.ViewHolder(binding.root){
        fun set(item: MyCoursesData?) {
            if (item != null) {
                binding.textClassYear.text = item.year
                binding.textStartClassYear.text = item.grade
                binding.textClass.text = item.groupID
                binding.textCourseName.text = item.fieldName
                // Only the exact codes "ADD" and "ABORT" are translated. Any other status, for
                // example a lowercase "add", appears verbatim.
                when (item.status) {
                    "ADD" -> {
                        binding.textCourseType.text =
                            context.getString(R.string.my_courses_course_type_add)
                    }
                    "ABORT" -> {
                        binding.textCourseType.text =
                            context.getString(R.string.my_courses_course_type_abort)
                    }
                    else -> {
                        binding.textCourseType.text = item.status
                    }
                }

                // GONE removes the cancel text from the layout, so it takes no space on rows that
                // cannot be cancelled.
                if (item.isAddCourse) {
                    binding.textCancelAction.visibility = View.VISIBLE
                } else {
                    binding.textCancelAction.visibility = View.GONE
                }

                // The cancel listener is set even when the cancel text is hidden, but it can only
                // be tapped while the text is visible.
                if (callback != null) {
                    binding.textCancelAction.setOnClickListener {
                        callback!!.OnClickCancel(item)
                    }
                }
            }
        }

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AdapterMyCoursesBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CellViewObject(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CellViewObject) {
            holder.set(items[position])

            // The row click listener is attached here, separately from the cancel listener that
            // set attaches inside the row.
            if (callback != null){
                holder.itemView.setOnClickListener {
                    callback!!.OnClick(items[position])
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
