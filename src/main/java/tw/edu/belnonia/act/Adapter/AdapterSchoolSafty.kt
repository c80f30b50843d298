/*
 * Lists entries in a RecyclerView. From each map's type field it picks an icon and decides whether
 * a phone number is shown. Holders are inflated once and filled on each bind. Tapping a row passes
 * its map to the callback when one is set.
 */
package tw.edu.belnonia.act.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.databinding.AdapterSchoolSaftyBinding

class AdapterSchoolSafty(
    val context: Context,
    val items: ArrayList<HashMap<String, String>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    interface AdapterCallback {
        fun OnClick(hashMap: HashMap<String, String>)
    }

    var callback: AdapterCallback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CellViewObject(
            AdapterSchoolSaftyBinding
                .inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
        )
    }

    /**
     * The listener is set again on every bind, so a recycled row reports the map at its new
     * position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CellViewObject) {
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

    /**
     * Declared nested rather than inner, so it holds no reference to the adapter and works only
     * through its binding.
     */
    class CellViewObject(private val binding: AdapterSchoolSaftyBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun set(item: HashMap<String, String>?) {
            // A type outside the four listed values matches no branch, so the icon and number
            // visibility stay as the recycled row last had them.
            if (item != null) {

                // "1" phone, "2" image, "3" document, "4" link
                when (item["type"]) {
                    "1" -> {
                        binding.textNumber.text = item["phone"]
                        // Each branch sets visibility explicitly because holders are reused;
                        // without this, a phone row recycled as an image row would keep showing
                        // its number.
                        binding.textNumber.visibility = View.VISIBLE
                        binding.imagePhone.setImageResource(R.drawable.call)
                    }
                    "2" -> {
                        binding.textNumber.visibility = View.GONE
                        binding.imagePhone.setImageResource(R.drawable.image)
                    }
                    "3" -> {
                        binding.textNumber.visibility = View.GONE
                        binding.imagePhone.setImageResource(R.drawable.word)
                    }
                    "4" -> {
                        binding.textNumber.visibility = View.GONE
                        binding.imagePhone.setImageResource(R.drawable.url)
                    }
                }
                // The title is set for every type, including unknown ones.
                binding.textTitle.text = item["name"]

            }
        }
    }
}
