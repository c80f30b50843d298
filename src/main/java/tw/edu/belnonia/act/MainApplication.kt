/*
 * Application subclass that keeps a static reference to itself for code without a Context, and
 * reads the package's version name and code from PackageManager. onCreate stores the instance and
 * registers the MultiLanguageUtils callbacks, so the saved locale is applied to each activity
 * created afterwards.
 */
package tw.edu.belnonia.act

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

import tw.calledor.taipeimarathon.Objects.MultiLanguageUtils

class MainApplication : Application() {

    companion object {
        var _context: Application? = null
        /**
         * Throws NullPointerException if read before onCreate has set _context.
         */
        val context: Context get() = _context!!

        fun getVersionString(): String {
            val pInfo: PackageInfo
            var version: String?
            try {
                pInfo = context.applicationContext.packageManager.getPackageInfo(context.applicationContext.packageName, 0)
                version = pInfo.versionName
                // A null versionName falls back to "1.0.0"; the return after the catch is reached
                // only when the package lookup throws.
                if (version == null)
                    version = "1.0.0"
                return version
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return ""
        }

        fun getVsersionCode(): Int {
            var pInfo: PackageInfo
            var code = 0
            try {
                pInfo = context.applicationContext.packageManager.getPackageInfo(context.applicationContext.packageName, 0)
                // Reads the int versionCode field; code stays 0 if the package lookup throws.
                code = pInfo.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return code
        }
    }

    override fun onCreate() {
        super.onCreate()
        _context = this
        registerActivityLifecycleCallbacks(MultiLanguageUtils.getCallbacks())
    }
}
