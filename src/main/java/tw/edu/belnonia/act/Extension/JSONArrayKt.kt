/*
 * Turns a JSONArray into a plain list. Nested arrays and objects are converted recursively, and
 * other values pass through unchanged.
 */
package tw.edu.belnonia.act.Extension

import org.json.JSONArray
import org.json.JSONObject

fun JSONArray.toList(): List<Any> {
    val list = ArrayList<Any>()
    for (i in 0 until this.length()) {
        var value: Any = this[i]
        when (value) {
            is JSONArray -> value.toList()
            is JSONObject -> value.toMap()
            else -> value
        }.also { list.add(it) }
    }
    return list
}
