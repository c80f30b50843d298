/*
 * Shows a list of AllFunctionsData entries as RecyclerView rows, each with the entry's name as its
 * title and its image loaded by Glide into the icon. onCreateViewHolder inflates a row, and
 * onBindViewHolder fills it through CellViewObject.set and sends row taps to callback with the
 * bound entry.
 */
package tw.edu.belnonia.act.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import tw.edu.belnonia.act.ViewModel.AllFunctionsData
import tw.edu.belnonia.act.databinding.AdapterActionCguBinding

class AdapterActionCgu(val context: Context, val items:ArrayList<AllFunctionsData>): RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        val binding = AdapterActionCguBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CellViewObject(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        if (holder is CellViewObject)
        {
            holder.set(items[position])

            // The tap listener is attached only if callback was set before this row was bound, so
            // a callback assigned later reaches only rows bound after that.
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
        fun OnClick(hashMap: AllFunctionsData)
    }
    //</editor-fold>

    inner class CellViewObject(private val binding: AdapterActionCguBinding): RecyclerView.ViewHolder(binding.root)
    {
        fun set(item: AllFunctionsData?)
        {
            if (item == null)
                return

            binding.textTitle.text = item.name
            // Glide loads item.image in the background under the adapter's context, so the icon
            // appears after the row is already on screen.
            Glide.with(context).load(item.image).into(binding.imageIcon)
        }
    }
}
