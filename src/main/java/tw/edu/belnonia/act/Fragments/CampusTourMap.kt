/*
 * Shows campus tour points as markers on a Google map, grouped by a type that the user picks from
 * a horizontal category strip. When the map is ready, the callback stores it and asks the view
 * model for data filtered by searchKeyword. The result observer saves the groups in Items, redraws
 * the markers for defaultTypeSelected and rebuilds the strip. Tapping a strip entry changes the
 * type and redraws the markers, and tapping a marker's info window opens a detail screen with that
 * marker's data. The search, combined and list buttons pass the keyword, type and title on to
 * other screens.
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
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.Adapter.AdapterCampusTourTaxonomy
import tw.edu.belnonia.act.Objects.observeLiveData
import tw.edu.belnonia.act.Objects.removeObserverLiveData
import tw.edu.belnonia.act.R
import tw.edu.belnonia.act.ViewModel.CampusTourViewModel
import tw.edu.belnonia.act.databinding.FragmentCampusTourMapBinding

class CampusTourMap : Fragment() {
    private var _binding: FragmentCampusTourMapBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; at any other time the !! throws.
     */
    private val binding: FragmentCampusTourMapBinding
        get() = _binding!!

    private lateinit var activity: MainActivity
    protected val viewModel: CampusTourViewModel by lazy {
        ViewModelProvider(this).get(CampusTourViewModel::class.java)
    }

    /**
     * Set in the map-ready callback; setMarkers reads it, so markers can only be drawn after the
     * map exists.
     */
    private lateinit var _Map: GoogleMap
    /**
     * Sent to runApi and handed to the sibling screens, so the keyword carries over when the user
     * switches views.
     */
    var searchKeyword = ""
    /**
     * Compared with each group's "type" value, so it must be stored as the same String for a group
     * to match.
     */
    var defaultTypeSelected = "1"
    /**
     * Each entry is a group holding a "type" and a "list" of point maps, as read by setMarkers and
     * setTaxonomy.
     */
    private var Items = arrayListOf<HashMap<String,Any>>()
    /**
     * Markers currently shown, kept so that the next redraw can remove them.
     */
    private var markers = arrayListOf<Marker>()
    var titleStr = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentCampusTourMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity = getActivity() as MainActivity

        binding.actionText.text = titleStr
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
        mapFragment?.getMapAsync(callback)

        binding.actionBarLeftBtn.setOnClickListener {
            activity.popToRoot()
        }
        binding.actionBarRightBtn.setOnClickListener {
            var next = Search()
            next.editor_hint = activity.getString(R.string.search_plaeholder)
            next.callback = object :Search.searchCallback{
                override fun OnClick(search: String) {
                    activity.showLoadingDialog()
                    searchKeyword = search
                    viewModel.runApi(searchKeyword)
                }
            }
            activity.pushView(next,"Search")
        }
        binding.linearBoth.setOnClickListener {
            var next = CampusTour()
            next.defaultTypeSelected = defaultTypeSelected
            next.searchKeyword = searchKeyword
            next.titleStr = titleStr
            activity.pushView(next,"CampusTour")
        }
        binding.linearList.setOnClickListener {
            var next = CampusTourList()
            next.defaultTypeSelected = defaultTypeSelected
            next.searchKeyword = searchKeyword
            next.titleStr = titleStr
            activity.pushView(next,"CampusTourList")
        }
        binding.linearMap.setOnClickListener {
            
        }



        // Observers use the activity as lifecycle owner, so onDestroyView must remove them by
        // hand.
        observeLiveData(activity,viewModel.getResult){
            Items = it
            setMarkers(defaultTypeSelected)
            setTaxonomy(Items)
            activity.dismissLoadingDialog()
        }

        // The error text is shown as the dialog title, and the message is left empty.
        observeLiveData(activity,viewModel.errorResult){
            activity.dismissLoadingDialog()
            AlertDialog.Builder(requireContext())
                .setMessage("").setTitle(it)
                .setPositiveButton(getString(R.string.confirm)){
                        dialog, id -> dialog.dismiss()
                }.show()
        }
        observeLiveData(activity,viewModel.authTokenExpired){
            activity.goToLeadingActivity()
        }
    }

    override fun onStart() {
        super.onStart()
        // Logs a fixed label for this screen each time the fragment starts.
        activity.updateLogs("校園導覽地圖資訊")
    }

    /**
     * First data load starts here, after _Map is assigned, so the result observer can safely draw
     * markers.
     */
    private val callback = OnMapReadyCallback { googleMap ->
        _Map = googleMap

        // Hide business point-of-interest labels
        val customMapStyle = """
                [
                  {
                    "featureType": "poi.business",
                    "elementType": "labels",
                    "stylers": [
                      { "visibility": "off" }
                    ]
                  }
                ]
            """.trimIndent()
        val mapStyleOptions = com.google.android.gms.maps.model.MapStyleOptions(customMapStyle)
        googleMap.setMapStyle(mapStyleOptions)

        // Starts at fixed coordinates before any data arrives, and zoom is clamped between 12 and
        // 20.
        googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(com.google.android.gms.maps.model.LatLng(25.03474,121.38837)))
        googleMap.setMinZoomPreference(12.0f)
        googleMap.setMaxZoomPreference(20.0f)
        // The tag holds the point map set in setMarkers, and an empty map is used if the tag is
        // missing or of another type.
        googleMap.setOnInfoWindowClickListener {
            goToDetail(it.tag as? HashMap<String,Any> ?: hashMapOf())
        }

        // The loading dialog stays up until the result or error observer dismisses it.
        activity.showLoadingDialog()
        viewModel.runApi(searchKeyword)
    }
    /**
     * Highlights the last group whose type matches defaultTypeSelected, or index 0 if none
     * matches. For example, types "1","2","3" with "2" selected give pos 1, and the strip scrolls
     * there.
     */
    fun setTaxonomy(items:ArrayList<HashMap<String,Any>>){
        var pos = 0
        items.forEachIndexed { index, obj ->
            if (obj["type"] == defaultTypeSelected) pos = index
        }

        val adapter = AdapterCampusTourTaxonomy(requireContext(),items).also {
            it.current_position = pos
            it.callback = object :AdapterCampusTourTaxonomy.AdapterCallback{
                override fun OnClick(hashMap: HashMap<String,Any>) {
                    defaultTypeSelected = hashMap["type"].toString()
                    setMarkers(defaultTypeSelected)
                }
            }
        }
        val layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)


        binding.recyclerviewTaxonomy.layoutManager = layoutManager
        binding.recyclerviewTaxonomy.itemAnimator = DefaultItemAnimator()
        binding.recyclerviewTaxonomy.adapter = adapter
        binding.recyclerviewTaxonomy.scrollToPosition(pos)
    }
    fun setMarkers(index:String){
        var nodes = arrayListOf<HashMap<String,Any>>()

        markers.forEach {
            it.remove()
        }

        Items.forEach {
            // If several groups share the type, the last one wins. A missing or wrongly typed
            // "list" gives no points.
            if (it["type"] == index) nodes = it["list"] as? ArrayList<HashMap<String,Any>> ?: arrayListOf()
        }
        nodes.forEach {
            val lon = it["lon"]?.toString()
            val lat = it["lat"]?.toString()
            if (lon != null && lat != null){
                val _latLng = LatLng(lat.toDouble(),lon.toDouble())
                // Inside also, "it" is still the point map, so the marker carries its point for
                // the info-window click.
                _Map.addMarker(com.google.android.gms.maps.model.MarkerOptions().position(_latLng).title(it["title"].toString()))?.also {marker ->
                    marker.tag = it
                    markers.add(marker)
                }
            }
        }

        // Centers on the first point, using the default coordinates for any missing value. With no
        // points, the camera stays where it was.
        if(nodes.size>0){
            val lon = nodes[0]["lon"]?.toString()
            val lat = nodes[0]["lat"]?.toString()
            val latLng = com.google.android.gms.maps.model.LatLng(lat?.toDouble() ?: 25.03474,lon?.toDouble() ?: 121.38837)
            _Map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(latLng))
        }


    }
    /**
     * Passes the whole point map to the detail screen unchanged.
     */
    fun goToDetail(hashMap: HashMap<String,Any>){
        activity.pushView(CampusTourDetail().also {
            it.dataHashMap = hashMap
        },"CampusTourDetail")
    }

    /**
     * Removes the observers before clearing the binding, because the activity owner would
     * otherwise keep them alive past this view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        removeObserverLiveData(activity,viewModel.getResult)
        removeObserverLiveData(activity,viewModel.errorResult)
        removeObserverLiveData(activity,viewModel.authTokenExpired)
        _binding = null
    }
}
