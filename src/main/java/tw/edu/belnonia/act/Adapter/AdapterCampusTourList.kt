/*
 * Shows maps as list rows with a photo, a title and an address, plus a navigation button separate
 * from the row tap. set loads the image the same way as the tour card adapter. It first clears the
 * holder's earlier Glide request, then loads the ImageUrl of the first imageUrls entry when one
 * exists. onBindViewHolder sends row taps to OnClick, while set wires the navigation text view to
 * OnNavigationClick.
 */
package tw.edu.belnonia.act.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import tw.edu.belnonia.act.databinding.AdapterCampusTourListBinding

class AdapterCampusTourList(val context: Context,
                            val items: ArrayList<HashMap<String, Any>> ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface AdapterCallback {
        fun OnClick(item: HashMap<String, Any>)
        /**
         * Raised only from the row's navigation text view. A tap elsewhere on the row goes to
         * OnClick.
         */
        fun OnNavigationClick(item: HashMap<String, Any>)
    }

    var callback: AdapterCallback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CellViewObject(AdapterCampusTourListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CellViewObject) {
            holder.set(items[position])
            if (callback != null) {
                holder.itemView.setOnClickListener { callback!!.OnClick(items[position]) }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class CellViewObject(private val binding: AdapterCampusTourListBinding) : RecyclerView.ViewHolder(binding.root) {

        fun set(item: HashMap<String, Any>?) {
            if (item != null) {
                // Cancels any load still pending from this holder's previous item before a new one
                // starts.
                Glide.with(context).clear(binding.imagePhoto)
                // A missing key or a non-ArrayList value gives null here and leaves the photo
                // empty.
                val imageUrls = item!!["imageUrls"] as? ArrayList<*>
                if(imageUrls != null) {
                    if(imageUrls.size > 0) {
                        // A first element that is not a Map throws ClassCastException.
                        val `object` = imageUrls[0] as Map<*,*>
                        Glide.with(context)
                            .load(`object`["ImageUrl"])
                            .into(binding.imagePhoto)
                    }
                }
                // toString turns a missing key into the text "null".
                binding.textName.text = item["title"].toString()
                binding.textKg.text = item["address"].toString()
                if (callback != null) {
                    // Captures the map itself, so the navigation callback gets the item this row
                    // was bound with even after the holder is recycled.
                    binding.textNavigationButton.setOnClickListener { callback!!.OnNavigationClick(item) }
                }
            }
        }
    }
}
