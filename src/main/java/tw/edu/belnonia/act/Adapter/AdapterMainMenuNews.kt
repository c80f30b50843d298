/*
 * Lists news and message entries, each a string map, with a date, a title and a red unread dot.
 * While binding, set shows the dot and then hides it when the entry's dataID is found in a JSON
 * list of read ids kept in UserSetting. It reads the news list for type News and the message list
 * for every other type. A tap passes the entry to the callback, hides the dot and calls
 * notifyDataSetChanged, so all rows are rebound from the stored lists. A long press only notifies
 * the callback.
 */
package tw.edu.belnonia.act.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.ArrayList
import java.util.HashMap

import tw.edu.belnonia.act.Objects.UserSetting
import tw.edu.belnonia.act.databinding.AdapterMainMenuNewsBinding

class AdapterMainMenuNews(val context: Context, val items : ArrayList<HashMap<String, String>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    var callback : AdapterCallback? = null

    interface AdapterCallback {
        fun OnClick(item: HashMap<String, String>)
        fun OnLongClick(item: HashMap<String, String>)
    }

    inner class CellViewObject(private val binding : AdapterMainMenuNewsBinding): RecyclerView.ViewHolder(binding.root){
        fun set(item: HashMap<String, String>?) {
            if (item != null) {
                binding.textDate.text = item["startDate"]
                binding.textTitle.text = item["title"]

                // The dot is reset first because holders are recycled. Without this, a dot hidden
                // for an earlier entry would stay hidden for this one.
                binding.redDot.visibility = View.VISIBLE
                // Hide the red dot when the item's id is in the stored list of read ids
                if (item["type"] == "News"){
                    val list = UserSetting.getNewsRead(context)
                    // An empty stored value skips parsing, so the dot stays visible.
                    if (list != ""){
                        val listType = object : TypeToken<List<String>>() {}.type
                        // The value is parsed as a JSON array of strings. For example, ["12","15"]
                        // hides the dot for an entry whose dataID is "15".
                        val news = Gson().fromJson<List<String>>(list as String?, listType)
                        news.forEach {
                            if (item["dataID"] == it){
                                binding.redDot.visibility = View.INVISIBLE
                            }
                        }
                    }
                }else{
                    // Any type other than "News", including a missing type, is checked against the
                    // message list.
                    val list = UserSetting.getMessageRead(context)
                    if (list != ""){
                        val listType = object : TypeToken<List<String>>() {}.type
                        val news = Gson().fromJson<List<String>>(list as String?, listType)
                        news.forEach {
                            if (item["dataID"] == it){
                                binding.redDot.visibility = View.INVISIBLE
                            }
                        }
                    }

                }
            }
        }

        /**
         * INVISIBLE hides the dot but keeps its space, so the row layout does not shift.
         */
        fun setRedDot (isShow : Boolean) {
            if (isShow) {
                binding.redDot.visibility = View.VISIBLE
            } else {
                binding.redDot.visibility = View.INVISIBLE
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AdapterMainMenuNewsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CellViewObject(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CellViewObject) {
            holder.set(items[position])

            // Listeners are attached only when a callback exists at bind time.
            if (callback != null){
                holder.itemView.setOnClickListener {
                    callback!!.OnClick(items[position])
                    // This hides the dot at once, but notifyDataSetChanged rebinds the row through
                    // set. The dot stays hidden after that only if the stored read list by then
                    // contains this entry's dataID.
                    holder.setRedDot(false)
                    notifyDataSetChanged()
                }
                holder.itemView.setOnLongClickListener {
                    callback!!.OnLongClick(items[position])
                    // Returning true consumes the long press, so no click is delivered after it.
                    true
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
