/*
 * Applies a locale saved through UserSetting as a language and area pair to a context's Resources.
 * It does this on demand, or for each activity as it is created, through a lifecycle callback
 * object that the application registers. changeLanguage, attachBaseContext and the callback all
 * read the saved pair, build a Locale and pass it to setAppLanguage, which rewrites the Resources
 * configuration in place. setLanguageSetting writes the pair back, and isSameWithSetting compares
 * it with the first locale of the current configuration. setConfiguration instead pushes the JVM
 * default locale into the application context's resources.
 */
package tw.calledor.taipeimarathon.Objects

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.LocaleList

import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat

import java.util.Locale

import tw.edu.belnonia.act.Objects.UserSetting

class MultiLanguageUtils {
    companion object {
        /**
         * Only onActivityCreated does any work, so the saved locale is applied once per activity
         * instance while it is being created; the other six callbacks are empty.
         */
        private val callbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                val language = UserSetting.getLanguage(activity)
                val area = UserSetting.getArea(activity)
                // For a saved language "zh" and area "TW" this builds the locale zh_TW.
                val locale = Locale(language, area)
                setAppLanguage(activity, locale)
            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityResumed(activity: Activity) {

            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {

            }
        }

        fun changeLanguage(context: Context){
            val language = UserSetting.getLanguage(context)
            val area = UserSetting.getArea(context)
            val locale = Locale(language, area) //Language type
            setAppLanguage(context,locale)
        }

        /**
         * Changes the Configuration object held by the context's Resources and writes it back with
         * updateConfiguration, so later lookups through those Resources use the new locale; the
         * single-entry LocaleList makes it the first locale, which getAppLocale then returns.
         */
        fun setAppLanguage(context: Context, locale: Locale) {
            val resources = context.resources
            val displayMetrics = resources.displayMetrics
            val configuration = resources.configuration
            configuration.setLocale(locale)
            configuration.setLocales(LocaleList(locale))
            context.createConfigurationContext(configuration)
            resources.updateConfiguration(configuration, displayMetrics)
        }

        /**
         * Keeps only the language and country of the locale, so a later Locale(language, area)
         * rebuilds just those two parts and drops any script or variant.
         */
        fun setLanguageSetting(context: Context, locale: Locale) {
            UserSetting.setLanguage(context, locale.language)
            UserSetting.setArea(context, locale.country)
        }

        /**
         * Applies the saved locale to the given context's resources and returns that same context
         * object, not a new wrapper around it.
         */
        fun attachBaseContext(context: Context): Context {
            val language = UserSetting.getLanguage(context)
            val area = UserSetting.getArea(context)
            val locale = Locale(language, area) //Language type
            setAppLanguage(context, locale)
            return context
        }

        /**
         * True only when both parts match by string equality, e.g. app locale zh_TW against saved
         * language "zh" and area "TW"; a matching language with a different area gives false.
         */
        fun isSameWithSetting(context: Context): Boolean {
            val appLocale = getAppLocale(context)
            val language = appLocale.language
            val country = appLocale.country
            val settingLanguage = UserSetting.getLanguage(context)
            val setttingArea = UserSetting.getArea(context)
            return language == settingLanguage && country == setttingArea
        }

        fun getAppLocale(context: Context): Locale {
            // Takes the first entry of the configuration's locale list; the !! throws
            // NullPointerException if that entry is null.
            return context.resources.configuration.locales.get(0)!!
        }

        /**
         * Reads the device-wide configuration from Resources.getSystem(), not the app's own
         * Resources changed by setAppLanguage.
         */
        fun getSystemLanguage(): LocaleListCompat {
            return ConfigurationCompat.getLocales(Resources.getSystem().configuration)
        }

        fun getCallbacks(): Application.ActivityLifecycleCallbacks {
            return callbacks
        }

        /**
         * A null context is ignored. Only setLocale is called here, not setLocales, and the locale
         * comes from the JVM default rather than from the saved setting.
         */
        fun setConfiguration(context: Context?) {
            if (context == null) return
            val appContext = context.applicationContext
            val locale = getSystemPreferredLocale()
            val appConfiguration = appContext.resources.configuration
            appConfiguration.setLocale(locale)
            appContext.resources.updateConfiguration(
                appConfiguration,
                appContext.resources.displayMetrics
            )
        }

        fun getSystemPreferredLocale(): Locale {
            val locale = Locale.getDefault()!!
            return locale
        }
    }
}
