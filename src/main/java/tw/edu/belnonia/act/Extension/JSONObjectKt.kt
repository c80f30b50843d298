/*
 * Turns a JSONObject into a plain map, recursing into nested objects and mapping JSONObject.NULL
 * to null.
 */
package tw.edu.belnonia.act.Extension

import org.json.JSONArray
import org.json.JSONObject

fun JSONObject.toMap(): Map<String, *> {
    val map = mutableMapOf<String, Any?>()
    keys().asSequence().forEach { key ->
        map[key] = when (val valueObj = this[key]) {
            is JSONArray -> {
                // The array elements are keyed by index and run through toMap, so nested values
                // get the same conversion, and the resulting values become the list.
                val mutableMap: MutableMap<String, Any?> = mutableMapOf()
                for (i in 0 until valueObj.length()) {
                    mutableMap[i.toString()] = valueObj[i]
                }
                JSONObject(mutableMap).toMap().values.toList()
            }
            is JSONObject -> valueObj.toMap()
            JSONObject.NULL -> null
            else -> valueObj
        }
    }
    return map
}
