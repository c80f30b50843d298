/*
 * Shows the airport express timetable for a chosen station and direction, and reloads it on a
 * timer. onViewCreated wires the buttons, shows a loading dialog, asks the ViewModel for data and
 * then registers observers through setRecyclerview. Each data emission fills the station spinner,
 * stores the list in stationList and starts a 45-second countdown whose finish asks for data
 * again, so the screen keeps refreshing itself. Both the spinner and the direction buttons go
 * through setMRTList, which reads taxonomy to pick the direction. onDestroyView removes the
 * observers, cancels the timer and clears the binding.
 */
package tw.edu.belnonia.act.Fragments

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Adapter.AdapterAirportExpress
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.TrafficViewModel
import tw.edu.belnonia.act.databinding.FragmentTrafficInfoAirportExpressBinding

class TrafficInformationAirportExpress : Fragment() {
    /**
     * The ViewModel is scoped to this fragment and is lazy, so it is first created by
     * runTrafficMRT in onViewCreated.
     */
    protected val viewModel: TrafficViewModel by lazy {
        ViewModelProvider(this)[TrafficViewModel::class.java]
    }

    /**
     * Assigned in onViewCreated; observers, click handlers and the countdown all depend on it, so
     * they must not run before that.
     */
    private lateinit var activity: MainActivity
    private var _binding: FragmentTrafficInfoAirportExpressBinding? = null
    /**
     * Null before onCreateView and after onDestroyView, so every binding?. call does nothing
     * outside the view's lifetime.
     */
    private val binding get() = _binding

    // 1：北上、2：南下
    private var taxonomy = 1
    /**
     * Holds the latest emission; each map is read for "StationNM", "Direction1" and "Direction2".
     */
    private var stationList = ArrayList<HashMap<String, Any>>()

    // 預設站位
    internal var stationPosition = 6

    /**
     * Shown in the action bar, so it has to be set before onViewCreated runs.
     */
    var titleStr = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTrafficInfoAirportExpressBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws ClassCastException if the host activity is not a MainActivity.
        this.activity = getActivity() as MainActivity

        binding?.actionText?.setText(titleStr)
        binding?.actionBarLeftBtn?.setOnClickListener {
            activity.popToPrevious()
        }

        binding?.actionBarRightTextBtn?.setOnClickListener {
            val view = WebView()
            view.indexPageUrl = "https://www.tymetro.com.tw/tymetro-new/tw/_pages/travel-guide/road.html"
            val title = activity.getString(R.string.traffic_information_path_title)
            view.title = title

            activity.pushView(view, "WebView")
        }

        binding?.textGoNorth?.setOnClickListener {
            taxonomy = 1
            setTaxonomyColor()
            // Redraws with the new direction for the station already selected; before any data
            // arrives the list is empty and nothing changes.
            val stationList = stationList
            val listItem = binding?.spinnerStation?.selectedItem as? String ?: ""
            setMRTList(stationList, listItem)
        }

        binding?.textGoSouth?.setOnClickListener {
            taxonomy = 2
            setTaxonomyColor()
            val stationList = stationList
            val listItem = binding?.spinnerStation?.selectedItem as? String ?: ""
            setMRTList(stationList, listItem)
        }


        // Either the data observer or the error observer closes this dialog.
        activity.showLoadingDialog()
        viewModel.runTrafficMRT()

        setTaxonomyColor()
        setRecyclerview()
    }

    override fun onStart() {
        super.onStart()

        activity.updateLogs("機場捷運資訊")
    }

    //==============================================================================================
    // Function - For Init (Start)
    //==============================================================================================

    /**
     * 設定 - 類別顏色
     */
    fun setTaxonomyColor() {
        // Only 2 highlights the south button; any other value falls through to the north styling.
        if (taxonomy == 2) {
            binding?.textGoNorth?.setTextColor(Color.parseColor("#828282"))
            binding?.textGoNorth?.setBackground(activity.getDrawable(R.drawable.bk_oval_button_gray))
            binding?.textGoSouth?.setTextColor(Color.parseColor("#ffffff"))
            binding?.textGoSouth?.setBackground(activity.getDrawable(R.drawable.bk_oval_button_orange))
        } else {
            binding?.textGoNorth?.setTextColor(Color.parseColor("#ffffff"))
            binding?.textGoNorth?.setBackground(activity.getDrawable(R.drawable.bk_oval_button_orange))
            binding?.textGoSouth?.setTextColor(Color.parseColor("#828282"))
            binding?.textGoSouth?.setBackground(activity.getDrawable(R.drawable.bk_oval_button_gray))
        }
    }

    //==============================================================================================
    // Function - Set RecyclerView (Start)
    //==============================================================================================

    fun setRecyclerview() {
        observeLiveData(activity, viewModel.getTrafficMRTLiveData) {
            println("getTrafficMRTLiveData:$it")

            activity.dismissLoadingDialog()

            stationList = it
            // onFinish calls runTrafficMRT, and its next emission comes back here and starts the
            // timer again.
            countdown.start()

            val list = ArrayList<String>()
            for (item in it) {
                val listItem = item["StationNM"] as? String ?: ""
                list.add(listItem)
            }

            val dataAdapter =
                ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, list)

            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

            // Checked before setAdapter replaces the adapter, so only the first emission sees null
            // and later refreshes keep the user's station.
            val firstLoad = binding?.spinnerStation?.adapter == null
            binding?.spinnerStation?.setAdapter(dataAdapter)

            binding?.spinnerStation?.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Uses the list captured from this emission, not stationList.
                    setMRTList(it, list[position])
                    stationPosition = position
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            })

            // On the first load picks the last station whose name contains "A7"; a refresh keeps
            // stationPosition, the user's last choice.
            if (firstLoad) for (i in it.indices) {
                val listItem = it[i]["StationNM"] as? String ?: ""

                if (listItem.contains("A7")) {
                    stationPosition = i
                }
            }

            // The index comes from the first-load search or the last selection; with no "A7" match
            // the default of 6 stays.
            binding?.spinnerStation?.setSelection(stationPosition, false)
        }

        // The error text becomes the dialog title, and the message is left empty.
        observeLiveData(activity, viewModel.errorResult) {
            activity.dismissLoadingDialog()

            AlertDialog.Builder(requireContext())
                .setTitle(it)
                .setMessage("")
                .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                    dialog.dismiss()
                }.show()
        }

        // An expired token leaves this screen for the leading activity.
        observeLiveData(activity, viewModel.authTokenExpired) {
            activity.goToLeadingActivity()
        }
    }

    /**
     * 資料設定
     */
    internal fun setMRTList(list: ArrayList<HashMap<String, Any>>, stationName: String) {
        // Finds the first entry whose name equals stationName; with no match the RecyclerView
        // keeps what it showed before.
        for (item in list) {
            val listItem = item["StationNM"]

            if (listItem != stationName) {
                continue
            }

            // taxonomy 1 reads "Direction1" and 2 reads "Direction2"; a missing key or another
            // type gives an empty list.
            var dataList = item["Direction1"] as? ArrayList<Any> ?: ArrayList()

            if (taxonomy == 2) {
                dataList = item["Direction2"] as? ArrayList<Any> ?: ArrayList()
            }

            // This cast is unchecked, so the rows are assumed to be maps of strings.
            val adapter = AdapterAirportExpress(activity, dataList as ArrayList<HashMap<String, String?>>)

            adapter.callback = (object : AdapterAirportExpress.AdapterCallback {
                override fun OnClick(hashMap: HashMap<String, String?>) {
                }
            })

            // Each call makes a new layout manager and adapter, so scroll position resets whenever
            // the station or direction changes.
            val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(activity)
            binding?.recyclerviewList?.layoutManager = mLayoutManager
            binding?.recyclerviewList?.itemAnimator = DefaultItemAnimator()
            binding?.recyclerviewList?.adapter = adapter

            break
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Observers were registered on the activity, so they are removed by hand here; otherwise
        // they would outlive this view.
        removeObserverLiveData(activity, viewModel.getTrafficMRTLiveData)
        removeObserverLiveData(activity, viewModel.errorResult)
        removeObserverLiveData(activity, viewModel.authTokenExpired)

        // Cancelling stops onFinish from requesting more data after the view is gone.
        countdown.cancel()
        _binding = null
    }

    // Reloads the MRT data every 45 seconds, showing the remaining seconds meanwhile
    private val countdown = object : CountDownTimer(45 * 1000, 1000) {
        // p0 is the remaining milliseconds; for example 44500 / 1000 gives 44 seconds in the
        // label.
        override fun onTick(p0: Long) {
            binding?.textRenew?.text =
                java.lang.String.format(activity.getString(R.string.student_card_auto_reset), p0 / 1000)
        }

        override fun onFinish() {
            viewModel.runTrafficMRT()
        }
    }
}
