package tw.edu.belnonia.act.Receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Reports the home and recent-apps keys, which the system announces by closing its dialogs with
 * a reason; unregister stops it.
 */
class DeviceKeyMonitor(private val context: Context, private val onKey: () -> Unit) {
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getStringExtra("reason")) {
                "homekey", "recentapps" -> onKey()
            }
        }
    }

    init {
        context.registerReceiver(receiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
    }

    fun unregister() {
        context.unregisterReceiver(receiver)
    }
}
