package tw.edu.belnonia.act.Objects

import android.content.Context

object FileToJson {
    /** The whole text of a res/raw file, for JSONArray or JSONObject to parse. */
    @JvmStatic
    fun byRawResource(context: Context, id: Int): String =
        context.resources.openRawResource(id).bufferedReader().use { it.readText() }
}
