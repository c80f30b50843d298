/*
 * Loads the message-center list. runMessageList first calls updateAuthCodeToken, sends an
 * encrypted "GetMessageCenterList" request and turns the decrypted reply into a two-level list of
 * HashMaps. Results and errors leave through two LiveData streams, while status 5 goes to
 * setAuthTokenExpired instead. The language is checked per field during the build, so each text
 * comes from either its _EN or its _TW variant.
 */
package tw.edu.belnonia.act.ViewModel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import okhttp3.RequestBody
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
import tw.edu.belnonia.act.Objects.ObjectCheck.Companion.convertToString
import tw.edu.belnonia.act.Objects.UserSetting

class MessageViewModel(application: Application) : BaseViewModel(application) {
    private val context = application.applicationContext
    private val apiService: ApiService
        get() = ApiServieBuilder.build()

    /**
     * Each outer entry holds "title", "imageUrl" and "list". Each "list" entry holds the detail
     * fields built below, and every one of those values is a String from convertToString.
     */
    private val _getMessageLiveData = MutableLiveData<java.util.ArrayList<HashMap<String, Any>>>()
    val getMessageResult: LiveData<java.util.ArrayList<HashMap<String, Any>>>
        get() = _getMessageLiveData

    private val _errorLiveData = MutableLiveData<String>()
    val errorResult: LiveData<String>
        get() = _errorLiveData

    private fun setErrorResult(value: String) {
        _errorLiveData.value = value
    }
    private fun setMessageResult(value: java.util.ArrayList<HashMap<String, Any>>) {
        _getMessageLiveData.value = value
    }

    private fun isEnglish(): Boolean {
        return UserSetting.getLanguage(context) == "en"
    }

    fun runMessageList(){
        // This runs before RequestObject.getRequest builds the payload.
        updateAuthCodeToken()

        val aRequest = HashMap<String, Any>()
        // The map is empty: this action sends no parameters of its own.
        val jsonData = RequestObject.getRequest(aRequest,"GetMessageCenterList")

        val body:RequestBody = Cryptor.encrypt(jsonData).toRequestBody(ApiService.jsonType)
        apiService.getRequest(body).enqueue(object: Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                val t = response.body() ?: return onFailure(call, Throwable())
                val jsonObj = Cryptor.decrypt(t.string())
                if(jsonObj==null){
                    setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                    return
                }
                val data = jsonObj.toMap()

                //token不對或是過期 重新登入
                if (data["StatusCode"] == 5) {
                    setAuthTokenExpired(true)
                    return
                }
                var errorMsg = data["ErrorMsg"].convertToString()
                var errorMsg_en = data["ErrorMsg_EN"].convertToString()
                // Both "null" and empty count as no error. For example, ErrorMsg "null" with
                // ErrorMsg_EN "" makes both "。", while ErrorMsg "A" posts an error and stops
                // handling.
                if (errorMsg == "null" || errorMsg == ""){
                if ((errorMsg == "" || errorMsg == "null") && (errorMsg_en == "" || errorMsg_en == "null")){
                    errorMsg = "。"
                    errorMsg_en = "。"
                    }
                }else{
                    // This branch is reached only when ErrorMsg has text; an empty English variant
                    // falls back to that text.
                    val message = if (errorMsg_en == "") errorMsg else errorMsg_en
                    setErrorResult(if(isEnglish()) message else errorMsg)
                    return
                }
                when (data["StatusCode"]) {
                    1->{
                        val aNode =
                            data["Response"] as? Map<String, Any> ?: emptyMap()
                        var aList = aNode["ItemList"]
                        // A missing or non-list ItemList gives an empty page, which is still
                        // posted as an empty list rather than an error.
                        if (aList !is List<*>) aList = emptyList<Any>()
                        var pageData = java.util.ArrayList<HashMap<String, Any>>()
                        for (i in 0 until aList.size) {
                            // The cast throws if an element is not a map, and nothing in this
                            // callback catches it.
                            val item = aList[i] as Map<String, Any?>
                            var anEachData = HashMap<String, Any>()
                            if(isEnglish()){
                                anEachData["title"] = item["Title_EN"].convertToString()
                                anEachData["imageUrl"] = item["ImageUrl_EN"].convertToString()
                            }else{
                                anEachData["title"] = item["Title_TW"].convertToString()
                                anEachData["imageUrl"] = item["ImageUrl_TW"].convertToString()
                            }
                            var eachList = java.util.ArrayList<HashMap<String, Any>>()
                            // Level2 is handled like ItemList. For example, 2 items where the
                            // first has 3 Level2 entries and the second has none give 2 outer maps
                            // with lists of 3 and 0.
                            var subData = item["Level2"]
                            if(subData !is List<*>) subData = emptyList<Any>()
                            for (j in 0 until subData.size) {
                                val detailItem = subData[j] as Map<String, Any?>
                                var aDetail = HashMap<String, Any>()
                                if(isEnglish()){
                                    aDetail["title"] = detailItem["Title_EN"].convertToString()
                                    aDetail["imageUrl"] = detailItem["ImageUrl_EN"].convertToString()
                                    aDetail["fileUrl"] = detailItem["FileUrl_EN"].convertToString()
                                    aDetail["content"] = detailItem["Content_EN"].convertToString()
                                    aDetail["url"] = detailItem["Url_EN"].convertToString()
                                }else{
                                    aDetail["title"] = detailItem["Title_TW"].convertToString()
                                    aDetail["imageUrl"] = detailItem["ImageUrl_TW"].convertToString()
                                    aDetail["fileUrl"] = detailItem["FileUrl_TW"].convertToString()
                                    aDetail["content"] = detailItem["Content_TW"].convertToString()
                                    aDetail["url"] = detailItem["Url_TW"].convertToString()
                                }
                                // These fields are copied without a language choice, and "type" is
                                // always the constant "Message".
                                aDetail["isNative"]= detailItem["IsNative"].convertToString()
                                aDetail["startDate"]= detailItem["StartDate"].convertToString()
                                aDetail["endDate"]= detailItem["EndDate"].convertToString()
                                aDetail["dataID"]= detailItem["DataID"].convertToString()
                                aDetail["type"]= "Message"
                                eachList.add(aDetail)
                            }
                            anEachData["list"]=eachList
                            pageData.add(anEachData)
                        }
                        // The whole page is posted once, after both loops finish.
                        setMessageResult(pageData)
                    }
                    else -> {
                        // This branch handles codes other than 1 and 5. When both texts were
                        // empty, the posted error is "。".
                        val message = if (errorMsg_en == "") errorMsg else errorMsg_en
                        setErrorResult(if (isEnglish()) message else errorMsg)
                    }
                }
                t.close()
            }

            // This is also the target of the null-body case in onResponse, so both cases show the
            // same localized network message.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                setErrorResult(if(isEnglish())"Failed to Connect to network, " +
                        "Check your connection and try again." else "無法連到網路，請檢查網路連線狀態" )
            }
        })
    }

}
