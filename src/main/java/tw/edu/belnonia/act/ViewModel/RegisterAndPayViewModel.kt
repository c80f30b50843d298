/*
 * Fetches a student's registration payment details and payment history from the server, and
 * exposes them with error text as LiveData for the UI to observe. runApi and runPayHistoryApi each
 * read the stored account and wrap it in a request named by an action string. They encrypt the
 * request and send it asynchronously; the callback decrypts the reply, parses it to a map and
 * routes it by StatusCode and ErrorMsg. A StatusCode of 5 calls setAuthTokenExpired, a StatusCode
 * of 1 with no error message fills the matching result, and the other paths post to errorResult.
 * Both flows share one error LiveData, so an observer cannot tell which call produced a message.
 */
package tw.edu.belnonia.act.ViewModel

import android.app.Application
import android.content.Context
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

class RegisterAndPayViewModel(_application: Application) : BaseViewModel(_application)
{
    /**
     * The application context lives as long as the process, so keeping it in the view model holds
     * on to no activity.
     */
    private val context: Context = _application.applicationContext

    /**
     * Latest payment details, as two maps under the keys item and payment; null until a runApi
     * reply succeeds.
     */
    private val _getLiveData = MutableLiveData<HashMap<String, HashMap<String, String>>>()
    /**
     * Latest payment history, one map per ItemList entry with the same seven keys; null until a
     * runPayHistoryApi reply succeeds.
     */
    private val _getPayHistoryLiveData = MutableLiveData<ArrayList<HashMap<String, Any>>>()

    /**
     * Each new message replaces the last, and an observer that attaches later receives only the
     * latest one.
     */
    private val _errorLiveData = MutableLiveData<String>()

    private fun getApiService(): ApiService = ApiServieBuilder.build()

    val getResult: LiveData<HashMap<String, HashMap<String, String>>>
        get() = _getLiveData

    val getPayHistoryResult: LiveData<ArrayList<HashMap<String, Any>>>
        get() = _getPayHistoryLiveData

    val errorResult : LiveData<String> get() = _errorLiveData

    /**
     * Uses setValue, so any caller must be on the main thread.
     */
    fun setErrorResult(value: String)
    {
        _errorLiveData.value = value
    }

    private fun setResult(value: HashMap<String, HashMap<String,String>>)
    {
        _getLiveData.value = value
    }

    private fun setPayHistoryResult(value: ArrayList<HashMap<String,Any>>)
    {
        _getPayHistoryLiveData.value = value
    }

    /**
     * Only an exact "en" counts: a stored "en-US" or an empty value gives false, so the Chinese
     * texts are used.
     */
    private fun isEnglish():Boolean
    {
        val language = UserSetting.getLanguage(context)

        return language == "en"
    }

    /**
     * Returns at once; the outcome arrives later through getResult, errorResult or
     * setAuthTokenExpired.
     */
    fun runApi()
    {
        updateAuthCodeToken()
        val userId = UserSetting.getAccount(context)

        var data = HashMap<String,Any>()

        // The request carries the stored account under P_Stdid, and the action name below selects
        // the query.
        data["P_Stdid"] = userId

        var mData = RequestObject.getRequest(data, "QueryRegisterPayment")

        // The whole request is encrypted to a string and sent with ApiService's JSON media type,
        // and the reply is decrypted before parsing.
        var mRequestBody = Cryptor.encrypt(mData).toRequestBody(ApiService.jsonType)


        getApiService().getRequest(mRequestBody).enqueue(object: Callback<ResponseBody>
        {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Retrofit gives a null body for non-2xx responses, so those are reported as a
                // network failure.
                if(response.body() == null) return onFailure(call, Throwable())

                val responseBody = response.body()!!

                // OkHttp lets string() consume a body only once, so the text is kept in a local.
                val responseString = responseBody.string()
                val jsonString = Cryptor.decrypt(responseString)

                // A null from decrypt shows the same network message as onFailure.
                if(jsonString == null)
                {
                    setErrorResult(if (this@RegisterAndPayViewModel.isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                    return
                }

                val respone = jsonString.toMap()

                // Stops here without touching getResult or errorResult, so the UI must react
                // through the token-expired flag.
                if(respone["StatusCode"] == 5)
                {
                    setAuthTokenExpired(true)

                    return
                }

                // The literal "null" and the empty string both count as no message.
                var ErrorMsg = ObjectCheck.convertToString(respone["ErrorMsg"])
                var ErrorMsg_EN = ObjectCheck.convertToString(respone["ErrorMsg_EN"])

                // A message wins even over StatusCode 1. For example, StatusCode 1 with ErrorMsg
                // "x" posts "x" and no result. In English mode ErrorMsg_EN is shown unless it is
                // empty.
                if(ErrorMsg != "null" && ErrorMsg != "")
                {
                    setErrorResult(if(this@RegisterAndPayViewModel.isEnglish()) (if(ErrorMsg_EN == "") ErrorMsg else ErrorMsg_EN) else ErrorMsg)
                    return
                }
                else
                {
                    if(ErrorMsg == "null") ErrorMsg = ""
                    if(ErrorMsg_EN == "null") ErrorMsg_EN = ""
                    // With neither message present, a failing status still posts non-empty text:
                    // StatusCode 2 with no messages posts "。".
                    if(ErrorMsg == "" && ErrorMsg_EN == "")
                    {
                        ErrorMsg = "。"
                        ErrorMsg_EN = "。"
                    }

                    if(respone["StatusCode"] == 1)
                    {
                        // Each safe cast falls back to an empty map, so a reply lacking Response,
                        // Payment or Item still posts both keys, just empty.
                        val res = respone["Response"] as? Map<String,Any?> ?: emptyMap()
                        var payment = res["Payment"] as? HashMap<String, Any> ?: HashMap<String,Any>()
                        var item = res["Item"] as? HashMap<String, Any> ?: HashMap<String,Any>()



                        Log.e("api", "item:${item}")
                        Log.e("api", "payment:${payment}")

                        var data = HashMap<String, Any>()
                        data["item"] = item
                        data["payment"] = payment

                        Log.e("api", "result:${data}")

                        setResult(data as HashMap<String, HashMap<String, String>>)
                    }
                    else
                    {
                        // Reached when StatusCode is neither 1 nor 5 and ErrorMsg was empty, using
                        // the same language choice as above.
                        setErrorResult(if(this@RegisterAndPayViewModel.isEnglish()) (if(ErrorMsg_EN == "") ErrorMsg else ErrorMsg_EN) else ErrorMsg)
                    }

                }

                responseBody.close()
            }

            // Also called from onResponse when the body is null, so empty replies show the same
            // network message.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable)
            {
                setErrorResult(if (this@RegisterAndPayViewModel.isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
            }
        })

    }

    /**
     * Same request and reply handling as runApi with the QueryRegisterPaymentHistory action; a
     * success is flattened into rows for getPayHistoryResult.
     */
    fun runPayHistoryApi()
    {
        updateAuthCodeToken()
        val userId = UserSetting.getAccount(context)

        var data = HashMap<String,Any>()

        data["P_Stdid"] = userId

        var mData = RequestObject.getRequest(data, "QueryRegisterPaymentHistory")

        var mRequestBody = Cryptor.encrypt(mData).toRequestBody(ApiService.jsonType)


        getApiService().getRequest(mRequestBody).enqueue(object: Callback<ResponseBody>
        {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if(response.body() == null) return onFailure(call, Throwable())

                val responseBody = response.body()!!

                val responseString = responseBody.string()
                val jsonString = Cryptor.decrypt(responseString)

                if(jsonString == null)
                {
                    setErrorResult(if (this@RegisterAndPayViewModel.isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                    return
                }

                val respone = jsonString.toMap()

                if(respone["StatusCode"] == 5)
                {
                    setAuthTokenExpired(true)

                    return
                }

                var ErrorMsg = ObjectCheck.convertToString(respone["ErrorMsg"])
                var ErrorMsg_EN = ObjectCheck.convertToString(respone["ErrorMsg_EN"])

                if(ErrorMsg != "null" && ErrorMsg != "")
                {
                    setErrorResult(if(this@RegisterAndPayViewModel.isEnglish()) (if(ErrorMsg_EN == "") ErrorMsg else ErrorMsg_EN) else ErrorMsg)
                    return
                }
                else
                {
                    if(ErrorMsg == "null") ErrorMsg = ""
                    if(ErrorMsg_EN == "null") ErrorMsg_EN = ""
                    if(ErrorMsg == "" && ErrorMsg_EN == "")
                    {
                        ErrorMsg = "。"
                        ErrorMsg_EN = "。"
                    }

                    if(respone["StatusCode"] == 1)
                    {
                        val res = respone["Response"] as? Map<String,Any?> ?: emptyMap()
                        // A missing or non-list ItemList gives an empty list, so a success with no
                        // entries posts an empty history rather than an error.
                        val ItemList = res["ItemList"] as? List<Map<String,Any?>> ?: emptyList()

                        var data = ArrayList<HashMap<String,Any>>()

                        for(temp in ItemList)
                        {
                            // Each row keeps just these fields passed through convertToString, and
                            // a BKID that is empty or "<null>" becomes "其他".
                            var item = HashMap<String,Any>()

                            item["ACADMYEAR"] = ObjectCheck.convertToString(temp["ACADMYEAR"])
                            item["TERM"] = ObjectCheck.convertToString(temp["TERM"])
                            item["STDNO"] = ObjectCheck.convertToString(temp["STDNO"])
                            item["CNM1"] = ObjectCheck.convertToString(temp["CNM1"])
                            item["TOTAL"] = ObjectCheck.convertToString(temp["TOTAL"])
                            item["PAYDAT"] = ObjectCheck.convertToString(temp["PAYDAT"])
                            // Bank id 700 is the post office, any other known id is a credit card
                            item["BKID"] = if(ObjectCheck.convertToString(temp["BKID"]) != "" && ObjectCheck.convertToString(temp["BKID"]) != "<null>") (if(ObjectCheck.convertToString(temp["BKID"]) == "700") "郵局" else "信用卡") else "其他"

                            data.add(item)
                        }


                        // Replaces the whole history each time, with rows in ItemList order.
                        setPayHistoryResult(data)
                    }
                    else
                    {
                        setErrorResult(if(this@RegisterAndPayViewModel.isEnglish()) (if(ErrorMsg_EN == "") ErrorMsg else ErrorMsg_EN) else ErrorMsg)
                    }

                }

                responseBody.close()
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                setErrorResult(if (this@RegisterAndPayViewModel.isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
            }
        })

    }

}
