/*
 * Shows rows of maps with Any values in a RecyclerView, putting the "number" and "name1" entries
 * into two text views. CellViewObject.set does the binding, and a tap sends the row's map to
 * callback when one was set before the row was bound.
 */
package tw.edu.belnonia.act.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tw.edu.belnonia.act.databinding.AdapterBusInfoBinding

class AdapterBusInfo(val context: Context, val items:ArrayList<HashMap<String, Any>>): RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        val binding = AdapterBusInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CellViewObject(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        if (holder is CellViewObject)
        {
            holder.set(items[position])

            if (callback != null)
                holder.itemView.setOnClickListener { callback!!.OnClick(items[position]) }
        }
    }

    override fun getItemCount(): Int
    {
        return items.size
    }

    //<editor-fold desc="Callback">
    var callback: AdapterCallback? = null

    interface AdapterCallback
    {
        fun OnClick(hashMap: HashMap<String, Any>)
    }
    //</editor-fold>

    inner class CellViewObject(private val binding: AdapterBusInfoBinding): RecyclerView.ViewHolder(binding.root)
    {
        fun set(item: HashMap<String, Any>?)
        {
            if (item == null)
                return

            // The safe cast turns a missing key or a non-String value, such as a number, into
            // null, which shows as empty text instead of throwing.
            binding.textNumber.text = item["number"] as? String
            binding.textName.text = item["name1"] as? String
        }
    }
}
