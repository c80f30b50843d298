/*
 * Shows a list of AllFunctionsData entries as grid cells, each with its name as text and its image
 * loaded by Glide. onCreateViewHolder inflates a cell binding, and onBindViewHolder fills it
 * through CellViewObject.set. When callback is set, onBindViewHolder also makes a tap report that
 * cell's entry. Assign callback before cells are bound, because a cell bound while it is null gets
 * no new click listener.
 */
package tw.edu.belnonia.act.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import tw.edu.belnonia.act.ViewModel.AllFunctionsData
import tw.edu.belnonia.act.databinding.GridCellMainMenuBinding

class GridAdapterMainMenu(val context: Context, val items : List<AllFunctionsData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var callback: AdapterCallback? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = CellViewObject(GridCellMainMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is CellViewObject) {
            holder.set(items[position])
            if(callback != null) {
                holder.itemView.setOnClickListener {
                    // The lambda captures the position from this bind, so a tap reports the entry
                    // that this cell was bound to.
                    callback!!.OnClick(items[position])
                }
            }
        }
    }
    override fun getItemCount(): Int {
        return items.size
    }
    interface AdapterCallback {
        fun OnClick(data: AllFunctionsData)
    }
    inner class CellViewObject(private val binding: GridCellMainMenuBinding) : RecyclerView.ViewHolder(binding.root) {
        fun set(item: AllFunctionsData?) {
            if(item != null) {
                binding.textTitle.text = item.name
                Glide.with(context).load(item.image).into(binding.imageIcon)
            }

        }
    }
}
