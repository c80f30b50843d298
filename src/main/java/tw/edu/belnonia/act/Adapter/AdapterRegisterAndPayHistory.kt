/*
 * Shows registration and payment records in a RecyclerView, where each record is a map from field
 * keys to loosely typed values. Each view holder's binding is inflated once in onCreateViewHolder
 * and filled on every bind through CellViewObject.set. That method turns each value into text with
 * ObjectCheck.convertToString. An optional callback receives the whole map of a tapped row.
 */
package tw.edu.belnonia.act.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import tw.edu.belnonia.act.Objects.ObjectCheck
import tw.edu.belnonia.act.databinding.AdapterRegisterAndPayHistoryBinding

class AdapterRegisterAndPayHistory(
    val context: Context,
    val items: ArrayList<HashMap<String, Any?>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    interface AdapterCallback {
        fun OnClick(hashMap: HashMap<String, Any?>)
    }

    var callback: AdapterCallback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CellViewObject(
            AdapterRegisterAndPayHistoryBinding
                .inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
        )
    }

    /**
     * Only CellViewObject holders are filled. The listener is set again on each bind, so a
     * recycled row reports the item at its new position.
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

    inner class CellViewObject(private val binding: AdapterRegisterAndPayHistoryBinding)
        : RecyclerView.ViewHolder(binding.root) {

        /**
         * A null map leaves the views untouched, so a recycled holder keeps the text of the item
         * it showed before.
         */
        fun set(item: HashMap<String, Any?>?) {

            if (item != null) {

                // Every field goes through convertToString, so values of any type, or a missing
                // key, reach the TextView as whatever that helper returns.
                binding.textPayDate.text = ObjectCheck.convertToString(item["PAYDAT"])
                binding.textPayMethod.text = ObjectCheck.convertToString(item["BKID"])
                binding.textPayName.text = ObjectCheck.convertToString(item["CNM1"])
                binding.textPayNumber.text = ObjectCheck.convertToString(item["STDNO"])
                binding.textPaySemester.text = ObjectCheck.convertToString(item["TERM"])
                binding.textPayTotal.text = ObjectCheck.convertToString(item["TOTAL"])
                binding.textPayYear.text = ObjectCheck.convertToString(item["ACADMYEAR"])

            }
        }

    }

}
