/*
 * Shows AllFunctionsData entries as rows that can be tapped, marked as favorites and reordered.
 * onCreateViewHolder inflates each row and CellViewObject.set fills it, showing the favorite
 * toggle only for entries flagged as common and a folder icon for one isNative value. Reordering
 * comes through the ITHelperInterface methods: onItemMove swaps entries in items and reports the
 * move, and onFinished hands the reordered list to callback.OnMoved. Tap, favorite and move events
 * all go through the one callback.
 */
package tw.edu.belnonia.act.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.util.Collections
import tw.edu.belnonia.act.Objects.ITHelperInterface
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.AllFunctionsData
import tw.edu.belnonia.act.databinding.AdapterAllFunctionsBinding

class AdapterAllFunctions(val context: Context, val items:ArrayList<AllFunctionsData>): RecyclerView.Adapter<RecyclerView.ViewHolder>(), ITHelperInterface
{
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        val binding = AdapterAllFunctionsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CellViewObject(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        if (holder is CellViewObject)
        {
            holder.set(items[position])

            if (callback != null)
                holder.itemView.setOnClickListener {
                    // Items can be moved without rebinding, so read the holder's current position
                    val currentPosition = holder.adapterPosition
                    // adapterPosition is NO_POSITION while the holder is being removed or before a
                    // pending layout places it, so the tap is dropped instead of indexing items
                    // with -1.
                    if (currentPosition != RecyclerView.NO_POSITION)
                        callback!!.OnClick(items[currentPosition])
                }
        }
    }

    override fun getItemCount(): Int
    {
        return items.size
    }

    override fun onItemDissmiss(position: Int)
    {

    }

    override fun onItemMove(fromPosition: Int, toPosition: Int)
    {
        // Collections.swap exchanges only the two entries, so items matches what notifyItemMoved
        // shows when each call moves a row by one place; for example, 0→1 and then 1→2 leaves the
        // first entry at index 2.
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onFinished()
    {
        callback?.let {
            // OnMoved receives the adapter's own list, not a copy, so any change the callback
            // makes to it also changes the rows.
            it.OnMoved(items)
        }
    }

    //<editor-fold desc="Callback">
    var callback: AdapterCallback? = null

    interface AdapterCallback
    {
        fun OnClick(hashMap: AllFunctionsData)

        fun OnFevorite(hashMap: AllFunctionsData)

        fun OnMoved(items: ArrayList<AllFunctionsData>)
    }
    //</editor-fold>

    inner class CellViewObject(private val binding: AdapterAllFunctionsBinding): RecyclerView.ViewHolder(binding.root)
    {
        fun set(item: AllFunctionsData?)
        {
            if (item == null)
                return

            binding.textTitle.text = item.name

            // isCommon is compared as a string, so only the exact text "true" shows the favorite
            // controls; IsFavorite then picks the filled or the plain like drawable.
            if (item.isCommon == "true")
            {
                if (item.IsFavorite)
                    binding.imageFavorite.setImageDrawable(context.getDrawable(R.drawable.like_active))
                else
                    binding.imageFavorite.setImageDrawable(context.getDrawable(R.drawable.like))

                binding.imageFavorite.visibility = View.VISIBLE
                binding.frameFavorite.visibility = View.VISIBLE
            }
            else
            {
                binding.imageFavorite.visibility = View.GONE
                binding.frameFavorite.visibility = View.GONE
            }

            // This listener captures the entry object rather than a position, so it still refers
            // to that entry after rows are moved.
            callback?.let {
                binding.frameFavorite.setOnClickListener {
                    callback!!.OnFevorite(item)
                }
            }

            // isNative is also compared as a string, and only "5" shows the folder icon.
            if (item.isNative == "5")
                binding.imageFolderIcon.visibility = View.VISIBLE
            else
                binding.imageFolderIcon.visibility = View.GONE

            Glide.with(context).load(item.image).into(binding.imageIcon)
        }
    }
}
