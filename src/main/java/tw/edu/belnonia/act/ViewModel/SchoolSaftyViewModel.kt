/*
 * Fetches the friendly-campus item list and reports emergency calls, and exposes the results and
 * errors through LiveData. Each public method first calls updateAuthCodeToken. It then wraps a
 * parameter map with RequestObject.getRequest under a method name, passes it through
 * Cryptor.encrypt and enqueues it as a JSON body. The callback decrypts the reply, turns it into a
 * map and branches on StatusCode and the ErrorMsg fields. Only runApi posts to getResult. Both
 * methods post localized text to errorResult, and runEmergencyCallApi can also mark the auth token
 * as expired.
 */
package tw.edu.belnonia.act.ViewModel

import android.app.Application
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tw.edu.belnonia.act.ApiObject.ApiService
import tw.edu.belnonia.act.ApiObject.ApiServieBuilder
import tw.edu.belnonia.act.ApiObject.RequestObject
import tw.edu.belnonia.act.Extension.toMap
import tw.edu.belnonia.act.Objects.Cryptor
import tw.edu.belnonia.act.Objects.ObjectCheck
import tw.edu.belnonia.act.Objects.UserSetting

class SchoolSaftyViewModel(_application: Application) : BaseViewModel(_application){


    /**
     * The application context is kept so that UserSetting lookups for account and language work
     * without holding an Activity.
     */
    private val context = _application.applicationContext
    /**
     * Calls ApiServieBuilder.build() on every access instead of keeping one instance in a field.
     */
    private val apiService: ApiService
        get() = ApiServieBuilder.build()

    /**
     * Posted once per successful runApi, with one string map per campus item. Each post replaces
     * the whole list for observers of getResult.
     */
    private val _getLiveData = MutableLiveData<ArrayList<HashMap<String, String>>>()
    val getResult: LiveData<ArrayList<HashMap<String, String>>> = _getLiveData

    private val _errorLiveData = MutableLiveData<String>()
    val errorResult: LiveData<String> = _errorLiveData
    /**
     * Public so a screen can post its own messages into the same stream the API callbacks use. It
     * uses setValue, so callers must be on the main thread.
     */
    public fun setErrorResult(value:String):Unit{

        this._errorLiveData.value = value
    }
    private fun setResult(value: ArrayList<HashMap<String, String>>):Unit{

        this._getLiveData.value = value
    }

    /**
     * Reads the language setting on each call, so a change takes effect for the next message or
     * item mapping. Any value other than "en" selects the Chinese text.
     */
    private fun isEnglish():Boolean{
        if( ( UserSetting.getLanguage(this.context) == "en") ){
            return true
        }else{
            return false
        }
    }

    /**
     * Requests the campus list. The outcome arrives later through getResult or errorResult, not as
     * a return value.
     */
    public fun runApi(){
        this.updateAuthCodeToken()
        val data =  hashMapOf<String, Any?>()
        // UpdateTime is put in as a null value, so the key is present in the map handed to
        // RequestObject.getRequest.
        data["UpdateTime"] = null

        val myRequest = RequestObject.getRequest(data,"GetFriendlyCampusList")
        val mainObj = Cryptor.encrypt(myRequest)



        val request = apiService.getRequest(
            mainObj.toRequestBody(
                ApiService.jsonType
            )
        )
        // On Android, Retrofit runs these callbacks on the main thread, which the setValue calls
        // in setResult and setErrorResult require.
        request.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // A response without a body is reported as a network failure.
                val body = response.body() ?: return onFailure(call, Throwable())
                // string() reads the whole body into memory and can be called only once per body.
                val res = body.string()
                val decryptResult = Cryptor.decrypt(res)
                // A reply that Cryptor.decrypt cannot turn into text gets the same message as a
                // network failure.
                if (decryptResult == null) {

                    setErrorResult(
                        if (isEnglish()) "Failed to Connect to network, Check your connection and try again."
                            else "無法連到網路，請檢查網路連線狀態")
                    return
                }

                val resMap = decryptResult.toMap()
                var errMsg = ObjectCheck.convertToString(resMap["ErrorMsg"])
                val errMsgEn = ObjectCheck.convertToString(resMap["ErrorMsg_EN"])
                // An empty or "null" ErrorMsg allows the success path. If ErrorMsg_EN is also
                // empty, errMsg becomes "。" so that any later error still has visible text. For
                // example, ErrorMsg "", ErrorMsg_EN "" and StatusCode 3 post "。" in either
                // language.
                if (errMsg == "null" || errMsg == "") {
                    if (errMsgEn == "" || errMsgEn == "null") {
                        errMsg = "。"
                    }
                    // StatusCode is compared by equals with the Int 1, so only an integer 1 in the
                    // parsed map takes the success branch.
                    if (resMap["StatusCode"] == 1) {
                        // A missing or wrongly typed Response or ItemList falls back to an empty
                        // collection, which yields an empty result list rather than an error.
                        val res = resMap["Response"] as? Map<*, *> ?: mapOf<Any, Any>()
                        val itemList = res["ItemList"] as? List<*> ?: listOf<Any>()
                        println("GetFriendlyCampusList:"+res)
                        var newItemList = arrayListOf<HashMap<String, String>>()
                        for( i in 0 until itemList.count()){
                            // A non-map item becomes an empty map. The language-specific source
                            // fields are written under the same keys (name, file, imageUrl,
                            // content), so readers of the map need not know which language was
                            // used.
                            val itemMap = itemList[i] as? Map<*, *> ?: mapOf<Any, Any>()
                            val newMap = hashMapOf("type" to ObjectCheck.convertToString(itemMap["Type"]),
                                "phone" to ObjectCheck.convertToString(itemMap["Phone"]),
                                "isNative" to ObjectCheck.convertToString(itemMap["IsNative"]),
                                "url" to ObjectCheck.convertToString(itemMap["URL"])
                            )
                            if(isEnglish()){
                                newMap["name"] = ObjectCheck.convertToString(itemMap["Name_EN"])
                                newMap["file"] = ObjectCheck.convertToString(itemMap["File_EN"])
                                newMap["imageUrl"] = ObjectCheck.convertToString(itemMap["ImageUrl_EN"])
                                newMap["content"] = ObjectCheck.convertToString(itemMap["Content_EN"])
                            }else{
                                newMap["name"] = ObjectCheck.convertToString(itemMap["Name_TW"])
                                newMap["file"] = ObjectCheck.convertToString(itemMap["File_TW"])
                                newMap["imageUrl"] = ObjectCheck.convertToString(itemMap["ImageUrl_TW"])
                                newMap["content"] = ObjectCheck.convertToString(itemMap["Content_TW"])
                            }

                            newMap["startDate"] = ObjectCheck.convertToString(itemMap["StartDate"])
                            newMap["endDate"] = ObjectCheck.convertToString(itemMap["EndDate"])


                            newItemList.add(newMap)
                        }
                        setResult(newItemList)

                    } else {
                        // For English, picks ErrorMsg_EN unless it is empty or "null", and
                        // otherwise falls back to errMsg. Chinese always uses errMsg.
                        val err = if (errMsgEn == "" || errMsgEn == "null") errMsg else errMsgEn
                        setErrorResult(if(isEnglish()) err else errMsg)
                    }
                } else {

                    // Here ErrorMsg is non-empty. English falls back to ErrorMsg only when
                    // ErrorMsg_EN is exactly empty. For example, ErrorMsg "A" with ErrorMsg_EN ""
                    // shows "A" in both languages.
                    val err = if (errMsgEn == "") errMsg else errMsgEn
                    setErrorResult(if(isEnglish()) err else errMsg)
                    return
                }
                body.close()
            }

            // Also reached from onResponse when the body is null. The Throwable is not read, and a
            // fixed localized message is posted.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

                setErrorResult(
                    if (isEnglish()) "Failed to Connect to network, Check your connection and try again."
                    else "無法連到網路，請檢查網路連線狀態")
            }
        })
    }

    /**
     * Reports an emergency call with the caller's location and phone numbers. Success only logs
     * the response and posts nothing to getResult. lon and lat are sent as the given strings
     * without checks.
     */
    fun runEmergencyCallApi(callPhone:String,phoneNumber:String,lon:String,lat:String){
        this.updateAuthCodeToken()
        val data =  hashMapOf<String, Any?>()
        data["Account"] = UserSetting.getAccount(this.context)
        data["Lon"] = lon
        data["Lat"] = lat
        data["CallPhone"] = callPhone
        data["PhoneNumber"] = phoneNumber
        data["DeviceType"] = 2
        // A new random UUID is generated on every call, so repeated reports from one device carry
        // different DeviceID values.
        data["DeviceID"] = UUID.randomUUID().toString()
        // CreateTime uses the device's default time zone and locale at the moment the request is
        // built.
        data["CreateTime"] = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

        val myRequest = RequestObject.getRequest(data,"UpdateEmergencyCall")
        val mainObj = Cryptor.encrypt(myRequest)



        val request = apiService.getRequest(
            mainObj.toRequestBody(
                ApiService.jsonType
            )
        )
        request.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                val body = response.body() ?: return onFailure(call, Throwable())
                val res = body.string()
                val decryptResult = Cryptor.decrypt(res)
                if (decryptResult == null) {

                    setErrorResult(
                        if (isEnglish()) "Failed to Connect to network, Check your connection and try again."
                        else "無法連到網路，請檢查網路連線狀態")
                    return
                }

                val resMap = decryptResult.toMap()
                // StatusCode 5 is checked before any message handling. It only flags the token as
                // expired through setAuthTokenExpired and posts no error text.
                if (resMap["StatusCode"] == 5) {

                    setAuthTokenExpired(true)
                    return
                }
                var errMsg = ObjectCheck.convertToString(resMap["ErrorMsg"])
                var errMsgEn = ObjectCheck.convertToString(resMap["ErrorMsg_EN"])
                if (errMsg == "null" || errMsg == "") {
                    // When both messages are empty, errMsgEn is also set to "。", so the English
                    // choice below picks "。" rather than an empty or "null" string.
                    if (errMsgEn == "" || errMsgEn == "null") {
                        errMsg = "。"
                        errMsgEn = errMsg
                    }
                    if (resMap["StatusCode"] == 1) {
                        val res = resMap["Response"] as? Map<*, *>
                        // Success is only logged, at error level. Callers get no signal on
                        // errorResult or getResult.
                        Log.e("api", "Response:" + (res ?: mapOf<Any, Any>()))
                    } else {
                        val err = if (errMsgEn == "") errMsg else errMsgEn
                        setErrorResult(
                        if (isEnglish()) err
                        else errMsg)
                    }
                } else {

                    val err = if (errMsgEn == "") errMsg else errMsgEn
                    setErrorResult(
                         if (isEnglish()) err
                          else errMsg)
                    return
                }
                body.close()
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

                setErrorResult(
                    if (isEnglish()) "Failed to Connect to network, Check your connection and try again."
                    else "無法連到網路，請檢查網路連線狀態")
            }
        })
    }
}
