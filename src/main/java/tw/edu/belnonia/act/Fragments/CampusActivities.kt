/*
 * Shows a campus-activity search form with semester, attribute, date-range and name filters, and
 * offers three search modes chosen by tabs. onViewCreated wires the controls and starts loading
 * the semester and attribute spinner lists. It also observes the view models through the host
 * MainActivity, and a query result becomes a pushed CampusActivitiesList that carries the results
 * and the current filters. searchType is the shared state: the tabs set it, setSearchTypeColor
 * paints it, submit picks the API from it, and the result handler passes it on. onDestroyView
 * calls removeObserverLiveData for all seven observed LiveData before dropping the binding.
 */
package tw.edu.belnonia.act.Fragments

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.ActivityPropertyData
import tw.edu.belnonia.act.ViewModel.CampusActivitiesViewModel
import tw.edu.belnonia.act.ViewModel.TermListViewModel
import tw.edu.belnonia.act.databinding.FragmentCampusActivitiesBinding

class CampusActivities : Fragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView, so reading binding outside that
     * window throws a NullPointerException.
     */
    private var _binding: FragmentCampusActivitiesBinding? = null
    private val binding get() = _binding!!
    /**
     * Assigned in onViewCreated by casting the host, so this fragment throws a ClassCastException
     * if it is hosted by anything other than MainActivity.
     */
    private lateinit var mainActivity: MainActivity
    /**
     * Scoped to this fragment by ViewModelProvider(this), and created lazily on first access in
     * onViewCreated.
     */
    protected val viewModel: CampusActivitiesViewModel by lazy {
        ViewModelProvider(this).get(CampusActivitiesViewModel::class.java)
    }
    protected val termListViewModel: TermListViewModel by lazy {
        ViewModelProvider(this).get(TermListViewModel::class.java)
    }
    /**
     * 2 selects my activities and 3 selects join history; setSearchTypeColor and the submit
     * handler treat every other value, including the default 1, as the general activity search.
     */
    var searchType = 1
    /**
     * Must be set before the view is created, because onViewCreated copies it into the action bar
     * only once.
     */
    var titleStr = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCampusActivitiesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity = activity as MainActivity
        binding.actionText.text = titleStr
        binding.actionBarLeftBtn.setOnClickListener { mainActivity.popToPrevious() }
        // Each tab stores its mode and then repaints, so the highlight always matches the value
        // the next submit will use.
        binding.textActivitySearch.setOnClickListener { searchType = 1; setSearchTypeColor() }
        binding.textMyActivity.setOnClickListener { searchType = 2; setSearchTypeColor() }
        binding.textJoinHistory.setOnClickListener { searchType = 3; setSearchTypeColor() }
        binding.inputStartDate.setOnClickListener { datePicker(it as TextView) }
        binding.inputEndDate.setOnClickListener { datePicker(it as TextView) }
        // Clears the inputs and moves both spinners back to their first item; the chosen search
        // tab is left unchanged.
        binding.bottonReset.setOnClickListener {
            binding.inputStartDate.text = ""
            binding.inputEndDate.text = ""
            binding.inputActivityName.setText("")
            binding.spinnerActivityAttribute.setSelection(0)
            binding.spinnerSemester.setSelection(0)
        }
        binding.bottonSubmit.setOnClickListener {
            // Falls back to a TermPair with id 0 when nothing is selected, for example before the
            // term list has loaded, so the API then receives "0".
            val term = binding.spinnerSemester.selectedItem as? TermListViewModel.TermPair
                ?: TermListViewModel.TermPair(0, "")
            // When no attribute is selected, attribute?.id.toString() calls toString on null, so
            // the API receives the text "null".
            val attribute = binding.spinnerActivityAttribute.selectedItem as? ActivityPropertyData
            val startTime = binding.inputStartDate.text
            val endTime = binding.inputEndDate.text
            val name = binding.inputActivityName.text
            // The loading dialog stays up until the result or error observer below dismisses it.
            mainActivity.showLoadingDialog()
            if (searchType == 2) {
                viewModel.runMyActivityApi(
                    term.id.toString(),
                    startTime.toString(),
                    endTime.toString(),
                    attribute?.id.toString(),
                    name.toString()
                )
            } else if (searchType == 3) {
                viewModel.runMyActivityHistoryApi(
                    term.id.toString(),
                    startTime.toString(),
                    endTime.toString(),
                    attribute?.id.toString(),
                    name.toString()
                )
            } else {
                viewModel.runQueryActivityApi(
                    term.id.toString(),
                    startTime.toString(),
                    endTime.toString(),
                    attribute?.id.toString(),
                    name.toString()
                )
            }
        }
        // Runs when a query result arrives: it dismisses the loading dialog, builds the list
        // screen with the results and pushes it.
        mainActivity.observeLiveData(viewModel.getQueryActivityResult) {
            mainActivity.dismissLoadingDialog()
            val nextFragment = CampusActivitiesList().apply {
                models = it
                searchType = this@CampusActivities.searchType
                // The filters are read again from the widgets when the result arrives, not copied
                // from the submit click, so the list receives whatever the widgets show at that
                // moment.
                val term = binding.spinnerSemester.selectedItem as? TermListViewModel.TermPair
                    ?: TermListViewModel.TermPair(0, "")
                val attribute = binding.spinnerActivityAttribute.selectedItem as? ActivityPropertyData
                this.termID = term.id.toString()
                this.type = attribute?.id.toString()
                this.startTime = binding.inputStartDate.text.toString()
                this.endTime = binding.inputEndDate.text.toString()
                this.title = binding.inputActivityName.text.toString()
            }
            mainActivity.pushView(nextFragment, "CampusActivitiesList")
        }
        // Shows the error text in a dialog with an empty title and a single confirm button.
        mainActivity.observeLiveData(viewModel.errorQueryActivityResult) {
            mainActivity.dismissLoadingDialog()
            AlertDialog.Builder(requireContext())
                .setTitle("")
                .setMessage(it)
                .setPositiveButton(getString(R.string.confirm)) { dialog, _ -> dialog.dismiss() }
                .show()
        }
        viewModel.runActivityProperty()
        mainActivity.observeLiveData(viewModel.getPropertyResult) {
            val adapter = ArrayAdapter<ActivityPropertyData>(
                mainActivity, android.R.layout.simple_spinner_dropdown_item, it
            )
            binding.spinnerActivityAttribute.adapter = adapter
        }
        termListViewModel.runApi()
        mainActivity.observeLiveData(termListViewModel.getResult) {
            val adapter = ArrayAdapter<TermListViewModel.TermPair>(
                mainActivity, android.R.layout.simple_spinner_dropdown_item, it
            )
            binding.spinnerSemester.adapter = adapter
        }
        // Also dismisses the loading dialog, even when the term list request runs without one on
        // screen.
        mainActivity.observeLiveData(termListViewModel.errorResult) {
            mainActivity.dismissLoadingDialog()
            AlertDialog.Builder(requireContext())
                .setTitle("")
                .setMessage(it)
                .setPositiveButton(getString(R.string.confirm)) { dialog, _ -> dialog.dismiss() }
                .show()
        }
        // A token expiry reported by either view model sends the user to goToLeadingActivity.
        mainActivity.observeLiveData(viewModel.authTokenExpired) {
            mainActivity.goToLeadingActivity()
        }
        mainActivity.observeLiveData(termListViewModel.authTokenExpired) {
            mainActivity.goToLeadingActivity()
        }
        // Paints the tabs for the current searchType, which is 1 on first creation or the kept
        // value when the view is rebuilt on the same fragment instance.
        setSearchTypeColor()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the fixed label is logged each time the screen becomes visible
        // again.
        mainActivity.updateLogs("校園活動")
    }

    /**
     * Opens a date dialog preset to today and writes the chosen date into v as year-month-day
     * without zero padding.
     */
    fun datePicker(v: TextView) {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)
        DatePickerDialog(v.context, { view, year, monthOfYear, dayOfMonth ->
            val date = "$year-"+(monthOfYear + 1)+"-${dayOfMonth}"
            v.text = date
        }, year, month, day).show()
    }

    fun setSearchTypeColor() {
        // Exactly one tab gets white text on the orange background and the other two get gray text
        // on gray, as chosen by searchType.
        when (searchType) {
            // Activity search is highlighted for any type other than 2 or 3
            !in 2..3 -> {
                binding.textActivitySearch.setTextColor(Color.parseColor("#ffffff"))
                binding.textActivitySearch.background = mainActivity.getDrawable(R.drawable.bk_oval_button_orange)
                binding.textMyActivity.setTextColor(Color.parseColor("#828282"))
                binding.textMyActivity.background = mainActivity.getDrawable(R.drawable.bk_oval_button_gray)
                binding.textJoinHistory.setTextColor(Color.parseColor("#828282"))
                binding.textJoinHistory.background = mainActivity.getDrawable(R.drawable.bk_oval_button_gray)
            }
            2 -> {
                binding.textActivitySearch.setTextColor(Color.parseColor("#828282"))
                binding.textActivitySearch.background = mainActivity.getDrawable(R.drawable.bk_oval_button_gray)
                binding.textMyActivity.setTextColor(Color.parseColor("#ffffff"))
                binding.textMyActivity.background = mainActivity.getDrawable(R.drawable.bk_oval_button_orange)
                binding.textJoinHistory.setTextColor(Color.parseColor("#828282"))
                binding.textJoinHistory.background = mainActivity.getDrawable(R.drawable.bk_oval_button_gray)
            }
            else -> {
                binding.textActivitySearch.setTextColor(Color.parseColor("#828282"))
                binding.textActivitySearch.background = mainActivity.getDrawable(R.drawable.bk_oval_button_gray)
                binding.textMyActivity.setTextColor(Color.parseColor("#828282"))
                binding.textMyActivity.background = mainActivity.getDrawable(R.drawable.bk_oval_button_gray)
                binding.textJoinHistory.setTextColor(Color.parseColor("#ffffff"))
                binding.textJoinHistory.background = mainActivity.getDrawable(R.drawable.bk_oval_button_orange)
            }
        }
    }

    /**
     * The observers are removed before the binding is set to null, so a later LiveData update
     * cannot reach the cleared binding through these observers.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mainActivity.removeObserverLiveData(viewModel.getPropertyResult)
        mainActivity.removeObserverLiveData(viewModel.getQueryActivityResult)
        mainActivity.removeObserverLiveData(viewModel.errorQueryActivityResult)
        mainActivity.removeObserverLiveData(termListViewModel.getResult)
        mainActivity.removeObserverLiveData(termListViewModel.errorResult)
        mainActivity.removeObserverLiveData(viewModel.authTokenExpired)
        mainActivity.removeObserverLiveData(termListViewModel.authTokenExpired)
        _binding = null
    }
}
