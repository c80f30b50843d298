/*
 * Collects venue rental search criteria (date, start and end session, venue type, building, venue
 * and a lend checkbox) and pushes a RentalVenueList fragment loaded with them. onViewCreated
 * starts three view-model API calls and observes their results through mainActivity to fill the
 * type, building and venue spinners. setSessionSpinner fills the session spinners from two raw
 * JSON resources, and each start selection rebuilds the end list. The submit handler reads every
 * spinner, rejects a session span over 3, then pushes the list fragment. onDestroyView removes
 * each observer added in onViewCreated before nulling the binding.
 */
package tw.edu.belnonia.act.Fragments

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import org.json.JSONArray
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.Extension.toList
import tw.edu.belnonia.act.Objects.DateTime
import tw.edu.belnonia.act.Objects.FileToJson
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.ViewModel.BuildingData
import tw.edu.belnonia.act.ViewModel.FieldInfoData
import tw.edu.belnonia.act.ViewModel.FieldTypeData
import tw.edu.belnonia.act.ViewModel.RentalVenueViewModel
import tw.edu.belnonia.act.databinding.FragmentRentalVenueBinding

class RentalVenue : Fragment() {

    private var _binding: FragmentRentalVenueBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView nulls _binding.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in onViewCreated, so onStart and setSessionSpinner rely on that having run first.
     */
    internal lateinit var mainActivity: MainActivity
    /**
     * Toggled by the checkbox image and sent to the list fragment as canLend "Y" or "N".
     */
    private var isCheck = false

    // 透過 lazy 來初始化 viewModel
    protected val viewModel: RentalVenueViewModel by lazy {
        // 創建 Viewmodel
        ViewModelProvider(this).get(RentalVenueViewModel::class.java)
    }
    /**
     * Shown in the action bar, so it must be set before onViewCreated runs.
     */
    var titleStr:String=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Include XML for this fragment
        _binding = FragmentRentalVenueBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity = activity as MainActivity
        binding.actionText.text=titleStr
        binding.actionBarLeftBtn.setOnClickListener { mainActivity.popToPrevious() }

        // The date text starts as today. Submit sends this text unchanged as rentalVenueDate.
        binding.textDate.text= SimpleDateFormat("yyyy-MM-dd").format(Date())
        binding.textDate.setOnClickListener{datePicker(it as TextView)}

        binding.imgCheckbox.setOnClickListener {
            if(isCheck){
                isCheck=false
                binding.imgCheckbox.setImageResource(R.drawable.checkbox)
            }else{
                isCheck=true
                binding.imgCheckbox.setImageResource(R.drawable.checkbox_active)
            }
        }

        // 開始取得場地類別資料
        viewModel.runFieldTypeApi()
        // Each emission replaces the whole adapter, so any earlier selection in the type spinner
        // resets to the first item.
        mainActivity.observeLiveData(viewModel.getFieldTypeResult) {
            val adapter = ArrayAdapter(mainActivity, android.R.layout.simple_spinner_dropdown_item, it)
            binding.spinnerType.adapter = adapter
        }

        // 開始取得場地據點資料
        viewModel.runBuildingApi()
        mainActivity.observeLiveData(viewModel.getBuildingResult) {
            val adapter = ArrayAdapter(mainActivity, android.R.layout.simple_spinner_dropdown_item, it)
            binding.spinnerBuilding.adapter = adapter
        }

        // 開始取得場地資訊資料
        viewModel.runFieldInfoApi("")
        mainActivity.observeLiveData(viewModel.getFieldInfoResult) {
            val adapter = ArrayAdapter(mainActivity, android.R.layout.simple_spinner_dropdown_item, it)
            binding.spinnerVenue.adapter = adapter
        }

        binding.bottonSubmit.setOnClickListener {
            // Falls back to 1.0 when nothing is selected or the item is not a SpinnerPair, for
            // example when the end list is empty.
            val sessionStart = (binding.spinnerSessionStart.selectedItem as? SpinnerPair)?.id ?: 1.0
            val sessionEnd = (binding.spinnerSessionEnd.selectedItem as? SpinnerPair)?.id ?: 1.0
            // Venue, building and type each fall back to an empty string when nothing is selected.
            val venue = (binding.spinnerVenue.selectedItem as? FieldInfoData)?.CLASSID ?: ""
            val building = (binding.spinnerBuilding.selectedItem as? BuildingData)?.SITE ?: ""
            val type = (binding.spinnerType.selectedItem as? FieldTypeData)?.TYPEID ?: ""

            // The span is end minus start. Start 2 and end 5 gives 3 and passes, while start 2 and
            // end 6 gives 4 and shows the dialog. So at most four sessions, both ends counted, can
            // be requested.
            if (sessionEnd - sessionStart > 3) {
                AlertDialog.Builder(requireContext())
                    .setMessage(getString(R.string.rental_venue_over_four_period))
                    .setPositiveButton(getString(R.string.confirm)) { p0, _ ->
                        p0.dismiss()
                    }
                    .show()
                return@setOnClickListener
            }

            // All criteria are set on the new fragment before it is pushed, so the list reads them
            // once it is shown.
            val fragment = RentalVenueList().apply {
                this.startLesson = sessionStart
                this.endLesson = sessionEnd
                this.rentalVenueDate = this@RentalVenue.binding.textDate.text.toString()
                this.classId = venue
                this.buildingId = building
                this.canLend = if (isCheck) "Y" else "N"
                this.typeId = type
            }

            mainActivity.pushView(fragment,"RentalVenueList")
        }

        // Here the query result only closes the loading dialog.
        mainActivity.observeLiveData(viewModel.getQuerySiteResult) {
            mainActivity.dismissLoadingDialog()
        }

        mainActivity.observeLiveData(viewModel.errorQuerySiteResult) {
            mainActivity.dismissLoadingDialog()

            // The error text goes in the dialog title, and the message is left empty.
            AlertDialog.Builder(requireContext())
                .setTitle(it)
                .setMessage("")
                .setPositiveButton(getString(R.string.confirm)) { p0, _ ->
                    p0.dismiss()
                }
                .show()
        }

        // An expired token sends the user to goToLeadingActivity instead of showing an error.
        mainActivity.observeLiveData(viewModel.authTokenExpired) {
            mainActivity.goToLeadingActivity()
        }

        // Must run after the binding is inflated because it sets adapters and listeners on the
        // session spinners.
        setSessionSpinner()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, not only the first, so the entry is logged each time the fragment
        // becomes visible again.
        mainActivity.updateLogs("場地租借查詢")
    }
    /**
     * The dialog always opens on today's date, not on the date already shown in v.
     */
    fun datePicker(v:TextView){
        // 取得現在日期
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // Calendar months are zero-based, hence the + 1. Month and day are zero-padded, like the
        // initial yyyy-MM-dd text.
        val datePickerDialog = DatePickerDialog(v.context, { _, selectedYear, selectedMonth, selectedDay ->
            val title = "$selectedYear-${(selectedMonth + 1).toString().padStart(2, '0')}-${selectedDay.toString().padStart(2, '0')}"
            // Writes the chosen date back into v, which is where submit reads it.
            v.text=title
        }, year, month, day)

        datePickerDialog.show()
    }
    /**
     * toString returns title so ArrayAdapter shows the session name, while id keeps the numeric
     * value used for filtering and the span check.
     */
    data class SpinnerPair (
        val id: Double,
        val title: String,
    ) {
        override fun toString(): String {
            return title
        }
    }

    fun setSessionSpinner(){
        // 開始時間
        val jsonArray1 = FileToJson.byRawResource(mainActivity, R.raw.clause_start)
        // Each element is expected to be a map holding "id" and "name" keys.
        val list1 = JSONArray(jsonArray1).toList() as List<Map<String, *>>

        // 結束時間
        val jsonArray2 = FileToJson.byRawResource(mainActivity, R.raw.clause_end)
        val list2 = JSONArray(jsonArray2).toList() as List<Map<String, *>>

        // 初始化開始時間 Spinner
        val sessionStartList = ArrayList<SpinnerPair>()
        for (i in list1.indices) {
            val item = list1[i]
            val data = SpinnerPair(
                id = item["id"].toString().toDouble(),
                title = item["name"].toString()
            )

            sessionStartList.add(data)
        }

        // 設置開始時間 Spinner
        val adapter = ArrayAdapter(mainActivity, android.R.layout.simple_spinner_dropdown_item, sessionStartList)
        binding.spinnerSessionStart.adapter = adapter

        // Every start selection rebuilds the end spinner from list2.
        binding.spinnerSessionStart.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                // 取得開始 Spinner 的選擇資料
                val selectedItem = p0?.getItemAtPosition(position) as SpinnerPair

                val sessionEndList = ArrayList<SpinnerPair>()

                // A start id of 0 or below leaves the end list empty. Submit then falls back to an
                // end of 1.0.
                if (selectedItem.id > 0) {
                    for (i in list2.indices) {
                        val item2 = list2[i]
                        val data = SpinnerPair(
                            id = item2["id"].toString().toDouble(),
                            title = item2["name"].toString()
                        )

                        // Only ends at or after the start are kept. For example, with start 3,
                        // ends 1 and 2 are skipped and 3 onward remain.
                        if (data.id < selectedItem.id) {
                            continue
                        }

                        sessionEndList.add(data)
                    }
                }

                // 設置結束時間下拉框的選項，這裡使用了不同的資料來源
                val sessionEndAdapter =
                    ArrayAdapter(mainActivity, android.R.layout.simple_spinner_dropdown_item, sessionEndList)
                // Setting a new adapter resets the end selection to its first item, which is the
                // earliest end still allowed.
                binding.spinnerSessionEnd.adapter = sessionEndAdapter
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }

        binding.spinnerSessionEnd.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                val selectedItem = p0?.getItemAtPosition(p2) as SpinnerPair
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }
    }

    /**
     * Each removeObserverLiveData matches one observeLiveData from onViewCreated. The binding is
     * cleared last so nothing updates a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mainActivity.removeObserverLiveData(viewModel.getFieldTypeResult)
        mainActivity.removeObserverLiveData(viewModel.getBuildingResult)
        mainActivity.removeObserverLiveData(viewModel.getFieldInfoResult)
        mainActivity.removeObserverLiveData(viewModel.getQuerySiteResult)
        mainActivity.removeObserverLiveData(viewModel.errorQuerySiteResult)
        mainActivity.removeObserverLiveData(viewModel.authTokenExpired)
        _binding = null
    }
}
