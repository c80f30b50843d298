/*
 * Pairs a raw group map with its child rows, reading six map fields into strings once at
 * construction.
 */
package tw.edu.belnonia.act.ViewModel

import tw.edu.belnonia.act.Objects.ObjectCheck

data class RentalVenueGroupData(val res: Map<String, Any>, val childList: List<RentalVenueChildData>)
{
    val classId = ObjectCheck.convertToString(res["ClassId"])

    val locDate = ObjectCheck.convertToString(res["LocDate"])

    val type = ObjectCheck.convertToString(res["Type"])
    val typeId = ObjectCheck.convertToString(res["TypeId"])

    val site = ObjectCheck.convertToString(res["Site"])
    val siteNM = ObjectCheck.convertToString(res["SiteNM"])

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it, and a copy starts
     * as false.
     */
    var isExpanded = false
}
