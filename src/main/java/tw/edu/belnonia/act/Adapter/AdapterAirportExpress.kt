/*
 * Shows a list of arrival entries, each a map of strings, as RecyclerView rows with a status
 * badge, a train type label, a station number and a time. CellViewObject.set styles each row in
 * two steps: Status picks the badge text, color and drawable along with the time's color, then
 * TypeNM picks the type label's text and background. Taps send the row's map to callback, but only
 * for rows bound while a callback is set.
 */
package tw.edu.belnonia.act.Adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.databinding.AdapterAirportExpressBinding

/**
 * Each row is a string map. The keys read are Status, TypeNM, StationId and ArrivalTime.
 */
class AdapterAirportExpress(val context: Context, val items:ArrayList<HashMap<String, String?>>): RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        val binding = AdapterAirportExpressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CellViewObject(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        if (holder is CellViewObject)
        {
            holder.set(items[position])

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
        fun OnClick(hashMap: HashMap<String, String?>)
    }
    //</editor-fold>

    inner class CellViewObject(private val binding: AdapterAirportExpressBinding): RecyclerView.ViewHolder(binding.root)
    {
        /**
         * A null map returns before any view is touched.
         */
        fun set(item: HashMap<String, String?>?)
        {
            if (item == null)
                return

            // Status "2" means ArrivalTime holds a minute count. The four fixed labels below share
            // the highlighted style. Any other value is shown verbatim in the gray style.
            when (item["Status"])
            {
                "2" ->
                {
                    // When Status is "2", ArrivalTime must be present and hold a whole number, or
                    // the !! or toInt() throws.
                    val minute = item["ArrivalTime"]!!.toInt()

                    // The string resource is a format that takes the minute count, so ArrivalTime
                    // "7" puts 7 into the badge text, while textTime still gets the raw "7" at the
                    // end of set.
                    binding.textArrivalStatus.text = String.format(context.getString(R.string.traffic_info_arrival_status_minute), minute)
                    // In the minutes case textTime takes the same gray as the fallback case, not
                    // the highlighted color that the label cases use.
                    binding.textTime.setTextColor(Color.parseColor("#5d5d5d"))

                    // Ten minutes or less counts as near: ArrivalTime "10" gets the
                    // orange-bordered badge, while "11" gets the gray-bordered one.
                    if (minute <= 10)
                    {
                        binding.textArrivalStatus.setTextColor(Color.parseColor("#ff9900"))
                        binding.textArrivalStatus.background = context.getDrawable(R.drawable.bk_oval_border_orange1)
                    }
                    else
                    {
                        binding.textArrivalStatus.setTextColor(Color.parseColor("#aeb9ca"))
                        binding.textArrivalStatus.background = context.getDrawable(R.drawable.bk_oval_border_gray1)
                    }
                }
                "將到站" ->
                {
                    // This branch and the three below set the same badge color, drawable and time
                    // color and differ only in the string resource, so a style change has to be
                    // made in all four.
                    binding.textArrivalStatus.text = context.getString(R.string.traffic_info_arrival_status_will_arrive)
                    binding.textArrivalStatus.setTextColor(Color.parseColor("#ff9900"))
                    binding.textArrivalStatus.background = context.getDrawable(R.drawable.bk_oval_border_orange1)
                    binding.textTime.setTextColor(Color.parseColor("#ff9900"))
                }
                "進站中" ->
                {
                    binding.textArrivalStatus.text = context.getString(R.string.traffic_info_arrival_status_pitting)
                    binding.textArrivalStatus.setTextColor(Color.parseColor("#ff9900"))
                    binding.textArrivalStatus.background = context.getDrawable(R.drawable.bk_oval_border_orange1)
                    binding.textTime.setTextColor(Color.parseColor("#ff9900"))
                }
                "末班車" ->
                {
                    binding.textArrivalStatus.text = context.getString(R.string.traffic_info_arrival_status_last_bus)
                    binding.textArrivalStatus.setTextColor(Color.parseColor("#ff9900"))
                    binding.textArrivalStatus.background = context.getDrawable(R.drawable.bk_oval_border_orange1)
                    binding.textTime.setTextColor(Color.parseColor("#ff9900"))
                }
                "未發車" ->
                {
                    binding.textArrivalStatus.text = context.getString(R.string.traffic_info_arrival_status_not_start)
                    binding.textArrivalStatus.setTextColor(Color.parseColor("#ff9900"))
                    binding.textArrivalStatus.background = context.getDrawable(R.drawable.bk_oval_border_orange1)
                    binding.textTime.setTextColor(Color.parseColor("#ff9900"))
                }
                else ->
                {
                    // The raw Status is shown as it is; if the key is missing it is null, and the
                    // badge shows no text.
                    binding.textArrivalStatus.text = item["Status"]
                    binding.textArrivalStatus.setTextColor(Color.parseColor("#aeb9ca"))
                    binding.textArrivalStatus.background = context.getDrawable(R.drawable.bk_oval_border_gray1)
                    binding.textTime.setTextColor(Color.parseColor("#5d5d5d"))
                }
            }

            // Only the two known type values change textType; any other value or a missing key
            // leaves the label's text and background as they were.
            when (item["TypeNM"])
            {
                "直達" ->
                {
                    binding.textType.text = context.getString(R.string.traffic_info_direct_train)
                    binding.textType.setBackgroundColor(Color.parseColor("#943e92"))
                }
                "普通" ->
                {
                    binding.textType.text = context.getString(R.string.traffic_info_ordinary_train)
                    binding.textType.setBackgroundColor(Color.parseColor("#224ba3"))
                }
            }

            // StationId and ArrivalTime are shown unchanged for every status, after the status
            // styling above.
            binding.textNumber.text = item["StationId"]

            binding.textTime.text = item["ArrivalTime"]
        }
    }
}
