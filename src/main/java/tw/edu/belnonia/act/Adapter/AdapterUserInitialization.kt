/*
 * Shows the app's function list, one row per AllFunctionsData, with the function name, a favourite
 * heart and an icon. Rows are created by onCreateViewHolder, filled by CellViewObject.set and
 * wired to the optional callback. Tapping the row calls OnClick, and tapping the favourite frame
 * calls OnFevorite. The icon is chosen by matching the item's name against the titles in
 * AllFuctionsViewModel.ALL_FUNCTIONS, so names and titles must agree exactly. The adapter only
 * reads IsFavorite when a row is bound, so after a favourite changes the row must be re-bound to
 * show it.
 */
package tw.edu.belnonia.act.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.AllFuctionsViewModel
import tw.edu.belnonia.act.ViewModel.AllFunctionsData
import tw.edu.belnonia.act.databinding.AdapterUserInitializationBinding

/**
 * Rows read items by index and size at bind time, so changes to the list show only after the
 * adapter is notified.
 */
class AdapterUserInitialization(val context: Context,val items:ArrayList< AllFunctionsData>):RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var callback:AdapterCallback?=null
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = AdapterUserInitializationBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return CellViewObject(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is CellViewObject){
            holder.set(items[position])
            if (callback!=null){
                // Row taps report the whole AllFunctionsData at the bound position. The favourite
                // frame inside the row has its own listener, set in CellViewObject.set.
                holder.itemView.setOnClickListener { callback!!.OnClick(items[position]) }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class CellViewObject(private val binding:AdapterUserInitializationBinding):RecyclerView.ViewHolder(binding.root){
        fun set(item:AllFunctionsData?){
            item?.let {
                binding.textTitle.text=it.name
                // Both branches set a drawable, so a recycled row never keeps the heart state of a
                // previous item.
                if (it.IsFavorite){
                    binding.imageFavorite.setImageDrawable(context.getDrawable(R.drawable.like_active))
                }else{
                    binding.imageFavorite.setImageDrawable(context.getDrawable(R.drawable.like))
                }
                // when compares name with each title by equality, and the first match sets that
                // entry's image; e.g. a name equal to ALL_FUNCTIONS.traffic.title shows
                // traffic.image. A name that matches none of the titles sets no image, so the row
                // keeps whatever icon it last showed.
                when(it.name){

                    AllFuctionsViewModel.ALL_FUNCTIONS.subject.title->binding.imageIcon.setImageResource(AllFuctionsViewModel.ALL_FUNCTIONS.subject.image)
                    AllFuctionsViewModel.ALL_FUNCTIONS.health.title->binding.imageIcon.setImageResource(AllFuctionsViewModel.ALL_FUNCTIONS.health.image)
                    AllFuctionsViewModel.ALL_FUNCTIONS.traffic.title->binding.imageIcon.setImageResource(AllFuctionsViewModel.ALL_FUNCTIONS.traffic.image)
                    AllFuctionsViewModel.ALL_FUNCTIONS.school_abstract.title->binding.imageIcon.setImageResource(AllFuctionsViewModel.ALL_FUNCTIONS.school_abstract.image)
                    AllFuctionsViewModel.ALL_FUNCTIONS.myclass.title->binding.imageIcon.setImageResource(AllFuctionsViewModel.ALL_FUNCTIONS.myclass.image)
                    AllFuctionsViewModel.ALL_FUNCTIONS.admission.title->binding.imageIcon.setImageResource(AllFuctionsViewModel.ALL_FUNCTIONS.admission.image)
                    AllFuctionsViewModel.ALL_FUNCTIONS.covid19.title->binding.imageIcon.setImageResource(AllFuctionsViewModel.ALL_FUNCTIONS.covid19.image)
                    AllFuctionsViewModel.ALL_FUNCTIONS.about.title->binding.imageIcon.setImageResource(AllFuctionsViewModel.ALL_FUNCTIONS.about.image)
                    AllFuctionsViewModel.ALL_FUNCTIONS.phone_ext.title->binding.imageIcon.setImageResource(AllFuctionsViewModel.ALL_FUNCTIONS.phone_ext.image)
                    AllFuctionsViewModel.ALL_FUNCTIONS.leave.title->binding.imageIcon.setImageResource(AllFuctionsViewModel.ALL_FUNCTIONS.leave.image)
                    AllFuctionsViewModel.ALL_FUNCTIONS.grade.title->binding.imageIcon.setImageResource(AllFuctionsViewModel.ALL_FUNCTIONS.grade.image)
                    AllFuctionsViewModel.ALL_FUNCTIONS.venue.title->binding.imageIcon.setImageResource(AllFuctionsViewModel.ALL_FUNCTIONS.venue.image)
                    AllFuctionsViewModel.ALL_FUNCTIONS.payment.title->binding.imageIcon.setImageResource(AllFuctionsViewModel.ALL_FUNCTIONS.payment.image)
                    AllFuctionsViewModel.ALL_FUNCTIONS.activities.title->binding.imageIcon.setImageResource(AllFuctionsViewModel.ALL_FUNCTIONS.activities.image)
                    AllFuctionsViewModel.ALL_FUNCTIONS.emergency.title->binding.imageIcon.setImageResource(AllFuctionsViewModel.ALL_FUNCTIONS.emergency.image)
                }

                // The favourite listener passes the bound item and is attached only when callback
                // is non-null at bind time.
                if (callback!=null) {
                    binding.frameFavorite.setOnClickListener {
                        callback!!.OnFevorite(item)
                    }
                }
            }
        }
    }
    /**
     * OnClick serves taps on the whole row and OnFevorite serves taps on the favourite frame; both
     * receive the bound AllFunctionsData.
     */
    interface AdapterCallback{
        fun OnClick(hashMap:AllFunctionsData)
        fun OnFevorite(hashMap:AllFunctionsData)
    }
}
