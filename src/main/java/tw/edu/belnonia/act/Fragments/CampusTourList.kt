/*
 * Shows a campus tour list screen. It fetches tour data through CampusTourViewModel, then fills a
 * horizontal category strip and a vertical list of entries for the selected category. The fragment
 * observes three LiveData streams through the host MainActivity: a result rebuilds both lists, an
 * error shows an alert, and an expired token sends the user to the leading activity. Tapping a
 * category changes defaultTypeSelected and rebuilds only the entry list. The search, both and map
 * buttons push other screens carrying the current keyword, type and title.
 */
package tw.edu.belnonia.act.Fragments

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Adapter.AdapterCampusTourList
import tw.edu.belnonia.act.Adapter.AdapterCampusTourTaxonomy
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.CampusTourViewModel
import tw.edu.belnonia.act.databinding.FragmentCampusTourListBinding

class CampusTourList : Fragment() {
    private var _binding: FragmentCampusTourListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!
    /**
     * Set in onViewCreated, so onStart and the click callbacks can rely on it, but nothing earlier
     * in the lifecycle can.
     */
    private lateinit var activity: MainActivity
    protected val viewModel: CampusTourViewModel by lazy {
        ViewModelProvider(this)[CampusTourViewModel::class.java]
    }
    var searchKeyword: String = ""
    /**
     * Compared with each category's "type" value using ==, so it matches only when that value is a
     * String equal to it.
     */
    var defaultTypeSelected: String = "1"
    /**
     * One map per category; setTaxonomy and setRecyclerview read its "type" key, and
     * setRecyclerview also reads its "list" key.
     */
    private var Items = arrayListOf<HashMap<String, Any>>()
    /**
     * Must be set before the view is created, because onViewCreated copies it into the action bar
     * text.
     */
    var titleStr: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 初始化 ViewBinding
        _binding = FragmentCampusTourListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity = getActivity() as MainActivity
        binding.actionText.text = titleStr
        binding.actionBarLeftBtn.setOnClickListener { activity.popToRoot() }
        binding.actionBarRightBtn.setOnClickListener {
            val search = Search()
            search.editor_hint = activity.getString(R.string.search_plaeholder)
            // A new search keyword is stored before the API reruns, so later pushes to the map or
            // both screens carry it; the getResult observer dismisses the loading dialog.
            search.callback = (object : Search.searchCallback {
                override fun OnClick(search: String) {
                    activity.showLoadingDialog()
                    searchKeyword = search
                    viewModel.runApi(searchKeyword)
                }
            })
            activity.pushView(search, "Search")
        }

        binding.linearBoth.setOnClickListener {
            val view = CampusTour()
            view.defaultTypeSelected = defaultTypeSelected
            view.searchKeyword = searchKeyword
            view.titleStr = titleStr
            activity.pushView(view, "CampusTour")
        }
        binding.linearList.setOnClickListener {
        }
        binding.linearMap.setOnClickListener {
            val view = CampusTourMap()
            view.defaultTypeSelected = defaultTypeSelected
            view.searchKeyword = searchKeyword
            view.titleStr = titleStr
            activity.pushView(view, "CampusTourMap")
        }
        // Shown before the request; either the result observer or the error observer dismisses it.
        activity.showLoadingDialog()
        viewModel.runApi(searchKeyword)
        // Each result replaces Items and rebuilds both recycler views with the current
        // defaultTypeSelected.
        activity.observeLiveData(viewModel.getResult) {
            Items = it
            this.setRecyclerview(defaultTypeSelected)
            this.setTaxonomy(Items)
            activity.dismissLoadingDialog()
        }
        activity.observeLiveData(viewModel.errorResult) {
            activity.dismissLoadingDialog()
            AlertDialog.Builder(requireContext())
                .setMessage("")
                .setTitle(it)
                .setPositiveButton(getString(R.string.confirm))
                { dialog, which -> dialog.dismiss() }.show()
        }
        activity.observeLiveData(viewModel.authTokenExpired) {
            activity.goToLeadingActivity()
        }
    }

    override fun onStart() {
        super.onStart()
        activity.updateLogs("校園導覽列表資訊")
    }

    fun setTaxonomy(items: ArrayList<HashMap<String, Any>>) {
        // Stays 0 when no category matches; if several match, the last one wins. With types
        // "1","2","3" and default "2", selected becomes 1, so the strip highlights and scrolls to
        // index 1.
        var selected = 0
        items.forEachIndexed { index, hashMap ->
            if (hashMap["type"] == defaultTypeSelected) {
                selected = index
            }
        }
        val adapter = AdapterCampusTourTaxonomy(requireContext(), items)
        adapter.current_position = selected
        adapter.callback = (object : AdapterCampusTourTaxonomy.AdapterCallback {
            override fun OnClick(hashMap: HashMap<String, Any>) {
                // Storing the type keeps the choice when a later result rebuilds the lists and
                // when other screens are pushed.
                defaultTypeSelected = hashMap["type"].toString()
                setRecyclerview(hashMap["type"].toString())
            }
        })
        val mLayoutManager = LinearLayoutManager(
            activity, LinearLayoutManager.HORIZONTAL, false
        )
        binding.recyclerviewTaxonomy.layoutManager = mLayoutManager
        binding.recyclerviewTaxonomy.itemAnimator = DefaultItemAnimator()
        binding.recyclerviewTaxonomy.adapter = adapter
        binding.recyclerviewTaxonomy.scrollToPosition(selected)
    }

    fun setRecyclerview(index: String) {
        // Left empty when no category matches or its "list" is not an ArrayList, and the list
        // adapter then shows no entries.
        var typeList: ArrayList<Any> = arrayListOf()
        for (hashMap in Items) {
            if (hashMap["type"] == index) {
                typeList = hashMap["list"] as? ArrayList<Any> ?: arrayListOf()
            }
        }
        val adapter = AdapterCampusTourList(activity, typeList as ArrayList<HashMap<String, Any>>)
        adapter.callback = (object : AdapterCampusTourList.AdapterCallback {
            override fun OnClick(hashMap: HashMap<String, Any>) {
                val view = CampusTourDetail()
                view.dataHashMap = hashMap
                activity.pushView(view, "CampusTourDetail")
            }

            override fun OnNavigationClick(hashMap: HashMap<String, Any>) {
                // Navigation starts only when both coordinates are present; the intent is limited
                // to the Google Maps package with a google.navigation query.
                if (hashMap["lat"] != null && hashMap["lon"] != null) {
                    val uri =
                        Uri.parse("google.navigation:q=${hashMap["lat"]},${hashMap["lon"]}")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.setPackage("com.google.android.apps.maps")
                    startActivity(intent)
                }
            }
        })
        val mLayoutManager = LinearLayoutManager(activity)
        binding.recyclerviewList.layoutManager = mLayoutManager
        binding.recyclerviewList.itemAnimator = DefaultItemAnimator()
        binding.recyclerviewList.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the three observeLiveData calls in onViewCreated, so a recreated view does
        // not add to the existing observers.
        activity.removeObserverLiveData(viewModel.getResult)
        activity.removeObserverLiveData(viewModel.errorResult)
        activity.removeObserverLiveData(viewModel.authTokenExpired)
        // Cleared last, so the binding getter cannot be used after the view is destroyed.
        _binding = null
    }
}
