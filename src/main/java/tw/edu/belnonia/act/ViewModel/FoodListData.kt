/*
 * Wraps a food entry map, parsing FOODID as an Int that falls back to 1 when missing or
 * non-numeric, and toString shows the title.
 */
package tw.edu.belnonia.act.ViewModel

import tw.edu.belnonia.act.Objects.ObjectCheck

data class FoodListData(val res : Map<String,Any>){
    val foodID : Int = ObjectCheck.convertToString(res["FOODID"]).toIntOrNull() ?: 1
    val foodTitle : String = ObjectCheck.convertToString(res["FOODNM"])
    override fun toString(): String {
        return foodTitle
    }
}
