/*
 * Shows the user's registration and payment history as a list. When the view is created it shows a
 * loading dialog, asks the ViewModel to run the history request, and reacts to three LiveData
 * outputs: a result list fills a vertical RecyclerView, an error shows a dialog that goes back,
 * and an expired auth token sends the user to the leading activity. Both observers on the result
 * and error streams dismiss the loading dialog. onDestroyView removes all three observers and then
 * drops the binding.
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
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.HashMap

import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Adapter.AdapterRegisterAndPayHistory
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.RegisterAndPayViewModel
import tw.edu.belnonia.act.databinding.FragmentRegisterAndPayHistoryBinding

class RegisterAndPayHistory : Fragment() {
    // View
    private var _binding: FragmentRegisterAndPayHistoryBinding? = null
    /**
     * Non-null access to _binding; it only works between onCreateView and onDestroyView and throws
     * outside that window.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in onViewCreated by casting the host, so any other host activity fails with
     * ClassCastException; onStart and the observers rely on it being set first.
     */
    private lateinit var activity: MainActivity

    // ViewModel
    protected val viewModel: RegisterAndPayViewModel by lazy {
        // Created on first access and scoped to this fragment through ViewModelProvider(this).
        ViewModelProvider(this).get(RegisterAndPayViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRegisterAndPayHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before setRecyclerView and the listeners, which all use this reference.
        activity = getActivity() as MainActivity

        // recycler view
        setRecyclerView()

        // actionBar
        binding.actionBarLeftBtn.setOnClickListener {
            activity.popToPrevious()
        }

        // api
        activity.showLoadingDialog()
        // The loading dialog shown just above stays up until either the result observer or the
        // error observer dismisses it.
        viewModel.runPayHistoryApi()

        // auth token expired
        observeLiveData(activity, viewModel.authTokenExpired) {
            activity.goToLeadingActivity()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including when the user returns to this screen.
        activity.updateLogs("註冊繳費記錄")
    }

    private fun setRecyclerView() {
        // recyclerview
        observeLiveData(activity, viewModel.getPayHistoryResult) {
            activity.dismissLoadingDialog()
            // recyclerview
            val manager = LinearLayoutManager(activity)
            manager.orientation = RecyclerView.VERTICAL
            binding.recyclerview.layoutManager = manager

            // Each emission builds a new adapter over the emitted list, one row per map, replacing
            // whatever the RecyclerView showed before.
            val adapter = AdapterRegisterAndPayHistory(activity,it as ArrayList<HashMap<String, Any?>>)
            adapter.callback = (object : AdapterRegisterAndPayHistory.AdapterCallback {
                override fun OnClick(hashMap: HashMap<String, Any?>) {

                }
            })
            binding.recyclerview.adapter = adapter
            binding.recyclerview.itemAnimator = DefaultItemAnimator()
        }

        // error
        observeLiveData(activity, viewModel.errorResult) {
            activity.dismissLoadingDialog()
            // Confirming leaves this screen instead of leaving an empty list.
            AlertDialog.Builder(requireContext())
                .setTitle("")
                .setMessage(it)
                .setPositiveButton(getString(R.string.confirm)) { di, _ ->
                    activity.popToPrevious()
                    di.dismiss()
                }
                .show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers are removed before _binding is cleared, because their callbacks read binding.
        removeObserverLiveData(activity, viewModel.getPayHistoryResult)
        removeObserverLiveData(activity, viewModel.errorResult)
        removeObserverLiveData(activity, viewModel.authTokenExpired)
        _binding = null
    }

}
