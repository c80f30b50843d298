/*
 * Shows the details of one campus activity and lets the user sign up for it. onViewCreated makes
 * five collapsible sections and then asks the view model for the detail of actID. The detail
 * observer fills the views and requests a food list. The food-list observer builds the sign-up
 * dialog and stores it in applyDialog; the submit button shows that dialog, and its positive
 * button calls apply. The sign-up result or error then appears in an alert. The caller must set
 * actID and dataType before the view is created, and onDestroyView removes every observer
 * registered here.
 */
package tw.edu.belnonia.act.Fragments

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.CampusActivitiesViewModel
import tw.edu.belnonia.act.ViewModel.FoodListData
import tw.edu.belnonia.act.databinding.FragmentCampusActivitiesDetailBinding

class CampusActivitiesDetail : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; reading binding outside that window throws
     * because of the !! in its getter.
     */
    private var _binding: FragmentCampusActivitiesDetailBinding? = null
    private lateinit var activity: MainActivity
    /**
     * Stays null until the first food-list result arrives, so the submit button does nothing
     * before then.
     */
    private var applyDialog: AlertDialog? = null
    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so every observer below
     * reads the same instance.
     */
    protected val viewModel: CampusActivitiesViewModel by lazy {
        ViewModelProvider(this).get(CampusActivitiesViewModel::class.java)
    }
    /**
     * Sent as a string to the detail query and turned into an Int in apply, where "" or any
     * non-numeric text becomes 0.
     */
    var actID: String = ""
    /**
     * Only ALL allows the submit button to appear; every other value keeps it hidden whatever the
     * server says.
     */
    var dataType: CampusActivitiesViewModel.ACTIVITY_DATA_TYPE =
        CampusActivitiesViewModel.ACTIVITY_DATA_TYPE.ALL
    private val binding get() = _binding!!
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCampusActivitiesDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        activity = getActivity() as MainActivity

        binding.actionBarLeftBtn.setOnClickListener { activity.popToPrevious() }
        with(binding) {

            // Each section starts expanded with the packup icon. Tapping its header switches
            // between GONE and VISIBLE and swaps the icon. Any state other than GONE counts as
            // open, so the next tap hides the section.
            layoutContentInformation.visibility = View.VISIBLE
            imageArrowInformation.setImageResource(R.drawable.packup)

            textInformation.setOnClickListener {
                if (layoutContentInformation.visibility == View.GONE) {
                    layoutContentInformation.visibility = View.VISIBLE
                    imageArrowInformation.setImageResource(R.drawable.packup)
                } else {
                    layoutContentInformation.visibility = View.GONE
                    imageArrowInformation.setImageResource(R.drawable.unfold)
                }
            }

            layoutContentActivityTimeAndPlace.visibility = View.VISIBLE
            imageArrowActivityTimeAndPlace.setImageResource(R.drawable.packup)

            textActivityTimeAndPlace.setOnClickListener() {
                if (layoutContentActivityTimeAndPlace.visibility == View.GONE) {
                    layoutContentActivityTimeAndPlace.visibility = View.VISIBLE
                    imageArrowActivityTimeAndPlace.setImageResource(R.drawable.packup)
                } else {
                    layoutContentActivityTimeAndPlace.visibility = View.GONE
                    imageArrowActivityTimeAndPlace.setImageResource(R.drawable.unfold)
                }
            }

            layoutContentActivityContent.visibility = View.VISIBLE
            imageArrowActivityContent.setImageResource(R.drawable.packup)

            textActivityContent.setOnClickListener() {
                if (layoutContentActivityContent.visibility == View.GONE) {
                    layoutContentActivityContent.visibility = View.VISIBLE
                    imageArrowActivityContent.setImageResource(R.drawable.packup)
                } else {
                    layoutContentActivityContent.visibility = View.GONE
                    imageArrowActivityContent.setImageResource(R.drawable.unfold)
                }
            }

            layoutContentCheckinAndCheckout.visibility = View.VISIBLE
            imageArrowCheckinAndCheckout.setImageResource(R.drawable.packup)
            textCheckinAndCheckout.setOnClickListener() {
                if (layoutContentCheckinAndCheckout.visibility == View.GONE) {
                    layoutContentCheckinAndCheckout.visibility = View.VISIBLE
                    imageArrowCheckinAndCheckout.setImageResource(R.drawable.packup)
                } else {
                    layoutContentCheckinAndCheckout.visibility = View.GONE
                    imageArrowCheckinAndCheckout.setImageResource(R.drawable.unfold)
                }
            }
            layoutContentOrganizerInformation.visibility = View.VISIBLE
            imageArrowOrganizerInformation.setImageResource(R.drawable.packup)

            textOrganizerInformation.setOnClickListener() {
                if (layoutContentOrganizerInformation.visibility == View.GONE) {
                    layoutContentOrganizerInformation.visibility = View.VISIBLE
                    imageArrowOrganizerInformation.setImageResource(R.drawable.packup)
                } else {
                    layoutContentOrganizerInformation.visibility = View.GONE
                    imageArrowOrganizerInformation.setImageResource(R.drawable.unfold)
                }
            }
        }

        // Inside this block, runQueryActivityDetailApi, getQueryActivityDetailResult and
        // runFoodList resolve on the view model.
        with(viewModel) {
            // 查詢活動
            activity.showLoadingDialog()
            // The loading dialog shown just before this query is dismissed only by the observer
            // below.
            runQueryActivityDetailApi(actID)

            // The loading dialog is dismissed before the empty check, so an empty result still
            // closes it but leaves every field blank.
            activity.observeLiveData(getQueryActivityDetailResult) {
                activity.dismissLoadingDialog()
                if (it.isEmpty())
                    return@observeLiveData

                // Every entry writes to the same views, so with several entries the last one wins,
                // and runFoodList is called once per entry.
                for (activityDetailModel in it) {
                    // A section that is null or not a HashMap becomes an empty map, and each of
                    // its fields then gets null text, which shows as empty.
                    val actInfo = activityDetailModel.activityInfo as? HashMap<String, String> ?: hashMapOf()
                    val timeAndLocationInfo = activityDetailModel.timeAndLocationInfo as? HashMap<String, String> ?: hashMapOf()
                    val content = activityDetailModel.activityContent as? HashMap<String, String> ?: hashMapOf()
                    val activityCheckin = activityDetailModel.activityCheckin as? HashMap<String, String> ?: hashMapOf()
                    val hostInfo = activityDetailModel.hostInfo as? HashMap<String, String> ?: hashMapOf()

                    with(binding) {
                        textTitle.text = actInfo["ActTitle"]
                        textSemester.text = actInfo["YearTerm"]
                        textIecturer.text = actInfo["Lecturer"]
                        textProperty.text = actInfo["TypeNM"]
                        // Unlike the other fields, toString turns a missing ActId into the literal
                        // text "null".
                        textNumber.text = actInfo["ActId"].toString()
                        textActivityHours.text = actInfo["ActHours"]
                        textCertificationHours.text = actInfo["CertHours"]
                        textActivityQuota.text = actInfo["ActQuota"]
                        textNumberOfRegistered.text = actInfo["Num"]
                        textSiteRegistration.text = actInfo["ExtraQuota"]

                        // The link and copy icons become visible and get listeners only when
                        // ActUrl is present and not "". Nothing in this block hides them again.
                        if (!actInfo["ActUrl"].isNullOrEmpty()) {
                            imageActivityUrl.visibility = View.VISIBLE
                            imageActivityUrlCopy.visibility = View.VISIBLE

                            imageActivityUrl.setOnClickListener {
                                // The lambda reads the actInfo captured for this entry, so the
                                // link opened is the one bound here.
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(actInfo["ActUrl"]))
                                startActivity(intent)
                            }
                            imageActivityUrlCopy.setOnClickListener {
                                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                val clip = ClipData.newPlainText("text", actInfo["ActUrl"])
                                clipboard.setPrimaryClip(clip)
                                Toast.makeText(
                                    activity,
                                    activity.getString(R.string.copy_url),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        // Unlike ActUrl, this test excludes only the empty string.
                        if (actInfo["AnnexUrl"] != "") {
                            imageActivityAnnexUrl.visibility = View.VISIBLE
                            imageActivityAnnexUrlCopy.visibility = View.VISIBLE
                            imageActivityAnnexUrl.setOnClickListener {
                                val intent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(actInfo["AnnexUrl"])
                                )
                                startActivity(intent)
                            }
                            imageActivityAnnexUrlCopy.setOnClickListener {
                                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                val clip = ClipData.newPlainText("text", actInfo["AnnexUrl"])
                                clipboard.setPrimaryClip(clip)
                                Toast.makeText(
                                    activity,
                                    activity.getString(R.string.copy_url),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        textObjectUnit.text = actInfo["IdentifyUnit"]
                        textActivityPerson.text = actInfo["IdentifyPerson"]
                        // The remark field shows the FoodItemOption value, not a separate remark
                        // key.
                        textRemark.text = actInfo["FoodItemOption"]
                        textDate.text = timeAndLocationInfo["ActDate"]
                        textPlace.text = timeAndLocationInfo["ALctLocation"]
                        textRegistrationDeadline.text = timeAndLocationInfo["RegTime"]

                        // Clickable links with LinkMovementMethod let anchors in the parsed HTML
                        // respond to taps.
                        textContent.setLinksClickable(true)
                        textContent.movementMethod = LinkMovementMethod.getInstance()
                        // Raw newlines are turned into <br> because HTML parsing would otherwise
                        // collapse them, so "Room A\nRoom B" shows as two lines. A missing
                        // ActDetail becomes the text "null".
                        val htmlAsSpanned = Html.fromHtml(
                            content["ActDetail"].toString().replace("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY)
                        textContent.text = htmlAsSpanned

                        textCheckinTime.text = activityCheckin["CheckInTime"]
                        textCheckoutTime.text = activityCheckin["CheckOutTime"]
                        textCheckinRemark.text = activityCheckin["IfEnable"]
                        textCheckin.text = activityCheckin["IsCheckIn"]
                        textCheckout.text = activityCheckin["IsCheckOut"]
                        textOrganizer.text = hostInfo["Organizer"]
                        textUndertaker.text = hostInfo["Undertaker"]
                        textContactPhone.text = hostInfo["Tel"]
                        textContactEmail.text = hostInfo["Email"]

                        // With no FoodId the list for "1" is requested. The result goes to the
                        // getFoodListResult observer, which builds the sign-up dialog.
                        runFoodList(actInfo["FoodId"] ?: "1")

                        // The submit button is visible only when dataType is ALL and the entry
                        // allows sign-up; for example, ALL with Ifallowsignup false hides it.
                        if (dataType == CampusActivitiesViewModel.ACTIVITY_DATA_TYPE.ALL) {
                            if (activityDetailModel.Ifallowsignup) {
                                bottonSubmit.visibility = View.VISIBLE
                            } else {
                                bottonSubmit.visibility = View.GONE
                            }
                        } else {
                            bottonSubmit.visibility = View.GONE
                        }
                    }
                }
            }
        }

        // The safe call makes this a no-op until the food-list observer has created the dialog.
        binding.bottonSubmit.setOnClickListener {
            applyDialog?.show()
        }

        // The sign-up result dismisses the loading dialog shown in apply and hides the keyboard.
        // It then shows the returned text in an alert with an empty title.
        activity.observeLiveData(viewModel.getSignUpResult) {
            activity.dismissLoadingDialog()
            activity.hideKeyboard()

            AlertDialog.Builder(requireContext()).setTitle("").setMessage(it)
                .setPositiveButton(getString(R.string.confirm)) { d, _ ->
                    d.dismiss()
                }.show()
        }

        // The error path also dismisses the loading dialog but leaves the keyboard as it is.
        activity.observeLiveData(viewModel.errorSignUpResult) {
            activity.dismissLoadingDialog()

            AlertDialog.Builder(activity).setTitle("").setMessage(it)
                .setPositiveButton(getString(R.string.confirm)) { d, _ ->
                    d.dismiss()
                }.show()
        }

        // Each food-list result builds a new dialog and replaces applyDialog. The spinner lists
        // the items through ArrayAdapter, which shows each item's toString.
        activity.observeLiveData(viewModel.getFoodListResult) {
            val builder = AlertDialog.Builder(activity)
            val inflater = layoutInflater
            val dialogView = inflater.inflate(R.layout.dialog_activity_apply, null)
            builder.setView(dialogView)

            // The !! calls throw if dialog_activity_apply lacks these views.
            val spinnerMeal = dialogView.findViewById<Spinner>(R.id.spinner_meal)!!
            spinnerMeal.adapter =
                ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, it)
            // Phone and extension are read when the button is tapped. If nothing is selected, or
            // the item is not FoodListData, foodID 1 is sent.
            builder.setPositiveButton(activity.getString(R.string.sign_up)) { _, _ ->
                val selectItem = spinnerMeal.selectedItem as? FoodListData
                val phone = dialogView.findViewById<EditText>(R.id.input_phone)!!
                val ext = dialogView.findViewById<EditText>(R.id.input_phone_ext)!!
                apply(phone.text.toString(), ext.text.toString(), selectItem?.foodID ?: 1)
            }

            // The empty lambda relies on the standard AlertDialog behaviour of closing the dialog
            // on any button tap.
            builder.setNeutralButton(activity.getString(R.string.give_up)) { dialog, _ ->
            }

            // The dialog is only created here; the submit button shows it.
            applyDialog = builder.create()
        }

        // When the view model reports an expired token, the user is sent to the leading activity
        // instead of seeing an error.
        activity.observeLiveData(viewModel.authTokenExpired) {
            activity.goToLeadingActivity()
        }
    }

    /**
     * Called from the dialog's positive button. An actID of "" or "abc" is sent as 0. The loading
     * dialog shown here is closed by whichever of the sign-up result or error observers fires.
     */
    fun apply(phone: String, ext: String, foodID: Int){
        activity.hideKeyboard()
        activity.showLoadingDialog()
        viewModel.runSignUpApi(actID.toIntOrNull() ?: 0, foodID, phone, ext)
    }

    override fun onStart() {
        super.onStart()
        // Logs this screen's label each time the fragment starts, including on returns from other
        // screens.
        activity.updateLogs("校園活動詳情")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes each of the five observeLiveData registrations made in onViewCreated before the
        // binding is dropped.
        activity.removeObserverLiveData(viewModel.getSignUpResult)
        activity.removeObserverLiveData(viewModel.errorSignUpResult)
        activity.removeObserverLiveData(viewModel.authTokenExpired)
        activity.removeObserverLiveData(viewModel.getQueryActivityDetailResult)
        activity.removeObserverLiveData(viewModel.getFoodListResult)
        // Cleared last, so any binding access after this point throws.
        _binding = null
    }
}
