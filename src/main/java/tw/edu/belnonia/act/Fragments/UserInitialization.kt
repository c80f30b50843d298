/*
 * Loads the user's function list through the view model, shows it in a reorderable list where
 * items can be opened or marked as favorites, and sends the list back when the user confirms.
 * onViewCreated shows a loading dialog, registers the result observers through initData, and then
 * starts the fetch. The fetch result closes the dialog, stores the list on both this fragment and
 * the host activity, and builds the recycler view. Favorite toggles and drag moves are pushed to
 * the activity, and the confirm button sends the activity's list for update, whose result
 * navigates to the root screen.
 */
package tw.edu.belnonia.act.Fragments

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Adapter.AdapterAllFunctions
import tw.edu.belnonia.act.Objects.ItemTouchHelperCallback
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.ViewModel.AllFuctionsViewModel
import tw.edu.belnonia.act.ViewModel.AllFunctionsData
import tw.edu.belnonia.act.databinding.FragmentUserinitializationBinding

class UserInitialization : Fragment() {
    private lateinit var activity : MainActivity
    private var allFunctionList = arrayListOf<AllFunctionsData>()

    private var _binding : FragmentUserinitializationBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window _binding is null and
     * this getter throws.
     */
    private val binding get()= _binding!!

    //viewModel
    protected val viewModel : AllFuctionsViewModel by lazy{
        ViewModelProvider(this).get(AllFuctionsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentUserinitializationBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the host is not MainActivity; it must run before initData, because
        // every observer and click handler uses this field.
        activity = getActivity() as MainActivity
        // Observers are registered before runGetAllFunctions is called, so the fetch result has a
        // handler waiting for it.
        initData()
        binding.bottonConfirm.setOnClickListener{
            activity.showLoadingDialog()
            // Sends activity.allFunctions, which after loading is the same list object the adapter
            // edits, so favorite changes made in place are included.
            viewModel.runUpdateAllFunctions(activity.allFunctions)
        }
        binding.textSkip.setOnClickListener{
            activity.goToRoot()
        }
        activity.showLoadingDialog()
        viewModel.runGetAllFunctions()
        observeLiveData(activity,viewModel.authTokenExpired){
            activity.goToLeadingActivity()
        }
    }

    override fun onStart() {
        super.onStart()
        activity.updateLogs("個人初始化設定")
    }

    private fun initData(){
        observeLiveData(activity, viewModel.getAllFunctionsResult){
            activity.dismissLoadingDialog()
            allFunctionList = it
            // Both fields now reference one list, so setting IsFavorite on allFunctionList entries
            // also changes activity.allFunctions.
            this@UserInitialization.activity.allFunctions = it
            setRecyclerView()
        }
        observeLiveData(activity,viewModel.getUpdateAllFunctionsResult){
            activity.dismissLoadingDialog()
            activity.goToRoot()
        }
    }

    private fun setRecyclerView(){
        val manager = LinearLayoutManager(this@UserInitialization.activity)
        manager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerview.layoutManager = manager
        val adapter = AdapterAllFunctions(this@UserInitialization.activity,allFunctionList)
        val callback = ItemTouchHelperCallback(adapter)
        ItemTouchHelper(callback).attachToRecyclerView(binding.recyclerview)
        adapter.callback = (object : AdapterAllFunctions.AdapterCallback {
            override fun OnClick(hashMap: AllFunctionsData) {
                // Only items whose isNative is "5" react to a click; all other items are ignored.
                if(hashMap.isNative == "5"){
                    activity.onClickFeatures(hashMap)
                }
            }

            override fun OnFevorite(hashMap: AllFunctionsData) {
                // Collects the distinct IDX of every favorite, both top-level items and the items
                // inside their folders.
                val fevIdxList = arrayListOf<Int>()
                activity.allFunctions.forEach{ item ->
                    if(item.IsFavorite && (!fevIdxList.contains(item.IDX))) fevIdxList.add(item.IDX)
                    item.folder.forEach{ item ->
                        if(item.IsFavorite && (!fevIdxList.contains(item.IDX))) fevIdxList.add(item.IDX)
                    }
                }
                val wasFavorite = hashMap.IsFavorite
                // Computed once before the loop. With 7 favorites and one item matching the name,
                // 7 + 1 = 8 is allowed; with 8 favorites, 9 > 8 blocks the change.
                val limitReached = fevIdxList.size + allFunctionList.count{ it.name == hashMap.name } > 8
                for(i in 0 .. allFunctionList.size-1){
                    if(allFunctionList[i].name == hashMap.name){
                        // wasFavorite was read before the loop, so every item sharing this name is
                        // switched in the same direction.
                        if(wasFavorite){
                            allFunctionList[i].IsFavorite = false
                            fevIdxList.remove(hashMap.IDX)
                        }else{
                            // at most 8 favorites are allowed
                            if(limitReached){
                                AlertDialog.Builder(this@UserInitialization.requireContext())
                                    .setTitle("")
                                    .setMessage(activity.getString(R.string.all_functions_max8))
                                    .setPositiveButton(this@UserInitialization.getString(R.string.confirm)){dialog,_,->
                                        dialog.dismiss()
                                    }
                                    .show()
                                // The first matching item already hits this return, so nothing has
                                // been changed and no update is sent.
                                return
                            }
                            fevIdxList.add(allFunctionList[i].IDX)
                            allFunctionList[i].IsFavorite = true
                        }
                    }
                }
                adapter.notifyDataSetChanged()
                activity.updateAllFuntions(allFunctionList,-1)
            }

            override fun OnMoved(items: ArrayList<AllFunctionsData>) {
                // Swaps in the reordered list from the adapter, so later favorite toggles work on
                // the new order.
                allFunctionList = items
                activity.updateAllFuntions(allFunctionList,-1)
                adapter.notifyDataSetChanged()
            }
        })
        binding.recyclerview.adapter = adapter
        binding.recyclerview.itemAnimator = DefaultItemAnimator()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the observers stops late results from touching the binding after it is cleared
        // below.
        removeObserverLiveData(activity,viewModel.getAllFunctionsResult)
        removeObserverLiveData(activity,viewModel.getUpdateAllFunctionsResult)
        removeObserverLiveData(activity,viewModel.authTokenExpired)
        _binding = null
    }
}
