/*
 * Fetches the list of leave types and submits leave applications through an encrypted JSON API,
 * then publishes the outcomes as LiveData for a screen to observe. Each request method first calls
 * updateAuthCodeToken. It then encrypts a RequestObject payload, posts it, and decrypts the reply
 * asynchronously. Replies are routed to one of two result/error LiveData pairs, so the type list
 * and the apply action report separately. Error text is chosen by the language stored in
 * UserSetting.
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

/**
 * The application context is held instead of an Activity context, so the ViewModel does not keep a
 * screen alive after it is destroyed.
 */
class LeaveApplyViewModel(_application: Application): BaseViewModel(_application) {
    private val context: Context = _application.applicationContext
    /**
     * The getter runs ApiServieBuilder.build() on every access, so each request gets its service
     * from a fresh build call.
     */
    private val apiService : ApiService
        get() = ApiServieBuilder.build()

    /**
     * Each list entry is a map with the keys "id" and "title", filled by runApi from ItemList.
     */
    private val _getLiveData = MutableLiveData<ArrayList<HashMap<String,String>>>()
    private val _getApplyVacationLiveData = MutableLiveData<String>()
    private val _errorLiveData = MutableLiveData<String>()
    private val _errorApplyVacationLiveData = MutableLiveData<String>()
    val getResult: LiveData<ArrayList<HashMap<String, String>>>
        get() = _getLiveData
    val getApplyVacationResult: LiveData<String>
        get() = _getApplyVacationLiveData
    val errorResult: LiveData<String>
        get() = _errorLiveData
    /**
     * Public so that an observer can clear or replace the message, for example after it has been
     * shown.
     */
    fun setErrorResult(value: String){
        _errorLiveData.value = value
    }
    val errorApplyVacationResult: LiveData<String>
        get() = _errorApplyVacationLiveData
    fun setErrorApplyVacationResult(value: String){
        _errorApplyVacationLiveData.value = value
    }
    private fun setResult(value:ArrayList<HashMap<String,String>>){
        _getLiveData.value = value
    }
    private fun setApplyVacationResult(value:String){
        _getApplyVacationLiveData.value = value
    }
    /**
     * Compares the stored language code with "en"; any other value, including an unset one,
     * selects the Chinese messages.
     */
    private fun isEnglish(): Boolean{
        return UserSetting.getLanguage(context) == "en"
    }
    /**
     * Loads the leave types: an empty parameter map is sent with the action name, and the result
     * goes to getResult or errorResult.
     */
    fun runApi(){
        updateAuthCodeToken()
        val dic = hashMapOf<String,Any>()
        val reqeust = RequestObject.getRequest(dic,"GetVacationTypeList")
        val encryptPost = Cryptor.encrypt(reqeust)
        val postBody = encryptPost.toRequestBody(ApiService.jsonType)
        apiService.getRequest(postBody).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // A null body (which Retrofit gives for non-2xx replies) posts the network error
                // message. `use` closes the body once it has been read.
                response.body()?.use {
                    val str = it.string()
                    val resData = Cryptor.decrypt(str)
                    resData?.let {
                        val data = resData.toMap()
                        // Status 5 flags an expired token, and no result or error is posted. The
                        // return leaves onResponse directly, because use and let are inline.
                        if (data["StatusCode"] == 5) {
                            setAuthTokenExpired(true)
                            return
                        }
                        // A non-blank ErrorMsg wins over StatusCode, so a reply with status 1 and
                        // an error message is still treated as a failure.
                        var msg = ObjectCheck.convertToString(data["ErrorMsg"])
                        var msgEn = ObjectCheck.convertToString(data["ErrorMsg_EN"])
                        if (msg != "null" && msg != "") {
                            // Only an empty English message falls back to the Chinese one. For
                            // example, ErrorMsg "X" with ErrorMsg_EN "" shows "X" in both
                            // languages.
                            if (msgEn == "") {
                                msgEn = msg
                            }
                            setErrorResult(if (isEnglish()) msgEn else msg)
                        } else {
                            // When both messages are empty or "null", they are replaced by the
                            // placeholder set below. This keeps a failing status with no message
                            // from posting an empty error.
                            if ((msg == "" || msg == "null") && (msgEn == "" || msgEn == "null")) {
                                msg = "\u3002"
                                msgEn = "\u3002"
                            }
                            if (data["StatusCode"] == 1) {
                                // on success
                                val res = data["Response"] as? Map<*,*> ?: mapOf<String,Any>()
                                // A missing or non-map Response, or a missing ItemList, gives an
                                // empty list. That still posts an empty result rather than an
                                // error.
                                val itemList = res["ItemList"] as? List<*> ?: listOf<Any>()
                                Log.e("api","res:$res")
                                val arr = arrayListOf<HashMap<String,String>>()
                                (0 until itemList.size).forEach { index ->
                                    val item = itemList[index] as? Map<*,*> ?: mapOf<String,String>()
                                    // A non-map item becomes an empty map, so its entry still
                                    // appears, with both fields taken from missing keys.
                                    arr.add(hashMapOf<String,String>().apply {
                                        this["id"] = ObjectCheck.convertToString(item["ItemId"])
                                        if(isEnglish()){
                                            this["title"] = ObjectCheck.convertToString(item["ItemNM"])
                                        }else{
                                            this["title"] = ObjectCheck.convertToString(item["ItemNM"])
                                        }
                                    })
                                }
                                // LiveData.value must be set on the main thread; Retrofit on
                                // Android runs enqueue callbacks there.
                                setResult(arr)
                            } else {
                                // on fail
                                setErrorResult(if (isEnglish()) msgEn else msg)
                            }
                        }
                    }
                        ?: {
                            // Reached only when decryption returns null. The brace block is a
                            // lambda invoked at once by the trailing ().
                            setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "\u7121\u6cd5\u9023\u5230\u7db2\u8def\uff0c\u8acb\u6aa2\u67e5\u7db2\u8def\u9023\u7dda\u72c0\u614b")
                        }()
                } ?: onFailure(call, Throwable())
            }

            // Handles transport failures and, through the elvis call above, replies with no body.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "\u7121\u6cd5\u9023\u5230\u7db2\u8def\uff0c\u8acb\u6aa2\u67e5\u7db2\u8def\u9023\u7dda\u72c0\u614b")
            }

        })
    }
    /**
     * Submits one leave request for the logged-in account covering lessons start to end on the
     * given date. The result goes to the apply-vacation LiveData pair, so errors here never reach
     * errorResult.
     */
    fun applyVacation(sectionId:String,date:String,type:String,start:Int,end:Int,remark:String){
        updateAuthCodeToken()
        val dic = hashMapOf<String,Any>()
        // The student id is read from UserSetting at call time, so it always comes from the stored
        // account, not from a parameter.
        dic["P_StudentId"] = UserSetting.getAccount(context)
        dic["P_SectionId"] = sectionId
        dic["P_LEAVEDATE"] = date
        // The lesson bounds are sent as Int values, while the other fields are Strings.
        dic["S_Lession"] = start
        dic["E_Lession"] = end
        dic["P_TYPE"] = type
        dic["P_REMARK"] = remark
        val reqeust = RequestObject.getRequest(dic,"AddNewVacation")
        val encryptPost = Cryptor.encrypt(reqeust)
        val postBody = encryptPost.toRequestBody(ApiService.jsonType)
        apiService.getRequest(postBody).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                response.body()?.use {
                    val str = it.string()
                    val resData = Cryptor.decrypt(str)
                    resData?.let {
                        val data = resData.toMap()
                        // The status and message checks follow the same order as runApi: expired
                        // token first, then ErrorMsg, then StatusCode.
                        if (data["StatusCode"] == 5) {
                            setAuthTokenExpired(true)
                            return
                        }
                        var msg = ObjectCheck.convertToString(data["ErrorMsg"])
                        var msgEn = ObjectCheck.convertToString(data["ErrorMsg_EN"])
                        if (msg != "null" && msg != "") {
                            if (msgEn == "") {
                                msgEn = msg
                            }
                            setErrorApplyVacationResult(if (isEnglish()) msgEn else msg)
                        } else {
                            if ((msg == "" || msg == "null") && (msgEn == "" || msgEn == "null")) {
                                msg = "\u3002"
                                msgEn = "\u3002"
                            }
                            if (data["StatusCode"] == 1) {
                                // on success
                                val res = data["Response"] as? Map<*,*> ?: mapOf<String,Any>()
                                // The confirmation text comes from Response.P_MESSAGE; a missing
                                // Response yields the value that convertToString gives for a
                                // missing key.
                                val text = ObjectCheck.convertToString(res["P_MESSAGE"])
                                setApplyVacationResult(text)
                                Log.e("api","res:$res")
                            } else {
                                // on fail
                                setErrorApplyVacationResult(if (isEnglish()) msgEn else msg)
                            }
                        }
                    }
                        ?: {
                            // Same decrypt-failure path as in runApi, but the message goes to the
                            // apply-vacation error LiveData.
                            setErrorApplyVacationResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "\u7121\u6cd5\u9023\u5230\u7db2\u8def\uff0c\u8acb\u6aa2\u67e5\u7db2\u8def\u9023\u7dda\u72c0\u614b")
                        }()
                } ?: onFailure(call, Throwable())
            }

            // Uses the same network message as runApi's onFailure but posts it to the
            // apply-vacation error LiveData.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                setErrorApplyVacationResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "\u7121\u6cd5\u9023\u5230\u7db2\u8def\uff0c\u8acb\u6aa2\u67e5\u7db2\u8def\u9023\u7dda\u72c0\u614b")
            }

        })
    }
}
