/*
 * Fetches the signed-in student's leave list and cancels single leave records through one
 * encrypted request endpoint, then publishes the outcome as LiveData for a screen to observe. Both
 * operations follow the same path: run the base class's updateAuthCodeToken, wrap a parameter map
 * with an action name, encrypt it, post it, decrypt the reply, turn it into a map, then check
 * StatusCode and the error messages. A reply ends in exactly one of three ways: a result, a
 * localized error, or the shared expired-token flag. The list and the cancel operation each have
 * their own result and error LiveData, so one never overwrites the other.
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

class LeaveListViewModel(_application: Application) : BaseViewModel(_application) {

    /**
     * Only the application context is kept, which outlives any single screen; it is used just for
     * UserSetting reads.
     */
    private val context: Context = _application.applicationContext

    /**
     * Each entry is one leave record with the keys type, date, remark, status, id and isCancel,
     * built in runApi.
     */
    private val _getLiveData =
        MutableLiveData<ArrayList<HashMap<String, String>>>()

    /**
     * Holds the ret_msg text from a successful cancel.
     */
    private val _getCancelVacationLiveData = MutableLiveData<String>()

    private val _errorLiveData = MutableLiveData<String>()

    private val _errorCancelVacationLiveData = MutableLiveData<String>()

    /**
     * Called once per request; this class keeps no reference to the built service.
     */
    private fun getApiService(): ApiService {
        return ApiServieBuilder.build()
    }

    val getResult: LiveData<ArrayList<HashMap<String, String>>> get() = _getLiveData
    val getCancelVacationResult: LiveData<String> get() = _getCancelVacationLiveData
    val errorResult: LiveData<String> get() = _errorLiveData

    /**
     * Public, so callers can also post to the list error channel.
     */
    fun setErrorResult(value: String) {
        _errorLiveData.value = value
    }

    val errorCancelVacationResult: LiveData<String> get() = _errorCancelVacationLiveData

    fun setErrorCancelVacationResult(value: String) {
        _errorCancelVacationLiveData.value = value
    }

    private fun setResult(value: ArrayList<HashMap<String, String>>) {
        _getLiveData.value = value
    }

    private fun setCancelVacationResult(value: String) {
        _getCancelVacationLiveData.value = value
    }

    /**
     * Compares the stored language with "en"; any other value selects the Chinese strings.
     */
    private fun isEnglish(): Boolean {
        return UserSetting.getLanguage(context) == "en"
    }


    /**
     * Requests the leave list for the account stored in UserSetting; the outcome arrives later
     * through getResult or errorResult.
     */
    fun runApi() {
        updateAuthCodeToken()

        val req = hashMapOf<String, Any>(
            "P_StudentId" to UserSetting.getAccount(context)
        )

        // The action name travels inside the encrypted request together with the parameter map.
        val postBody = Cryptor.encrypt(RequestObject.getRequest(req, "GetMyVacationList"))

        // enqueue returns at once; Retrofit on Android runs these callbacks on the main thread,
        // which is why the setters can assign LiveData.value directly.
        getApiService().getRequest(postBody.toRequestBody(ApiService.jsonType))
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    val errorString = if (isEnglish()) {
                        "Failed to Connect to network, Check your connection and try again."
                    } else {
                        "無法連到網路，請檢查網路連線狀態"
                    }

                    setErrorResult(errorString)
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // An empty body posts the same text as a network failure.
                    val res = response.body() ?: return onFailure(call, Throwable())

                    // string() consumes the body, so it can be read only once.
                    val jsonString = res.string()

                    val json = Cryptor.decrypt(jsonString)

                    // A reply that cannot be decrypted gets the same text as a lost connection.
                    if (json == null) {
                        val errorString = if (isEnglish()) {
                            "Failed to Connect to network, Check your connection and try again."
                        } else {
                            "無法連到網路，請檢查網路連線狀態"
                        }

                        setErrorResult(errorString)

                        return
                    }

                    val map = json.toMap()
                    // StatusCode 5 sets the base class's expired flag and returns without posting
                    // to either LiveData.
                    if (map["StatusCode"] == 5) {
                        setAuthTokenExpired(true)
                        return
                    }

                    var errorMsgTW = ObjectCheck.convertToString(map["ErrorMsg"])
                    var errorMsgEN = ObjectCheck.convertToString(map["ErrorMsg_EN"])
                    // Only a non-empty ErrorMsg that is not the literal text "null" triggers this
                    // branch; ErrorMsg_EN alone never does.
                    val hasError = !errorMsgTW.isNullOrEmpty() && errorMsgTW != "null"

                    if (hasError) {
                        // English mode prefers ErrorMsg_EN but falls back to ErrorMsg; for
                        // example, ErrorMsg "X" with an empty ErrorMsg_EN shows "X". Chinese mode
                        // always shows ErrorMsg.
                        val errorMsg = if (errorMsgEN != "") {
                            errorMsgEN
                        } else {
                            errorMsgTW
                        }

                        setErrorResult(if (isEnglish()) errorMsg!! else errorMsgTW!!)
                        return
                    }

                    // Reached only when ErrorMsg is empty or "null". If ErrorMsg_EN is too, both
                    // become "。", so a failing status below still posts visible text; for example,
                    // StatusCode 3 with no messages posts "。".
                    if ((errorMsgTW == "" || errorMsgTW == "null") && (errorMsgEN == "" || errorMsgEN == "null")) {
                        errorMsgTW = "。"
                        errorMsgEN = "。"
                    }

                    // Any status other than 1 ends here, because 5 was already handled above.
                    if (map["StatusCode"] != 1) { // error
                        val errorString = if (errorMsgEN != "") {
                            errorMsgEN
                        } else {
                            errorMsgTW
                        }
                        setErrorResult(if (isEnglish()) errorString!! else errorMsgTW!!)
                        res.close()
                        return
                    }

                    // Reads the key chosen by language. Every call below passes the same key
                    // twice, so each row holds the same text in both languages.
                    fun getTranslated(map: Map<*, *>, tw: String, en: String): String {
                        return if (isEnglish()) {
                            ObjectCheck.convertToString(map[en])
                        } else {
                            ObjectCheck.convertToString(map[tw])
                        }
                    }

                    // A missing or wrongly typed Response or ItemList becomes empty, so the screen
                    // receives an empty list rather than an error.
                    val responseFor = (map["Response"] as? Map<*, *>) ?: mapOf<Any, Any>()
                    val itemlist = (responseFor["ItemList"] as? List<*>) ?: listOf<Any>()

                    val list = ArrayList<HashMap<String, String>>()

                    itemlist.forEach {
                        // A non-map entry still adds a row, built from an empty map.
                        val item = (it as? Map<*, *>) ?: mapOf<Any, Any>()
                        val result = hashMapOf(
                            "type" to getTranslated(item, "ITEMNM", "ITEMNM"),
                            "date" to getTranslated(item, "COURSEDAY", "COURSEDAY"),
                            "remark" to getTranslated(item, "REMARK", "REMARK"),
                            "status" to getTranslated(item, "Cfmmsg", "Cfmmsg"),
                            "id" to getTranslated(item, "SerialId", "SerialId"),
                            "isCancel" to getTranslated(item, "Status", "Status"),
                        )

                        list.add(result)
                    }
                    // Posted once, after every item is converted, replacing any earlier list.
                    setResult(list)

                    res.close()
                }

            })
    }

    /**
     * Cancels one record by SerialId, the value stored under "id" in each list row.
     */
    fun cancelVacation(id: String) {
        updateAuthCodeToken();

        val req = hashMapOf<String, Any>(
            "SerialId" to id
        )

        // Uses the same request path as runApi, with the action name "CancelVacation".
        val postBody = Cryptor.encrypt(RequestObject.getRequest(req, "CancelVacation"))

        getApiService().getRequest(postBody.toRequestBody(ApiService.jsonType))
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    val errorString = if (isEnglish()) {
                        "Failed to Connect to network, Check your connection and try again."
                    } else {
                        "無法連到網路，請檢查網路連線狀態"
                    }

                    // Failures here go to the cancel error channel, so the list's error observer
                    // is not triggered.
                    setErrorCancelVacationResult(errorString)
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    val res = response.body() ?: return onFailure(call, Throwable())

                    val jsonString = res.string()

                    val json = Cryptor.decrypt(jsonString)

                    if (json == null) {
                        val errorString = if (isEnglish()) {
                            "Failed to Connect to network, Check your connection and try again."
                        } else {
                            "無法連到網路，請檢查網路連線狀態"
                        }

                        setErrorCancelVacationResult(errorString)

                        return
                    }

                    val map = json.toMap()
                    // The expired flag is the same one that runApi sets.
                    if (map["StatusCode"] == 5) {
                        setAuthTokenExpired(true)
                        return
                    }

                    var errorMsgTW = ObjectCheck.convertToString(map["ErrorMsg"])
                    var errorMsgEN = ObjectCheck.convertToString(map["ErrorMsg_EN"])
                    val hasError = !errorMsgTW.isNullOrEmpty() && errorMsgTW != "null"

                    // The message choice mirrors runApi: English mode prefers ErrorMsg_EN when it
                    // is non-empty.
                    if (hasError) {
                        val errorMsg = if (errorMsgEN != "") {
                            errorMsgEN
                        } else {
                            errorMsgTW
                        }

                        setErrorCancelVacationResult(if (isEnglish()) errorMsg!! else errorMsgTW!!)
                        return
                    }

                    if ((errorMsgTW == "" || errorMsgTW == "null") && (errorMsgEN == "" || errorMsgEN == "null")) {
                        errorMsgTW = "。"
                        errorMsgEN = "。"
                    }

                    // With no messages, a failing status posts "。", as set just above.
                    if (map["StatusCode"] != 1) { // error
                        val errorString = if (errorMsgEN != "") {
                            errorMsgEN
                        } else {
                            errorMsgTW
                        }
                        setErrorCancelVacationResult(if (isEnglish()) errorString!! else errorMsgTW!!)
                        res.close()
                        return
                    }

                    fun getTranslated(map: Map<*, *>, tw: String, en: String): String {
                        return if (isEnglish()) {
                            ObjectCheck.convertToString(map[en])
                        } else {
                            ObjectCheck.convertToString(map[tw])
                        }
                    }

                    // Only ret_msg is read from Response; no list data comes back from this call.
                    val responseFor = (map["Response"] as? Map<*, *>) ?: mapOf<Any, Any>()

                    val msg = getTranslated(responseFor, "ret_msg", "ret_msg")

                    // The list LiveData is not refreshed here and keeps its previous value until
                    // runApi runs again.
                    setCancelVacationResult(msg)

                    res.close()
                }

            })
    }
}
