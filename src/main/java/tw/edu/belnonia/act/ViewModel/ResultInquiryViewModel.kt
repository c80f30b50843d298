/*
 * Fetches the signed-in student's transcript for one term and exposes it to observers as LiveData.
 * runApi builds a request with the account and term, encrypts it and sends it asynchronously. The
 * callback decrypts the reply and parses it into a map. It then flags an expired token, posts a
 * localized error, or posts a list of per-course string maps. Each reply sets at most one of
 * getResult and errorResult.
 */
package tw.edu.belnonia.act.ViewModel

import android.app.Application
import android.util.Log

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

class ResultInquiryViewModel(_application: Application) : BaseViewModel(_application) {
    private val context = _application.applicationContext
    private val _getLiveData = MutableLiveData<ArrayList<HashMap<String, String>>>()
    private val _errorLiveData = MutableLiveData<String>()
    /**
     * The builder is called on every access; the service is not cached in a field.
     */
    private val apiService: ApiService
        get() = ApiServieBuilder.build()

    val getResult: LiveData<ArrayList<HashMap<String, String>>>
        get() = _getLiveData

    val errorResult: LiveData<String>
        get() = _errorLiveData

    fun setErrorResult(value: String) {
        _errorLiveData.value = value
    }

    private fun setResult(value: ArrayList<HashMap<String, String>>) {
        _getLiveData.value = value
    }

    /**
     * English is used only when the stored language is exactly "en"; any other setting gets the
     * Chinese texts.
     */
    private fun isEnglish() = UserSetting.getLanguage(context) == "en"

    fun runApi(termID: String) {
        // The base class's token update runs before the request is built and encrypted.
        updateAuthCodeToken()

        val requestData = hashMapOf<String, Any>(
            "P_StudentId" to UserSetting.getAccount(context),
            "TermID" to termID
        )
        val apiObject = RequestObject.getRequest(requestData,"QueryMyTranscriptList")
        val encryptData = Cryptor.encrypt(apiObject)

        // The encrypted string is the whole body, sent with the service's JSON media type.
        val result = apiService.getRequest(encryptData.toRequestBody(ApiService.jsonType))
        // Retrofit on Android delivers these callbacks on the main thread, which the direct
        // LiveData value assignments below require.
        result.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                // A null body is reported as a network failure.
                val body = response.body() ?: return onFailure(call, Throwable())
                val text = body.string()
                // A reply that cannot be decrypted gets the same message as a transport failure.
                val decrypted = Cryptor.decrypt(text) ?: run {
                    setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again."
                    else "無法連到網路，請檢查網路連線狀態")
                    return
                }
                val responseMap = decrypted.toMap()
                // StatusCode 5 only raises the base class's expired-token flag, and neither
                // LiveData is updated.
                if (responseMap["StatusCode"] == 5) {
                    setAuthTokenExpired(true)
                    return
                }
                var errorMsg = ObjectCheck.convertToString(responseMap["ErrorMsg"])
                var errorMsgEn = ObjectCheck.convertToString(responseMap["ErrorMsg_EN"])
                // A server message other than empty or the literal text "null" wins over any data
                // in the reply.
                if (errorMsg != "null" && errorMsg != "") {
                    // For example, with ErrorMsg "查無資料" and an empty ErrorMsg_EN, English users
                    // see the Chinese text.
                    val englishMsg = if (errorMsgEn == "") errorMsg else errorMsgEn
                    setErrorResult(if (isEnglish()) englishMsg else errorMsg)
                    return
                }
                // Here ErrorMsg is always empty or "null". If ErrorMsg_EN is "Not found", both
                // languages show it; if both are blank, "。" is shown.
                if ((errorMsg == "" || errorMsg == "null") && (errorMsgEn == "" || errorMsgEn == "null")) {
                    errorMsg = "。"
                    errorMsgEn = "。"
                } else if (errorMsg == "" || errorMsg == "null") {
                    errorMsg = errorMsgEn
                }
                if (responseMap["StatusCode"] == 1) {
                    // A missing or mistyped Response or ItemList becomes an empty list, which
                    // leads to the error branch below.
                    val responseData = responseMap["Response"] as? Map<*, *> ?: emptyMap<String, Any?>()
                    val itemList = responseData["ItemList"] as? List<*> ?: emptyList<Any?>()
                    Log.e("api", "itemList:$itemList")
                    val resultList: ArrayList<HashMap<String, String>> = arrayListOf()
                    for (element in itemList) {
                        // A non-map element becomes an empty map, so its row still gets all five
                        // keys.
                        val item = element as? Map<*, *> ?: emptyMap<String, Any?>()
                        hashMapOf<String, String>().apply {
                            if (isEnglish()) {
                                this["sectionId"] = ObjectCheck.convertToString(item["SectionId"])
                                this["name"] = ObjectCheck.convertToString(item["CourseName"])
                                this["score"] = ObjectCheck.convertToString(item["Score"])
                                this["credits"] = ObjectCheck.convertToString(item["Credits"])
                                this["remark"] = ObjectCheck.convertToString(item["Footnotes"])
                            } else {
                                this["sectionId"] = ObjectCheck.convertToString(item["SectionId"])
                                this["name"] = ObjectCheck.convertToString(item["CourseName"])
                                this["score"] = ObjectCheck.convertToString(item["Score"])
                                this["credits"] = ObjectCheck.convertToString(item["Credits"])
                                this["remark"] = ObjectCheck.convertToString(item["Footnotes"])
                            }
                            resultList += this
                        }
                    }
                    Log.e("api", "result:$resultList")
                    // An empty list yields an error message, so the observer always gets some
                    // answer.
                    if (resultList.isEmpty()) {
                        val englishMsg = if (errorMsgEn == "") errorMsg else errorMsgEn
                        setErrorResult(if (isEnglish()) englishMsg else errorMsg)
                    }
                    else setResult(resultList)
                } else {
                    // Any status other than 1 or 5 is reported with the resolved message.
                    val englishMsg = if (errorMsgEn == "") errorMsg else errorMsgEn
                    setErrorResult(if (isEnglish()) englishMsg else errorMsg)
                }
                body.close()
            }
            // This is also called directly from onResponse when the body is null.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again."
                else "無法連到網路，請檢查網路連線狀態")
            }
        })
    }
}
