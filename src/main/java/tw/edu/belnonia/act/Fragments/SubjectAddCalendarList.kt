/*
 * Lists rows for one subject and lets the user turn a tapped row into a weekly recurring event in
 * a calendar app. The caller fills models and titleStr, and the adapter receives them when the
 * view is created. A tap parses the row's first start and end times and its repeat count, then
 * launches a calendar insert screen; rows with missing values get an alert instead. The binding is
 * valid only between onCreateView and onDestroyView.
 */
package tw.edu.belnonia.act.Fragments

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Adapter.AdapterSubjectAddCalendar
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.databinding.FragmentSubjectAddCalendarListBinding

class SubjectAddCalendarList  : Fragment() {
    private var _binding: FragmentSubjectAddCalendarListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get()            = _binding!!
    private lateinit var mainActivity: MainActivity
    /**
     * Must be set before onViewCreated, because the adapter takes this list at that point.
     */
    var models = listOf<HashMap<String,String>>()
    var titleStr = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSubjectAddCalendarListBinding.inflate(inflater, container, false)
        val root = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the fragment is hosted by any other activity.
        mainActivity = activity as MainActivity
        val adapter = AdapterSubjectAddCalendar(requireContext(), models)
        adapter.callback = (object: AdapterSubjectAddCalendar.AdapterCallback{
            override fun OnClick(model: HashMap<String, String>) {
                // Each row must carry both time keys, or the non-null assertion throws.
                var start_date_first = model["start_date_first"]!!
                var end_date_first = model["end_date_first"]!!
                var count = model["count"]
                // A missing count key gives null, which still passes, so the repeat count stays
                // 18.
                if(start_date_first.isNotEmpty() && end_date_first.isNotEmpty() && count != "") {
                    var startMillis: Long = 0
                    var endMillis: Long = 0
                    var repeat_count = 18
                    try {
                        // Both times are read as 24-hour local times and placed in the device's
                        // time zone to get epoch milliseconds.
                        val beginFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")
                        val endFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")

                        startMillis = LocalDateTime.parse(start_date_first, beginFormatter)
                            .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                        endMillis = LocalDateTime.parse(end_date_first, endFormatter)
                            .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                        // A count such as "12" gives COUNT=12, while "abc" falls back to 18. If a
                        // time fails to parse first, this line is skipped and 18 also remains.
                        val num = model["count"]?.toIntOrNull()
                        if (num != null) {
                            repeat_count = num
                        }
                    } catch (e: java.lang.Exception) {
                        // Times that fail to parse keep their default of 0
                    }
                    // The calendar app opens a prefilled insert screen and does the saving itself.
                    // The fragment gets no result back.
                    val intent = Intent(Intent.ACTION_INSERT)
                        .setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis)
                        .putExtra(CalendarContract.Events.TITLE, titleStr)
                        .putExtra(CalendarContract.Events.EVENT_LOCATION, "")
                        .putExtra(
                            CalendarContract.Events.RRULE,
                            "FREQ=WEEKLY;COUNT=" + repeat_count
                        )
                    startActivity(intent)
                }else{
                    // Shown when either time or the count is empty.
                    AlertDialog.Builder(requireContext())
                        .setTitle("")
                        .setMessage(getString(R.string.cannot_add_calendar))
                        .setPositiveButton(getString(R.string.confirm)){
                            dialog, _ ->
                            dialog.dismiss()
                        }.show()
                }
            }
        })
        binding.recyclerview.layoutManager = LinearLayoutManager(mainActivity)
        binding.recyclerview.itemAnimator = DefaultItemAnimator()
        binding.recyclerview.adapter = adapter
        // Back navigation is delegated to the host activity.
        binding.btnCancel.setOnClickListener(View.OnClickListener {
            mainActivity.popToPrevious()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view hierarchy is not held.
        _binding = null
    }
}
