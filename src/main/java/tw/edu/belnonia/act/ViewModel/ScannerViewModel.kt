/*
 * Sends three kinds of encrypted requests to one Retrofit endpoint and publishes each decoded
 * outcome to LiveData: a lookup for a scanned key, a sign-in/out check and a QR code refresh. Each
 * run method calls updateAuthCodeToken, builds a parameter map, wraps it with
 * RequestObject.getRequest under an action name, encrypts it and enqueues the call. The callback
 * decrypts the body into a map, posts a non-empty ErrorMsg to errorResult, sends StatusCode 1 data
 * to the method's own LiveData, and posts other codes as errors. Null bodies, failed decryption
 * and transport failures all post one localized connection message to the shared errorResult.
 */
package tw.edu.belnonia.act.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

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

class ScannerViewModel(application: Application) : BaseViewModel(application) {
    private val context: Context = getApplication<Application>().applicationContext
    /**
     * The getter runs ApiServieBuilder.build() each time apiService is read, so each request gets
     * the service freshly from the builder.
     */
    private val apiService: ApiService get() = ApiServieBuilder.build()
    private val _getScannerLiveData = MutableLiveData<ArrayList<ScannerData>>()
    val getScannerResult: LiveData<ArrayList<ScannerData>>
        get() = _getScannerLiveData
    private val _getSignInOutLiveData = MutableLiveData<String>()
    val getSignInOutResult: LiveData<String>
        get() = _getSignInOutLiveData
    private val _getUpdateQrCodeLiveData = MutableLiveData<UpdateQrCodeData>()
    val getUpdateQrCodeLiveData: LiveData<UpdateQrCodeData>
        get() = _getUpdateQrCodeLiveData
    /**
     * Errors from all three requests and from setErrorResult land in this one stream, so an
     * observer cannot tell which call failed.
     */
    private val _errorLiveData = MutableLiveData<String>()
    val errorResult: LiveData<String>
        get() = _errorLiveData

    /**
     * Public, unlike the other setters. It uses value, so it must run on the main thread, where
     * Retrofit's Android callbacks are delivered.
     */
    fun setErrorResult(s: String) {
        _errorLiveData.value = s
    }

    private fun setScannerResult(list: ArrayList<ScannerData>) {
        _getScannerLiveData.value = list
    }

    private fun setSignInOutResult(s: String) {
        _getSignInOutLiveData.value = s
    }

    private fun setUpdateQrCodeResult(updateQrCodeData: UpdateQrCodeData) {
        _getUpdateQrCodeLiveData.value = updateQrCodeData
    }

    private fun isEnglish(): Boolean {
        // Only the exact stored value "en" selects English text; any other value selects Chinese.
        return UserSetting.getLanguage(context) == "en"
    }


    /**
     * 將掃描到的qrcode(String)送去api查詢對應的項目清單
     * @param key 掃描到的qrcode
     */
    fun runScanner(key: String) {
        updateAuthCodeToken()
        val postData = hashMapOf<String, Any>(
            "P_KEY" to key
        )
        // The whole request, with the action name "Query_ApiUrl", is encrypted into one string and
        // sent as a JSON-typed body.
        val enRequest: String = Cryptor.encrypt(RequestObject.getRequest(postData, "Query_ApiUrl"))
        val postRequest = apiService.getRequest(enRequest.toRequestBody(ApiService.jsonType))
        postRequest.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // When the body is null, as Retrofit gives for non-2xx responses, the network
                // failure message is posted.
                response.body()?.let { body ->
                    val decryptedRequest = Cryptor.decrypt(body.string())
                    // A body that fails to decrypt is reported as a connection failure, not as a
                    // server error.
                    if (decryptedRequest != null) {
                        val map = decryptedRequest.toMap()
                        var errorMsg = ObjectCheck.convertToString(
                            map["ErrorMsg"]
                        )
                        val errorMsgEN = ObjectCheck.convertToString(map["ErrorMsg_EN"])
                        // A non-empty ErrorMsg wins whatever StatusCode says. English users get
                        // ErrorMsg_EN, or ErrorMsg when ErrorMsg_EN is empty; others always get
                        // ErrorMsg.
                        if (errorMsg != "null" && errorMsg != ""){
                            val errorMessage = if (errorMsgEN == "") errorMsg else errorMsgEN
                            setErrorResult(if (isEnglish()) errorMessage else errorMsg)
                        }else {
                            // Here ErrorMsg is always "" or "null", so this falls back to
                            // ErrorMsg_EN, or to "。" when that is also empty. For example,
                            // ErrorMsg "null" with ErrorMsg_EN "Bad key" yields "Bad key".
                            errorMsg = if (errorMsg == "" || errorMsg == "null") (if (errorMsgEN == "" || errorMsgEN == "null") "。" else errorMsgEN) else errorMsg
                            // Comparing Any? with 1 matches only when toMap produced the Int 1.
                            if (map["StatusCode"] == 1) {
                                val scannerList = arrayListOf<ScannerData>()
                                // A missing or wrongly typed Response or ItemList yields an empty
                                // list, so observers receive an empty result rather than an error.
                                // The casts are unchecked, so the element types are not verified.
                                val itemList: List<Map<String, Any>> =
                                    ((map["Response"] as? Map<String, Any>)?.let { response ->
                                        (response["ItemList"] as? List<Map<String, Any>>)
                                    } ?: listOf())
                                itemList.forEach { data ->
                                    scannerList.add(ScannerData(data))
                                }
                                setScannerResult(scannerList)
                            } else {
                                setErrorResult(errorMsg)
                            }
                        }
                        body.close()
                    } else {//error
                        val errorMessage = if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態"
                        setErrorResult(errorMessage)
                        return
                    }
                } ?: onFailure(call, Throwable())
            }

            // Also called directly with an empty Throwable when the body is null. The throwable is
            // not read, so every failure produces the same message.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                val errorMessage = if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態"
                setErrorResult(errorMessage)
            }

        })
    }

    /**
     * Sends the activity ID, account ID and check type. On StatusCode 1 it posts the Response's
     * P_RESULT as a string.
     */
    fun runSignInOut(actID: String, accountID: String, type: String) {
        updateAuthCodeToken()
        val postData = hashMapOf<String, Any>(
            "P_ACTID" to actID,
            "P_ACCOUNTID" to accountID,
            "P_CHKTYPE" to type
        )
        val enRequest: String = Cryptor.encrypt(RequestObject.getRequest(postData, "InSignUpSignOutActivity"))
        val postRequest = apiService.getRequest(enRequest.toRequestBody(ApiService.jsonType))
        postRequest.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                response.body()?.let { body ->
                    val decryptedRequest = Cryptor.decrypt(body.string())
                    if (decryptedRequest != null) {
                        val map = decryptedRequest.toMap()
                        var errorMsg = ObjectCheck.convertToString(
                            map["ErrorMsg"]
                        )
                        val errorMsgEN = ObjectCheck.convertToString(map["ErrorMsg_EN"])
                        if (errorMsg != "null" && errorMsg != ""){
                            val errorMessage = if (errorMsgEN == "") errorMsg else errorMsgEN
                            setErrorResult(if (isEnglish()) errorMessage else errorMsg)
                        }else {
                            // Same fallback as the scanner call: ErrorMsg_EN, or "。" when both
                            // messages are empty. The result is posted without regard to language.
                            errorMsg = if (errorMsg == "" || errorMsg == "null") (if (errorMsgEN == "" || errorMsgEN == "null") "。" else errorMsgEN) else errorMsg
                            if (map["StatusCode"] == 1) {
                                // A missing Response becomes an empty map, so P_RESULT is looked
                                // up as null and left to ObjectCheck.convertToString.
                                val response = (map["Response"] as? Map<String, Any>) ?: mapOf()
                                val result = ObjectCheck.convertToString(response["P_RESULT"])
                                setSignInOutResult(result)
                            } else {
                                setErrorResult(errorMsg)
                            }
                        }
                        body.close()
                    } else {//error
                        val errorMessage = if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態"
                        setErrorResult(errorMessage)
                        return
                    }
                } ?: onFailure(call, Throwable())
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                val errorMessage = if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態"
                setErrorResult(errorMessage)
            }
        })
    }
    /**
     * Update QR Code from API
     */
    fun runUpdateQrcode() {
        // Takes the account from the stored user settings instead of a parameter, so it depends on
        // that setting being saved first.
        updateAuthCodeToken()
        val postData = hashMapOf<String, Any>(
            "Account" to UserSetting.getAccount(context)
        )
        val enRequest: String = Cryptor.encrypt(RequestObject.getRequest(postData, "Account_Qrcode"))
        val postRequest = apiService.getRequest(enRequest.toRequestBody(ApiService.jsonType))
        postRequest.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                response.body()?.let { body ->
                    val decryptedRequest = Cryptor.decrypt(body.string())
                    if (decryptedRequest != null) {
                        val map = decryptedRequest.toMap()
                        // StatusCode 5 is checked before any error message. It raises the
                        // token-expired flag and returns without posting an error or a result.
                        if (map["StatusCode"] == 5) {
                            setAuthTokenExpired(true)
                            return@onResponse
                        }
                        var errorMsg = ObjectCheck.convertToString(
                            map["ErrorMsg"]
                        )
                        var errorMsgEN = ObjectCheck.convertToString(map["ErrorMsg_EN"])
                        if (errorMsg != "null" && errorMsg != ""){
                            val errorMessage = if (errorMsgEN == "") errorMsg else errorMsgEN
                            setErrorResult(if (isEnglish()) errorMessage else errorMsg)
                        }else {
                            // Unlike the other two calls, both messages become "。" only when both
                            // are empty; otherwise they stay as received, so the StatusCode branch
                            // below can still choose by language.
                            errorMsgEN = if ((errorMsg == "" || errorMsg == "null") && (errorMsgEN == "" || errorMsgEN == "null")) "。".also { errorMsg = it } else errorMsgEN
                            if (map["StatusCode"] == 1) {
                                val response = (map["Response"] as? Map<String, Any>) ?: mapOf()
                                // The whole Response map, or an empty map when it is absent, is
                                // handed to UpdateQrCodeData.
                                setUpdateQrCodeResult(UpdateQrCodeData(response))
                            } else {
                                // Language-aware, unlike the status-error branches of the other
                                // calls. For example, English with ErrorMsg "" and ErrorMsg_EN ""
                                // shows "。".
                                val errorMessage = if (errorMsgEN == "") errorMsg else errorMsgEN
                                setErrorResult(if (isEnglish()) errorMessage else errorMsg)
                            }
                        }
                        body.close()
                    } else {//error
                        val errorMessage = if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態"
                        setErrorResult(errorMessage)
                        return
                    }
                } ?: onFailure(call, Throwable())
            }

            // Reached on transport failure and, through the Elvis call above, on a null body. It
            // posts the connection message matching the current language.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                val errorMessage = if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態"
                setErrorResult(errorMessage)
            }

        })
    }
}
