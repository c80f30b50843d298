/*
 * Keeps the signed-in user's profile, session tokens and app preferences as key-value pairs in one
 * private SharedPreferences file. These are exposed as static getter/setter pairs on a companion
 * object, so Java callers can use them as well. Every method opens the same file by SAVE_TAG, so a
 * value written by any setter is visible to every later getter of the same key. Setters write one
 * key each and commit synchronously, while getters fall back to a fixed default when the key is
 * absent. Both kinds catch exceptions, log them and return a neutral value. setLogout resets the
 * account-related keys in one commit and leaves device and preference keys in place.
 */
package tw.edu.belnonia.act.Objects

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import org.spongycastle.util.encoders.Base64

/**
 * Holds no instance state; all behaviour lives in the companion object, so callers never need to
 * construct it.
 */
class UserSetting {

    companion object {
        /**
         * This is the file name passed to getSharedPreferences by every method. Changing it would
         * point all getters at a new, empty file and leave previously saved values unreachable.
         */
        private const val SAVE_TAG = "CGU"

        /**
         * Stores the identifier under "uuid" and is cleared by setLogout. commit() writes
         * synchronously on the calling thread. The method returns true whenever no exception is
         * thrown; the boolean that commit() itself returns is not examined.
         */
        @JvmStatic
        fun setUUID(context: Context, uuid:String): Boolean{
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                sharedPreferences.edit().putString("uuid", uuid).commit()
                return true
            }catch (e:Exception){
                Log.e("UserSetting","setUUID")
                return false
            }
        }
        /**
         * Returns "" when the key is absent, because that is the default given to getString; the
         * !! only matters if a null was stored. If the key holds a non-String value, getString
         * throws ClassCastException, and the catch turns that into "".
         */
        @JvmStatic
        fun getUUID(context: Context):String {
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                return sharedPreferences.getString("uuid","")!!
            }catch (e:Exception){
                Log.e("UserSetting","getUUID")
                return ""
            }
        }

        /**
         * Stored as a boolean under "guest". setLogout does not touch this key, so the flag
         * survives a logout until it is overwritten.
         */
        @JvmStatic
        fun setGuest(context: Context, guest:Boolean): Boolean{
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                sharedPreferences.edit().putBoolean("guest", guest).commit()
                return true
            }catch (e:Exception){
                Log.e("UserSetting","setGuest")
                return false
            }
        }
        /**
         * Gives false both when the flag was never set and when reading fails, for example if
         * "guest" holds a non-boolean value.
         */
        @JvmStatic
        fun getGuest(context: Context):Boolean {
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                return sharedPreferences.getBoolean("guest",false)
            }catch (e:Exception){
                Log.e("UserSetting","getUUID")
                return false
            }
        }



        /**
         * The "account" key is among those setLogout resets to "".
         */
        @JvmStatic
        fun setAccount(context: Context, account:String): Boolean{
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                sharedPreferences.edit().putString("account", account).commit()
                return true
            }catch (e:Exception){
                Log.e("UserSetting","setAccount")
                return false
            }
        }
        @JvmStatic
        fun getAccount(context: Context):String {
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                return sharedPreferences.getString("account","")!!
            }catch (e:Exception){
                Log.e("UserSetting","getAccount")
                return ""
            }
        }

        /**
         * Stores its argument under "token". This key is not in setLogout's reset list, so it
         * keeps its value across a logout.
         */
        @JvmStatic
        fun setToken(context: Context, account:String): Boolean{
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                sharedPreferences.edit().putString("token", account).commit()
                return true
            }catch (e:Exception){
                Log.e("UserSetting","setToken")
                return false
            }
        }
        /**
         * The "o365_account" key is not reset by setLogout, unlike "account" and "o365_auth".
         */
        @JvmStatic
        fun setO365AccountID(context: Context, account:String): Boolean{
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                sharedPreferences.edit().putString("o365_account", account).commit()
                return true
            }catch (e:Exception){
                Log.e("UserSetting","setO365AccountID")
                return false
            }
        }
        /**
         * Returns "" when nothing was stored or on a read failure, so callers cannot tell those
         * two cases apart.
         */
        @JvmStatic
        fun getO365AccountID(context: Context):String {
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                return sharedPreferences.getString("o365_account","")!!
            }catch (e:Exception){
                Log.e("UserSetting","getO365AccountID")
                return ""
            }
        }

        /**
         * The "name" key is cleared to "" by setLogout.
         */
        @JvmStatic
        fun setName(context: Context, name:String): Boolean{
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                sharedPreferences.edit().putString("name", name).commit()
                return true
            }catch (e:Exception){
                Log.e("UserSetting","setName")
                return false
            }
        }
        @JvmStatic
        fun getName(context: Context):String {
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                return sharedPreferences.getString("name","")!!
            }catch (e:Exception){
                Log.e("UserSetting","getName")
                return ""
            }
        }

        /**
         * Stores the raw role string, which getO365Auth interprets later. No check is made here,
         * so any text is accepted and saved.
         */
        @JvmStatic
        fun setO365Auth(context: Context, auth:String): Boolean{
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                sharedPreferences.edit().putString("o365_auth", auth).commit()
                return true
            }catch (e:Exception){
                Log.e("UserSetting","setO365Auth")
                return false
            }
        }
        /**
         * Maps the stored text by exact, case-sensitive comparison: "student" gives STUDENT and
         * "staff" gives STAFF. Anything else gives NONE, for example "Student", a missing key, or
         * the "" that setLogout writes. An exception also yields NONE.
         */
        @JvmStatic
        fun getO365Auth(context: Context): UserO365.EXTENSION_ATTRIBUTES {
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                var auth = sharedPreferences.getString("o365_auth","")!!
                if (auth == "student"){
                    return UserO365.EXTENSION_ATTRIBUTES.STUDENT
                }else{
                    if (auth == "staff"){
                        return UserO365.EXTENSION_ATTRIBUTES.STAFF
                    }else{
                        return UserO365.EXTENSION_ATTRIBUTES.NONE
                    }
                }

            }catch (e:Exception){
                Log.e("UserSetting","getO365Auth")
                return UserO365.EXTENSION_ATTRIBUTES.NONE
            }
        }


        /**
         * Expects Base64 text and stores it unchanged under "photo"; decoding is left to
         * getO365Photo, so bad input is only noticed when read.
         */
        @JvmStatic
        fun setO365Photo(context: Context, name:String): Boolean{
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                sharedPreferences.edit().putString("photo", name).commit()
                return true
            }catch (e:Exception){
                Log.e("UserSetting","setO365Photo")
                return false
            }
        }
        /**
         * Decodes the stored text with the spongycastle Base64 decoder, then hands the whole byte
         * array to BitmapFactory. Malformed Base64 throws, and the catch returns null. Valid
         * Base64 whose bytes are not a supported image makes decodeByteArray return null. Callers
         * must handle null in both cases. The bitmap is rebuilt on every call, with no caching.
         */
        @JvmStatic
        fun getO365Photo(context: Context):Bitmap? {
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                var base64 =  sharedPreferences.getString("photo","")!!
                var decode = Base64.decode(base64)
                return BitmapFactory.decodeByteArray(decode,0, decode.size)
            }catch (e:Exception){
                Log.e("UserSetting","getO365Photo")
                return null
            }
        }

        /**
         * Uses a separate "api_photo" key, distinct from "photo"; the value is returned unchanged
         * by getApiPhoto, with no Base64 decoding.
         */
        @JvmStatic
        fun setApiPhoto(context: Context, name:String): Boolean{
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                sharedPreferences.edit().putString("api_photo", name).commit()
                return true
            }catch (e:Exception){
                Log.e("UserSetting","setApiPhoto")
                return false
            }
        }
        @JvmStatic
        fun getApiPhoto(context: Context):String {
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                return sharedPreferences.getString("api_photo","")!!
            }catch (e:Exception){
                Log.e("UserSetting","getApiPhoto")
                return ""
            }
        }

        /**
         * The "studentID" key is reset to "" by setLogout.
         */
        @JvmStatic
        fun setStudentID(context: Context, studentID:String): Boolean{
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                sharedPreferences.edit().putString("studentID", studentID).commit()
                return true
            }catch (e:Exception){
                Log.e("UserSetting","setStudentID")
                return false
            }
        }
        /**
         * Gives "" for a missing key, a value reset by logout, or a read failure.
         */
        @JvmStatic
        fun getStudentID(context: Context):String {
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                return sharedPreferences.getString("studentID","")!!
            }catch (e:Exception){
                Log.e("UserSetting","getStudentID")
                return ""
            }
        }

        /**
         * The "department" key is reset to "" by setLogout.
         */
        @JvmStatic
        fun setDepartment(context: Context, department:String): Boolean{
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                sharedPreferences.edit().putString("department", department).commit()
                return true
            }catch (e:Exception){
                Log.e("UserSetting","setDepartment")
                return false
            }
        }
        @JvmStatic
        fun getDepartment(context: Context):String {
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                return sharedPreferences.getString("department","")!!
            }catch (e:Exception){
                Log.e("UserSetting","getDepartment")
                return ""
            }
        }

        /**
         * Stores the code text as given under "barcode"; setLogout clears it.
         */
        @JvmStatic
        fun setBarcode(context: Context, code:String): Boolean{
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                sharedPreferences.edit().putString("barcode", code).commit()
                return true
            }catch (e:Exception){
                Log.e("UserSetting","setBarcode")
                return false
            }
        }
        @JvmStatic
        fun getBarcode(context: Context):String {
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                return sharedPreferences.getString("barcode","")!!
            }catch (e:Exception){
                Log.e("UserSetting","getBarcode")
                return ""
            }
        }

        /**
         * Stores the code text as given under "qrcode"; setLogout clears it.
         */
        @JvmStatic
        fun setQRCode(context: Context, code:String): Boolean{
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                sharedPreferences.edit().putString("qrcode", code).commit()
                return true
            }catch (e:Exception){
                Log.e("UserSetting","setQRCode")
                return false
            }
        }
        @JvmStatic
        fun getQRCode(context: Context):String {
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                return sharedPreferences.getString("qrcode","")!!
            }catch (e:Exception){
                Log.e("UserSetting","getQRCode")
                return ""
            }
        }

        /**
         * Stored as an opaque string; setLogout does not reset "loginPermission", so the value
         * persists across logouts.
         */
        @JvmStatic
        fun setLoginPermission(context: Context, code:String): Boolean{
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                sharedPreferences.edit().putString("loginPermission", code).commit()
                return true
            }catch (e:Exception){
                Log.e("UserSetting","setLoginPermission")
                return false
            }
        }
        @JvmStatic
        fun getLoginPermission(context: Context):String {
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                return sharedPreferences.getString("loginPermission","")!!
            }catch (e:Exception){
                Log.e("UserSetting","getLoginPermission")
                return ""
            }
        }

        /**
         * The "devicetokenFCM" value belongs to the device rather than the account, and setLogout
         * leaves it in place.
         */
        @JvmStatic
        fun setDeviceTokenFCM(context: Context, devicetoken:String): Boolean{
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                sharedPreferences.edit().putString("devicetokenFCM", devicetoken).commit()
                return true
            }catch (e:Exception){
                Log.e("UserSetting","setDeviceTokenFCM")
                return false
            }
        }
        @JvmStatic
        fun getDeviceTokenFCM(context: Context):String {
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                return sharedPreferences.getString("devicetokenFCM","")!!
            }catch (e:Exception){
                Log.e("UserSetting","getDeviceTokenFCM")
                return ""
            }
        }

        /**
         * Stores the flag under "notification", and setLogout does not change it.
         */
        @JvmStatic
        fun setNotification(context: Context, isPush:Boolean): Boolean{
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                sharedPreferences.edit().putBoolean("notification", isPush).commit()
                return true
            }catch (e:Exception){
                Log.e("UserSetting","setDeviceTokenFCM")
                return false
            }
        }
        /**
         * Reads false when the flag was never set, so a fresh install reports false until
         * setNotification(true) is called.
         */
        @JvmStatic
        fun getNotification(context: Context):Boolean {
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                return sharedPreferences.getBoolean("notification",false)
            }catch (e:Exception){
                Log.e("UserSetting","getDeviceTokenFCM")
                return false
            }
        }

        /**
         * The "language" key survives setLogout.
         */
        @JvmStatic
        fun setLanguage(context: Context, language:String): Boolean{
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                sharedPreferences.edit().putString("language", language).commit()
                return true
            }catch (e:Exception){
                Log.e("UserSetting","setLanguage")
                return false
            }
        }
        /**
         * Falls back to "zh" when the key is missing, and the elvis operator covers a stored null.
         * The catch path returns "" rather than "zh", so callers may receive either value when no
         * language is available.
         */
        @JvmStatic
        fun getLanguage(context: Context):String {
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                return sharedPreferences.getString("language","zh")?:"zh"
            }catch (e:Exception){
                Log.e("UserSetting","getLanguage")
                return ""
            }
        }
        /**
         * The "area" key survives setLogout.
         */
        @JvmStatic
        fun setArea(context: Context, area:String): Boolean{
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                sharedPreferences.edit().putString("area", area).commit()
                return true
            }catch (e:Exception){
                Log.e("UserSetting","setArea")
                return false
            }
        }
        /**
         * Returns "TW" when the key is absent or holds null, but "" if reading throws.
         */
        @JvmStatic
        fun getArea(context: Context):String {
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                return sharedPreferences.getString("area","TW")?:"TW"
            }catch (e:Exception){
                Log.e("UserSetting","getArea")
                return ""
            }
        }

        /**
         * Keeps a single string under "news_read"; each call replaces the previous value rather
         * than adding to it.
         */
        @JvmStatic
        fun setNewsRead(context: Context, no:String): Boolean{
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                sharedPreferences.edit().putString("news_read", no).commit()
                return true
            }catch (e:Exception){
                Log.e("UserSetting","setNewsRead")
                return false
            }
        }
        @JvmStatic
        fun getNewsRead(context: Context):String {
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                return sharedPreferences.getString("news_read","")!!
            }catch (e:Exception){
                Log.e("UserSetting","getNewsRead")
                return ""
            }
        }

        /**
         * Same single-value replace behaviour as setNewsRead, under the separate key
         * "message_read".
         */
        @JvmStatic
        fun setMessageRead(context: Context, no:String): Boolean{
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                sharedPreferences.edit().putString("message_read", no).commit()
                return true
            }catch (e:Exception){
                Log.e("UserSetting","setMessageRead")
                return false
            }
        }
        @JvmStatic
        fun getMessageRead(context: Context):String {
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                return sharedPreferences.getString("message_read","")!!
            }catch (e:Exception){
                Log.e("UserSetting","getMessageRead")
                return ""
            }
        }

        /**
         * Stored as an Int under "active_time"; setLogout writes 0 to it.
         */
        @JvmStatic
        fun setActiveTime(context: Context, time:Int): Boolean{
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                sharedPreferences.edit().putInt("active_time", time).commit()
                return true
            }catch (e:Exception){
                Log.e("UserSetting","setActiveTime")
                return false
            }
        }
        /**
         * 0 is returned for never set, after logout, and on a read failure, so a 0 result does not
         * reveal which of these happened.
         */
        @JvmStatic
        fun getActiveTime(context: Context):Int {
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                return sharedPreferences.getInt("active_time",0)
            }catch (e:Exception){
                Log.e("UserSetting","getActiveTime")
                return 0
            }
        }

        /**
         * Overwrites keys with "" or 0 instead of removing them, so later getters read the stored
         * empty value rather than their own defaults. All writes go through one editor and are
         * committed together. Keys left untouched are guest, token, o365_account, loginPermission,
         * devicetokenFCM, notification, language, area, news_read, message_read and
         * phone_extension_api_json.
         */
        @JvmStatic
        fun setLogout(context: Context): Boolean{
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                sharedPreferences.edit().putString("department", "")
                        .putString("account", "")
                        .putString("uuid", "")
                        .putString("studentID", "")
                        .putString("name", "")
                        .putString("api_photo", "")
                        .putString("barcode", "")
                        .putString("qrcode", "")
                        .putString("photo", "")
                        .putString("o365_auth", "")
                        .putString("autn_code_token", "")
                        .putLong("autn_code_token_expire_date", 0)
                        .putInt("active_time", 0)
                        .commit()
                return true
            }catch (e:Exception){
                Log.e("UserSetting","setLogout")
                return false
            }
        }

        /**
         * Stores the JSON text verbatim without parsing it, so a malformed string is saved as-is
         * and returned unchanged by getPhoneExtension.
         */
        @JvmStatic
        fun setPhoneExtension(context: Context, jsonStr:String): Boolean{
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                sharedPreferences.edit().putString("phone_extension_api_json", jsonStr).commit()
                return true
            }catch (e:Exception){
                Log.e("UserSetting","setPhoneExtension")
                return false
            }
        }
        @JvmStatic
        fun getPhoneExtension(context: Context):String {
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                return sharedPreferences.getString("phone_extension_api_json","")!!
            }catch (e:Exception){
                Log.e("UserSetting","getPhoneExtension")
                return ""
            }
        }

        /**
         * Writes the token and its expiry in one editor and one commit, so once the commit
         * completes, readers see the new pair together. setLogout resets both keys, writing "" for
         * the token and 0 for the expiry.
         */
        @JvmStatic
        fun setAuthCodeToken(context: Context, token:String, expire_date: Long): Boolean{
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                sharedPreferences.edit()
                        .putString("autn_code_token", token)
                        .putLong("autn_code_token_expire_date", expire_date)
                        .commit()
                return true
            }catch (e:Exception){
                Log.e("UserSetting","setAuthCodeToken")
                return false
            }
        }
        /**
         * Gives "" when no token was stored, after setLogout, or on failure; the expiry must be
         * read separately through getAuthCodeTokenExpireDate.
         */
        @JvmStatic
        fun getAuthCodeToken(context: Context):String {
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                return sharedPreferences.getString("autn_code_token","")!!
            }catch (e:Exception){
                Log.e("UserSetting","getAuthCodeToken")
                return ""
            }
        }
        /**
         * Returns 0 when no expiry was stored, after setLogout, or if reading throws; no unit is
         * applied here, so the number is exactly what setAuthCodeToken received.
         */
        @JvmStatic
        fun getAuthCodeTokenExpireDate(context: Context):Long {
            try {
                val sharedPreferences = context.getSharedPreferences(SAVE_TAG, Context.MODE_PRIVATE)
                return sharedPreferences.getLong("autn_code_token_expire_date",0)
            }catch (e:Exception){
                Log.e("UserSetting","getAuthCodeTokenExpireDate")
                return 0
            }
        }

    }


}
