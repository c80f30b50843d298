package tw.edu.belnonia.act.ApiObject

import android.content.Context
import tw.edu.belnonia.act.MainApplication

/**
 * The application, read from MainApplication at each use; RequestObject uses it to fetch the
 * stored auth token.
 */
val context: Context get() = MainApplication.context
