/*
 * Shows one campus tour spot from the entries in dataHashMap: banner images loaded with Glide, the
 * title and content text, a button that hands the spot's coordinates to the Google Maps navigation
 * intent, and a label with the straight-line distance from the device's last known location.
 * dataHashMap is read only in onViewCreated, so it must be filled before the view is created. The
 * binding exists only between onCreateView and onDestroyView, and the location callback reaches it
 * through _binding so a result arriving after the view is gone changes nothing.
 */
package tw.edu.belnonia.act.Fragments

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import tw.edu.belnonia.act.Activities.MainActivity
import tw.edu.belnonia.act.databinding.FragmentCampusTourDetailBinding

class CampusTourDetail : Fragment() {
    private lateinit var mainActivity: MainActivity
    private var _binding: FragmentCampusTourDetailBinding? = null
    /**
     * Keys read here are "lat", "lon", "imageUrls", "title" and "content"; coordinates go through
     * toString, so either numbers or numeric strings work.
     */
    var dataHashMap: HashMap<String, Any> = hashMapOf()
    /**
     * Throws if touched before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        _binding = FragmentCampusTourDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        mainActivity = (activity as MainActivity)
        // getCurrentLocation at the end of this method reads a location only if both location
        // permissions are already granted at that moment.
        mainActivity.getLocationPermission()
        binding.actionBarLeftBtn.setOnClickListener {
            mainActivity.popToPrevious()
        }
        binding.textNavigationButton.setOnClickListener{
            // Both coordinates must be present, otherwise tapping does nothing.
            if(dataHashMap.get("lat") != null && dataHashMap.get("lon") != null) {
                val gmmIntentUri = Uri.parse("google.navigation:q=${dataHashMap.get("lat")},${dataHashMap.get("lon")}")
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri).apply {
                    setPackage("com.google.android.apps.maps")
                }
                startActivity(mapIntent)
            }
        }

        // A missing or differently typed "imageUrls" entry yields an empty banner; each image map
        // must hold its address under "ImageUrl".
        val data = dataHashMap["imageUrls"] as? ArrayList<HashMap<String, Any>> ?: ArrayList()
        binding.banner.adapter = object : BannerImageAdapter<HashMap<String, Any>>(data) {
            override fun onBindView(
                holder: BannerImageHolder?,
                data: HashMap<String, Any>?,
                position: Int,
                size: Int
            ) {
                Glide.with(holder!!.itemView)
                    .load(data?.get("ImageUrl"))
                    .into(holder.imageView)
            }
        }

        //更新data
        binding.textName.text = dataHashMap.get("title").toString()
        binding.textContent.text = dataHashMap.get("content").toString()
        getCurrentLocation()
    }

    override fun onStart() {
        super.onStart()
        mainActivity.updateLogs("校園導覽詳情")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep views after they are destroyed.
        _binding = null
    }

    private fun getCurrentLocation() {
        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(mainActivity)
        // Location is read only when both fine and coarse permission are granted.
        if (ActivityCompat.checkSelfPermission(
                mainActivity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                mainActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            val task = fusedLocationProviderClient.lastLocation

            // lastLocation can deliver null when no recent fix is cached; the distance label then
            // stays unchanged.
            task.addOnSuccessListener { location ->
                if (location != null) {
                    if(dataHashMap.get("lat") != null && dataHashMap.get("lon") != null){
                        val lat = dataHashMap.get("lat").toString()
                        val lng = dataHashMap.get("lon").toString()
                        val currentLatLng = LatLng(
                            location.latitude,
                            location.longitude
                        )
                        // A coordinate that does not parse as a number is treated as 0.0.
                        val targetLatLng = LatLng(
                            lat.toDoubleOrNull() ?: 0.0,
                            lng.toDoubleOrNull() ?: 0.0
                        )
                        val distance =
                            getDistance(currentLatLng, targetLatLng)
                        // Shown with two decimals from getDistance, e.g. "111.19km".
                        _binding?.textKg?.text = "${distance}km"
                    }
                }
            }
        }
    }

    // 計算兩座標的距離
    private fun getDistance(pos1: LatLng, pos2: LatLng): Double {
        // Factor that turns degrees into radians.
        val PI_RAD = Math.PI / 180.0
        val phi1 = pos1.latitude * PI_RAD
        val phi2 = pos2.latitude * PI_RAD
        val lam1 = pos1.longitude * PI_RAD
        val lam2 = pos2.longitude * PI_RAD

        // Rounding can push the cosine slightly past 1 for identical points, which would make acos return NaN
        val cosAngle = (sin(phi1) * sin(phi2) + cos(phi1) * cos(phi2) * cos(lam2 - lam1)).coerceIn(-1.0, 1.0)
        // Spherical law of cosines on a 6371 km sphere, rounded to two decimals by scaling with
        // 100. Example: two equator points 1° of longitude apart give an angle of 0.0174533 rad,
        // times 6371 is 111.1949, times 100 rounds to 11119, so 111.19 km.
        return (acos(cosAngle) * 6371.0 * 100.0).roundToInt() / 100.0
    }
}
