/*
 * Fetches school-bus direction lists, school-bus timetables, city-bus line info and MRT arrival
 * info from a single encrypted endpoint, and exposes each result as LiveData for the traffic
 * screens. Every run* method takes the same path: call updateAuthCodeToken from the base class,
 * wrap an action name and its parameters with RequestObject, encrypt the result with Cryptor, and
 * send it through ApiService.getRequest. The reply is then decrypted and flattened into a map.
 * Each reply is checked in a fixed order: token expiry, then error text, then StatusCode 1 for
 * success. isEnglish chooses the language of each text and field. Results are plain HashMap rows,
 * so screens must read them by the same string keys written here.
 */
package tw.edu.belnonia.act.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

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
 * Holds the traffic screens' data. Each run* call posts either its result LiveData or errorResult,
 * except an expired token (StatusCode 5), which only calls setAuthTokenExpired. A null response
 * body is reported as a network failure.
 */
class TrafficViewModel(_application: Application) : BaseViewModel(_application) {
    /**
     * Maps the numeric Type of a timetable entry to a marker shown with it. runTrafficInterval
     * stores the enum itself under "remark", so a screen reads .remark to get the symbol. A Type
     * outside 1 to 3, or a missing one, becomes NONE, whose marker is empty.
     */
    enum class INTERVAL_TYPE(val type: Int, val remark: String) {
        NORMAL(1,"●"),
        VIA_TOWN(2,"⊕"),
        SUPPORT(3,"＊"),
        NONE(4,"")}
    /**
     * Pairs each path with its string code: FRONT is "1" and BACK is "2".
     */
    enum class INTERVAL_PATH(val type: String){
        FRONT("1"),
        BACK("2")
    }
    /**
     * One direction from GetDirectionList. toString joins the two station names, so start "A" with
     * end "B" prints "A→B" wherever the pair's string form is used.
     */
    data class BusDirectionPair(val id:Int, val start:String, val end:String) {
        override fun toString(): String {
            return "$start→$end"
        }
    }

    /**
     * Holds the application context rather than an activity, so the ViewModel does not keep a
     * screen alive. It is read only by isEnglish.
     */
    private val context: Context = _application.applicationContext

    private val _getBusDirectionListLiveData = MutableLiveData<ArrayList<BusDirectionPair>>()
    private val _getTrafficIntervalLiveData = MutableLiveData<ArrayList<HashMap<String, Any>>>()
    private val _getIntervalTitleLiveData = MutableLiveData<ArrayList<HashMap<String, Any>>>()
    private val _getTrafficBusLiveData = MutableLiveData<ArrayList<HashMap<String, Any>>>()
    private val _getTrafficMRTLiveData = MutableLiveData<ArrayList<HashMap<String, Any>>>()
    private val _errorLiveData = MutableLiveData<String>()

    /**
     * Receives the failure messages of all four run* calls, so an observer cannot tell which
     * request failed.
     */
    val errorResult: LiveData<String> get() = _errorLiveData
    /**
     * Sets value rather than calling postValue, and LiveData allows that only on the main thread.
     * The Retrofit callbacks below call this directly.
     */
    fun setErrorResult(value: String) {
        _errorLiveData.value = value
    }

    /**
     * A getter, not a stored field, so ApiServieBuilder.build() is called again on every read,
     * once per run* call.
     */
    private val apiService: ApiService
        get() = ApiServieBuilder.build()


    val getBusDirectionListLiveData: LiveData<ArrayList<BusDirectionPair>>
        get() = _getBusDirectionListLiveData

    /**
     * This setter and the three like it replace the whole list. Observers get the new ArrayList,
     * never a merge with the previous one, and an empty result still replaces an earlier list.
     */
    private fun setBusDirectionListResult(result: ArrayList<BusDirectionPair>) {
        _getBusDirectionListLiveData.value = result
    }

    val getTrafficIntervalLiveData: LiveData<ArrayList<HashMap<String, Any>>>
        get() = _getTrafficIntervalLiveData

    private fun setTrafficIntervalResult(result: ArrayList<HashMap<String, Any>>) {
        _getTrafficIntervalLiveData.value = result
    }

    val getIntervalTitleLiveData: LiveData<ArrayList<HashMap<String, Any>>>
        get() = _getIntervalTitleLiveData

    private fun setIntervalTitleResult(result: ArrayList<HashMap<String, Any>>) {
        _getIntervalTitleLiveData.value = result
    }

    val getTrafficBusLiveData: LiveData<ArrayList<HashMap<String, Any>>>
        get() = _getTrafficBusLiveData

    private fun setTrafficBusResult(result: ArrayList<HashMap<String, Any>>) {
        _getTrafficBusLiveData.value = result
    }



    val getTrafficMRTLiveData: LiveData<ArrayList<HashMap<String, Any>>>
        get() = _getTrafficMRTLiveData

    private fun setTrafficMRTResult(result: ArrayList<HashMap<String, Any>>) {
        _getTrafficMRTLiveData.value = result
    }
    /**
     * Compares the stored language with exactly "en". Any other value selects the Traditional
     * Chinese messages and the _TW fields.
     */
    private fun isEnglish(): Boolean{
        return if (UserSetting.getLanguage(context) == "en") true else false
    }

    /**
     * Sends GetDirectionList with no parameters. On StatusCode 1 it turns Response.ItemList into
     * BusDirectionPair objects, keeping the reply's order.
     */
    fun runBusDirectionList() {
        updateAuthCodeToken()
        val content = HashMap<String, Any>()
        var strContent = RequestObject.getRequest(content, "GetDirectionList")
        // The whole request string is encrypted before sending. The reply is expected to be
        // encrypted in the same way and is read back with Cryptor.decrypt.
        val EncryptedString = Cryptor.encrypt(strContent)

        val request = apiService.getRequest(
            EncryptedString.toRequestBody(ApiService.jsonType)
        )
        // enqueue runs the call asynchronously, so this method returns at once. The outcome
        // arrives only through the LiveData fields.
        request.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // With no body, the network failure message is posted.
                if (response.body() == null) return onFailure(call, Throwable())
                val responseJson: JSONObject?
                val datas: Map<String, Any?>
                var errorMsg: String
                var errorMsgEN: String

                // string() reads the whole body, and a body can be read only once, so every later
                // step works on responseStr.
                val responseStr = (response.body()!!.string())

                responseJson= Cryptor.decrypt(responseStr)

                // A reply that Cryptor.decrypt cannot turn into JSON gets the same text as a
                // network failure, so the screen cannot tell the two cases apart.
                if(responseJson==null)
                {
                    setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                    return
                }
                datas = responseJson.toMap()
                // Expiry is checked before the error text, so a reply with StatusCode 5 never
                // shows its ErrorMsg, even if it has one.
                if(datas["StatusCode"]==5)
                {
                    setAuthTokenExpired(true)
                    return
                }

                errorMsg = ObjectCheck.convertToString(datas["ErrorMsg"])
                errorMsgEN = ObjectCheck.convertToString(datas["ErrorMsg_EN"])
                // A non-empty ErrorMsg takes priority over StatusCode: even a reply with
                // StatusCode 1 is reported as an error, and its Response is ignored. Example:
                // ErrorMsg "E" with an empty ErrorMsg_EN shows "E" to English users as well.
                if (errorMsg != "null" && errorMsg != "") {
                    if (errorMsgEN == "") {
                        errorMsgEN = errorMsg
                    }
                    setErrorResult(if (isEnglish()) errorMsgEN else errorMsg)
                    return
                } else if ((errorMsg == "" || errorMsg == "null") && (errorMsgEN == "" || errorMsgEN == "null")) {
                    // Both messages empty: use a placeholder for the error branch below
                    errorMsg = "。"
                    errorMsgEN = "。"
                }
                // Only StatusCode 1 counts as success. Any other code, or a missing one, falls
                // through to the error branch.
                when (datas["StatusCode"]) {
                    1 -> {
                        // Each level of the reply is cast with as? and defaults to empty. A
                        // missing or wrongly typed Response or ItemList therefore yields an empty
                        // list, posted as a success rather than an error.
                        val response = datas["Response"] as? Map<String, Any?> ?: emptyMap()
                        val itemList = response["ItemList"] as? List<*> ?: emptyList<Any?>()
                        val result = ArrayList<BusDirectionPair>()
                        for (i in 0 until itemList.size) {
                            val item = itemList[i] as? Map<String, Any?> ?: emptyMap()
                            // Station names come from the _EN or _TW fields depending on language.
                            // toString() on a missing field gives the text "null", and an ID that
                            // is not an Int becomes 0.
                            val pair: BusDirectionPair = if (isEnglish()) {
                                BusDirectionPair(
                                    item["ID"] as? Int ?: 0,
                                    item["StartStation_EN"].toString(),
                                    item["EndStation_EN"].toString(),
                                )
                            } else {
                                BusDirectionPair(
                                    item["ID"] as? Int ?: 0,
                                    item["StartStation_TW"].toString(),
                                    item["EndStation_TW"].toString(),
                                )
                            }
                            result.add(pair)
                        }
                        setBusDirectionListResult(result)
                    }
                    else -> {
                        // When StatusCode is not 1 and both texts were blank, the screen receives
                        // the "。" placeholder set above.
                        if (errorMsgEN == "") {
                            errorMsgEN = errorMsg
                        }
                        setErrorResult(if (isEnglish()) errorMsgEN else errorMsg)
                    }
                }
                // Closes the body after parsing. string() has already read it to the end.
                response.body()?.close()
            }
            // Also reached from onResponse when the body is null, with an empty Throwable. t is
            // never read, so every failure shows the same fixed text in the chosen language.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
            }
        })
    }
    /**
     * Sends the given id as the ID parameter. On success it builds one row per departure date,
     * each holding a flat list of time entries under "list".
     */
    fun runTrafficInterval(id: Int) {
        updateAuthCodeToken()
        val content = HashMap<String, Any>()
        content["ID"] = id
        var strContent = RequestObject.getRequest(content, "GetSchoolBusTimeList_v2")
        val EncryptedString = Cryptor.encrypt(strContent)

        val request = apiService.getRequest(
            EncryptedString.toRequestBody(ApiService.jsonType)
        )
        request.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.body() == null) return onFailure(call, Throwable())
                val responseJson: JSONObject?
                val datas: Map<String, Any?>
                var errorMsg: String
                var errorMsgEN: String

                val responseStr = (response.body()!!.string())

                responseJson= Cryptor.decrypt(responseStr)

                if(responseJson==null)
                {
                    setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                    return
                }
                datas = responseJson.toMap()
                // Same order as the direction call: expiry first, then error text, then
                // StatusCode.
                if(datas["StatusCode"]==5)
                {
                    setAuthTokenExpired(true)
                    return
                }

                errorMsg = ObjectCheck.convertToString(datas["ErrorMsg"])
                errorMsgEN = ObjectCheck.convertToString(datas["ErrorMsg_EN"])
                if (errorMsg != "null" && errorMsg != "") {
                    if (errorMsgEN == "") {
                        errorMsgEN = errorMsg
                    }
                    setErrorResult(if (isEnglish()) errorMsgEN else errorMsg)
                    return
                } else if ((errorMsg == "" || errorMsg == "null") && (errorMsgEN == "" || errorMsgEN == "null")) {
                    // Both messages empty: use a placeholder for the error branch below
                    errorMsg = "。"
                    errorMsgEN = "。"
                }
                when (datas["StatusCode"]) {
                    1 -> {
                        val response = datas["Response"] as? Map<String, Any?> ?: emptyMap()
                        val itemList = response["ItemList"] as? List<*> ?: emptyList<Any?>()
                        // Only the first row, i == 0, starts out selected. An empty ItemList gives
                        // a list with no selected row.
                        val result = ArrayList<HashMap<String, Any>>()
                        for (i in 0 until itemList.size) {
                            val item = itemList[i] as? Map<String, Any?> ?: emptyMap()
                            val row = HashMap<String, Any>()
                            row["title"] = ObjectCheck.convertToString(item["DepartureDate"])
                            row["isSelected"] = i == 0//預設第一個是目前選取
                            val dataList = ArrayList<HashMap<String, Any>>()
                            val level2 = item["Level2"] as? List<Map<String,Any>> ?: emptyList()
                            // "start" and "end" are overwritten for each Level2 entry, so the row
                            // keeps the stations of the last entry, while dataList collects the
                            // TimeList entries of every entry. Example: two Level2 entries with 3
                            // and 2 times give a list of 5 rows labelled with the second entry's
                            // stations. With no Level2 entries, start and end are never set.
                            for (r2 in level2) {
                                if (isEnglish()) {
                                    row["end"] = ObjectCheck.convertToString(r2["EndStation_EN"])
                                    row["start"] = ObjectCheck.convertToString(r2["StartStation_EN"])
                                } else {
                                    row["end"] = ObjectCheck.convertToString(r2["EndStation_TW"])
                                    row["start"] = ObjectCheck.convertToString(r2["StartStation_TW"])
                                }
                                val subList = r2["TimeList"] as? List<Map<String,Any>> ?: emptyList()
                                for (type in subList) {
                                    val subRow = HashMap<String, Any>()
                                    // Example: Type 2 gives VIA_TOWN, whose remark is "⊕". A Type
                                    // that is not an Int fails the as? cast and becomes NONE.
                                    val status:INTERVAL_TYPE = when (type["Type"] as? Int){
                                        1-> INTERVAL_TYPE.NORMAL
                                        2-> INTERVAL_TYPE.VIA_TOWN
                                        3-> INTERVAL_TYPE.SUPPORT
                                        else-> INTERVAL_TYPE.NONE
                                    }
                                    // Stores the enum itself, not its remark string, so readers
                                    // must cast it to INTERVAL_TYPE.
                                    subRow["remark"] = status
                                    subRow["startTime"] = ObjectCheck.convertToString(type["StartTime"])
                                    subRow["endTime"] = ObjectCheck.convertToString(type["EndTime"])
                                    dataList.add(subRow)
                                }
                            }
                            row["list"] = dataList
                            result.add(row)
                        }
                        setTrafficIntervalResult(result)
                    }
                    else -> {
                        if (errorMsgEN == "") {
                            errorMsgEN = errorMsg
                        }
                        setErrorResult(if (isEnglish()) errorMsgEN else errorMsg)
                    }
                }
                response.body()?.close()
            }
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
            }
        })
    }

    /**
     * Sends GetBusInfo_2 with no parameters. Each row holds BusId under "number", BusLine1 and
     * BusLine2 under "name1" and "name2", and a station list for each of the two directions.
     */
    fun runTrafficBus() {
        updateAuthCodeToken()
        val content = HashMap<String, Any>()
        var strContent = RequestObject.getRequest(content, "GetBusInfo_2")
        val EncryptedString = Cryptor.encrypt(strContent)

        val request = apiService.getRequest(
            EncryptedString.toRequestBody(ApiService.jsonType)
        )
        request.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.body() == null) return onFailure(call, Throwable())
                val responseJson: JSONObject?
                val datas: Map<String, Any?>
                var errorMsg: String
                var errorMsgEN: String

                val responseStr = (response.body()!!.string())

                responseJson= Cryptor.decrypt(responseStr)

                if(responseJson==null)
                {
                    setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                    return
                }
                datas = responseJson.toMap()
                if(datas["StatusCode"]==5)
                {
                    setAuthTokenExpired(true)
                    return
                }

                errorMsg = ObjectCheck.convertToString(datas["ErrorMsg"])
                errorMsgEN = ObjectCheck.convertToString(datas["ErrorMsg_EN"])
                if (errorMsg != "null" && errorMsg != "") {
                    if (errorMsgEN == "") {
                        errorMsgEN = errorMsg
                    }
                    setErrorResult(if (isEnglish()) errorMsgEN else errorMsg)
                    return
                } else if ((errorMsg == "" || errorMsg == "null") && (errorMsgEN == "" || errorMsgEN == "null")) {
                    // Both messages empty: use a placeholder for the error branch below
                    errorMsg = "。"
                    errorMsgEN = "。"
                }
                when (datas["StatusCode"]) {
                    1 -> {
                        val response = datas["Response"] as? Map<String, Any?> ?: emptyMap()
                        // The list is cast as a whole to a list of maps, rather than element by
                        // element as in the direction call, so each item is used as a map
                        // directly.
                        val itemList = response["ItemList"] as? List<Map<String,Any>> ?: emptyList()
                        val result = ArrayList<HashMap<String, Any>>()
                        // Prints the whole item list to standard output on every successful reply.
                        println("itemList:$itemList")
                        for (i in 0 until itemList.size) {
                            val item = itemList[i]
                            val row = HashMap<String, Any>()
                            row["number"]=ObjectCheck.convertToString(item["BusId"])
                            row["name1"]=ObjectCheck.convertToString(item["BusLine1"])
                            row["name2"]=ObjectCheck.convertToString(item["BusLine2"])

                            // Direction1 and Direction2 are copied the same way, into rows of
                            // "name" and "status". A missing direction gives an empty list.
                            val itemL = item["Direction1"] as? List<Map<String,Any>> ?: emptyList()
                            var dataList = ArrayList<HashMap<String, Any>>()
                            for(item2 in itemL)
                            {
                                val subRow = HashMap<String, Any>()
                                subRow["name"]=ObjectCheck.convertToString(item2["StationName"])
                                subRow["status"]=ObjectCheck.convertToString(item2["Status"])
                                dataList.add(subRow)
                            }
                            row["Direction1"]=dataList

                            val itemLL = item["Direction2"] as? List<Map<String,Any>> ?: emptyList()
                            // A new list is created rather than clearing the old one, because
                            // row["Direction1"] still refers to the first list.
                            dataList = ArrayList<HashMap<String, Any>>()
                            for(item2 in itemLL)
                            {
                                val subRow = HashMap<String, Any>()
                                subRow["name"]=ObjectCheck.convertToString(item2["StationName"])
                                subRow["status"]=ObjectCheck.convertToString(item2["Status"])
                                dataList.add(subRow)
                            }
                            row["Direction2"]=dataList

                            result.add(row)




                        }
                        setTrafficBusResult(result)
                    }
                    else -> {
                        if (errorMsgEN == "") {
                            errorMsgEN = errorMsg
                        }
                        setErrorResult(if (isEnglish()) errorMsgEN else errorMsg)
                    }
                }
                response.body()?.close()
            }
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
            }
        })
    }

    /**
     * Sends GetMRTInfo with no parameters. Unlike the bus calls, the language selects the whole
     * item list, and rows keep the reply's own key names, such as StationNM and ArrivalTime.
     */
    fun runTrafficMRT() {
        updateAuthCodeToken()
        val content = HashMap<String, Any>()
        var strContent = RequestObject.getRequest(content, "GetMRTInfo")
        val EncryptedString = Cryptor.encrypt(strContent)

        val request = apiService.getRequest(
            EncryptedString.toRequestBody(ApiService.jsonType)
        )
        request.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.body() == null) return onFailure(call, Throwable())
                val responseJson: JSONObject?
                val datas: Map<String, Any?>
                var errorMsg: String
                var errorMsgEN: String

                val responseStr = (response.body()!!.string())

                responseJson= Cryptor.decrypt(responseStr)

                if(responseJson==null)
                {
                    setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                    return
                }
                datas = responseJson.toMap()
                if(datas["StatusCode"]==5)
                {
                    setAuthTokenExpired(true)
                    return
                }

                errorMsg = ObjectCheck.convertToString(datas["ErrorMsg"])
                errorMsgEN = ObjectCheck.convertToString(datas["ErrorMsg_EN"])
                if (errorMsg != "null" && errorMsg != "") {
                    if (errorMsgEN == "") {
                        errorMsgEN = errorMsg
                    }
                    setErrorResult(if (isEnglish()) errorMsgEN else errorMsg)
                    return
                } else if ((errorMsg == "" || errorMsg == "null") && (errorMsgEN == "" || errorMsgEN == "null")) {
                    // Both messages empty: use a placeholder for the error branch below
                    errorMsg = "。"
                    errorMsgEN = "。"
                }
                when (datas["StatusCode"]) {
                    1 -> {
                        val response = datas["Response"] as? Map<String, Any?> ?: emptyMap()
                        // Because the list is chosen by language, the fields inside carry no _EN
                        // or _TW suffix. If the reply has only ItemList, an English user gets an
                        // empty result.
                        val itemList = if (isEnglish()) (response["ItemList_EN"] as? List<Map<String,Any>> ?: emptyList() )
                        else (response["ItemList"] as? List<Map<String,Any>> ?: emptyList())
                        val result = ArrayList<HashMap<String, Any>>()

                        for (i in 0 until itemList.size) {
                            val item = itemList[i]
                            val row = HashMap<String, Any>()
                            // Stored under the same key the reply uses, unlike the bus rows, which
                            // rename their keys.
                            row["StationNM"]=ObjectCheck.convertToString(item["StationNM"])

                            val itemL = item["Direction1"] as? List<Map<String,Any>> ?: emptyList()
                            var dataList = ArrayList<HashMap<String, Any>>()
                            for(item2 in itemL)
                            {
                                val subRow = HashMap<String, Any>()
                                subRow["ArrivalTime"]=ObjectCheck.convertToString(item2["ArrivalTime"])
                                subRow["StationId"]=ObjectCheck.convertToString(item2["StationId"])
                                subRow["Status"]=ObjectCheck.convertToString(item2["Status"])
                                subRow["TypeNM"]=ObjectCheck.convertToString(item2["TypeNM"])
                                dataList.add(subRow)
                            }
                            row["Direction1"]=dataList

                            val itemLL = item["Direction2"] as? List<Map<String,Any>> ?: emptyList()
                            // A fresh list again, so row["Direction1"] keeps its own entries.
                            dataList = ArrayList<HashMap<String, Any>>()
                            for(item2 in itemLL)
                            {
                                val subRow = HashMap<String, Any>()
                                subRow["ArrivalTime"]=ObjectCheck.convertToString(item2["ArrivalTime"])
                                subRow["StationId"]=ObjectCheck.convertToString(item2["StationId"])
                                subRow["Status"]=ObjectCheck.convertToString(item2["Status"])
                                subRow["TypeNM"]=ObjectCheck.convertToString(item2["TypeNM"])
                                dataList.add(subRow)
                            }
                            row["Direction2"]=dataList

                            result.add(row)
                        }

                        setTrafficMRTResult(result)
                    }
                    else -> {
                        if (errorMsgEN == "") {
                            errorMsgEN = errorMsg
                        }
                        setErrorResult(if (isEnglish()) errorMsgEN else errorMsg)
                    }
                }
                // Closes the body on the success and error-branch paths. The early returns above
                // end before this line.
                response.body()?.close()
            }
            // Shares its fixed text with the undecryptable-reply case above, so both look the same
            // to the user.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
            }
        })
    }
}
