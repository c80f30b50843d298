/*
 * Shows leave records in a RecyclerView, where each record is a string map read by key into the
 * text views of one inflated row. onCreateViewHolder inflates the row binding, and
 * onBindViewHolder hands the map at that position to CellViewObject.set. The caller may assign a
 * callback, which set wires to the row's action text.
 */
package tw.edu.belnonia.act.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList
import java.util.HashMap

import tw.edu.belnonia.act.databinding.AdapterLeaveListBinding

class AdapterLeaveList(val context: Context, val items : ArrayList<HashMap<String, String>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Must be assigned before rows are bound. Rows bound while it is null get no action listener.
     */
    var callback : AdapterCallback? = null

    interface AdapterCallback {
        fun OnClick(item: HashMap<String, String>)
    }

    inner class CellViewObject(private val binding : AdapterLeaveListBinding):RecyclerView.ViewHolder(binding.root){
        fun set(item: HashMap<String, String>?) {
            if (item != null) {
                // A key missing from the map gives null for that view's text.
                binding.textLeaveCategory.text = item["type"]
                binding.textLeaveTime.text = item["date"]
                binding.textLeaveReason.text = item["remark"]
                binding.textProcessStatus.text = item["status"]
                binding.textActionRemark.text = item["id"]
                // The action text is hidden on every bind, whatever the record holds.
                binding.textAction.visibility = View.GONE
                // The listener is attached only when a callback exists at bind time. A recycled
                // row keeps any listener it was given earlier.
                if (callback != null) {
                    binding.textAction.setOnClickListener {
                        callback!!.OnClick(item)
                    }
                }
            }
        }

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AdapterLeaveListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CellViewObject(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The adapter is declared over the generic ViewHolder, so the holder is checked before set
        // is called.
        if (holder is CellViewObject) {
            holder.set(items[position])
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
