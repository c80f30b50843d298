/*
 * Shows a row of type labels, drawing exactly one of them, the one at current_position, as active.
 * Tapping a label stores its position, reports the map through OnClick, then calls
 * notifyDataSetChanged so every row is rebound and the highlight moves. Selection is kept only as
 * an index into items, starts at the first entry, and is not adjusted when the list changes.
 */
package tw.edu.belnonia.act.Adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.databinding.AdapterMainMenuTaxonomyBinding

class AdapterCampusTourTaxonomy(val context: Context,
                                val items: ArrayList<HashMap<String, Any>> ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface AdapterCallback {
        fun OnClick(item: HashMap<String, Any>)
    }

    var callback: AdapterCallback? = null

    /**
     * Index of the highlighted entry. It starts at 0, so the first entry is highlighted before any
     * tap. With an empty list, no row matches.
     */
    var current_position : Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CellViewObject(AdapterMainMenuTaxonomyBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is CellViewObject) {
            // Margins are reassigned on every bind because holders are recycled. Position 0 gets
            // 50 on both sides and every other row gets 50 only at the end, so the first label
            // also has a 50 gap before it. These values are pixels, not dp.
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            if(position == 0) {
                params.marginStart = 50
                params.marginEnd = 50
            } else {
                params.marginStart = 0
                params.marginEnd = 50
            }
            // Setting layoutParams again requests a layout pass so the changed margins take
            // effect.
            holder.itemView.layoutParams = params

            holder.set(items[position])
            if (callback != null) {
                holder.itemView.setOnClickListener {
                    // The index is stored before the callback and the rebind, so the full rebind
                    // that follows draws the new selection.
                    current_position = position
                    callback!!.OnClick(items[position])
                    notifyDataSetChanged()
                }
            }

            // Runs on every bind, so a recycled holder that was active for another position is
            // switched back to inactive.
            if (current_position == position) {
                holder.setActive()
            } else {
                holder.setUnActive()
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class CellViewObject(private val binding: AdapterMainMenuTaxonomyBinding) : RecyclerView.ViewHolder(binding.root) {

        fun set(item: HashMap<String, Any>?) {
            if (item != null) {
                // Uses TypeName through toString. A missing key shows the text "null".
                binding.textTitle.text = item!!["TypeName"].toString()
            }
        }

        fun setActive() {
            binding.layoutBackground.background = context.getDrawable(R.drawable.bk_oval_button_orange)
            binding.textTitle.setTextColor(Color.parseColor("#ffffff"))
        }

        fun setUnActive() {
            binding.layoutBackground.background = context.getDrawable(R.drawable.bk_oval_button_gray)
            binding.textTitle.setTextColor(Color.parseColor("#828282"))
        }
    }
}
