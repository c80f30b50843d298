package tw.edu.belnonia.act.ApiObject

import android.content.Context
import tw.edu.belnonia.act.MainApplication

/**
 * Read once from MainApplication; RequestObject uses it to fetch the stored auth token.
 */
val context: Context = MainApplication.context
