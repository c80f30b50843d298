/*
 * Requests an authentication token from the server, either a first one or a renewal, and reports
 * the outcome through LiveData. runGetFirstToken and runRenewToken each put the saved account,
 * device ID and current time in a map, wrap it with RequestObject.getTokenRequest, encrypt it with
 * Cryptor and post it through ApiService.getTokenRequest. The reply is decrypted and parsed into a
 * map. On success the token and its expiry are saved with UserSetting and the matching boolean
 * LiveData is set; on any failure errorResult gets a message in English or Chinese, chosen by the
 * saved language. The two methods differ only in the request type and in which result they set.
 */
package tw.edu.belnonia.act.ViewModel

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.text.SimpleDateFormat
import java.util.Date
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

class AuthCodeViewModel(_application: Application) : AndroidViewModel(_application) {

    private val context: Context = _application.applicationContext
    private val _getFirstTokenLiveData = MutableLiveData<Boolean>()
    private val _getRenewTokenLiveData = MutableLiveData<Boolean>()
    private val _errorLiveData = MutableLiveData<String>()


    /**
     * Each access calls ApiServieBuilder.build(), so each request gets its service from the
     * builder instead of from a held field.
     */
    private val apiService: ApiService
        get() = ApiServieBuilder.build()

    val getFirstTokenResult: LiveData<Boolean>
        get() = _getFirstTokenLiveData

    val getRenewTokenResult: LiveData<Boolean>
        get() = _getRenewTokenLiveData

    val errorResult: LiveData<String>
        get() = _errorLiveData

    /**
     * Writes through LiveData.value, so it must be called on the main thread, like the two private
     * setters below.
     */
    fun setErrorResult(value: String) {
        _errorLiveData.value = value
    }

    private fun setFirstTokenResult(value: Boolean) {
        _getFirstTokenLiveData.value = value
    }

    private fun setRenewTokenResult(value: Boolean) {
        _getRenewTokenLiveData.value = value
    }

    /**
     * True only when the saved language is exactly "en"; any other value, including none, selects
     * the Chinese messages.
     */
    private fun isEnglish(): Boolean {
        val locale = UserSetting.getLanguage(context)
        return locale == "en"
    }

    /**
     * 首次登入token
     */
    fun runGetFirstToken() {
        val simpleDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // The request type is the only part of the request that differs from runRenewToken.
        val requestType = "GetFirstToken"

        val currentTime = System.currentTimeMillis()
        // The Hashcode field carries the current time in the device's default time zone, formatted
        // as yyyy-MM-dd HH:mm:ss.
        val hashCode = simpleDate.format(Date(currentTime.toString().toLong()))
        val uuid = UserSetting.getUUID(context)
        val account = UserSetting.getAccount(context)

        val obj = HashMap<String,Any?>()
        obj.put("Account", account)
        obj.put("DeviceID", uuid)
        obj.put("Hashcode", hashCode)
        val requestString = RequestObject.getTokenRequest(obj,requestType)

        // The encrypted text, not the plain request, becomes the body, with ApiService.jsonType as
        // its media type.
        val request = apiService.getTokenRequest(Cryptor.encrypt(requestString).toRequestBody(ApiService.jsonType))
        request.enqueue(object : Callback<ResponseBody> {
            // Every transport failure, and the null-body case sent here below, posts the same
            // localized connection message; the Throwable is not inspected.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                val message = if (isEnglish())
                    "Failed to Connect to network, Check your connection and try again."
                else
                    "無法連到網路，請檢查網路連線狀態"
                setErrorResult(message)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // A null body, as Retrofit gives for a non-2xx status, is reported as a network
                // failure.
                val result = response.body() ?: return onFailure(call, Throwable())

                val jsonResult = result.string()
                val jsonObj = Cryptor.decrypt(jsonResult)
                // A reply that Cryptor cannot decrypt is reported with the same connection message
                // as a network failure.
                if (jsonObj == null) {
                    val message = if (isEnglish())
                        "Failed to Connect to network, Check your connection and try again."
                    else
                        "無法連到網路，請檢查網路連線狀態"
                    setErrorResult(message)
                    return
                }

                val responseObj = jsonObj!!.toMap() as Map<String, Any>
                Log.e("api##", "runGetFirstToken StatusCode:" + responseObj["StatusCode"])
                // An ErrorMsg other than empty or the text "null" ends handling here, whatever
                // StatusCode says. English mode shows ErrorMsg_EN when it is non-empty and
                // otherwise the Chinese text.
                var errorMessage = ObjectCheck.convertToString(responseObj["ErrorMsg"])
                var errorMessageEN = ObjectCheck.convertToString(responseObj["ErrorMsg_EN"])
                if (errorMessage != "null" && errorMessage != "") {
                    val selectText = if (errorMessageEN == "") errorMessage else errorMessageEN
                    setErrorResult(if (isEnglish()) selectText else errorMessage)
                    return
                }
                // Reached only when ErrorMsg is unusable; if ErrorMsg_EN is also empty or "null",
                // both become "。", so a failed StatusCode below still posts a non-empty message.
                if ((errorMessage == "" || errorMessage == "null") && (errorMessageEN == "" || errorMessageEN == "null")) {
                    errorMessage = "。"
                    errorMessageEN = "。"
                }

                val statusCode = responseObj["StatusCode"]
                // Kotlin equality matches only a value equal to the Int 1; any other status, or a
                // 1 held as another number type, takes the error branch.
                if (statusCode == 1) {
                    val response =
                        (responseObj["Response"] as? Map<String, Any>) ?: mapOf<String, Any>()
                    val token = ObjectCheck.convertToString(response["Token"])
                    // Appending "000" multiplies the number by 1000 as text, e.g. "1234" becomes
                    // 1234000 after toLong, giving the millisecond value that BaseViewModel
                    // compares with System.currentTimeMillis().
                    val expireDate =
                        ObjectCheck.convertToString(response["ExpireDate"]) + "000"
                    // Token and expiry are saved before the success flag is set, so observers
                    // reacting to true can already read the new token.
                    if (token != "") {
                        UserSetting.setAuthCodeToken(context, token, expireDate.toLong())
                        setFirstTokenResult(true)
                    } else {
                        setErrorResult("Token取得錯誤")
                    }
                } else {
                    val selectText = if (errorMessageEN == "") errorMessage else errorMessageEN
                    setErrorResult(if (isEnglish()) selectText else errorMessage)
                }
                result.close()
            }
        })
    }
    /**
     * 更新token
     */
    fun runRenewToken() {
        val simpleDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Same flow as runGetFirstToken; only this request type and the LiveData set on success
        // differ.
        val requestType = "RenewToken"

        val currentTime = System.currentTimeMillis()
        val hashCode = simpleDate.format(Date(currentTime.toString().toLong()))
        val uuid = UserSetting.getUUID(context)
        val account = UserSetting.getAccount(context)

        val obj = HashMap<String, Any?>()
        obj["Account"] = account
        obj["DeviceID"] = uuid
        obj["Hashcode"] = hashCode
        val requestString = RequestObject.getTokenRequest(
            obj, requestType
        )

        val request =
            apiService.getTokenRequest(Cryptor.encrypt(requestString).toRequestBody(ApiService.jsonType))
        request.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                val message = if (isEnglish())
                    "Failed to Connect to network, Check your connection and try again."
                else
                    "無法連到網路，請檢查網路連線狀態"
                setErrorResult(message)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val result = response.body() ?: return onFailure(call, Throwable())

                val jsonResult = result.string()
                val jsonObj = Cryptor.decrypt(jsonResult)
                if (jsonObj == null) {
                    val message = if (isEnglish())
                        "Failed to Connect to network, Check your connection and try again."
                    else
                        "無法連到網路，請檢查網路連線狀態"
                    setErrorResult(message)
                    return
                }

                val responseObj = jsonObj!!.toMap() as Map<String, Any>
                Log.e("api##", "runRenewToken StatusCode:" + responseObj["StatusCode"])
                var errorMessage = ObjectCheck.convertToString(responseObj["ErrorMsg"])
                var errorMessageEN = ObjectCheck.convertToString(responseObj["ErrorMsg_EN"])
                if (errorMessage != "null" && errorMessage != "") {
                    val selectText = if (errorMessageEN == "") errorMessage else errorMessageEN
                    setErrorResult(if (isEnglish()) selectText else errorMessage)
                    return
                }
                if ((errorMessage == "" || errorMessage == "null") && (errorMessageEN == "" || errorMessageEN == "null")) {
                    errorMessage = "。"
                    errorMessageEN = "。"
                }

                val statusCode = responseObj["StatusCode"]
                if (statusCode == 1) {
                    val response =
                        (responseObj["Response"] as? Map<String, Any>) ?: mapOf<String, Any>()
                    val token = ObjectCheck.convertToString(response["Token"])
                    val expireDate =
                        ObjectCheck.convertToString(response["ExpireDate"]) + "000"
                    if (token != "") {
                        UserSetting.setAuthCodeToken(context, token, expireDate.toLong())
                        // Success goes to getRenewTokenResult only, leaving getFirstTokenResult
                        // unchanged.
                        setRenewTokenResult(true)
                    } else {
                        setErrorResult("Token取得錯誤")
                    }
                } else {
                    val selectText = if (errorMessageEN == "") errorMessage else errorMessageEN
                    setErrorResult(if (isEnglish()) selectText else errorMessage)
                }
                result.close()
            }
        })
    }
}
