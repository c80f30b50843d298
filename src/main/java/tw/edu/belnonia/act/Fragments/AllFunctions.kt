/*
 * Shows a list of app functions either as the top-level list, fetched through the view model, or
 * as one folder's contents handed in through isFolder, functions and folderIdx, which must be set
 * before the view is created. onViewCreated picks the mode, and initData registers observers that
 * sort the fetched items, store them on mainActivity.allFunctions and build the RecyclerView. The
 * adapter callback handles taps, favorite toggling and drag reordering, and pushes each change to
 * mainActivity.updateAllFuntions along with folderIdx. onPause saves through mainActivity, and
 * onDestroyView detaches the callback, removes the observers and drops the binding.
 */
package tw.edu.belnonia.act.Fragments

import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Adapter.AdapterAllFunctions
import tw.edu.belnonia.act.Objects.ITHelperInterface
import tw.edu.belnonia.act.Objects.ItemTouchHelperCallback
import tw.edu.belnonia.act.Objects.UserSetting
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.AllFuctionsViewModel
import tw.edu.belnonia.act.ViewModel.AllFunctionsData
import tw.edu.belnonia.act.databinding.FragmentAllFunctionsBinding
import androidx.fragment.app.Fragment

class AllFunctions : Fragment() {
    private var _binding: FragmentAllFunctionsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private lateinit var mainActivity : MainActivity
    private lateinit var adapter : AdapterAllFunctions
    /**
     * When true, the tab bar and scanner button are hidden, the back button is shown, and
     * functions is displayed instead of fetching.
     */
    var isFolder  = false
    private var allFunctionList = ArrayList<AllFunctionsData>()
    protected val viewModel: AllFuctionsViewModel by lazy { ViewModelProvider(this).get(AllFuctionsViewModel::class.java) }
    /**
     * In folder mode allFunctionList becomes this same instance, so favorite changes mutate it
     * directly.
     */
    var functions = ArrayList<AllFunctionsData>()
    /**
     * Identifies the changed list to mainActivity.updateAllFuntions; it stays -1 unless the
     * creator sets it.
     */
    var folderIdx = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentAllFunctionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws ClassCastException if this fragment is hosted by any other activity.
        mainActivity = activity as MainActivity
        if (isFolder) {
            binding.floatingBtn.visibility = View.GONE
            binding.tabbar.visibility = View.GONE
            binding.tabbarLine.visibility = View.GONE
        } else {
            setTabbar()
        }
        // Observers are registered before the fetch below starts; the loading dialog shown there
        // is dismissed only by these observers.
        initData()

        if (isFolder) {
            binding.actionBarLeftBtn.visibility = View.VISIBLE
            allFunctionList = functions
            setRecyclerView()
        } else {
            binding.actionBarLeftBtn.visibility = View.GONE
            mainActivity.showLoadingDialog()
            viewModel.runGetAllFunctions()
        }

        // Applies in both modes, so an expired token sends the user to the leading activity even
        // from a folder.
        observeLiveData(mainActivity, viewModel.authTokenExpired) {
            mainActivity.goToLeadingActivity()
        }

        binding.actionBarLeftBtn.setOnClickListener {
            mainActivity.popToPrevious()
        }
    }

    override fun onStart() {
        super.onStart()
        mainActivity.updateLogs("所有功能列表")
    }

    fun setTabbar() {
        binding.tabBtn1.setOnClickListener {
            mainActivity.goToRoot()
        }
        binding.tabBtn2.setOnClickListener {
            // A guest is taken to login with the guest flag cleared, instead of opening ActionCgu.
            if (UserSetting.getGuest(mainActivity)) {
                UserSetting.setGuest(mainActivity, false)
                mainActivity.goToLoginActivity()
            } else {
                val cgu = ActionCgu()
                mainActivity.replaceView(cgu, "ActionCgu")
            }
        }
        binding.tabBtn3.setOnClickListener {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(mainActivity, Uri.parse("https://www4.is.belnonia.edu.tw/flow/"))
        }
        binding.tabBtn4.setOnClickListener {

        }
        binding.floatingBtn.setOnClickListener {
            val scanner = Scanner()
            mainActivity.pushView(scanner, "Scanner")
        }
    }

    private fun initData() {
        observeLiveData(mainActivity, viewModel.getAllFunctionsResult) {
            mainActivity.dismissLoadingDialog()
            // sort is parsed with toInt, so a non-numeric value throws NumberFormatException;
            // values "10" and "2" end up ordered 2, 10 numerically.
            val list = it.sortedBy { it.sort.toInt() }
            // A fresh list, so mainActivity.allFunctions and the adapter share this new instance.
            allFunctionList = arrayListOf<AllFunctionsData>()
            for (data in list) allFunctionList.add(data)
            mainActivity.allFunctions = allFunctionList
            setRecyclerView()
        }

        observeLiveData(mainActivity, viewModel.errorResult) {
            mainActivity.dismissLoadingDialog()
            AlertDialog.Builder(requireContext())
                .setTitle("")
                .setMessage(it)
                .setPositiveButton(getString(R.string.confirm)) { dialogInterface, which ->
                    dialogInterface.dismiss()
                }.show()
        }
    }

    private fun setRecyclerView() {
        val manager = LinearLayoutManager(mainActivity)
        manager.setOrientation(LinearLayoutManager.VERTICAL)
        binding.recyclerview.layoutManager = manager

        adapter = AdapterAllFunctions(mainActivity, allFunctionList)
        // Drag gestures go through the adapter's ITHelperInterface, which reports the new order
        // via OnMoved.
        val callback = ItemTouchHelperCallback(adapter as ITHelperInterface)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(binding.recyclerview)

        adapter.callback = (object : AdapterAllFunctions.AdapterCallback {
            override fun OnClick(hashMap: AllFunctionsData) {
                mainActivity.onClickFeatures(hashMap)
            }

            override fun OnFevorite(hashMap: AllFunctionsData) {
                // Collects unique favorite IDXs from mainActivity.allFunctions, including items
                // nested in folders, so the count covers the whole app and not only this list.
                val mutableList = arrayListOf<Int>()
                val list = mainActivity.allFunctions
                for (data in list) {
                    if (data.IsFavorite && !mutableList.contains(data.IDX)) {
                        mutableList.add(data.IDX)
                    }
                    for (folderData in data.folder) {
                        if (folderData.IsFavorite && !mutableList.contains(folderData.IDX)) {
                            mutableList.add(folderData.IDX)
                        }
                    }
                }

                val wasFavorite = hashMap.IsFavorite
                // Fixed before the loop: 7 favorites plus one entry with this name gives 8 and is
                // allowed, while 8 plus one gives 9 and is blocked.
                val limitReached = mutableList.size + allFunctionList.count { it.name == hashMap.name } > 8
                // Entries are matched by name, not IDX, so every entry sharing the name is
                // toggled.
                for (i in 0 until allFunctionList.size) {
                    if (allFunctionList[i].name == hashMap.name) {
                        if (wasFavorite) {
                            allFunctionList[i].setFavorite(false)
                            mutableList.remove(hashMap.IDX)
                        } else {
                            // At most 8 favorites are allowed
                            if (limitReached) {
                                val alert = AlertDialog.Builder(requireContext())
                                    .setTitle("")
                                alert.setMessage(mainActivity.getString(R.string.all_functions_max8)).show()
                                // Because limitReached never changes in the loop, this returns at
                                // the first matching entry before anything is modified, skipping
                                // the refresh and update below.
                                return
                            } else {
                                mutableList.add(allFunctionList[i].IDX)
                                allFunctionList[i].setFavorite(true)
                            }
                        }
                    }
                }

                adapter.notifyDataSetChanged()
                // Sends the whole list so mainActivity can store it at the position given by
                // folderIdx.
                mainActivity.updateAllFuntions(allFunctionList, folderIdx)
            }

            // items is the adapter's list in its new order after a drag.
            override fun OnMoved(items: ArrayList<AllFunctionsData>) {
                mainActivity.updateAllFuntions(items, folderIdx)
                adapter.notifyDataSetChanged()
            }
        })

        binding.recyclerview.adapter = adapter
        binding.recyclerview.itemAnimator = DefaultItemAnimator()
    }

    override fun onPause() {
        super.onPause()
        // Persists favorite and order changes whenever the fragment leaves the foreground.
        mainActivity.saveAllFunctions()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // In top-level mode the adapter exists only after the fetch result arrives, so the view
        // can be destroyed before it is initialized.
        if (::adapter.isInitialized) {
            adapter.callback = null
        }
        // The observers were registered with mainActivity as owner, so they outlive this view and
        // would otherwise touch the nulled binding.
        removeObserverLiveData(mainActivity, viewModel.getAllFunctionsResult)
        removeObserverLiveData(mainActivity, viewModel.errorResult)
        removeObserverLiveData(mainActivity, viewModel.authTokenExpired)
        _binding = null
    }
}
