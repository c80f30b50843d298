/*
 * Lists activity records, filling the common text fields for every row and then showing or hiding
 * row sections according to the record's dataType. ALL rows show the next arrow and the deadline.
 * JOIN rows show the control section with a cancel button. HISTORY rows show the check-in and
 * check-out times. onBindViewHolder calls CellViewObject.set and wires a row tap to OnClick, while
 * set wires the cancel button to OnCancelClick for JOIN rows. Both listeners are attached only if
 * callback is non-null when the row is bound.
 */
package tw.edu.belnonia.act.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import tw.edu.belnonia.act.ViewModel.CampusActivitiesViewModel
import tw.edu.belnonia.act.databinding.AdapterCampusActivitiesBinding

class AdapterCampusActivities(val context: Context,
                              val items: ArrayList<CampusActivitiesViewModel.ActivityModel> ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * OnClick fires on a tap anywhere on a row. OnCancelClick fires only from the cancel button,
     * which is wired only on JOIN rows.
     */
    interface AdapterCallback {
        fun OnClick(item: CampusActivitiesViewModel.ActivityModel)
        fun OnCancelClick(item: CampusActivitiesViewModel.ActivityModel)
    }

    var callback: AdapterCallback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CellViewObject(AdapterCampusActivitiesBinding.inflate(LayoutInflater.from(parent.context), parent, false))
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

    inner class CellViewObject(private val binding: AdapterCampusActivitiesBinding) : RecyclerView.ViewHolder(binding.root) {

        fun set(item: CampusActivitiesViewModel.ActivityModel?) {
            if (item != null) {
                binding.textName.text = item!!.title
                binding.textActivityAttribute.text = item.type
                binding.textActivityPlace.text = item.actLocation
                binding.textRegistrationDeadline.text = item.regTime
                // Combined as registered count, a slash, then quota. For example, 12 and 30 give
                // "12/30".
                binding.textRegisteredAndQuotaValue.text = "${item!!.registeredQuantity}/${item!!.actQuota}"
                binding.textSiteRegistrationQuotaValue.text = item!!.extraQuota

                // Each of the three branches sets visibility on all five sections, because a
                // recycled holder may still carry the visibility from a different dataType. Any
                // other dataType falls into the empty else branch and leaves the sections as the
                // previous bind left them.
                when(item.dataType) {
                    CampusActivitiesViewModel.ACTIVITY_DATA_TYPE.ALL -> {
                        binding.imageNext.visibility = View.VISIBLE
                        binding.layoutDeadline.visibility = View.VISIBLE
                        binding.layoutContentCheckin.visibility = View.GONE
                        binding.layoutContentCheckout.visibility = View.GONE
                        binding.layoutControl.visibility = View.GONE

                        // ALL rows put actDate in the time field. JOIN and HISTORY rows put
                        // actTime there instead.
                        binding.textActivityTime.text = item!!.actDate
                    }
                    CampusActivitiesViewModel.ACTIVITY_DATA_TYPE.JOIN-> {
                        binding.layoutControl.visibility = View.VISIBLE
                        binding.imageNext.visibility = View.GONE
                        binding.layoutContentCheckin.visibility = View.GONE
                        binding.layoutContentCheckout.visibility = View.GONE
                        binding.layoutDeadline.visibility = View.GONE

                        binding.textActivityTime.text = item!!.actTime
                        if (callback != null) {
                            // Captures this item rather than a position, so the cancel callback
                            // receives the record this row was bound with.
                            binding.bottonCancelApply.setOnClickListener { callback!!.OnCancelClick(item) }
                        }
                    }
                    CampusActivitiesViewModel.ACTIVITY_DATA_TYPE.HISTORY -> {
                        binding.layoutContentCheckin.visibility = View.VISIBLE
                        binding.layoutContentCheckout.visibility = View.VISIBLE
                        binding.imageNext.visibility = View.GONE
                        binding.layoutControl.visibility = View.GONE
                        binding.layoutDeadline.visibility = View.GONE

                        binding.textActivityTime.text = item!!.actTime

                        // Check-in and check-out values are filled only for HISTORY rows, the only
                        // branch that makes those sections visible.
                        binding.textCheckinTimeValue.text = item!!.checkInTime
                        binding.textCheckoutTimeValue.text = item!!.checkOutTime
                    }
                    else -> {}
                }
            }
        }
    }
}
