/*
 * Fetches venue data from a single encrypted endpoint and publishes the results through LiveData
 * for screens to observe. Each public run method first calls updateAuthCodeToken, builds a
 * parameter map under a program name, and encrypts it through RequestObject and Cryptor. It then
 * posts the request with Retrofit's enqueue, so the method returns at once and the outcome arrives
 * later in a callback. Each callback decrypts the body, parses it into a map and checks ErrorMsg
 * and StatusCode. It then fills one typed result LiveData or writes a localized message to an
 * error LiveData, with the language read at callback time.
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

/**
 * Each request's callback ends in one of three ways: it sets a result LiveData, it sets an error
 * LiveData, or, in runQuerySiteDetail only with StatusCode 5, it sets the auth-expired flag.
 * Nothing reports progress, so a screen waiting on a call must listen to both the result and the
 * matching error channel.
 */
class RentalVenueViewModel(_application: Application) : BaseViewModel(_application) {
    /**
     * Taken from the Application, so holding it for the view model's whole lifetime keeps no
     * Activity alive; only isEnglish reads it.
     */
    private val context: Context = _application.applicationContext

    /**
     * Called once per request instead of being kept in a field, so every run method gets its
     * service from ApiServieBuilder.build() at the moment it sends.
     */
    private fun getApiService() = ApiServieBuilder.build()
    /**
     * The backing fields are private and only the read-only getters are public, so results change
     * only inside this class; this one is set by runQuerySiteApi with one group per ItemList
     * entry.
     */
    private var _getQuerySiteLiveData = MutableLiveData<ArrayList<RentalVenueGroupData>>()
    val getQuerySiteResult: LiveData<ArrayList<RentalVenueGroupData>> get() = _getQuerySiteLiveData

    /**
     * Set by runQuerySiteDetail with a fixed set of string keys copied from the Response object.
     */
    private var _getQuerySiteDetailLiveData = MutableLiveData<HashMap<String, String>>()
    val getQuerySiteDetailResult: LiveData<HashMap<String, String>> get() = _getQuerySiteDetailLiveData

    /**
     * Set by runFieldTypeApi; each entry pairs a TYPEID with its TYPE text.
     */
    private var _getFieldTypeLiveData = MutableLiveData<ArrayList<FieldTypeData>>()
    val getFieldTypeResult: LiveData<ArrayList<FieldTypeData>> get() = _getFieldTypeLiveData

    /**
     * Set by runFieldInfoApi; each entry pairs a CLASSID with its CLASSNM for the site that was
     * passed in.
     */
    private var _getFieldInfoLiveData = MutableLiveData<ArrayList<FieldInfoData>>()
    val getFieldInfoResult: LiveData<ArrayList<FieldInfoData>> get() = _getFieldInfoLiveData

    /**
     * Set by runBuildingApi; each entry pairs a SITE id with its SITENM.
     */
    private var _getBuildingLiveData = MutableLiveData<ArrayList<BuildingData>>()
    val getBuildingResult: LiveData<ArrayList<BuildingData>> get() = _getBuildingLiveData

    /**
     * None of the request methods in this class write this channel; it changes only through
     * setErrorResult.
     */
    private var _errorLiveData = MutableLiveData<String>()
    val errorResult: LiveData<String> get() = _errorLiveData
    /**
     * These setters assign value directly instead of using postValue, so they must run on the main
     * thread. The Retrofit callbacks below call them without switching threads and rely on being
     * delivered there.
     */
    fun setErrorResult(value: String) {
        _errorLiveData.value = value
    }

    /**
     * Shared error channel for all four list requests (building, field info, field type and site
     * query), so the text alone does not tell an observer which of them failed.
     */
    private var _errorQuerySiteLiveData = MutableLiveData<String>()
    val errorQuerySiteResult: LiveData<String> get() = _errorQuerySiteLiveData
    fun setErrorQuerySiteResult(value: String) {
        _errorQuerySiteLiveData.value = value
    }

    /**
     * Used only by runQuerySiteDetail, so detail failures reach observers separately from list
     * failures.
     */
    private var _errorQuerySiteDetailLiveData = MutableLiveData<String>()
    val errorQuerySiteDetailResult: LiveData<String> get() = _errorQuerySiteDetailLiveData
    fun setErrorQuerySiteDetailResult(value: String) {
        _errorQuerySiteDetailLiveData.value = value
    }


    /**
     * These private setters are the only writers of the result LiveData; each replaces the whole
     * list, so observers always get a fresh list and never an appended one.
     */
    private fun setFieldTypeResult(resultList: ArrayList<FieldTypeData>) {
        _getFieldTypeLiveData.value = resultList
    }

    private fun setFieldInfoResult(resultList: ArrayList<FieldInfoData>) {
        _getFieldInfoLiveData.value = resultList
    }

    private fun setBuildingResult(resultList: ArrayList<BuildingData>) {
        _getBuildingLiveData.value = resultList
    }

    private fun setQuerySiteResult(resultList: ArrayList<RentalVenueGroupData>) {
        _getQuerySiteLiveData.value = resultList
    }

    private fun setQuerySiteDetailResult(resultList: HashMap<String, String>) {
        _getQuerySiteDetailLiveData.value = resultList
    }

    /**
     * Any language value other than exactly "en", including an unset one, selects the Chinese
     * messages and fields.
     */
    private fun isEnglish(): Boolean {
        val lang = UserSetting.getLanguage(context)
        return lang == "en"
    }

    /**
     * Requests the building list with all three filters sent empty. On success it publishes one
     * BuildingData per ItemList item; every failure goes to errorQuerySiteResult.
     */
    fun runBuildingApi() {
        // Runs before RequestObject.getRequest assembles the payload, so anything it updates is
        // already in place when the request is built.
        this.updateAuthCodeToken()

        // Passed to RequestObject.getRequest along with the parameters; the run methods differ
        // mainly in this name, their parameters and how they read the response.
        val programName = "GetSiteType"
        val requestMap = HashMap<String, Any>()
        requestMap["P_SITE"] = ""
        requestMap["P_FLOOR"] = ""
        requestMap["P_TYPEID"] = ""

        // request
        val mRequest = RequestObject.getRequest(requestMap, programName)
        // The whole request is encrypted into one string and sent as the body with
        // ApiService.jsonType; enqueue sends it off the calling thread and returns at once.
        val cipherText: String = Cryptor.encrypt(mRequest)

        // 取出返回結果
        // Takes the returned results
        getApiService().getRequest(
            cipherText.toRequestBody(ApiService.jsonType)
        ).enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {

                // A null body is handled as a transport failure, so observers get the network
                // error text. Retrofit returns a null body for non-2xx responses.
                val responseData: ResponseBody = response.body() ?: return onFailure(call, Throwable())
                // string() reads and buffers the entire body and can be called only once, so the
                // text is kept in a local.
                val responseText = responseData.string()

                // A null from decrypt means the body could not be turned back into plain text; it
                // is reported with the same network-error message that onFailure uses.
                val decryptText = Cryptor.decrypt(responseText)
                if (decryptText == null) {
                    val errMsg = if (isEnglish())
                        "Failed to Connect to network, Check your connection and try again."
                    else
                        "無法連到網路，請檢查網路連線狀態"
                    setErrorQuerySiteResult(errMsg)
                    return
                }
                // Cannot be null here, because of the early return above.
                val responseJson = decryptText!!.toMap()

                // Both "" and the text "null" count as no message in the checks below, so either
                // form from convertToString is treated as absent.
                var errorMsg = ObjectCheck.convertToString(responseJson["ErrorMsg"])
                var errorMsgEn = ObjectCheck.convertToString(responseJson["ErrorMsg_EN"])
                // A non-empty ErrorMsg ends the call at once, whatever StatusCode says. English
                // users get ErrorMsg_EN when it is non-empty and ErrorMsg otherwise; everyone else
                // always gets ErrorMsg. For example, ErrorMsg "A" with an empty ErrorMsg_EN gives
                // "A" in both languages, while ErrorMsg_EN "B" gives "B" to English users.
                if (errorMsg != "null" && errorMsg != "") {
                    val message = if (errorMsgEn == "") errorMsg else errorMsgEn
                    val errMsg = if (isEnglish()) message else errorMsg
                    setErrorQuerySiteResult(errMsg)
                    return
                } else if ((errorMsg == "" || errorMsg == "null") && (errorMsgEn == "" || errorMsgEn == "null")) {
                    // With both messages absent, a status other than 1 below publishes this
                    // placeholder: StatusCode 0 with no messages sends "。" to
                    // errorQuerySiteResult. If only ErrorMsg_EN is set, neither branch runs, so
                    // English users get that text and the rest get the empty ErrorMsg.
                    errorMsg = "。"
                    errorMsgEn = "。"
                }

                // The raw map value is compared with the Int 1 through equals, so success requires
                // a value equal to Int 1.
                val statusCode = responseJson["StatusCode"]

                if (statusCode == 1) {
                    // A missing or non-map Response, or a missing ItemList, yields an empty list.
                    // A successful reply with no items therefore still publishes an empty list
                    // rather than an error.
                    val response = (responseJson["Response"] as? Map<String, Any>)
                        ?: emptyMap()
                    val itemList = (response["ItemList"] as? List<Map<String, Any>>)
                        ?: listOf<HashMap<String, Any>>()

                    val tempList = arrayListOf<BuildingData>()
                    // Items keep the server's order; a missing SITE or SITENM becomes whatever
                    // convertToString returns for null.
                    for (element in itemList) {

                        tempList.add(
                            BuildingData(
                                ObjectCheck.convertToString(element["SITE"]),
                                ObjectCheck.convertToString(element["SITENM"])
                            )
                        )
                    }

                    setBuildingResult(tempList)
                } else {
                    // The same language choice as above, reached when no ErrorMsg was sent and
                    // StatusCode is not 1.
                    val message = if (errorMsgEn == "") errorMsg else errorMsgEn
                    val errMsg = if (isEnglish()) message else errorMsg
                    setErrorQuerySiteResult(errMsg)
                }
                responseData.close()
            }

            // Retrofit calls this for transport errors, and onResponse calls it directly when the
            // body is null. The throwable is never read, so every cause gives the same localized
            // text.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                val errMsg = if (isEnglish())
                    "Failed to Connect to network, Check your connection and try again."
                else
                    "無法連到網路，請檢查網路連線狀態"
                setErrorQuerySiteResult(errMsg)
            }

        })
    }


    /**
     * Requests the fields of one site, with siteID in P_SITE and the floor and type filters empty.
     * On success it publishes CLASSID/CLASSNM pairs through getFieldInfoResult; parsing and errors
     * follow runBuildingApi.
     */
    fun runFieldInfoApi(siteID: String) {
        this.updateAuthCodeToken()

        // Program Name
        val programName = "GetSiteSite"
        // Program parameter
        val requestMap = HashMap<String, Any>()
        // siteID is sent exactly as given, even when it is empty; nothing is checked here.
        requestMap["P_SITE"] = siteID
        requestMap["P_FLOOR"] = ""
        requestMap["P_TYPEID"] = ""
        // request
        val mRequest = RequestObject.getRequest(requestMap, programName)
        val cipherText: String = Cryptor.encrypt(mRequest)

        // 取出返回結果
        // Takes the returned results
        getApiService().getRequest(
            cipherText.toRequestBody(ApiService.jsonType)
        ).enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {

                val responseData: ResponseBody = response.body() ?: return onFailure(call, Throwable())
                val responseText = responseData.string()

                val decryptText = Cryptor.decrypt(responseText)
                if (decryptText == null) {
                    val errMsg = if (isEnglish())
                        "Failed to Connect to network, Check your connection and try again."
                    else
                        "無法連到網路，請檢查網路連線狀態"
                    // Failures go to the shared list error channel, not to a separate field-info
                    // one.
                    setErrorQuerySiteResult(errMsg)
                    return
                }

                val responseJson = decryptText!!.toMap()

                var errorMsg = ObjectCheck.convertToString(responseJson["ErrorMsg"])
                var errorMsgEn = ObjectCheck.convertToString(responseJson["ErrorMsg_EN"])
                if (errorMsg != "null" && errorMsg != "") {
                    val message = if (errorMsgEn == "") errorMsg else errorMsgEn
                    val errMsg = if (isEnglish()) message else errorMsg
                    setErrorQuerySiteResult(errMsg)
                    return
                } else if ((errorMsg == "" || errorMsg == "null") && (errorMsgEn == "" || errorMsgEn == "null")) {
                    errorMsg = "。"
                    errorMsgEn = "。"
                }

                val statusCode = responseJson["StatusCode"]

                // A status other than 1 falls to the else branch; unlike runQuerySiteDetail, this
                // method has no separate StatusCode 5 handling.
                if (statusCode == 1) {
                    val response = (responseJson["Response"] as? Map<String, Any>)
                        ?: emptyMap()
                    val itemList = (response["ItemList"] as? List<Map<String, Any>>)
                        ?: listOf<HashMap<String, Any>>()

                    val tempList = arrayListOf<FieldInfoData>()
                    // One FieldInfoData per ItemList item, in server order.
                    for (element in itemList) {
                        tempList.add(
                            FieldInfoData(
                                ObjectCheck.convertToString(element["CLASSID"]),
                                ObjectCheck.convertToString(element["CLASSNM"])
                            )
                        )
                    }

                    setFieldInfoResult(tempList)
                } else {
                    val message = if (errorMsgEn == "") errorMsg else errorMsgEn
                    val errMsg = if (isEnglish()) message else errorMsg
                    setErrorQuerySiteResult(errMsg)
                }
                responseData.close()
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                val errMsg = if (isEnglish())
                    "Failed to Connect to network, Check your connection and try again."
                else
                    "無法連到網路，請檢查網路連線狀態"
                // Same fixed network text as every other onFailure in the class, sent to
                // errorQuerySiteResult.
                setErrorQuerySiteResult(errMsg)
            }

        })


    }

    /**
     * Requests field types with all three filters empty. On success it publishes TYPEID/TYPE pairs
     * through getFieldTypeResult, using the same error path and error channel as runBuildingApi.
     */
    fun runFieldTypeApi() {
        this.updateAuthCodeToken()

        val programName = "GetSiteFloor"
        val requestMap = HashMap<String, Any>()
        requestMap["P_SITE"] = ""
        requestMap["P_FLOOR"] = ""
        requestMap["P_TYPEID"] = ""
        // request
        val mRequest = RequestObject.getRequest(requestMap, programName)
        val cipherText: String = Cryptor.encrypt(mRequest)

        // 取出返回結果
        // Takes the returned results
        getApiService().getRequest(
            cipherText.toRequestBody(ApiService.jsonType)
        ).enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {

                val responseData: ResponseBody = response.body() ?: return onFailure(call, Throwable())
                val responseText = responseData.string()

                val decryptText = Cryptor.decrypt(responseText)
                if (decryptText == null) {
                    val errMsg = if (isEnglish())
                        "Failed to Connect to network, Check your connection and try again."
                    else
                        "無法連到網路，請檢查網路連線狀態"
                    // A decryption failure is reported like a network failure, on the shared list
                    // channel.
                    setErrorQuerySiteResult(errMsg)
                    return
                }

                val responseJson = decryptText!!.toMap()

                var errorMsg = ObjectCheck.convertToString(responseJson["ErrorMsg"])
                var errorMsgEn = ObjectCheck.convertToString(responseJson["ErrorMsg_EN"])
                if (errorMsg != "null" && errorMsg != "") {
                    val message = if (errorMsgEn == "") errorMsg else errorMsgEn
                    val errMsg = if (isEnglish()) message else errorMsg
                    setErrorQuerySiteResult(errMsg)
                    return
                } else if ((errorMsg == "" || errorMsg == "null") && (errorMsgEn == "" || errorMsgEn == "null")) {
                    errorMsg = "。"
                    errorMsgEn = "。"
                }

                val statusCode = responseJson["StatusCode"]

                if (statusCode == 1) {
                    val response = (responseJson["Response"] as? Map<String, Any>)
                        ?: emptyMap()
                    val itemList = (response["ItemList"] as? List<Map<String, Any>>)
                        ?: listOf<HashMap<String, Any>>()

                    val tempList = arrayListOf<FieldTypeData>()
                    // One FieldTypeData per ItemList item, in server order.
                    for (element in itemList) {
                        tempList.add(
                            FieldTypeData(
                                ObjectCheck.convertToString(element["TYPEID"]),
                                ObjectCheck.convertToString(element["TYPE"])
                            )
                        )
                    }

                    setFieldTypeResult(tempList)
                } else {
                    val message = if (errorMsgEn == "") errorMsg else errorMsgEn
                    val errMsg = if (isEnglish()) message else errorMsg
                    setErrorQuerySiteResult(errMsg)
                }
                responseData.close()
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                val errMsg = if (isEnglish())
                    "Failed to Connect to network, Check your connection and try again."
                else
                    "無法連到網路，請檢查網路連線狀態"
                setErrorQuerySiteResult(errMsg)
            }

        })
    }

    /**
     * Queries venues with seven filters and publishes one RentalVenueGroupData per ItemList entry.
     * Each group carries the raw entry map and a child list built from that entry's SecList.
     */
    fun runQuerySiteApi(
        start: Double,
        end: Double,
        site: String,
        classId: String,
        date: String,
        typeId: String,
        borrowChk: String
    ) {
        this.updateAuthCodeToken()

        // Program Name
        // Program Name
        val programName = "QuerySite_v2"
        // Program parameter
        // Program parameter
        val requestMap = HashMap<String, Any>()
        // The map keeps each value's type, so start and end stay Double while every other
        // parameter here is a String.
        requestMap["P_SecIdOP"] = start
        requestMap["P_SecIdED"] = end
        requestMap["P_TypeId"] = typeId
        requestMap["P_ClassId"] = classId
        // The date argument is sent under the P_Loc key.
        requestMap["P_Loc"] = date
        requestMap["P_Site"] = site
        requestMap["P_BorrowChk"] = borrowChk
        // request
        // request
        val mRequest = RequestObject.getRequest(requestMap, programName)
        val cipherText: String = Cryptor.encrypt(mRequest)

        // 取出返回結果
        // Takes the returned results
        getApiService().getRequest(
            cipherText.toRequestBody(ApiService.jsonType)
        ).enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {

                val responseData: ResponseBody = response.body() ?: return onFailure(call, Throwable())
                val responseText = responseData.string()

                val decryptText = Cryptor.decrypt(responseText)
                if (decryptText == null) {
                    val errMsg = if (isEnglish())
                        "Failed to Connect to network, Check your connection and try again."
                    else
                        "無法連到網路，請檢查網路連線狀態"
                    setErrorQuerySiteResult(errMsg)
                    return
                }

                val responseJson = decryptText!!.toMap()

                var errorMsg = ObjectCheck.convertToString(responseJson["ErrorMsg"])
                var errorMsgEn = ObjectCheck.convertToString(responseJson["ErrorMsg_EN"])
                if (errorMsg != "null" && errorMsg != "") {
                    val message = if (errorMsgEn == "") errorMsg else errorMsgEn
                    val errMsg = if (isEnglish()) message else errorMsg
                    setErrorQuerySiteResult(errMsg)
                    return
                } else if ((errorMsg == "" || errorMsg == "null") && (errorMsgEn == "" || errorMsgEn == "null")) {
                    errorMsg = "。"
                    errorMsgEn = "。"
                }

                val statusCode = responseJson["StatusCode"]

                // A status other than 1, including 5, goes to the else branch and is reported as
                // an error message, not as token expiry.
                if (statusCode == 1) {

                    val response = (responseJson["Response"] as? Map<String, Any>)
                        ?: emptyMap()
                    val itemList = (response["ItemList"] as? List<Map<String, Any>>)
                        ?: listOf<HashMap<String, Any>>()

                    println("QuerySite:" + response)

                    val tempList = arrayListOf<RentalVenueGroupData>()

                    for (element in itemList) {
                        // A new child list is created for every entry, so sections never carry
                        // over between venues.
                        val childList = arrayListOf<RentalVenueChildData>()
                        // A missing or non-list SecList leaves the child list empty, but the venue
                        // is still added.
                        val secList = (element["SecList"] as? List<Map<String, Any>>)
                            ?: listOf<HashMap<String, Any>>()
                        for (secElement in secList!!) {
                            // isEnglish is read for every section. The label comes from SecId_EN
                            // in English and from SecId otherwise; SectionId and SectionUrl are
                            // the same in both branches.
                            if (isEnglish()) {
                                childList.add(
                                    RentalVenueChildData(
                                        ObjectCheck.convertToString(secElement["SecId_EN"]),
                                        ObjectCheck.convertToString(secElement["SectionId"]),
                                        ObjectCheck.convertToString(secElement["SectionUrl"])
                                    )
                                )

                            } else {
                                childList.add(
                                    RentalVenueChildData(
                                        ObjectCheck.convertToString(secElement["SecId"]),
                                        ObjectCheck.convertToString(secElement["SectionId"]),
                                        ObjectCheck.convertToString(secElement["SectionUrl"])
                                    )
                                )
                            } // if-else
                        }

                        // The whole raw entry map is passed on, so any other ItemList fields reach
                        // observers through RentalVenueGroupData without conversion.
                        tempList.add(RentalVenueGroupData(element, childList))
                    }

                    setQuerySiteResult(tempList)
                } else {
                    val message = if (errorMsgEn == "") errorMsg else errorMsgEn
                    val errMsg = if (isEnglish()) message else errorMsg
                    setErrorQuerySiteResult(errMsg)
                }
                responseData.close()
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                val errMsg = if (isEnglish())
                    "Failed to Connect to network, Check your connection and try again."
                else
                    "無法連到網路，請檢查網路連線狀態"
                setErrorQuerySiteResult(errMsg)
            }

        })
    }

    /**
     * Loads the details of one class by classId. Unlike the list methods, it reports errors to
     * errorQuerySiteDetailResult and checks StatusCode 5 before any message.
     */
    fun runQuerySiteDetail(classId: String) {
        this.updateAuthCodeToken()

        // Program Name
        // Program Name
        val programName = "GetQuerySiteDetail"
        // Program parameter
        // Program parameter
        val requestMap = HashMap<String, Any>()
        requestMap["P_ClassId"] = classId
        // request
        // request
        val mRequest = RequestObject.getRequest(requestMap, programName)
        val cipherText: String = Cryptor.encrypt(mRequest)

        // 取出返回結果
        // Takes the returned results
        getApiService().getRequest(
            cipherText.toRequestBody(ApiService.jsonType)
        ).enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {

                val responseData: ResponseBody = response.body() ?: return onFailure(call, Throwable())
                val responseText = responseData.string()

                val decryptText = Cryptor.decrypt(responseText)
                if (decryptText == null) {
                    val errMsg = if (isEnglish())
                        "Failed to Connect to network, Check your connection and try again."
                    else
                        "無法連到網路，請檢查網路連線狀態"
                    // Detail failures, including this decryption one, go only to the detail error
                    // channel.
                    setErrorQuerySiteDetailResult(errMsg)
                    return
                }

                val responseJson = decryptText!!.toMap()
                val statusCode = responseJson["StatusCode"]
                // Because this check comes before the message checks, a 5 flags the token as
                // expired and ends the call even when ErrorMsg is set. Neither the result nor the
                // error LiveData changes on this path.
                if (statusCode == 5) {
                    setAuthTokenExpired(true)
                    return
                }
                var errorMsg = ObjectCheck.convertToString(responseJson["ErrorMsg"])
                var errorMsgEn = ObjectCheck.convertToString(responseJson["ErrorMsg_EN"])
                if (errorMsg != "null" && errorMsg != "") {
                    val message = if (errorMsgEn == "") errorMsg else errorMsgEn
                    val errMsg = if (isEnglish()) message else errorMsg
                    setErrorQuerySiteDetailResult(errMsg)
                    return
                } else if ((errorMsg == "" || errorMsg == "null") && (errorMsgEn == "" || errorMsgEn == "null")) {
                    errorMsg = "。"
                    errorMsgEn = "。"
                }

                // Reached only when StatusCode is not 5 and no ErrorMsg was sent.
                if (statusCode == 1) {
                    // A missing Response gives an empty map, and every key below then gets
                    // convertToString of null.
                    val response = (responseJson["Response"] as? Map<String, Any>)
                        ?: emptyMap()

                    // Keys are copied one to one from Response, and observers read them by these
                    // exact names.
                    val tempMap = hashMapOf<String, String>()
                    tempMap["SITE"] = ObjectCheck.convertToString(response["SITE"])
                    tempMap["SITENM"] = ObjectCheck.convertToString(response["SITENM"])
                    tempMap["FLOOR"] = ObjectCheck.convertToString(response["FLOOR"])
                    tempMap["TYPEID"] = ObjectCheck.convertToString(response["TYPEID"])
                    tempMap["TYPE"] = ObjectCheck.convertToString(response["TYPE"])
                    tempMap["CLASSID"] = ObjectCheck.convertToString(response["CLASSID"])
                    tempMap["CLASSNM"] = ObjectCheck.convertToString(response["CLASSNM"])
                    tempMap["SEAT"] = ObjectCheck.convertToString(response["SEAT"])
                    tempMap["NAME"] = ObjectCheck.convertToString(response["NAME"])

                    // Both languages store the equipment under the same "Equipment" key, so
                    // observers need not know the language; only the source field differs.
                    if (isEnglish()) {
                        tempMap["Equipment"] = ObjectCheck.convertToString(response["Equipment_EN"])
                    } else {
                        tempMap["Equipment"] = ObjectCheck.convertToString(response["Equipment"])
                    }

                    setQuerySiteDetailResult(tempMap)
                } else {
                    // The same message choice as in the list methods, but sent to the detail error
                    // channel.
                    val message = if (errorMsgEn == "") errorMsg else errorMsgEn
                    val errMsg = if (isEnglish()) message else errorMsg
                    setErrorQuerySiteDetailResult(errMsg)
                }
                responseData.close()
            }

            // A transport failure or a null body sends the network text to
            // errorQuerySiteDetailResult, not to the list channel.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                val errMsg = if (isEnglish())
                    "Failed to Connect to network, Check your connection and try again."
                else
                    "無法連到網路，請檢查網路連線狀態"
                setErrorQuerySiteDetailResult(errMsg)
            }

        })
    }
}
