/*
 * Shows a student's profile and registration-payment details on one screen, filled from the view
 * model's result. onViewCreated sets up the two navigation buttons and subscribes to the result,
 * error and token-expired streams through observeLiveData with the activity. It then shows a
 * loading dialog and starts the request, and either a result or an error closes that dialog.
 * onStart blanks the fields while no result is held, and onDestroyView removes the three
 * subscriptions before dropping the binding.
 */
package tw.edu.belnonia.act.Fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Objects.ObjectCheck
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.RegisterAndPayViewModel
import tw.edu.belnonia.act.databinding.FragmentRegisterAndPayBinding

class RegisterAndPay : Fragment() {
    
    private var _binding: FragmentRegisterAndPayBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws
     * a NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * ViewModelProvider(this) scopes the view model to this fragment, and lazy creates it on first
     * access, which is in onViewCreated.
     */
    protected val viewModel : RegisterAndPayViewModel by lazy {ViewModelProvider(this).get(RegisterAndPayViewModel::class.java)}
    /**
     * Read only once, in onViewCreated, so it must be assigned before the view is created to
     * appear in the action bar.
     */
    var titleStr: String = ""
    /**
     * Assigned in onViewCreated; onStart and onDestroyView depend on that having run first.
     */
    private lateinit var activity: MainActivity
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRegisterAndPayBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws ClassCastException if the host activity is not a MainActivity.
        activity = getActivity() as MainActivity
        binding.actionText.text = titleStr
        binding.actionBarLeftBtn.setOnClickListener {
            activity.popToPrevious()
        }

        binding.bottonConfirm.setOnClickListener {
            activity.pushView(RegisterAndPayHistory(), "RegisterAndPayHistory")
        }

        /* Observe Live Data */
        observeLiveData(activity, viewModel.getResult){
            // A missing key gives null here, and the safe calls then pass null to convertToString
            // for every field of that group.
            val item = it["item"]
            val payment = it["payment"]
            binding.textProfilesDivision.text = ObjectCheck.convertToString(item?.get("M1"))
            binding.textProfilesDepartment.text = ObjectCheck.convertToString(item?.get("Chtdepalias"))
            binding.textProfilesGrade.text = ObjectCheck.convertToString(item?.get("Grade"))
            binding.textProfilesClass.text = ObjectCheck.convertToString(item?.get("Class"))
            binding.textProfilesNumber.text = ObjectCheck.convertToString(item?.get("Stdno"))
            binding.textProfilesName.text = ObjectCheck.convertToString(item?.get("Cnm1"))

            binding.textPaymentTuit.text = ObjectCheck.convertToString(payment?.get("Tuit"))
            binding.textPaymentOthf.text = ObjectCheck.convertToString(payment?.get("Othf"))
            binding.textPaymentSfinsuf.text = ObjectCheck.convertToString(payment?.get("Sfinsuf"))
            binding.textPaymentGkf.text = ObjectCheck.convertToString(payment?.get("Gkf"))
            binding.textPaymentMedmtlaidf.text = ObjectCheck.convertToString(payment?.get("Medmtlaidf"))
            binding.textPaymentOutClsactf.text = ObjectCheck.convertToString(payment?.get("OutClsactf"))
            binding.textPaymentSum.text = ObjectCheck.convertToString(payment?.get("Sum"))
            binding.textPaymentSubfre.text = ObjectCheck.convertToString(payment?.get("Subfre"))
            binding.textPaymentSwmf.text = ObjectCheck.convertToString(payment?.get("Swmf"))
            binding.textPaymentSum1.text = ObjectCheck.convertToString(payment?.get("Sum1"))
            binding.textPaymentRemitedUpdate.text = ObjectCheck.convertToString(payment?.get("RemitedUpdate"))
            binding.textPaymentStatus.text = ObjectCheck.convertToString(payment?.get("Status"))

            // Closed only after every field is written, so the loading dialog covers the whole
            // update.
            activity.dismissLoadingDialog()
        }

        observeLiveData(activity, viewModel.errorResult){
            activity.dismissLoadingDialog()
            // The error text becomes the dialog title with an empty message, and the single button
            // only dismisses the dialog.
            AlertDialog.Builder(requireContext()).setTitle(it)
                .setMessage("")
                .setPositiveButton("${getString(R.string.confirm)}") { dialogInterface: DialogInterface, i: Int ->
                    dialogInterface.dismiss()
                }.show()
        }

        // Shown before runApi so that the dismiss in the result or error observer has a dialog to
        // close.
        activity.showLoadingDialog()
        viewModel.runApi()

        // for Auth Token Expired
        observeLiveData(activity, viewModel.authTokenExpired){
            // An expired token leaves for the leading activity instead of showing an error dialog.
            activity.goToLeadingActivity()
        }

    }
    /**
     * Runs each time the fragment starts, after onViewCreated, and blanks every field set by the
     * result observer until a result has been delivered.
     */
    override fun onStart() {
        super.onStart()
        activity.updateLogs("註冊繳費查詢")
        // When a result is already held, for example on returning from RegisterAndPayHistory, this
        // returns early so the values written by the result observer are not overwritten with
        // blanks.
        if (viewModel.getResult.value != null) return
        binding.textProfilesDivision.text = ""
        binding.textProfilesDepartment.text = ""
        binding.textProfilesGrade.text = ""
        binding.textProfilesClass.text = ""
        binding.textProfilesNumber.text = ""
        binding.textProfilesName.text = ""

        binding.textPaymentTuit.text = ""
        binding.textPaymentOthf.text = ""
        binding.textPaymentSfinsuf.text = ""
        binding.textPaymentGkf.text = ""
        binding.textPaymentMedmtlaidf.text = ""
        binding.textPaymentOutClsactf.text = ""
        binding.textPaymentSum.text = ""
        binding.textPaymentSubfre.text = ""
        binding.textPaymentSwmf.text = ""
        binding.textPaymentSum1.text = ""
        binding.textPaymentRemitedUpdate.text = ""
        binding.textPaymentStatus.text = ""
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // These subscriptions are registered with the activity, not with this view, so they are
        // removed here. Otherwise they could write through binding after it is cleared, and a
        // later onViewCreated would add a second set.
        removeObserverLiveData(activity,viewModel.getResult)
        removeObserverLiveData(activity,viewModel.errorResult)
        removeObserverLiveData(activity,viewModel.authTokenExpired)

        // Cleared after the observers are removed, so no callback reaches a null binding.
        _binding = null
    }
}
