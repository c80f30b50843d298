/*
 * Shows a list of string maps as rows, each with a name and a status badge whose text color and
 * border drawable depend on the status value. onCreateViewHolder inflates one binding per row.
 * onBindViewHolder passes the map at that position to CellViewObject.set and, when a callback is
 * present, makes the whole row report that map on tap. The adapter reads items directly, so
 * changes to that list appear only after the owner notifies the adapter.
 */
package tw.edu.belnonia.act.Adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.databinding.AdapterBusInfoDetailBinding

class AdapterBusInfoDetail(val context: Context,
                           val items: ArrayList<HashMap<String, String>> ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface AdapterCallback {
        fun OnClick(item: HashMap<String, String>)
    }

    /**
     * Read at bind time. Only rows bound while this is non-null get a click listener, so set it
     * before the list is shown or rebind afterwards.
     */
    var callback: AdapterCallback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CellViewObject(AdapterBusInfoDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CellViewObject) {
            holder.set(items[position])
            if (callback != null) {
                // The lambda looks up items with the position captured when this holder was bound
                // and hands that map to OnClick.
                holder.itemView.setOnClickListener { callback!!.OnClick(items[position]) }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class CellViewObject(private val binding: AdapterBusInfoDetailBinding) : RecyclerView.ViewHolder(binding.root) {

        fun set(item: HashMap<String, String>?) {
            if (item != null) {
                // The first two named statuses each get their own color and drawable. The last two
                // named statuses and any other value share one color and drawable, and so does a
                // missing key, which reads as null.
                when (item["status"]) {
                    "將到站" -> {
                        binding.textArrivalStatus.setTextColor(Color.parseColor("#ff9900"))
                        binding.textArrivalStatus.background = context.getDrawable(R.drawable.bk_oval_border_orange1)
                    }
                    "進站中" -> {
                        binding.textArrivalStatus.setTextColor(Color.parseColor("#ff6c23"))
                        binding.textArrivalStatus.background = context.getDrawable(R.drawable.bk_oval_border_orange2)
                    }
                    "未發車" -> {
                        binding.textArrivalStatus.setTextColor(Color.parseColor("#53bfc3"))
                        binding.textArrivalStatus.background = context.getDrawable(R.drawable.bk_oval_border_blue1)
                    }
                    "末班車" -> {
                        binding.textArrivalStatus.setTextColor(Color.parseColor("#53bfc3"))
                        binding.textArrivalStatus.background = context.getDrawable(R.drawable.bk_oval_border_blue1)
                    }
                    else -> {
                        binding.textArrivalStatus.setTextColor(Color.parseColor("#53bfc3"))
                        binding.textArrivalStatus.background = context.getDrawable(R.drawable.bk_oval_border_blue1)
                    }
                }

                // The status text is set after the styling. A missing key yields null, and
                // TextView shows that as empty text.
                binding.textArrivalStatus.text = item["status"]
                binding.textName.text = item["name"]
            }
        }
    }
}
