package tw.edu.belnonia.act.Objects

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTime {
    /** Seconds since 1970, as UserSetting stores the active time. */
    @JvmStatic
    fun getCurrentTimestamp(): Int = (System.currentTimeMillis() / 1000).toInt()

    @JvmStatic
    fun CurrentDate(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date())
}
