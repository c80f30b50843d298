/*
 * Renders category titles as selectable chips, one of which, the item at current_position, is
 * highlighted. Each bind sets the margins, the title and either the orange active look or the gray
 * inactive look. A tap stores the tapped position, passes its item to the callback and calls
 * notifyDataSetChanged, so every row is rebound with the new highlight.
 */
package tw.edu.belnonia.act.Adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList
import java.util.HashMap

import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.databinding.AdapterMainMenuTaxonomyBinding

class AdapterMainMenuTaxonomy(val context: Context, val items : ArrayList<HashMap<String, Any>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    var callback : AdapterCallback? = null
    /**
     * Starts at 0, so the first item is highlighted until a tap. The value is not range-checked;
     * if it is beyond the list, no row is highlighted.
     */
    var current_position = 0

    interface AdapterCallback {
        fun OnClick(item: HashMap<String, Any>)
    }

    inner class CellViewObject(private val binding : AdapterMainMenuTaxonomyBinding): RecyclerView.ViewHolder(binding.root){
        fun set(item: HashMap<String, Any>?) {
            if (item != null) {
                // If the title is missing, toString on null shows the text "null".
                binding.textTitle.text = item["title"].toString()
            }
        }

        fun setActive () {
            binding.layoutBackground.background = context.getDrawable(R.drawable.bk_oval_button_orange)
            binding.textTitle.setTextColor(Color.parseColor("#ffffff"))
        }

        fun setUnActive () {
            binding.layoutBackground.background = context.getDrawable(R.drawable.bk_oval_button_gray)
            binding.textTitle.setTextColor(Color.parseColor("#828282"))
        }

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AdapterMainMenuTaxonomyBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CellViewObject(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CellViewObject) {
            // The cast assumes the parent RecyclerView supplied RecyclerView.LayoutParams, which
            // are MarginLayoutParams.
            val params : ViewGroup.MarginLayoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            // The first chip gets 50 pixels on both sides and later chips only at the end. This
            // gives a 50-pixel outer edge on each side and 50-pixel gaps between chips.
            if (position == 0) {
                params.marginStart = 50
                params.marginEnd = 50
            } else {
                params.marginStart = 0
                params.marginEnd = 50
            }
            holder.itemView.layoutParams = params
            holder.set(items[position])

            if (callback != null){
                holder.itemView.setOnClickListener {
                    // The selection is stored before the callback and the rebind, so the rebind
                    // highlights the tapped chip.
                    current_position = position
                    callback!!.OnClick(items[position])
                    notifyDataSetChanged()
                }
            }
            // Both branches set the look explicitly because a recycled holder keeps the look of
            // its last item.
            if (current_position == position){
                holder.setActive()
            }else{
                holder.setUnActive()
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
