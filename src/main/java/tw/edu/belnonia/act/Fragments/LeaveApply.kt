/*
 * Runs a leave-application form: the user picks a leave type, a course section, a start and end
 * lesson clause, a date and a reason, then submits them through LeaveApplyViewModel. onViewCreated
 * wires the buttons, starts the leave-type and term requests, and registers observers through
 * mainActivity. When the term result arrives, its first term id triggers the course request, and
 * the results fill the type and section spinners. The clause spinners are filled from two raw JSON
 * resources, and the end list is rebuilt whenever the start clause changes. onDestroyView removes
 * every observer it registered before clearing the binding.
 */
package tw.edu.belnonia.act.Fragments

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
import java.util.Calendar
import java.util.Date
import org.json.JSONArray
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Extension.toList
import tw.edu.belnonia.act.Objects.FileToJson
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.LeaveApplyViewModel
import tw.edu.belnonia.act.ViewModel.MyCoursesData
import tw.edu.belnonia.act.ViewModel.MyCoursesViewModel
import tw.edu.belnonia.act.ViewModel.TermListViewModel
import tw.edu.belnonia.act.databinding.FragmentLeaveApplyBinding

class LeaveApply : Fragment() {
    /**
     * Set in onViewCreated by casting the host activity, so the fragment must be hosted by
     * MainActivity; every observer, dialog and onStart rely on it.
     */
    private lateinit var mainActivity: MainActivity

    //use for know user selected lession clause
    private var applyCoursesStart = 0
    /**
     * Both start at 0 and are overwritten by the start and end spinner listeners in
     * setClauseSpinner whenever a clause is chosen.
     */
    private var applyCoursesEnd = 0

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentLeaveApplyBinding? = null
    /**
     * Throws if read outside the view's lifetime, so no listener or observer may touch it after
     * onDestroyView.
     */
    private val binding: FragmentLeaveApplyBinding get() = _binding!!

    /**
     * Notified after a successful submission's result dialog is dismissed, so the caller can
     * refresh its list; if it is null, nobody is notified.
     */
    var callbak : ReloadList? = null

    interface ReloadList{
        fun onReload()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentLeaveApplyBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    /**
     * ViewModelProvider(this) scopes each view model to this fragment; lazy creates it on first
     * access in onViewCreated.
     */
    protected val viewModel: LeaveApplyViewModel by lazy{ViewModelProvider(this).get(LeaveApplyViewModel::class.java)}
    protected val myCoursesViewModel: MyCoursesViewModel by lazy{ViewModelProvider(this).get(MyCoursesViewModel::class.java)}
    protected val termViewModel: TermListViewModel by lazy{ViewModelProvider(this).get(TermListViewModel::class.java)}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity = this.activity as MainActivity

        binding.actionBarLeftBtn.setOnClickListener {
            mainActivity.popToPrevious()
        }

        //submit button onClick
        binding.bottonSubmit.setOnClickListener {
            val section = binding.spinnerSection.selectedItem
            // The subject becomes null when either spinner has no selection. For example, if a
            // type is chosen but the course list came back empty, section is null and the
            // form-empty alert is shown.
            when (if (binding.spinnerType.selectedItem == null) null else section) {
                // The section and type spinners are checked for a selection before the confirm dialog.
                null -> AlertDialog.Builder(requireContext())
                    .setTitle("")
                    .setMessage(mainActivity.getString(R.string.alert_message_formnull)) //null alert
                    .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
                else -> {
                    val date = binding.textDate.text
                    // These casts match the element types of the adapters set on each spinner in
                    // this class.
                    val sectionType = binding.spinnerType.selectedItem as SpinnerStringIdPair
                    val start = binding.spinnerLessonStart.selectedItem as SpinnerPair
                    val end = binding.spinnerLessonEnd.selectedItem as SpinnerPair
                    val sec = binding.spinnerSection.selectedItem as MyCoursesData
                    val reason= binding.inputIllustrate.text

                    AlertDialog.Builder(requireContext())
                        .setTitle("")
                        .setMessage(mainActivity.getString(R.string.leave_send_vecation)) //sure to send
                        .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                            mainActivity.showLoadingDialog()
                            // The date is sent as the text shown, which is yyyy-MM-dd whether it
                            // came from the default below or from datePicker.
                            viewModel.applyVacation(sec.sectionID, date.toString(), sectionType.id, start.id, end.id, reason.toString())
                            dialog.dismiss()
                        }
                        .setNegativeButton(getString(R.string.cancel)){ dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                }
            }
        }

        // Defaults to today's date, formatted in the device's default time zone.
        binding.textDate.setText(SimpleDateFormat("yyyy-MM-dd").format(Date()))
        binding.textDate.setOnClickListener {
            datePicker(it as TextView)
        }

        // On success the message is shown; only when that dialog closes does the screen pop back,
        // and then the callback runs.
        mainActivity.observeLiveData(viewModel.getApplyVacationResult){result->
            mainActivity.dismissLoadingDialog()
            AlertDialog.Builder(requireContext())
                .setTitle("")
                .setMessage(result)
                .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setOnDismissListener {
                    mainActivity.popToPrevious()
                    callbak?.onReload()
                }
                .show()
        }


        // A submit error only shows the message and keeps the form open, so the user can correct
        // it and resubmit.
        mainActivity.observeLiveData(viewModel.errorApplyVacationResult){errorResult->
            mainActivity.dismissLoadingDialog()
            AlertDialog.Builder(requireContext())
                .setTitle("")
                .setMessage(errorResult)
                .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
        //api
        //type spinner
        mainActivity.showLoadingDialog()
        // The loading dialog shown above is dismissed by the term and course observers, not by
        // this request's result observer.
        viewModel.runApi()
        mainActivity.observeLiveData(viewModel.getResult){result->
            val categorys=ArrayList<SpinnerStringIdPair>()
            // Each result entry becomes an id/title pair; the id is kept as a string for
            // applyVacation.
            for (j in result.indices) {
                categorys.add(
                    SpinnerStringIdPair(
                        result[j]["id"].toString(),
                        result[j]["title"].toString()
                    )
                )
            }
            val categoryAdapter =
                ArrayAdapter(mainActivity, android.R.layout.simple_spinner_dropdown_item, categorys)
            // SpinnerStringIdPair.toString returns the title, so the dropdown shows titles while
            // the id stays attached.
            binding.spinnerType.adapter = categoryAdapter
        }
        mainActivity.observeLiveData(viewModel.errorResult){errorResult->
            mainActivity.dismissLoadingDialog()
            AlertDialog.Builder(requireContext())
                .setTitle("")
                .setMessage(errorResult)
                .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
        //section spinner

        termViewModel.runApi()
        // Only the first term is used to load courses. An empty term list skips the course
        // request, leaves the section spinner empty, and makes submit show the form-empty alert.
        mainActivity.observeLiveData(termViewModel.getResult){result->
            if(result.isNotEmpty()){
                myCoursesViewModel.runApi(result[0].id.toString(), "", true)
            }
            mainActivity.dismissLoadingDialog()
        }
        mainActivity.observeLiveData(termViewModel.errorResult){result->
            mainActivity.dismissLoadingDialog()
            AlertDialog.Builder(requireContext())
                .setTitle("")
                .setMessage(result)
                .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
        mainActivity.observeLiveData(myCoursesViewModel.getResult){result->
            val myCoursesAdapter =
                ArrayAdapter<MyCoursesData>(mainActivity, android.R.layout.simple_spinner_dropdown_item, result)
            // Replacing the adapter refills the section choices each time a course result is
            // delivered.
            binding.spinnerSection.adapter = myCoursesAdapter
            mainActivity.dismissLoadingDialog()
        }

        mainActivity.observeLiveData(myCoursesViewModel.errorResult){result->
            mainActivity.dismissLoadingDialog()
            AlertDialog.Builder(requireContext())
                .setTitle("")
                .setMessage(result)
                .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }

        // A token expiry reported by any of the three view models leaves for the leading activity.
        mainActivity.observeLiveData(viewModel.authTokenExpired) { _ ->
            mainActivity.goToLeadingActivity()
        }
        mainActivity.observeLiveData(termViewModel.authTokenExpired) { _ ->
            mainActivity.goToLeadingActivity()

        }
        mainActivity.observeLiveData(myCoursesViewModel.authTokenExpired) { _ ->
            mainActivity.goToLeadingActivity()
        }

        // The clause spinners come from local resources, so they are filled immediately and are
        // not covered by the loading dialog.
        setClauseSpinner()

    }

    override fun onStart() {
        super.onStart()
        // Logs this screen's label each time the fragment starts.
        mainActivity.updateLogs("新增假單")
    }

    /**
     * Opens the picker at the current date rather than the date already in the field. The chosen
     * value is written as yyyy-MM-dd; monthOfYear is zero-based, so 2 and day 5 become "-03-05".
     */
    fun datePicker(v: TextView){
        val c = Calendar.getInstance()
        val Year = c.get(Calendar.YEAR)
        val Month = c.get(Calendar.MONTH)
        val Day = c.get(Calendar.DAY_OF_MONTH)

        DatePickerDialog(v.context,
            { _ , year, monthOfYear, dayOfMonth ->
                v.text="$year-${(monthOfYear + 1).toString().padStart(2, '0')}-${dayOfMonth.toString().padStart(2, '0')}"


            }, Year, Month, Day).show()

    }

    /**
     * toString returns only the title, so an ArrayAdapter displays the title while the string id
     * travels with the item.
     */
    data class SpinnerStringIdPair(val id: String, val title: String) {
        override fun toString(): String {
            return title
        }
    }
    /**
     * Same as SpinnerStringIdPair but with an Int id, used for the lesson clause spinners.
     */
    data class SpinnerPair(val id: Int, val title: String) {
        override fun toString(): String {
            return title
        }
    }
    /**
     * Both resources are parsed each time this runs, and the casts require every id to come back
     * as a Double. Entries with id 4.5 are dropped and the other ids are truncated to Int.
     */
    fun setClauseSpinner(){
        //fill data to setClauseSpinner by parse json
        val clausesData = (
            JSONArray(
                FileToJson.byRawResource(mainActivity, R.raw.clause_start)
            )
        ).toList() as List<Map<String, *>>
        // End clauses are kept as raw maps so the start listener can filter them again on every
        // change.
        val clausesEndData = (
            JSONArray(
                FileToJson.byRawResource(mainActivity, R.raw.clause_end)
            )
        ).toList() as List<Map<String, *>>

        // The start list is built once; only the end list depends on the selection.
        val clausesList = ArrayList<SpinnerPair>()
        for (j in clausesData.indices) {
            // clause id 4.5 is left out
            if (clausesData[j]["id"] as Double != 4.5) {
                clausesList.add(
                    SpinnerPair(
                        (clausesData[j]["id"] as Double).toInt(),
                        clausesData[j]["name"].toString()
                    )
                )
            }
        }
        val clausesAdapter =
            ArrayAdapter(mainActivity, android.R.layout.simple_spinner_dropdown_item, clausesList)
        binding.spinnerLessonStart.adapter = clausesAdapter
        binding.spinnerLessonStart.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val start =
                    parent?.getItemAtPosition(position) as SpinnerPair
                applyCoursesStart = start.id
                val clausesEndList = ArrayList<SpinnerPair>()
                // A start id of 0 or below yields an empty end list. Otherwise only ends with id
                // >= start id are kept, so start 3 offers ends 3, 4 and so on, never 1 or 2.
                if(start.id >0){
                    for (j in clausesEndData.indices) {
                        if (clausesEndData[j]["id"] as Double != 4.5) {
                            val endId = (clausesEndData[j]["id"] as Double).toInt()
                            if(endId>=start.id){
                                clausesEndList.add(
                                    SpinnerPair(
                                        endId,
                                        clausesEndData[j]["name"].toString()
                                    )
                                )
                            }
                        }
                    }
                }

                // A new adapter resets the end selection to its first entry, which is the earliest
                // end not before the chosen start.
                val clausesEndAdapter =
                    ArrayAdapter<SpinnerPair>(mainActivity, android.R.layout.simple_spinner_dropdown_item, clausesEndList)
                binding.spinnerLessonEnd.adapter = clausesEndAdapter

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }

        // Records the chosen end id; it fires again when the start listener swaps the end adapter.
        binding.spinnerLessonEnd.onItemSelectedListener = object:
            AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val end =
                    parent?.getItemAtPosition(position) as SpinnerPair
                applyCoursesEnd = end.id
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

    }

    /**
     * The observers were registered through mainActivity and use binding, so they are removed here
     * before binding is cleared below.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mainActivity.removeObserverLiveData( viewModel.getResult)
        mainActivity.removeObserverLiveData( viewModel.errorResult)
        mainActivity.removeObserverLiveData( viewModel.getApplyVacationResult)
        mainActivity.removeObserverLiveData( viewModel.errorApplyVacationResult)
        mainActivity.removeObserverLiveData( termViewModel.getResult)
        mainActivity.removeObserverLiveData( termViewModel.errorResult)
        mainActivity.removeObserverLiveData(myCoursesViewModel.getResult)
        mainActivity.removeObserverLiveData(myCoursesViewModel.errorResult)

        mainActivity.removeObserverLiveData( viewModel.authTokenExpired)
        mainActivity.removeObserverLiveData(termViewModel.authTokenExpired)
        mainActivity.removeObserverLiveData(myCoursesViewModel.authTokenExpired)
        // Cleared last so that nothing run after this point reads a view that no longer exists.
        _binding = null
    }
}
