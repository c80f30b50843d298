/*
 * Shows stop-by-stop detail for the one bus route named in the arguments, and refreshes it on a
 * 45-second cycle. onViewCreated asks TrafficViewModel for bus data and observes its results. The
 * entry whose number matches is kept in busInfoData, and setRecyclerview lists its Direction1 or
 * Direction2 stops according to pathDirection, which the right action bar button flips. The
 * countdown shows the seconds left and calls runTrafficBus when it runs out; the data and error
 * observers both start it again, and onDestroyView cancels it and removes the observers before
 * dropping the binding.
 */
package tw.edu.belnonia.act.Fragments

import android.app.AlertDialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Adapter.AdapterBusInfoDetail
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.TrafficViewModel
import tw.edu.belnonia.act.databinding.FragmentTrafficInfoBusInfoDetailBinding

class TrafficInformationBusInfoDetail() : Fragment() {
    // The system re-creates the fragment through the empty constructor and gives back its arguments.
    constructor(busNumber: String, busSite1: String, busSite2: String) : this() {
        arguments = Bundle().apply {
            putString("busNumber", busNumber); putString("busSite1", busSite1); putString("busSite2", busSite2)
        }
    }
    /**
     * Read from arguments on each access; requireArguments throws IllegalStateException if none
     * were set, and a missing key gives an empty string.
     */
    val busNumber: String get() = requireArguments().getString("busNumber", "")
    val busSite1: String get() = requireArguments().getString("busSite1", "")
    val busSite2: String get() = requireArguments().getString("busSite2", "")
    private var _binding: FragmentTrafficInfoBusInfoDetailBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; elsewhere the !! throws.
     */
    private val binding get() = _binding!!
    private lateinit var activity: MainActivity

    private lateinit var adapter: AdapterBusInfoDetail

    /**
     * FRONT picks Direction1 and BACK picks Direction2 in setRecyclerview.
     */
    private var pathDirection: TrafficViewModel.INTERVAL_PATH = TrafficViewModel.INTERVAL_PATH.FRONT

    /**
     * Stays empty until a result contains this route, so setRecyclerview would then show an empty
     * list.
     */
    var busInfoData = HashMap<String, Any>()
    protected val viewModel: TrafficViewModel by lazy {
        ViewModelProvider(this).get(TrafficViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentTrafficInfoBusInfoDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity = getActivity() as MainActivity
        //左上角返回鍵
        binding.actionBarLeftBtn.setOnClickListener {
            // 返回上一層畫面
            activity.popToPrevious()
        }

        // 按鈕切換
        binding.actionBarRightTextBtn.setOnClickListener {
            //"返回"和"往前"切換
            if (binding.actionBarRightTextBtn.text == getString(R.string.traffic_info_shuttle_bus_schedule_back)) {
                // The button text doubles as the direction state: if it reads the back label,
                // direction returns to FRONT with subtitle busSite1, otherwise it moves to BACK
                // with busSite2; the list is rebuilt either way.
                binding.actionBarRightTextBtn.setText(R.string.traffic_info_shuttle_bus_schedule_forward)
                pathDirection = TrafficViewModel.INTERVAL_PATH.FRONT
                binding.textSubTitle.text = busSite1
            } else {
                binding.actionBarRightTextBtn.setText(R.string.traffic_info_shuttle_bus_schedule_back)
                pathDirection = TrafficViewModel.INTERVAL_PATH.BACK
                binding.textSubTitle.text = busSite2
            }
            setRecyclerview()
        }

        // 公車title
        binding.textTitle.text = busNumber

        // 按鈕初始化
        binding.actionBarRightTextBtn.setText(R.string.traffic_info_shuttle_bus_schedule_forward)
        binding.textSubTitle.text = busSite1

        viewModel.runTrafficBus()
        observeLiveData(activity, viewModel.getTrafficBusLiveData) {
            println("getTrafficBusLiveData:$it")
            // indexOfFirst gives -1 when no entry's number equals busNumber; busInfoData then
            // keeps its earlier value and the list is left as is.
            val index = it.indexOfFirst { data -> data["number"] == busNumber }
            if (index >= 0) {
                if (it.isNotEmpty()) {
                    busInfoData = it[index]

                    setRecyclerview()
                }
            }
            // Restarting after each result keeps the cycle going: onFinish fetches again and the
            // next result starts another 45 seconds.
            countdown.start()
        }

        observeLiveData(activity, viewModel.errorResult) {
            AlertDialog.Builder(requireContext())
                .setTitle(it)
                .setMessage("")
                .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
            // Restarting after an error retries the fetch when the next 45 seconds run out.
            countdown.start()
        }
        observeLiveData(activity, viewModel.authTokenExpired) {
            activity.goToLeadingActivity()
        }
    }

    override fun onStart() {
        super.onStart()
        activity.updateLogs("公車動態資訊")
    }

    override fun onResume() {
        super.onResume()

        // 回到畫面時重新開始倒數更新
        countdown.start()
    }


    /**
     * Each call replaces the adapter and layout manager outright; a missing or non-ArrayList
     * direction value gives an empty list.
     */
    fun setRecyclerview(){
        adapter =
            AdapterBusInfoDetail(
                requireContext(),
                busInfoData["Direction1"] as? ArrayList<HashMap<String, String>> ?: arrayListOf()
            )
        if (pathDirection == TrafficViewModel.INTERVAL_PATH.BACK) {
            adapter =
                AdapterBusInfoDetail(
                    requireContext(),
                    busInfoData["Direction2"] as? ArrayList<HashMap<String, String>> ?: arrayListOf()
                )

        }

        adapter.callback = (object : AdapterBusInfoDetail.AdapterCallback {
            override fun OnClick(hashMap: HashMap<String, String>) {
            }
        })
        val manager = LinearLayoutManager(activity)
        binding.recyclerviewList.layoutManager = manager
        binding.recyclerviewList.itemAnimator = DefaultItemAnimator()
        binding.recyclerviewList.adapter = adapter
    }

    // 超過一定秒數更新
    private val countdown = object : CountDownTimer(45000, 1000) {

        // Ticks about once a second; millisUntilFinished / 1000 truncates, so 44,600 ms is shown
        // as 44.
        override fun onTick(millisUntilFinished: Long) {
            binding.textRenew.text = String.format(
                activity.getString(R.string.student_card_auto_reset),
                millisUntilFinished / 1000
            )
        }

        // Does not restart itself; the observers in onViewCreated do that when a result or error
        // arrives.
        override fun onFinish() {
            viewModel.runTrafficBus()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled before _binding is cleared, since onTick reads binding and would throw once it
        // is null.
        countdown?.cancel()
        removeObserverLiveData(activity, viewModel.getTrafficBusLiveData)
        removeObserverLiveData(activity, viewModel.errorResult)
        removeObserverLiveData(activity, viewModel.authTokenExpired)
        _binding = null
    }
}
