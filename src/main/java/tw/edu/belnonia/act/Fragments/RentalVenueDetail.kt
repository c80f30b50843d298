/*
 * Shows the details of one rental venue group. The caller sets model before the view is created.
 * When model is present, a loading dialog appears and the ViewModel queries site details by its
 * classId. The returned map fills the text fields, while an error shows a dialog that returns to
 * the previous screen. With a null model no query runs and the fields keep their layout contents.
 * An expired auth token always redirects to the leading activity, and onDestroyView removes the
 * three observers before clearing the binding.
 */
package tw.edu.belnonia.act.Fragments

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.RentalVenueGroupData
import tw.edu.belnonia.act.ViewModel.RentalVenueViewModel
import tw.edu.belnonia.act.databinding.FragmentRentalVenueDetailBinding

class RentalVenueDetail : Fragment() {
    // View
    private var _binding: FragmentRentalVenueDetailBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; throws outside that window.
     */
    private val binding get() = _binding!!
    private lateinit var activity: MainActivity

    // Model
    var model: RentalVenueGroupData? = null

    // ViewModel
    protected val viewModel: RentalVenueViewModel by lazy {
        ViewModelProvider(this).get(RentalVenueViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRentalVenueDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity = getActivity() as MainActivity

        // actionBar
        binding.actionBarLeftBtn.setOnClickListener {
            activity.popToPrevious()
        }

        // button
        binding.bottonConfirm.setOnClickListener {
            // The confirm button only navigates back; it sends nothing to the ViewModel.
            activity.popToPrevious()
        }

        model?.let {
            //api
            activity.showLoadingDialog()
            viewModel.runQuerySiteDetail(it.classId)
            // Registered only when model is non-null, yet onDestroyView removes it
            // unconditionally.
            observeLiveData(activity, viewModel.getQuerySiteDetailResult) {
                activity.dismissLoadingDialog()
                // Fields come from fixed map keys: CLASSNM, SITENM, FLOOR, SEAT, NAME and
                // Equipment.
                binding.textClassNo.setText(it["CLASSNM"]);
                // For example, SITENM "A" with FLOOR "3" shows "A " followed by the
                // rental_venue_detail_floor resource formatted with "3".
                binding.textVenue.setText("${it["SITENM"]} ${activity.getString(R.string.rental_venue_detail_floor).format(it["FLOOR"])}");
                binding.textNumberOfSeat.setText(it["SEAT"]);
                binding.textOwner.setText(it["NAME"]);
                binding.textEquipment.setText(it["Equipment"]);
            }
            observeLiveData(activity, viewModel.errorQuerySiteDetailResult) {
                activity.dismissLoadingDialog()
                AlertDialog.Builder(requireContext())
                    .setTitle(it)
                    .setMessage("")
                    .setPositiveButton(getString(R.string.confirm)) { di, _ ->
                        di.dismiss()
                        activity.popToPrevious()
                    }
                    .show()
            }
        }

        // auth token expired
        observeLiveData(activity, viewModel.authTokenExpired) {
            // Observed whether or not model is set.
            activity.goToLeadingActivity()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeObserverLiveData(activity, viewModel.getQuerySiteDetailResult)
        removeObserverLiveData(activity, viewModel.errorQuerySiteDetailResult)
        removeObserverLiveData(activity, viewModel.authTokenExpired)
        // Cleared after the observers are removed, since their callbacks write into binding.
        _binding = null
    }

}
