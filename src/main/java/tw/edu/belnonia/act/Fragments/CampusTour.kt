/*
 * Shows a campus-tour screen that pairs a Google map with two horizontal lists, all fed by
 * CampusTourViewModel. When the map is ready, callback starts the API call. The getResult observer
 * then stores the grouped items. setRecyclerview places markers and fills the lower list for the
 * selected type, and setTaxonomy builds the type selector, whose taps call setRecyclerview again.
 * Items, markers, defaultTypeSelected and searchKeyword are shared between these steps, and the
 * search, list and map buttons pass the keyword and selection on to the screens they open.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Adapter.AdapterCampusTour
import tw.edu.belnonia.act.Adapter.AdapterCampusTourTaxonomy
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.CampusTourViewModel
import tw.edu.belnonia.act.databinding.FragmentCampusTourBinding

class CampusTour : Fragment() {
    private var _binding: FragmentCampusTourBinding?=null
    /**
     * Non-null view of the binding, valid only between onCreateView and onDestroyView (which nulls
     * _binding); reading it outside that window throws.
     */
    private val mBinding get() = _binding!!

    /**
     * Scoped to this fragment through ViewModelProvider(this) and created lazily on first use in
     * onViewCreated.
     */
    protected val viewModel by lazy { ViewModelProvider(this).get(CampusTourViewModel::class.java) }
    lateinit var mainActivity: MainActivity

    /**
     * Assigned only in the map-ready callback, and setRecyclerview uses it, so results must not be
     * handled before the map is ready.
     */
    private lateinit var _Map: GoogleMap
    /**
     * Each entry is one group, with its key under "type" and its places under "list".
     */
    private var Items: ArrayList<HashMap<String, Any>> = arrayListOf()
    /**
     * Markers currently on the map, kept so the next setRecyclerview can remove them first.
     */
    private var markers: ArrayList<Marker> = arrayListOf()
    var searchKeyword: String = ""
    /**
     * Compared by equality against each group's "type" value, so a group whose type is not the
     * String "1" never matches by default.
     */
    var defaultTypeSelected: String = "1"
    var titleStr: String=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding= FragmentCampusTourBinding.inflate(inflater,container,false)

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if this fragment is hosted by any other activity.
        mainActivity = (activity as MainActivity)
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment?.getMapAsync(callback)
        mBinding.actionText.text=titleStr
        mBinding.actionBarLeftBtn.setOnClickListener {
            mainActivity.popToRoot()
        }
        mBinding.actionBarRightBtn.setOnClickListener {
            val fragment = Search()
            fragment.editor_hint = mainActivity.getString(R.string.search_plaeholder)
            // A submitted search re-runs the API with the new keyword, and the getResult observer
            // then rebuilds markers and both lists.
            fragment.callback = (object : Search.searchCallback {
                override fun OnClick(search: String) {
                    mainActivity.showLoadingDialog()
                    searchKeyword = search
                    viewModel.runApi(searchKeyword)
                }
            })
            mainActivity.pushView(fragment, "Search")
        }
        mBinding.linearBoth.setOnClickListener {
        }
        mBinding.linearList.setOnClickListener {
            // The list screen receives the current type, keyword and title so it opens in the same
            // state.
            val frag = CampusTourList()
            frag.defaultTypeSelected = defaultTypeSelected
            frag.searchKeyword = searchKeyword
            frag.titleStr = titleStr
            mainActivity.pushView(frag, "CampusTourList")
        }
        mBinding.linearMap.setOnClickListener {
            // Same hand-off of type, keyword and title as the list button.
            val frag = CampusTourMap()
            frag.defaultTypeSelected = defaultTypeSelected
            frag.searchKeyword = searchKeyword
            frag.titleStr = titleStr
            mainActivity.pushView(frag, "CampusTourMap")
        }


        //API
        mainActivity.observeLiveData(viewModel.getResult){
            // Observers are attached through the activity helper, which is why onDestroyView
            // removes them explicitly. Items must be set before setRecyclerview, which reads it.
            Items=it
            setRecyclerview(defaultTypeSelected)
            setTaxonomy(Items)
            mainActivity.dismissLoadingDialog()
        }
        mainActivity.observeLiveData(viewModel.errorResult){
            mainActivity.dismissLoadingDialog()
            val builder = AlertDialog.Builder(requireContext())
            // The error string is shown as the dialog title, with an empty message.
            builder.setMessage("")
            builder.setTitle(it)
            builder.setPositiveButton(
                getString(R.string.confirm)
            ) { dialog2, which -> dialog2.dismiss() }
            builder.show()
        }
        mainActivity.observeLiveData(viewModel.authTokenExpired){
            mainActivity.goToLeadingActivity()
        }


    }

    override fun onStart() {
        super.onStart()
        mainActivity.updateLogs("校園導覽混合資訊")
    }

    private val callback = OnMapReadyCallback { googleMap ->
        _Map = googleMap
        // Hide business point-of-interest labels
        googleMap.setMapStyle(
            MapStyleOptions(
                "[\n  {\n    \"featureType\": \"poi.business\",\n    \"elementType\": \"labels\",\n    \"stylers\": [\n      { \"visibility\": \"off\" }\n    ]\n  }\n]"
            )
        )
        // Initial camera position; the same coordinates serve as the fallback in setRecyclerview.
        googleMap.moveCamera(
            CameraUpdateFactory.newLatLng(
                LatLng(
                    25.03474,
                    121.38837
                )
            )
        )
        // Clamps user zoom to 12–20.
        googleMap.setMinZoomPreference(12f)
        googleMap.setMaxZoomPreference(20f)
        // Marker tags are set to their source item in setRecyclerview; the safe cast yields an
        // empty map when a tag is missing or not a HashMap.
        googleMap.setOnInfoWindowClickListener { marker: Marker ->
            goToDetail(
                (marker.tag as? HashMap<String, Any>) ?: hashMapOf()
            )
        }

        // Loading starts here, so results arrive only after _Map is assigned.
        mainActivity.showLoadingDialog()
        viewModel.runApi(searchKeyword)
    }



    fun setTaxonomy(items: ArrayList<HashMap<String, Any>>) {
        var position = 0
        // Keeps the last matching index and stays 0 when none match; types "1","2","2" with "2"
        // selected give position 2.
        for (index in 0 until items.size) {
            if (items[index].get("type") == defaultTypeSelected) {
                position = index
            }
        }
        val adapter = AdapterCampusTourTaxonomy(mainActivity, items)
        adapter.current_position = position
        adapter.callback = (object : AdapterCampusTourTaxonomy.AdapterCallback {
            override fun OnClick(hashMap: HashMap<String, Any>) {
                println("defaultTypeSelected:${hashMap["type"]}")
                // Stored so the list and map buttons carry the new selection.
                defaultTypeSelected = hashMap["type"].toString()
                setRecyclerview(hashMap["type"].toString())
            }
        })
        val layoutManager = LinearLayoutManager(mainActivity, RecyclerView.HORIZONTAL, false)
        mBinding.recyclerviewTaxonomy.setLayoutManager(layoutManager)
        mBinding.recyclerviewTaxonomy.setItemAnimator(DefaultItemAnimator())
        mBinding.recyclerviewTaxonomy.setAdapter(adapter)
        mBinding.recyclerviewTaxonomy.scrollToPosition(position)
    }

    fun setRecyclerview(index: String) {
        // Clears the previous type's markers before adding the new ones.
        for (item in markers) {
            item.remove()
        }
        var mlist: ArrayList<HashMap<String, Any>> = arrayListOf()
        // Takes the list of the last group with a matching type; with no match mlist stays empty,
        // so there are no markers, the camera does not move and the adapter is empty.
        for (i in Items.indices) {
            if (Items[i]["type"] == index) {
                mlist =
                    (Items[i]["list"] as? ArrayList<HashMap<String, Any>>) ?: arrayListOf()
            }
        }

        //把 marker 跟 mlist 打包在一起
        for (item in mlist) {
            val l = item["lon"]?.toString()
            val lt = item["lat"]?.toString();
            if (l != null && lt != null) {
                val mOptions = MarkerOptions()
                    .position(LatLng(lt.toDouble(), l.toDouble()))
                    .title(item["title"].toString())
                // addMarker can return null; the tag links each marker back to its item for the
                // info-window click.
                val marker = _Map.addMarker(mOptions)
                marker?.tag = item
                marker?.let { markers.add(it) }
            }
        }

        //把 固定點移動至 第一個 item point
        if (mlist.size > 0) {
            val l = mlist[0]["lon"]?.toString()
            val lt = mlist[0]["lat"]?.toString();
            // Missing coordinates fall back per axis: a first item with lat "25.1" and no lon
            // centres on (25.1, 121.38837).
            val lat1 = lt?.toDouble() ?: 25.03474
            val lng1 = l?.toDouble() ?: 121.38837
            val nsuLocation = LatLng(lat1, lng1)
            _Map.moveCamera(CameraUpdateFactory.newLatLng(nsuLocation))
        }

        val adapter = AdapterCampusTour(mainActivity, mlist)
        adapter.callback = (object : AdapterCampusTour.AdapterCallback {
            override fun OnClick(hashMap: HashMap<String, Any>) {
                goToDetail(hashMap)
            }
        })
        val layoutManager = LinearLayoutManager(mainActivity, RecyclerView.HORIZONTAL, false)
        mBinding.recyclerviewList.setLayoutManager(layoutManager)
        mBinding.recyclerviewList.setItemAnimator(DefaultItemAnimator())
        mBinding.recyclerviewList.setAdapter(adapter)
    }

    fun goToDetail(hashMap: HashMap<String, Any>) {
        val fragment = CampusTourDetail()
        // The detail screen gets the same item map the list or marker held.
        fragment.dataHashMap = hashMap
        mainActivity.pushView(fragment, "CampusTourDetail")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // These observers live on the activity, so without removal they would outlive this view
        // and reach the nulled binding.
        mainActivity.removeObserverLiveData(viewModel.getResult)
        mainActivity.removeObserverLiveData(viewModel.errorResult)
        mainActivity.removeObserverLiveData(viewModel.authTokenExpired)
        _binding=null
    }

}
