/*
 * Handles the login screen's server calls. runLogin, runIsInit and runLogout each put fields into
 * a HashMap, wrap it with RequestObject, encrypt it with Cryptor and post it through ApiService,
 * then decrypt and parse the reply in a Retrofit callback. Outcomes reach the UI only through
 * three LiveData streams: login data, the init flag and an error string. runLogout posts to no
 * stream.
 */
package tw.edu.belnonia.act.ViewModel

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.text.SimpleDateFormat
import java.util.Date

import okhttp3.RequestBody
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
import tw.edu.belnonia.act.Objects.ObjectCheck.Companion.convertToString
import tw.edu.belnonia.act.Objects.UserSetting

class LoginViewModel(application: Application) : AndroidViewModel(application) {
    private val context = application.applicationContext
    /**
     * This is not cached: each read calls ApiServieBuilder.build() again, so each request uses
     * whatever that call returns at that moment.
     */
    private val apiService: ApiService
        get() = ApiServieBuilder.build()

    /**
     * Only the Retrofit callbacks write these streams, through the setters below.
     * LiveData.setValue needs the main thread, which is where Retrofit delivers enqueue callbacks
     * on Android by default.
     */
    private val _getLoginLiveData = MutableLiveData<LoginData>()
    val getLoginResult: LiveData<LoginData>
        get() = _getLoginLiveData

     private val _getIsInitLiveData = MutableLiveData<Boolean>()
    val getIsInitResult: LiveData<Boolean>
        get() = _getIsInitLiveData

    private val _errorLiveData = MutableLiveData<String>()
    val errorResult: LiveData<String>
        get() = _errorLiveData

    /**
     * Unlike the other setters this one is public, so code outside this class can post to the same
     * error stream the network callbacks use.
     */
    fun setErrorResult(value: String) {
        _errorLiveData.value = value
    }
    private fun setIsInitResult(value: Boolean) {
        _getIsInitLiveData.value = value
    }
    private fun setLoginResult(value: LoginData) {
        _getLoginLiveData.value = value
    }
    /**
     * The language is read on each call, so a language change between request and reply affects
     * which message is chosen.
     */
    private fun isEnglish():Boolean{
        return UserSetting.getLanguage(context) == "en"
    }
    fun runLogin(account: String, security: String) {
        val aRequest = HashMap<String, Any>()
        aRequest["Account"] = account
        aRequest["Password"] = security

        val jsonData = RequestObject.getRequest(aRequest,"QueryLogin")

        val body:RequestBody = Cryptor.encrypt(jsonData).toRequestBody(ApiService.jsonType)

        apiService.getRequest(body).enqueue(object: Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {

                // A missing body is reported as a network failure. If the body can't be
                // decrypted, the response is dropped and neither LiveData changes.
                val t = response.body() ?: return onFailure(call, Throwable())

                val jsonObj = Cryptor.decrypt(t.string())
                val data = jsonObj?.toMap() ?: return
                // A value of "null" or empty text counts as no error. Any other text is posted as
                // it is, with no English variant, and handling ends before StatusCode is read.
                val errorMsg = data["ErrorMsg"].convertToString()

                if (errorMsg != "null" && errorMsg != "") {
                    setErrorResult(errorMsg)
                    return
                }

                // The subject is Any?, so only a value equal to the Int 1 counts as success. Any
                // other code, or a missing key, posts errorMsg, which can only be empty or "null"
                // here because other text returned above.
                when (data["StatusCode"]) {
                    1 -> {
                        // A missing or non-map Response yields an empty map, so LoginData is still
                        // built and posted.
                        val aDataNode =
                            data["Response"] as? Map<String, Any> ?: emptyMap()
                        setLoginResult(LoginData(aDataNode, isEnglish()))
                    }
                    else -> {
                        setErrorResult(errorMsg)
                    }
                }
                t.close()
            }

            // This is also reached from onResponse when the body is null, so a transport error and
            // an empty reply show the same message.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                setErrorResult(if(isEnglish())"Failed to Connect to network, " +
                        "Check your connection and try again." else "無法連到網路，請檢查網路連線狀態" )
            }
        })
    }
    /**
     * Queries the server about the account saved in UserSetting; a successful reply lands in
     * getIsInitResult as a Boolean.
     */
    fun runIsInit() {
        val aRequest = HashMap<String, Any>()
        aRequest["Account"] = UserSetting.getAccount(context)

        val jsonData = RequestObject.getRequest(aRequest,"GetSetinit")

        val body:RequestBody = Cryptor.encrypt(jsonData).toRequestBody(ApiService.jsonType)

        apiService.getRequest(body).enqueue(object: Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {

                val t = response.body() ?: return onFailure(call, Throwable())

                val jsonObj = Cryptor.decrypt(t.string())
                // Unlike runLogin, a reply that can't be decrypted posts the network message
                // instead of being dropped.
                if (jsonObj == null){
                    setErrorResult(if(isEnglish())"Failed to Connect to network, " +
                            "Check your connection and try again." else "無法連到網路，請檢查網路連線狀態" )
                    return
                }
                val data = jsonObj.toMap()
                var errorMsg = data["ErrorMsg"].convertToString()
                var errorMsg_en = data["ErrorMsg_EN"].convertToString()
                Log.e("api##","runIsInit:${data}")

                // For example, ErrorMsg "A" with ErrorMsg_EN "" shows "A" in both languages. With
                // ErrorMsg_EN "B", English shows "B" and other languages show "A".
                if (errorMsg != "null" && errorMsg != "") {
                    val message = if (errorMsg_en == "") errorMsg else errorMsg_en
                    setErrorResult(if (isEnglish()) message else errorMsg)
                    return
                } else if ((errorMsg == "") and (errorMsg_en=="")){
                    errorMsg = "。"
                    errorMsg_en = "。"
                }

                when (data["StatusCode"]) {
                    1 -> {
                        val aNode =
                            data["Response"] as? Map<String, Any> ?: emptyMap()
                        // Anything but a real Boolean, including a missing key or the string
                        // "true", becomes false, so the stream only ever gets true or false.
                        var aIsInit = aNode["Isinit"]
                        if (aIsInit !is Boolean) aIsInit = false
                        setIsInitResult(aIsInit)
                    }
                    else -> {
                        val message = if (errorMsg_en == "") errorMsg else errorMsg_en
                        setErrorResult(if (isEnglish()) message else errorMsg)
                    }
                }
                t.close()
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                setErrorResult(if(isEnglish())"Failed to Connect to network, " +
                        "Check your connection and try again." else "無法連到網路，請檢查網路連線狀態" )
            }
        })
    }
    /**
     * Sends the saved account, the device UUID and the current time formatted as yyyy-MM-dd
     * hh:mm:ss under "DeleteToken", through getTokenRequest rather than getRequest.
     */
    fun runLogout() {
        UserSetting.getUUID(context)
        val format = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
        val ms = System.currentTimeMillis()
        val date = format.format(Date(ms.toString().toLong()))
        val aRequest = HashMap<String, Any>()
        aRequest["Account"] = UserSetting.getAccount(context)
        aRequest["DeviceID"] = UserSetting.getUUID(context)
        aRequest["Hashcode"] = date

        val jsonData = RequestObject.getTokenRequest(aRequest,"DeleteToken")

        val body:RequestBody = Cryptor.encrypt(jsonData).toRequestBody(ApiService.jsonType)

        // No LiveData changes on any outcome: a decrypted reply and a failure are only logged, so
        // callers have nothing to observe for this call.
        apiService.getTokenRequest(body).enqueue(object: Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                val t = response.body() ?: return
                val jsonObj = Cryptor.decrypt(t.string())
                if (jsonObj == null){
                    return
                }
                jsonObj.toMap()
                Log.e("api##","runLogout jsonObj:${jsonObj.toString()}")
                t.close()
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Log.e("##api","runLogout onFailure:${t}")

            }
        })
    }

}
