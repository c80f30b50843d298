/*
 * Shows maps as cards with a photo, a title, an address and content text. On each bind, set
 * cancels any earlier Glide request on the image view and then loads the first entry of imageUrls.
 * Because of that, a recycled row never keeps the previous card's photo when the new map has no
 * image. A tap on a row reports the whole map through OnClick.
 */
package tw.edu.belnonia.act.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import tw.edu.belnonia.act.databinding.AdapterCampusTourBinding

class AdapterCampusTour(val context: Context,
                        val items: ArrayList<HashMap<String, Any>> ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface AdapterCallback {
        fun OnClick(item: HashMap<String, Any>)
    }

    var callback: AdapterCallback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CellViewObject(AdapterCampusTourBinding.inflate(LayoutInflater.from(parent.context), parent, false))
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

    inner class CellViewObject(private val binding: AdapterCampusTourBinding) : RecyclerView.ViewHolder(binding.root) {

        fun set(item: HashMap<String, Any>?) {
            if (item != null) {
                // Clearing first stops a load started for this holder's previous item, which could
                // otherwise finish later and overwrite this row's image.
                Glide.with(context).clear(binding.imagePhoto)
                // The as? cast gives null for a missing key or a value that is not an ArrayList.
                // In that case nothing is loaded and the cleared image stays empty.
                val imageUrls = item!!["imageUrls"] as? ArrayList<*>
                if(imageUrls != null) {
                    if(imageUrls.size > 0) {
                        // Only the first element is used. It must be a Map or this cast throws
                        // ClassCastException, and its ImageUrl value is passed to Glide as the
                        // load model.
                        val `object` = imageUrls[0] as Map<*,*>
                        Glide.with(context)
                            .load(`object`["ImageUrl"])
                            .into(binding.imagePhoto)
                    }
                }
                // Each value is passed through toString, so a missing key shows the text "null".
                binding.textName.text = item["title"].toString()
                binding.textKg.text = item["address"].toString()
                binding.textContent.text = item["content"].toString()
            }
        }
    }
}
