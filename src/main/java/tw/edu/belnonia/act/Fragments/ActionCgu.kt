/*
 * Shows the list of mobile-campus features inside MainActivity. When the view is created, it shows
 * the activity's loading dialog and asks the view model to fetch all functions. It then registers
 * observers on the host activity for the fetch result, an update result, errors and token expiry.
 * The result observer takes the folder of the entry flagged isMobileCGU and binds it to a vertical
 * RecyclerView whose item taps go back to the activity. onDestroyView unregisters all four streams
 * and clears the binding, so the binding is usable only between onCreateView and onDestroyView.
 */
package tw.edu.belnonia.act.Fragments

import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Adapter.AdapterActionCgu
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.AllFuctionsViewModel
import tw.edu.belnonia.act.ViewModel.AllFunctionsData
import tw.edu.belnonia.act.databinding.FragmentActionCguBinding

class ActionCgu : Fragment() {
    private var _binding: FragmentActionCguBinding? = null
    /**
     * Non-null accessor that throws if read before onCreateView or after onDestroyView, while
     * _binding is null.
     */
    private val binding get() = _binding!!

    private var adapter: AdapterActionCgu? = null
    /**
     * Starts empty and is replaced by the flagged entry's folder, so if no entry matches, the
     * adapter receives an empty list.
     */
    private var actionCguList = ArrayList<AllFunctionsData>()
    private lateinit var activity: MainActivity

    /**
     * Scoped to this fragment through ViewModelProvider(this) and created lazily on first access.
     */
    protected val viewModel: AllFuctionsViewModel by lazy {
        ViewModelProvider(this).get(AllFuctionsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentActionCguBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the fragment is hosted by any other activity; it must run before
        // setTabbar and setRecyclerView, which read the lateinit field.
        activity = getActivity() as MainActivity
        setTabbar()

        // Dismissed by whichever of the result, update or error observers fires.
        activity.showLoadingDialog()
        viewModel.runGetAllFunctions()
        activity.observeLiveData(viewModel.authTokenExpired) {
            activity.goToLeadingActivity()
        }
        setRecyclerView()
    }

    override fun onStart() {
        super.onStart()
        activity.updateLogs("行動校園")
    }

    /**
     * Wires the bottom tabs: the first returns to root, the third opens a portal page in a Custom
     * Tab, the fourth replaces this view with AllFunctions, and the floating button pushes Scanner
     * on top.
     */
    fun setTabbar() {
        binding.tabBtn1.setOnClickListener {
            activity.goToRoot()
        }

        binding.tabBtn2.setOnClickListener {

        }

        binding.tabBtn3.setOnClickListener {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent: CustomTabsIntent = builder.build()
            customTabsIntent.launchUrl(activity, Uri.parse("https://portal.example/flow/"))
        }

        binding.tabBtn4.setOnClickListener {
            val fragment = AllFunctions()
            activity.replaceView(fragment, "AllFunctions")
        }

        binding.floatingBtn.setOnClickListener {
            val fragment = Scanner()
            activity.pushView(fragment, "Scanner")
        }
    }

    private fun setRecyclerView() {
        activity.observeLiveData(viewModel.getAllFunctionsResult) {
            activity.dismissLoadingDialog()
            // Each match overwrites the list, so if several entries are flagged the last one wins.
            for (data in it) {
                if (data.isMobileCGU) {
                    actionCguList = data.folder
                }
            }

            // The layout manager and adapter are rebuilt on every emission rather than updated in
            // place.
            val mLayoutManager = LinearLayoutManager(activity)
            mLayoutManager.orientation = RecyclerView.VERTICAL
            binding.recyclerview.layoutManager = mLayoutManager
            adapter = AdapterActionCgu(activity, actionCguList)
            adapter!!.callback = (object : AdapterActionCgu.AdapterCallback {
                override fun OnClick(hashMap: AllFunctionsData) {
                    activity.onClickFeatures(hashMap)
                }
            })
            binding.recyclerview.adapter = adapter
            binding.recyclerview.itemAnimator = DefaultItemAnimator()
        }
        activity.observeLiveData(viewModel.getUpdateAllFunctionsResult) {
            activity.dismissLoadingDialog()
        }
        activity.observeLiveData(viewModel.errorResult) {
            activity.dismissLoadingDialog()
            AlertDialog.Builder(requireContext())
                .setTitle("")
                .setMessage(it)
                .setPositiveButton(getString(R.string.confirm)) { dialog, _ ->
                    dialog.dismiss()
                }.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the adapter no longer holds the anonymous callback, which captures this
        // fragment.
        adapter?.callback = null
        activity.removeObserverLiveData(viewModel.getAllFunctionsResult)
        activity.removeObserverLiveData(viewModel.getUpdateAllFunctionsResult)
        activity.removeObserverLiveData(viewModel.errorResult)
        activity.removeObserverLiveData(viewModel.authTokenExpired)
        // Set last, after unregistering, so any later binding access fails fast.
        _binding = null
    }
}
