/*
 * Lists course results in a RecyclerView, with one row per map of string fields. Each holder is
 * inflated once and filled on each bind by CellViewObject.set. An optional callback receives the
 * tapped row's map.
 */
package tw.edu.belnonia.act.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import tw.edu.belnonia.act.databinding.AdapterResultInquiryBinding

class AdapterResultInquiry(
    val context: Context,
    val items: ArrayList<HashMap<String, String>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    interface AdapterCallback {
        fun OnClick(hashMap: HashMap<String, String>)
    }

    var callback: AdapterCallback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CellViewObject(
            AdapterResultInquiryBinding
                .inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CellViewObject) {
            // The listener is replaced on every bind, so a recycled row reports the map at its
            // current position.
            holder.set(items[position])
            if (callback != null) {
                holder.itemView.setOnClickListener {
                    callback!!.OnClick(items[position])
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class CellViewObject(private val binding: AdapterResultInquiryBinding)
        : RecyclerView.ViewHolder(binding.root) {

        /**
         * A null map leaves the holder showing whatever it was last bound to.
         */
        fun set(item: HashMap<String, String>?) {
            if (item != null) {

                // Joins section id and credits, for example "A01" and "3" give "A01(3)". A missing
                // key becomes the text null, giving "A01(null)".
                binding.textNumber.text = item["sectionId"] + "(" + item["credits"] + ")"
                binding.textName.text = item["name"]
                binding.textScore.text = item["score"]

            }
        }
    }
}
