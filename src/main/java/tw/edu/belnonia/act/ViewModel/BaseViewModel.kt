/*
 * Gives view models a shared base that keeps the saved authentication token fresh and exposes an
 * authTokenExpired flag. updateAuthCodeToken reads the saved token and expiry. It returns early
 * unless the expiry is within 12 hours, an account is saved and no request is already running;
 * otherwise it sends a renewal or first-token request. A successful reply overwrites the saved
 * token and expiry without notifying anyone, and failures are only logged.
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

open class BaseViewModel(_application: Application) : AndroidViewModel(_application) {

    private val context: Context = _application.applicationContext
    private val _authTokenExpiredLiveData = MutableLiveData<Boolean>()
    /**
     * True from enqueue until either callback runs, so repeated calls on one instance send at most
     * one request at a time.
     */
    private var isRun = false
    /**
     * Gates every Log.e call in this class.
     */
    private var showLog = true

    private val apiService: ApiService
        get() = ApiServieBuilder.build()

    val authTokenExpired: LiveData<Boolean>
        get() = _authTokenExpiredLiveData

    /**
     * Only sets the flag; updateAuthCodeToken never calls it.
     */
    fun setAuthTokenExpired(value: Boolean) {
        _authTokenExpiredLiveData.value = value
    }

    /**
     * 更新AuthCodeToken
     */
    fun updateAuthCodeToken() {
        val authCodeTokenExpireDate = UserSetting.getAuthCodeTokenExpireDate(context)
        val authCodeToken = UserSetting.getAuthCodeToken(context)
        val simpleDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val currentTime = System.currentTimeMillis()
        val hashCode = simpleDate.format(Date(currentTime.toString().toLong()))

        // 12 h is 43,200,000 ms. With the expiry 20 h away the call returns here; 5 h away,
        // exactly 12 h away, or already past, the refresh goes ahead.
        if (authCodeTokenExpireDate - currentTime > 12 * 60 * 60 * 1000) { //12小時到期再更新
            // Logs the saved expiry and the time the refresh becomes due, which is the expiry
            // minus 12 hours.
            if (showLog) Log.e("api##", "updateAuthCodeToken 未達到預期時間 到期時間:" + simpleDate.format(Date((authCodeTokenExpireDate).toString().toLong())) + "預計更新時間為:" + simpleDate.format(Date((authCodeTokenExpireDate - (12 * 60 * 60 * 1000)).toString().toLong())))
            return
        }
        val uuid = UserSetting.getUUID(context)
        val account = UserSetting.getAccount(context)
        // Without an account no request is built, so this check comes before the running guard and
        // the request setup.
        if (account == null || account == "") {
            if (showLog) Log.e("api##", "updateAuthCodeToken 未執行:帳號為空")
            return
        }
        if (isRun) {
            if (showLog) Log.e("api##", "updateAuthCodeToken 未執行:不重複執行")
            return
        }
        val obj = HashMap<String, Any?>()
        // A saved token selects RenewToken; an empty one selects GetFirstToken.
        var requestType = if (authCodeToken != "") "RenewToken" else "GetFirstToken"
        obj["Account"] = account
        obj["DeviceID"] = uuid
        obj["Hashcode"] = hashCode
        val requestString = Cryptor.encrypt(RequestObject.getTokenRequest(
            obj, requestType
        ))
        if (showLog) Log.e("api##", "updateAuthCodeToken request:" + requestString)
        val request =
            apiService.getTokenRequest(requestString.toRequestBody(ApiService.jsonType))
        // Set just before enqueue and cleared at the top of both callbacks, so the early returns
        // in onResponse cannot leave the guard stuck.
        isRun = true
        request.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                isRun = false
                if (showLog) Log.e("##api", "BaseViewModel updateAuthCodeToken onFailure:" + t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                isRun = false
                // Unlike AuthCodeViewModel, a null body, an undecryptable reply or a status other
                // than 1 is dropped without any LiveData update.
                val result = response.body() ?: return

                val jsonResult = result.string()
                val jsonObj = Cryptor.decrypt(jsonResult)
                if (jsonObj == null) return
                val responseObj: Map<String, Any> = jsonObj.toMap() as Map<String, Any>
                if (showLog) Log.e("api##", "BaseViewModel updateAuthCodeToken StatusCode:" + responseObj["StatusCode"])
                val statusCode = responseObj["StatusCode"]
                if (statusCode == 1) {
                    val response =
                        (responseObj["Response"] as? Map<String, Any>) ?: mapOf<String, Any>()
                    val token = ObjectCheck.convertToString(response["Token"])
                    val expireDate =
                        ObjectCheck.convertToString(response["ExpireDate"]) + "000"
                    // An empty token leaves the old token and expiry in place, so the next call
                    // passes the 12-hour check and tries again.
                    if (token != "") {
                        UserSetting.setAuthCodeToken(context, token, expireDate.toLong())
                    }
                }
                result.close()
            }
        })
    }
}
