/*
 * Shows shuttle bus schedule rows in a RecyclerView, with one row for each string map in items.
 * onCreateViewHolder inflates a row binding and wraps it in CellViewObject, onBindViewHolder fills
 * that holder from the map at the same position, and a row tap hands that map to the optional
 * callback. The callback must be set before rows are bound, because the click listener is attached
 * only during binding and only when callback is non-null.
 */
package tw.edu.belnonia.act.Adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tw.edu.belnonia.act.ViewModel.TrafficViewModel
import tw.edu.belnonia.act.databinding.AdapterShuttleBusScheduleBinding

/**
 * Rows read items directly by index and size, so a change to the list shows only after the adapter
 * is notified.
 */
class AdapterShuttleBusSchedule(val context: Context,val items:ArrayList<HashMap<String,String>>):RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var callback:AdapterCallback?=null
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding= AdapterShuttleBusScheduleBinding.inflate(LayoutInflater.from(parent.context),parent,false)

        return CellViewObject(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is CellViewObject){
            holder.set(items[position])
            if (callback!=null){
                // The lambda reads items[position] when the tap happens, using the position
                // captured when this row was bound.
                holder.itemView.setOnClickListener{callback!!.OnClick(items[position])}
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class CellViewObject(private val binding:AdapterShuttleBusScheduleBinding):RecyclerView.ViewHolder(binding.root){
        /**
         * A null item skips binding, so a recycled row keeps whatever text and colour it showed
         * before.
         */
        fun set(item:HashMap<String,String>?){
            item?.let {
                val status="status"
                val startTime="startTime"
                val endTime="endTime"
                val remark="remark"
                // only status "1" is highlighted, everything else is grey
                when(it[status]){
                    "1"->binding.textTime.setTextColor(Color.parseColor("#ff6c23"))
                    "2"->binding.textTime.setTextColor(Color.parseColor("#5d5d5d"))
                    "3"->binding.textTime.setTextColor(Color.parseColor("#5d5d5d"))
                    "4"->binding.textTime.setTextColor(Color.parseColor("#5d5d5d"))
                    "5"->binding.textTime.setTextColor(Color.parseColor("#5d5d5d"))
                    else->binding.textTime.setTextColor(Color.parseColor("#5d5d5d"))
                }
                // Joins the two times with an arrow, e.g. startTime "08:00" and endTime "08:30"
                // give "08:00→08:30"; a missing key is printed as null by the string template.
                binding.textTime.text="${it[startTime]}→${it[endTime]}"
                binding.textRemark.text=(it[remark] as TrafficViewModel.INTERVAL_TYPE).remark
            }
        }
    }
    interface AdapterCallback{
        fun OnClick(hashMap:HashMap<String,String>)
    }
}
