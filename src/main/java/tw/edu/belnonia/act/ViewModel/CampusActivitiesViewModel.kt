/*
 * Runs the campus-activity requests for the screens and publishes what comes back as LiveData.
 * Each public run method fills a parameter map, wraps it with an action name through
 * RequestObject, encrypts it with Cryptor and posts it to the single getRequest endpoint. The
 * callback decrypts the reply, parses it into a map and walks the same ladder of checks: missing
 * body, undecryptable text, StatusCode 5 for an expired token, a server ErrorMsg, and finally
 * StatusCode 1 for success. Successful replies become lists of ActivityTypePair,
 * ActivityPropertyData, ActivityModel or FoodListData, or a message string. Problems become
 * English or Chinese text on one of several error channels. Several requests share a result or
 * error channel, so the reply that arrives last overwrites the value an observer sees.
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
 * Holds no request state of its own beyond the LiveData fields. Each run method is independent and
 * can be called again at any time. Replies are applied in arrival order, not in call order.
 */
class CampusActivitiesViewModel(_application: Application) : BaseViewModel(_application) {
    /**
     * The application context lives as long as the process, so holding it in a ViewModel does not
     * pin an Activity. It is used only for the UserSetting lookups of the account and the
     * language.
     */
    private val context: Context = _application.applicationContext
    /**
     * Every request asks ApiServieBuilder.build() for a service; this class keeps no instance of
     * its own between calls.
     */
    private fun getApiService(): ApiService {
        return ApiServieBuilder.build()
    }
    /**
     * Each result follows the same pattern: a private MutableLiveData that only this class writes,
     * paired with a public LiveData getter that hands observers a read-only view of the same
     * object.
     */
    private val _getLiveData = MutableLiveData<ArrayList<ActivityTypePair>>()
    private val _getPropertyLiveData = MutableLiveData<ArrayList<ActivityPropertyData>>()
    /**
     * Filled by three requests: runQueryActivityApi (type ALL), runMyActivityApi (JOIN) and
     * runMyActivityHistoryApi (HISTORY). Observers can tell the source apart by each item's
     * dataType. With an empty reply, they cannot, because an empty list carries no items.
     */
    private val _getQueryActivityLiveData = MutableLiveData<ArrayList<ActivityModel>>()
    /**
     * Written only by runQueryActivityDetailApi. Its errors still go to the shared query error
     * channel, not to a channel of its own.
     */
    private val _getQueryActivityDetailLiveData = MutableLiveData<ArrayList<ActivityModel>>()
    /**
     * Holds the P_MESSAGE text from a successful cancel reply. If that key is absent, it holds
     * whatever ObjectCheck.convertToString returns for null.
     */
    private val _getCancelSignUpLiveData = MutableLiveData<String>()
    /**
     * Holds the P_MESSAGE text from a successful sign-up reply. Network and server errors for
     * sign-up go to errorSignUpResult instead.
     */
    private val _getSignUpLiveData = MutableLiveData<String>()
    /**
     * Food options posted by runFoodList. Each entry wraps one raw item map from the reply's
     * ItemList.
     */
    private val _getFoodListLiveData = MutableLiveData<ArrayList<FoodListData>>()
    val getResult: LiveData<ArrayList<ActivityTypePair>>
        get() = _getLiveData
    val getPropertyResult: LiveData<ArrayList<ActivityPropertyData>>
        get() = _getPropertyLiveData
    val getQueryActivityResult: LiveData<ArrayList<ActivityModel>>
        get() = _getQueryActivityLiveData
    val getQueryActivityDetailResult: LiveData<ArrayList<ActivityModel>>
        get() = _getQueryActivityDetailLiveData
    val getCancelSignUpResult: LiveData<String>
        get() = _getCancelSignUpLiveData
    val getSignUpResult: LiveData<String>
        get() = _getSignUpLiveData
    val getFoodListResult: LiveData<ArrayList<FoodListData>>
        get() = _getFoodListLiveData

    /**
     * runApi and runActivityProperty post here, both for network failures and for server-side
     * error text.
     */
    private val _errorLiveData = MutableLiveData<String>() // 錯誤訊息
    val errorResult: LiveData<String> get() = _errorLiveData // 錯誤訊息
    /**
     * Writes through setValue, which LiveData only accepts on the main thread. Callers outside the
     * Retrofit callbacks must therefore be on the main thread too.
     */
    fun setErrorResult(value: String){
        _errorLiveData.value = value
    } // 錯誤訊息
    /**
     * Shared by most requests: the activity list, detail, my-activity, history, cancel and
     * food-option requests all post their network and server errors here.
     */
    private val _errorQueryActivityLiveData = MutableLiveData<String>() // 錯誤訊息
    val errorQueryActivityResult: LiveData<String> get() = _errorQueryActivityLiveData // 錯誤訊息
    /**
     * Public like the other error setters, so a caller can overwrite the current message. It also
     * uses setValue and needs the main thread.
     */
    fun setErrorQueryActivityResult(value: String){
        _errorQueryActivityLiveData.value = value
    } // 錯誤訊息
    private val _errorCancelSignUpLiveData = MutableLiveData<String>() // 錯誤訊息
    val errorCancelSignUpResult: LiveData<String> get() = _errorCancelSignUpLiveData // 錯誤訊息
    fun setErrorCancelSignUpResult(value: String){
        _errorCancelSignUpLiveData.value = value
    } // 錯誤訊息
    /**
     * Used only by runSignUpApi, so a sign-up failure can be shown apart from list-loading
     * failures.
     */
    private val _errorSignUpLiveData = MutableLiveData<String>() // 錯誤訊息
    val errorSignUpResult: LiveData<String> get() = _errorSignUpLiveData // 錯誤訊息
    fun setErrorSignUpResult(value: String){
        _errorSignUpLiveData.value = value
    } // 錯誤訊息

    /**
     * The private setters below are the only writers of the result LiveData. They run inside the
     * Retrofit callbacks, which Retrofit delivers on the Android main thread by default, as
     * setValue requires.
     */
    private fun setResult(value: ArrayList<ActivityTypePair>) {
        _getLiveData.value = value
    }
    private fun setPropertyResult(value: ArrayList<ActivityPropertyData>) {
        _getPropertyLiveData.value = value
    }
    private fun setQueryActivityResult(value: ArrayList<ActivityModel>) {
        _getQueryActivityLiveData.value = value
    }
    private fun setQueryActivityDetailResult(value: ArrayList<ActivityModel>) {
        _getQueryActivityDetailLiveData.value = value
    }
    private fun setCancelSignUpResult(value: String) {
        _getCancelSignUpLiveData.value = value
    }
    private fun setSignUpResult(value: String) {
        _getSignUpLiveData.value = value
    }
    private fun setFoodListResult(value: ArrayList<FoodListData>) {
        _getFoodListLiveData.value = value
    }
    /**
     * Compares against exactly "en". Any other stored value, such as "zh" or "en-US", selects the
     * Chinese texts and the TW activity lists.
     */
    private fun isEnglish(): Boolean{
        return UserSetting.getLanguage(context) == "en"
    }

    /**
     * Sends the GetActivityID action with no parameters. Its outcome reaches getResult or
     * errorResult.
     */
    fun runApi() {
        // Every run method calls updateAuthCodeToken first, before the request envelope is built
        // and encrypted.
        updateAuthCodeToken()
        val map = HashMap<String, Any>()
        // The whole envelope, with the action name and the map, is encrypted into one string. The
        // server therefore sees only ciphertext in the JSON-typed body.
        val requestStr = Cryptor.encrypt(RequestObject.getRequest(map, "GetActivityID"))
        val request = requestStr.toRequestBody(ApiService.jsonType)
        // enqueue returns at once. Exactly one of onFailure or onResponse runs later, and by
        // default on the main thread.
        getApiService().getRequest(request).enqueue(object : Callback<ResponseBody> {
            // The Throwable is ignored. Every transport failure, and every null body routed here
            // below, yields the same fixed English or Chinese connection message.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()
                // Retrofit gives a null body for non-2xx HTTP responses. Such a response is
                // reported as a network failure.
                if (body == null) {
                    return onFailure(call, Throwable())
                }
                // string() reads the entire body into memory and consumes it, so the body cannot
                // be read a second time further down.
                val responseObjectByteString = body.string()
                //JSON轉物件
                val responseJsonStr = Cryptor.decrypt(responseObjectByteString)
                // A reply that Cryptor cannot decrypt is reported with the same connection message
                // as a network failure. The user gets no separate hint that the content was
                // unreadable.
                if (responseJsonStr === null) {
                    setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                    return
                }
                val responseObject: Map<String, Any?> = responseJsonStr.toMap()
                // This check runs before any error text is looked at, so an expired-token reply
                // never reaches the error channels. The comparison uses equals against the Int 5,
                // so the parsed StatusCode must be an Int for it to match.
                if(responseObject["StatusCode"] == 5){
                    setAuthTokenExpired(true)
                    return
                }

                // A missing key and the literal text "null" are treated the same way below. Both
                // count as "no message", as does an empty string.
                var erroMsg = ObjectCheck.convertToString(responseObject["ErrorMsg"])
                var erroMsgEn = ObjectCheck.convertToString(responseObject["ErrorMsg_EN"])
                // Chinese ErrorMsg takes precedence: when it is present, the request fails
                // regardless of StatusCode. For example, ErrorMsg "額滿" with an empty ErrorMsg_EN
                // shows "額滿" to English users too, because the Chinese text is copied over.
                if (erroMsg != "null" && erroMsg != "") {
                    if(erroMsgEn == "")
                        erroMsgEn = erroMsg
                    setErrorResult(  if (isEnglish()) erroMsgEn else erroMsg)// 顯示錯誤訊息
                    return
                }
                // Only when both texts are absent are they replaced with the single character "。".
                // This placeholder is what the else branch shows when StatusCode is neither 1 nor
                // 5 and the server sent no text. If only ErrorMsg_EN is set, for example "Full",
                // no placeholder is used: English users see "Full" and Chinese users see an empty
                // string.
                if ((erroMsg == "" || erroMsg == "null") && (erroMsgEn == "" || erroMsgEn == "null")) {
                    erroMsg = "。"
                    erroMsgEn = "。"
                }

                // Success requires the exact Int 1. Any other code, such as 0 or 2, falls to the
                // else branch and shows the resolved error text.
                if (responseObject["StatusCode"] == 1) {
                    val itemList = ArrayList<ActivityTypePair>()
                    // A missing or non-map Response is replaced with an empty map, so the lookups
                    // that follow return null instead of throwing.
                    val res = responseObject["Response"] as? Map<*, *> ?: mapOf<Any, Any>()
                    Log.e("api", "res:$res")
                        setResult(itemList)
                    // 填入資料
                } else {
                    if(erroMsgEn == "")
                        erroMsgEn = erroMsg
                    setErrorResult(  if (isEnglish()) erroMsgEn else erroMsg)// 顯示錯誤訊息
                }
                // Reached only on the two final branches. The earlier returns leave after string()
                // has already consumed the body.
                body.close()
            }


        })
    }

    /**
     * Tags each ActivityModel with the request that produced it: ALL from the activity list and
     * detail requests, JOIN from the my-activity request, HISTORY from the history request.
     */
    enum class ACTIVITY_DATA_TYPE{
        ALL,// 所有活動
        JOIN,// 已參加活動
        HISTORY// 學生服務記錄
    }
    /**
     * toString returns only the title. Anything that renders the pair as text, such as id 3 with
     * title "Sports", shows "Sports" and hides the id.
     */
    data class ActivityTypePair(val id: Int, val title: String) {
        override fun toString(): String {
            return title
        }
    }
    /**
     * Built two ways. ALL items read nested ActivityInfo, TimeAndLocationInfo and ActivityCheckin
     * maps and leave regState, checkInWay and checkOutWay as "". JOIN and HISTORY items read flat
     * keys on the item and leave typeId as "". The five raw maps are kept as well; a missing
     * section is an empty map.
     */
    data class ActivityModel(val dataType: ACTIVITY_DATA_TYPE,
                              val id:Int, val yearTerm: String, val title:String, val  type: String,  val typeId: String, val regTime: String, val regState:String,
                              val actQuota: String, val registeredQuantity: String, val extraQuota:String, val ifEnableCheckInAndOut: String,
                              val actDate: String, val actTime: String, val actLocation: String, val certHours: String, val actHours: String,
                              val checkInTime: String, val checkOutTime: String, val checkInWay: String, val checkOutWay: String,
                              val Ifallowsignup :Boolean,//是否可報名
                              val activityInfo: HashMap<String, String>,
                              val timeAndLocationInfo: HashMap<String, String>,
                              val activityContent: HashMap<String, String>,
                              val activityCheckin: HashMap<String, String>,
                              val hostInfo: HashMap<String, String>)
    /**
     * Loads the list of activity types. It sends the account as P_SELROLE and posts
     * ActivityPropertyData entries to getPropertyResult, or errors to errorResult.
     */
    fun runActivityProperty() {
        updateAuthCodeToken()
        val map = HashMap<String, Any>()
        /**
         * UserSetting.getAccount is read when the request is built, so a later account change does
         * not alter a request already in flight.
         */
        map.put("P_SELROLE", UserSetting.getAccount(context))
        val requestStr = Cryptor.encrypt(RequestObject.getRequest(map, "GetActtype"))
        val request = requestStr.toRequestBody(ApiService.jsonType)
        getApiService().getRequest(request).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()
                if (body == null) {
                    return onFailure(call, Throwable())
                }
                val responseObjectByteString = body.string()
                //JSON轉物件
                val responseJsonStr = Cryptor.decrypt(responseObjectByteString)
                if (responseJsonStr === null) {
                    setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                    return
                }
                val responseObject: Map<String, Any?> = responseJsonStr.toMap()
                if(responseObject["StatusCode"] == 5){
                    setAuthTokenExpired(true)
                    return
                }

                var erroMsg = ObjectCheck.convertToString(responseObject["ErrorMsg"])
                var erroMsgEn = ObjectCheck.convertToString(responseObject["ErrorMsg_EN"])
                if (erroMsg != "null" && erroMsg != "") {
                    if(erroMsgEn == "")
                        erroMsgEn = erroMsg
                    setErrorResult(  if (isEnglish()) erroMsgEn else erroMsg)// 顯示錯誤訊息
                    return
                }
                if ((erroMsg == "" || erroMsg == "null") && (erroMsgEn == "" || erroMsgEn == "null")) {
                    erroMsg = "。"
                    erroMsgEn = "。"
                }

                if (responseObject["StatusCode"] == 1) {
                    val res = responseObject["Response"] as? Map<*, *> ?: mapOf<Any, Any>()
                    // A missing or non-list ItemList becomes an empty list, which posts an empty
                    // result rather than an error.
                    val itemList = res["ItemList"] as? List<*> ?: listOf<Any>()
                    val returnList = ArrayList<ActivityPropertyData>()
                    // Each item maps TYPEID and TYPENM through convertToString. An item {TYPEID:
                    // 7, TYPENM: "Service"} becomes ActivityPropertyData with those two values
                    // converted to strings, in server order.
                    for (obj in itemList as List<Map<*, *>>) {
                        returnList.add(
                            ActivityPropertyData(
                                ObjectCheck.convertToString(obj["TYPEID"]),
                                ObjectCheck.convertToString(obj["TYPENM"])
                            )
                        )
                    }

                    // Posts even when the list is empty, so observers can tell "no types" apart
                    // from a failure, which goes to errorResult.
                    setPropertyResult(returnList)
                    // 填入資料
                } else {
                    if(erroMsgEn == "")
                        erroMsgEn = erroMsg
                    setErrorResult(  if (isEnglish()) erroMsgEn else erroMsg)// 顯示錯誤訊息
                }
                body.close()
            }


        })
    }

    /**
     * Searches activities by term, registration window, type and keyword. Results go to
     * getQueryActivityResult as ALL items; every error goes to errorQueryActivityResult.
     */
    fun runQueryActivityApi(termId: String, startTime: String, endTime: String, type: String, title:String) {
        updateAuthCodeToken()
        val map = HashMap<String, Any>()

        // The P_ keys and TermId are the names the server action reads. The values are passed
        // through unchanged, so empty strings are sent as they are.
        map.put("P_AccountId", UserSetting.getAccount(context))
        map.put("P_OPTime", startTime) //報名起始時間
        map.put("P_EDTime", endTime) //報名結束時間
        map.put("P_TypeId", type) //活動類別
        map.put("P_ActTitle", title) //活動關鍵字
        map.put("TermId", termId) //學年期
        val requestStr = Cryptor.encrypt(RequestObject.getRequest(map, "QueryActivityList_v2"))
        val request = requestStr.toRequestBody(ApiService.jsonType)
        getApiService().getRequest(request).enqueue(object : Callback<ResponseBody> {
            // Network failures for this search use the query error channel, not errorResult, so
            // the list screen and the type loader report separately.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                setErrorQueryActivityResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()
                if (body == null) {
                    return onFailure(call, Throwable())
                }
                val responseObjectByteString = body.string()
                //JSON轉物件
                val responseJsonStr = Cryptor.decrypt(responseObjectByteString)
                if (responseJsonStr === null) {
                    setErrorQueryActivityResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                    return
                }
                val responseObject: Map<String, Any?> = responseJsonStr.toMap()
                if(responseObject["StatusCode"] == 5){
                    setAuthTokenExpired(true)
                    return
                }

                var erroMsg = ObjectCheck.convertToString(responseObject["ErrorMsg"])
                var erroMsgEn = ObjectCheck.convertToString(responseObject["ErrorMsg_EN"])
                if (erroMsg != "null" && erroMsg != "") {
                    if(erroMsgEn == "")
                        erroMsgEn = erroMsg
                    setErrorQueryActivityResult(  if (isEnglish()) erroMsgEn else erroMsg)// 顯示錯誤訊息
                    return
                }
                if ((erroMsg == "" || erroMsg == "null") && (erroMsgEn == "" || erroMsgEn == "null")) {
                    erroMsg = "。"
                    erroMsgEn = "。"
                }

                if (responseObject["StatusCode"] == 1) {
                    val res = responseObject["Response"] as? Map<*, *> ?: mapOf<Any, Any>()
                    // The reply carries one list per language, and only the one matching isEnglish
                    // is read. If that list is missing, the result is empty even if the other
                    // language's list is present.
                    val activityList = if(isEnglish()) (res["ActivityList_EN"] as? List<*> ?: emptyList<Any>())
                                                else(res["ActivityList_TW"] as? List<*> ?: emptyList<Any>())
                    val returnList = ArrayList<ActivityModel>()
                    // Index order keeps the server's order in the posted list.
                    for (i in activityList.indices){
                        // An entry that is not a map is not skipped. It becomes an empty map and
                        // still adds an ActivityModel with id 0, empty strings and Ifallowsignup
                        // false.
                        val item = (activityList[i] as? Map<*, *>)?: mapOf<Any, Any>()
                        // A section that is missing or not a HashMap becomes an empty map. Every
                        // field read from it then falls back to "" through the elvis operators.
                        val activityInfo = (item["ActivityInfo"] as? HashMap<String, String>) ?: hashMapOf()
                        val timeAndLocationInfo = (item["TimeAndLocationInfo"] as? HashMap<String, String>) ?: hashMapOf()
                        val activityContent = (item["ActivityContent"] as? HashMap<String, String>) ?: hashMapOf()
                        val activityCheckin = (item["ActivityCheckin"] as? HashMap<String, String>) ?: hashMapOf()
                        val hostInfo = (item["HostInfo"] as? HashMap<String, String>)?: hashMapOf()
                        // Location comes from the key ALctLocation as the server spells it.
                        // Sign-up permission is read from the item itself, not from any section,
                        // and defaults to false when absent or not a Boolean.
                        returnList.add(
                            ActivityModel(ACTIVITY_DATA_TYPE.ALL,
                                activityInfo["ActId"] as? Int ?: 0,// id
                                activityInfo["TermId"] ?: "", //yearTerm: String,
                                activityInfo["ActTitle"] ?: "", //title:String,
                                activityInfo["TypeNM"] ?: "", //type: String,
                                activityInfo["TypeId"] ?: "", //typeId: String,
                                timeAndLocationInfo["RegTime"] ?: "", //regTime: String,
                                "", //regState:String,
                                activityInfo["ActQuota"] ?: "", //actQuota: String,
                                activityInfo["Num"] ?: "", //registeredQuantity: String,
                                activityInfo["ExtraQuota"] ?: "", //extraQuota:String,
                                activityCheckin["IfEnable"] ?: "", //ifEnableCheckInAndOut: String,
                                timeAndLocationInfo["ActDate"] ?: "", //actDate: String,
                                timeAndLocationInfo["ActTime"] ?: "", //actTime: String,
                                timeAndLocationInfo["ALctLocation"] ?: "", //actLocation: String,
                                activityInfo["CertHours"] ?: "", //certHours: String,
                                activityInfo["ActHours"] ?: "", //actHours: String,
                                activityCheckin["CheckInTime"] ?: "", //checkInTime: String,
                                activityCheckin["CheckOutTime"] ?: "", //checkOutTime: String,
                                ""  , //checkInWay: String,
                                ""  , //checkOutWay: String,
                                item["Ifallowsignup"] as? Boolean ?: false,
                                activityInfo,
                                timeAndLocationInfo,
                                activityContent,
                                activityCheckin,
                                hostInfo
                            ))
                    }
                    // Replaces the whole list held by getQueryActivityResult. It is not merged
                    // with results from the my-activity or history requests.
                    setQueryActivityResult(returnList)
                    // 填入資料
                } else {
                    if(erroMsgEn == "")
                        erroMsgEn = erroMsg
                    setErrorQueryActivityResult(  if (isEnglish()) erroMsgEn else erroMsg)// 顯示錯誤訊息
                }
                body.close()
            }


        })
    }
    /**
     * Fetches one activity by P_ActId. It parses the reply with the same code as the search, so
     * the detail arrives as a list, normally holding one ActivityModel.
     */
    fun runQueryActivityDetailApi(P_ActId:String) {
        updateAuthCodeToken()
        val map = HashMap<String, Any>()

        // The id is sent as a String here, while the cancel and sign-up requests send P_ActId as
        // an Int.
        map.put("P_ActId", P_ActId) //活動編號

        val requestStr = Cryptor.encrypt(RequestObject.getRequest(map, "GetActivityDetail"))
        val request = requestStr.toRequestBody(ApiService.jsonType)
        getApiService().getRequest(request).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Detail failures share errorQueryActivityResult with the list requests, so an
                // observer of that channel cannot tell which request failed.
                setErrorQueryActivityResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()
                if (body == null) {
                    return onFailure(call, Throwable())
                }
                val responseObjectByteString = body.string()
                //JSON轉物件
                val responseJsonStr = Cryptor.decrypt(responseObjectByteString)
                if (responseJsonStr === null) {
                    setErrorQueryActivityResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                    return
                }
                val responseObject: Map<String, Any?> = responseJsonStr.toMap()
                if(responseObject["StatusCode"] == 5){
                    setAuthTokenExpired(true)
                    return
                }

                var erroMsg = ObjectCheck.convertToString(responseObject["ErrorMsg"])
                var erroMsgEn = ObjectCheck.convertToString(responseObject["ErrorMsg_EN"])
                if (erroMsg != "null" && erroMsg != "") {
                    if(erroMsgEn == "")
                        erroMsgEn = erroMsg
                    setErrorQueryActivityResult(  if (isEnglish()) erroMsgEn else erroMsg)// 顯示錯誤訊息
                    return
                }
                if ((erroMsg == "" || erroMsg == "null") && (erroMsgEn == "" || erroMsgEn == "null")) {
                    erroMsg = "。"
                    erroMsgEn = "。"
                }

                if (responseObject["StatusCode"] == 1) {
                    val res = responseObject["Response"] as? Map<*, *> ?: mapOf<Any, Any>()
                    val activityList = if(isEnglish()) (res["ActivityList_EN"] as? List<*> ?: emptyList<Any>())
                    else(res["ActivityList_TW"] as? List<*> ?: emptyList<Any>())
                    val returnList = ArrayList<ActivityModel>()
                    for (i in activityList.indices){
                        val item = (activityList[i] as? Map<*, *>)?: mapOf<Any, Any>()
                        val activityInfo = (item["ActivityInfo"] as? HashMap<String, String>) ?: hashMapOf()
                        val timeAndLocationInfo = (item["TimeAndLocationInfo"] as? HashMap<String, String>) ?: hashMapOf()
                        val activityContent = (item["ActivityContent"] as? HashMap<String, String>) ?: hashMapOf()
                        val activityCheckin = (item["ActivityCheckin"] as? HashMap<String, String>) ?: hashMapOf()
                        val hostInfo = (item["HostInfo"] as? HashMap<String, String>)?: hashMapOf()
                        returnList.add(
                            ActivityModel(ACTIVITY_DATA_TYPE.ALL,
                                activityInfo["ActId"] as? Int ?: 0,// id
                                activityInfo["TermId"] ?: "", //yearTerm: String,
                                activityInfo["ActTitle"] ?: "", //title:String,
                                activityInfo["TypeNM"] ?: "", //type: String,
                                activityInfo["TypeId"] ?: "", //typeId: String,
                                timeAndLocationInfo["RegTime"] ?: "", //regTime: String,
                                "", //regState:String,
                                activityInfo["ActQuota"] ?: "", //actQuota: String,
                                activityInfo["Num"] ?: "", //registeredQuantity: String,
                                activityInfo["ExtraQuota"] ?: "", //extraQuota:String,
                                activityCheckin["IfEnable"] ?: "", //ifEnableCheckInAndOut: String,
                                timeAndLocationInfo["ActDate"] ?: "", //actDate: String,
                                timeAndLocationInfo["ActTime"] ?: "", //actTime: String,
                                timeAndLocationInfo["ALctLocation"] ?: "", //actLocation: String,
                                activityInfo["CertHours"] ?: "", //certHours: String,
                                activityInfo["ActHours"] ?: "", //actHours: String,
                                activityCheckin["CheckInTime"] ?: "", //checkInTime: String,
                                activityCheckin["CheckOutTime"] ?: "", //checkOutTime: String,
                                ""  , //checkInWay: String,
                                ""  , //checkOutWay: String,
                                item["Ifallowsignup"] as? Boolean ?: false,
                                activityInfo,
                                timeAndLocationInfo,
                                activityContent,
                                activityCheckin,
                                hostInfo
                            ))
                    }
                    // Only the detail LiveData is updated, so a list shown through
                    // getQueryActivityResult stays as it was.
                    setQueryActivityDetailResult(returnList)
                    // 填入資料
                } else {
                    if(erroMsgEn == "")
                        erroMsgEn = erroMsg
                    setErrorQueryActivityResult(  if (isEnglish()) erroMsgEn else erroMsg)// 顯示錯誤訊息
                }
                body.close()
            }


        })
    }
    /**
     * Takes the same filters as the search but calls GetMyActivityList_v2. Its JOIN items go to
     * the same getQueryActivityResult as the search.
     */
    fun runMyActivityApi(termId: String, startTime: String, endTime: String, type: String, title:String) {
        updateAuthCodeToken()
        val map = HashMap<String, Any>()

        map.put("P_AccountId", UserSetting.getAccount(context))
        map.put("P_OPTime", startTime) //報名起始時間
        map.put("P_EDTime", endTime) //報名結束時間
        map.put("P_TypeId", type) //活動類別
        map.put("P_ActTitle", title) //活動關鍵字
        map.put("TermId", termId) //學年期
        val requestStr = Cryptor.encrypt(RequestObject.getRequest(map, "GetMyActivityList_v2"))
        val request = requestStr.toRequestBody(ApiService.jsonType)
        getApiService().getRequest(request).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                setErrorQueryActivityResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()
                if (body == null) {
                    return onFailure(call, Throwable())
                }
                val responseObjectByteString = body.string()
                //JSON轉物件
                val responseJsonStr = Cryptor.decrypt(responseObjectByteString)
                if (responseJsonStr === null) {
                    setErrorQueryActivityResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                    return
                }
                val responseObject: Map<String, Any?> = responseJsonStr.toMap()
                if(responseObject["StatusCode"] == 5){
                    setAuthTokenExpired(true)
                    return
                }

                var erroMsg = ObjectCheck.convertToString(responseObject["ErrorMsg"])
                var erroMsgEn = ObjectCheck.convertToString(responseObject["ErrorMsg_EN"])
                if (erroMsg != "null" && erroMsg != "") {
                    if(erroMsgEn == "")
                        erroMsgEn = erroMsg
                    setErrorQueryActivityResult(  if (isEnglish()) erroMsgEn else erroMsg)// 顯示錯誤訊息
                    return
                }
                if ((erroMsg == "" || erroMsg == "null") && (erroMsgEn == "" || erroMsgEn == "null")) {
                    erroMsg = "。"
                    erroMsgEn = "。"
                }

                if (responseObject["StatusCode"] == 1) {
                    val res = responseObject["Response"] as? Map<*, *> ?: mapOf<Any, Any>()
                    val activityList = if(isEnglish()) (res["ActivityList_EN"] as? List<*> ?: emptyList<Any>())
                    else(res["ActivityList_TW"] as? List<*> ?: emptyList<Any>())
                    val returnList = ArrayList<ActivityModel>()
                    for (i in activityList.indices){
                        val item = (activityList[i] as? Map<*, *>)?: mapOf<Any, Any>()
                        val activityInfo = (item["ActivityInfo"] as? HashMap<String, String>) ?: hashMapOf()
                        val timeAndLocationInfo = (item["TimeAndLocationInfo"] as? HashMap<String, String>) ?: hashMapOf()
                        val activityContent = (item["ActivityContent"] as? HashMap<String, String>) ?: hashMapOf()
                        val activityCheckin = (item["ActivityCheckin"] as? HashMap<String, String>) ?: hashMapOf()
                        val hostInfo = (item["HostInfo"] as? HashMap<String, String>)?: hashMapOf()
                        // Unlike the ALL parsing, the scalar fields come from flat keys on the
                        // item, such as YearTerm, State, CheckInWay and CheckOutWay. The nested
                        // sections are still kept as maps for the detail views.
                        returnList.add(
                            ActivityModel(ACTIVITY_DATA_TYPE.JOIN,
                                item["ActId"] as? Int ?: 0,// id
                                item["YearTerm"] as String? ?: "", //yearTerm: String,
                                item["ActTitle"] as String? ?: "", //title:String,
                                item["TypeNM"] as String? ?: "", //type: String,
                                "", //typeId: String,
                                item["RegTime"] as String? ?: "", //regTime: String,
                                item["State"] as String? ?: "", //regState:String,
                                item["ActQuota"] as String? ?: "", //actQuota: String,
                                item["Num"] as String? ?: "", //registeredQuantity: String,
                                item["ExtraQuota"] as String? ?: "", //extraQuota:String,
                                item["IfEnable"] as String? ?: "", //ifEnableCheckInAndOut: String,
                                item["ActDate"] as String? ?: "", //actDate: String,
                                item["ActTime"] as String? ?: "", //actTime: String,
                                item["ALctLocation"] as String? ?: "", //actLocation: String,
                                item["CertHours"] as String? ?: "", //certHours: String,
                                item["ActHours"] as String? ?: "", //actHours: String,
                                item["CheckInTime"] as String? ?: "", //checkInTime: String,
                                item["CheckOutTime"] as String? ?: "", //checkOutTime: String,
                                item["CheckInWay"] as String?  ?: "", //checkInWay: String,
                                item["CheckOutWay"] as String?  ?: "", //checkOutWay: String,
                                item["Ifallowsignup"] as? Boolean ?: false,
                                activityInfo,
                                timeAndLocationInfo,
                                activityContent,
                                activityCheckin,
                                hostInfo
                            ))
                    }
                    // Overwrites whatever the search or history request last posted to the same
                    // LiveData.
                    setQueryActivityResult(returnList)
                    // 填入資料
                } else {
                    if(erroMsgEn == "")
                        erroMsgEn = erroMsg
                    setErrorQueryActivityResult(  if (isEnglish()) erroMsgEn else erroMsg)// 顯示錯誤訊息
                }
                body.close()
            }


        })
    }
    /**
     * Same filters and parsing as runMyActivityApi, but calls GetMyActivityHistory_v2 and tags
     * items HISTORY.
     */
    fun runMyActivityHistoryApi(termId: String, startTime: String, endTime: String, type: String, title:String) {
        updateAuthCodeToken()
        val map = HashMap<String, Any>()

        map.put("P_AccountId", UserSetting.getAccount(context))
        map.put("P_OPTime", startTime) //報名起始時間
        map.put("P_EDTime", endTime) //報名結束時間
        map.put("P_TypeId", type) //活動類別
        map.put("P_ActTitle", title) //活動關鍵字
        map.put("TermId", termId) //學年期
        val requestStr = Cryptor.encrypt(RequestObject.getRequest(map, "GetMyActivityHistory_v2"))
        val request = requestStr.toRequestBody(ApiService.jsonType)
        getApiService().getRequest(request).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                setErrorQueryActivityResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()
                if (body == null) {
                    return onFailure(call, Throwable())
                }
                val responseObjectByteString = body.string()
                //JSON轉物件
                val responseJsonStr = Cryptor.decrypt(responseObjectByteString)
                if (responseJsonStr === null) {
                    setErrorQueryActivityResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                    return
                }
                val responseObject: Map<String, Any?> = responseJsonStr.toMap()
                if(responseObject["StatusCode"] == 5){
                    setAuthTokenExpired(true)
                    return
                }

                var erroMsg = ObjectCheck.convertToString(responseObject["ErrorMsg"])
                var erroMsgEn = ObjectCheck.convertToString(responseObject["ErrorMsg_EN"])
                if (erroMsg != "null" && erroMsg != "") {
                    if(erroMsgEn == "")
                        erroMsgEn = erroMsg
                    setErrorQueryActivityResult(  if (isEnglish()) erroMsgEn else erroMsg)// 顯示錯誤訊息
                    return
                }
                if ((erroMsg == "" || erroMsg == "null") && (erroMsgEn == "" || erroMsgEn == "null")) {
                    erroMsg = "。"
                    erroMsgEn = "。"
                }

                if (responseObject["StatusCode"] == 1) {
                    val res = responseObject["Response"] as? Map<*, *> ?: mapOf<Any, Any>()
                    val activityList = if(isEnglish()) (res["ActivityList_EN"] as? List<*> ?: emptyList<Any>())
                    else(res["ActivityList_TW"] as? List<*> ?: emptyList<Any>())
                    val returnList = ArrayList<ActivityModel>()
                    for (i in activityList.indices){
                        val item = (activityList[i] as? Map<*, *>)?: mapOf<Any, Any>()
                        val activityInfo = (item["ActivityInfo"] as? HashMap<String, String>) ?: hashMapOf()
                        val timeAndLocationInfo = (item["TimeAndLocationInfo"] as? HashMap<String, String>) ?: hashMapOf()
                        val activityContent = (item["ActivityContent"] as? HashMap<String, String>) ?: hashMapOf()
                        val activityCheckin = (item["ActivityCheckin"] as? HashMap<String, String>) ?: hashMapOf()
                        val hostInfo = (item["HostInfo"] as? HashMap<String, String>)?: hashMapOf()
                        // The field mapping is identical to the JOIN case; only the dataType
                        // differs, so screens can branch on it.
                        returnList.add(
                            ActivityModel(ACTIVITY_DATA_TYPE.HISTORY,
                                item["ActId"] as? Int ?: 0,// id
                                item["YearTerm"] as String? ?: "", //yearTerm: String,
                                item["ActTitle"] as String? ?: "", //title:String,
                                item["TypeNM"] as String? ?: "", //type: String,
                                "", //typeId: String,
                                item["RegTime"] as String? ?: "", //regTime: String,
                                item["State"] as String? ?: "", //regState:String,
                                item["ActQuota"] as String? ?: "", //actQuota: String,
                                item["Num"] as String? ?: "", //registeredQuantity: String,
                                item["ExtraQuota"] as String? ?: "", //extraQuota:String,
                                item["IfEnable"] as String? ?: "", //ifEnableCheckInAndOut: String,
                                item["ActDate"] as String? ?: "", //actDate: String,
                                item["ActTime"] as String? ?: "", //actTime: String,
                                item["ALctLocation"] as String? ?: "", //actLocation: String,
                                item["CertHours"] as String? ?: "", //certHours: String,
                                item["ActHours"] as String? ?: "", //actHours: String,
                                item["CheckInTime"] as String? ?: "", //checkInTime: String,
                                item["CheckOutTime"] as String? ?: "", //checkOutTime: String,
                                item["CheckInWay"] as String?  ?: "", //checkInWay: String,
                                item["CheckOutWay"] as String?  ?: "", //checkOutWay: String,
                                item["Ifallowsignup"] as? Boolean ?: false,
                                activityInfo,
                                timeAndLocationInfo,
                                activityContent,
                                activityCheckin,
                                hostInfo
                            ))
                    }
                    // Shares getQueryActivityResult with the search and my-activity requests. The
                    // last reply to arrive wins.
                    setQueryActivityResult(returnList)
                    // 填入資料
                } else {
                    if(erroMsgEn == "")
                        erroMsgEn = erroMsg
                    setErrorQueryActivityResult(  if (isEnglish()) erroMsgEn else erroMsg)// 顯示錯誤訊息
                }
                body.close()
            }


        })
    }
    /**
     * Cancels the account's registration for the activity id. On success, it posts the server's
     * P_MESSAGE to getCancelSignUpResult.
     */
    fun runCancelSignUpApi(id:Int) {
        updateAuthCodeToken()
        val map = HashMap<String, Any>()

        map.put("P_AccountId", UserSetting.getAccount(context))
        // Sent as an Int, unlike the String P_ActId of the detail request.
        map.put("P_ActId", id)
        val requestStr = Cryptor.encrypt(RequestObject.getRequest(map, "CancelSignUpActivity"))
        val request = requestStr.toRequestBody(ApiService.jsonType)
        getApiService().getRequest(request).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                setErrorQueryActivityResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()
                if (body == null) {
                    return onFailure(call, Throwable())
                }
                val responseObjectByteString = body.string()
                //JSON轉物件
                val responseJsonStr = Cryptor.decrypt(responseObjectByteString)
                if (responseJsonStr === null) {
                    setErrorQueryActivityResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                    return
                }
                val responseObject: Map<String, Any?> = responseJsonStr.toMap()
                if(responseObject["StatusCode"] == 5){
                    setAuthTokenExpired(true)
                    return
                }

                var erroMsg = ObjectCheck.convertToString(responseObject["ErrorMsg"])
                var erroMsgEn = ObjectCheck.convertToString(responseObject["ErrorMsg_EN"])

                if (erroMsg != "null" && erroMsg != "") {
                    if(erroMsgEn == "")
                        erroMsgEn = erroMsg
                    setErrorQueryActivityResult(  if (isEnglish()) erroMsgEn else erroMsg)// 顯示錯誤訊息
                    return
                }
                if ((erroMsg == "" || erroMsg == "null") && (erroMsgEn == "" || erroMsgEn == "null")) {
                    erroMsg = "。"
                    erroMsgEn = "。"
                }

                if (responseObject["StatusCode"] == 1) {
                    val res = responseObject["Response"] as? Map<*, *> ?: mapOf<Any, Any>()
                    // Success is judged only by StatusCode 1 with no ErrorMsg. The message text is
                    // shown as the server sent it, with no language choice.
                    val message = ObjectCheck.convertToString(res["P_MESSAGE"])
                    setCancelSignUpResult(message)
                } else {
                    if(erroMsgEn == "")
                        erroMsgEn = erroMsg
                    setErrorQueryActivityResult(  if (isEnglish()) erroMsgEn else erroMsg)// 顯示錯誤訊息
                }
                body.close()
            }


        })
    }
    /**
     * Registers the account for an activity with a food option and contact numbers. Results go to
     * getSignUpResult and every error to errorSignUpResult.
     */
    fun runSignUpApi(id:Int, foodId:Int, tel:String, ext:String) {
        updateAuthCodeToken()
        val map = HashMap<String, Any>()

        map.put("P_AccountId", UserSetting.getAccount(context))
        map.put("P_ActId", id)
        // foodId is presumably one of the choices loaded by runFoodList; tel and ext are sent as
        // given, including empty strings.
        map.put("P_FoodId", foodId)
        map.put("P_Tel", tel)
        map.put("P_Tel2", ext)
        val requestStr = Cryptor.encrypt(RequestObject.getRequest(map, "SignUpActivity"))
        val request = requestStr.toRequestBody(ApiService.jsonType)
        getApiService().getRequest(request).enqueue(object : Callback<ResponseBody> {
            // A network failure while signing up posts to errorSignUpResult, and getSignUpResult
            // is left unchanged.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                setErrorSignUpResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()
                if (body == null) {
                    return onFailure(call, Throwable())
                }
                val responseObjectByteString = body.string()
                //JSON轉物件
                val responseJsonStr = Cryptor.decrypt(responseObjectByteString)
                if (responseJsonStr === null) {
                    setErrorSignUpResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                    return
                }
                val responseObject: Map<String, Any?> = responseJsonStr.toMap()
                if(responseObject["StatusCode"] == 5){
                    setAuthTokenExpired(true)
                    return
                }

                var erroMsg = ObjectCheck.convertToString(responseObject["ErrorMsg"])
                var erroMsgEn = ObjectCheck.convertToString(responseObject["ErrorMsg_EN"])

                if (erroMsg != "null" && erroMsg != "") {
                    if(erroMsgEn == "")
                        erroMsgEn = erroMsg
                    setErrorSignUpResult(  if (isEnglish()) erroMsgEn else erroMsg)// 顯示錯誤訊息
                    return
                }
                if ((erroMsg == "" || erroMsg == "null") && (erroMsgEn == "" || erroMsgEn == "null")) {
                    erroMsg = "。"
                    erroMsgEn = "。"
                }

                if (responseObject["StatusCode"] == 1) {
                    val res = responseObject["Response"] as? Map<*, *> ?: mapOf<Any, Any>()
                    // The success text is P_MESSAGE from Response. Errors from this call go to
                    // errorSignUpResult.
                    val message = ObjectCheck.convertToString(res["P_MESSAGE"])
                    setSignUpResult(message)
                } else {
                    if(erroMsgEn == "")
                        erroMsgEn = erroMsg
                    setErrorSignUpResult(  if (isEnglish()) erroMsgEn else erroMsg)// 顯示錯誤訊息
                }
                body.close()
            }


        })
    }
    /**
     * Loads the food choices for the given food_id. Each item is wrapped whole in FoodListData and
     * posted to getFoodListResult; errors go to errorQueryActivityResult.
     */
    fun runFoodList(food_id:String) {
        updateAuthCodeToken()
        val map = HashMap<String, Any>()
        // Unlike the activity ids, this key is sent as the String it was passed.
        map.put("P_FOODID", food_id)
        val requestStr = Cryptor.encrypt(RequestObject.getRequest(map, "GetFoodoption"))
        val request = requestStr.toRequestBody(ApiService.jsonType)
        getApiService().getRequest(request).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                setErrorQueryActivityResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()
                if (body == null) {
                    return onFailure(call, Throwable())
                }
                val responseObjectByteString = body.string()
                //JSON轉物件
                val responseJsonStr = Cryptor.decrypt(responseObjectByteString)
                if (responseJsonStr === null) {
                    setErrorQueryActivityResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                    return
                }
                val responseObject: Map<String, Any?> = responseJsonStr.toMap()
                if(responseObject["StatusCode"] == 5){
                    setAuthTokenExpired(true)
                    return
                }

                var erroMsg = ObjectCheck.convertToString(responseObject["ErrorMsg"])
                var erroMsgEn = ObjectCheck.convertToString(responseObject["ErrorMsg_EN"])
                if (erroMsg != "null" && erroMsg != "") {
                    if(erroMsgEn == "")
                        erroMsgEn = erroMsg
                    setErrorQueryActivityResult(  if (isEnglish()) erroMsgEn else erroMsg)// 顯示錯誤訊息
                    return
                }
                if ((erroMsg == "" || erroMsg == "null") && (erroMsgEn == "" || erroMsgEn == "null")) {
                    erroMsg = "。"
                    erroMsgEn = "。"
                }

                if (responseObject["StatusCode"] == 1) {
                    val res = responseObject["Response"] as? Map<*, *> ?: mapOf<Any, Any>()
                    val itemList = res["ItemList"] as? List<*> ?: listOf<Any>()
                    val returnList = ArrayList<FoodListData>()
                    // Each raw item map is handed to FoodListData unchanged. Reading its keys is
                    // left to FoodListData, and the server's order is kept.
                    for (obj in itemList as List<Map<*, *>>) {
                        returnList.add(
                            FoodListData(
                                obj as Map<String, Any>
                            )
                        )
                    }

                    // Posts the list even when it is empty, so "no options" is distinguished from
                    // a failure.
                    setFoodListResult(returnList)
                    // 填入資料
                } else {
                    if(erroMsgEn == "")
                        erroMsgEn = erroMsg
                    setErrorQueryActivityResult(  if (isEnglish()) erroMsgEn else erroMsg)// 顯示錯誤訊息
                }
                body.close()
            }


        })
    }
}
