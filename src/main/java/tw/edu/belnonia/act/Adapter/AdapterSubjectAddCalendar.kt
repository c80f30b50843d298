/*
 * Lists date ranges with a count, one row per string map in items, for adding a subject to a
 * calendar. Each bound row shows the map's start_date_first, end_date and count values, and a row
 * tap hands that same map to callback. The tap listener is wired up only for rows bound while
 * callback is set.
 */
package tw.edu.belnonia.act.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tw.edu.belnonia.act.databinding.AdapterSubjectAddCalendarBinding

class AdapterSubjectAddCalendar(val context: Context,val items:List<HashMap<String,String>>):RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var callback:AdapterCallback?=null
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding=  AdapterSubjectAddCalendarBinding.inflate(LayoutInflater.from(parent.context),parent,false)


        return CellViewObject(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is CellViewObject){
            holder.set(items[position])

            if (callback!=null){
                // The map passed on is looked up again at tap time from the position captured
                // during binding.
                holder.itemView.setOnClickListener{(callback!!.OnClick(items[position]))}
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class CellViewObject(private val binding:AdapterSubjectAddCalendarBinding):RecyclerView.ViewHolder(binding.root){
        /**
         * A null model skips binding, so a recycled row keeps its earlier dates and count.
         */
        fun set(model:HashMap<String,String>?){
            model?.let {
                binding.textStart.text=it["start_date_first"]
                binding.textEnd.text=it["end_date"]
                binding.textCount.text=it["count"]
            }
        }
    }
    interface AdapterCallback{
        fun OnClick(model:HashMap<String,String>)
    }
}
