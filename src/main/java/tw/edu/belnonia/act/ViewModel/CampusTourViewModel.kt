/*
 * Fetches the campus attractions list for a keyword and publishes it, grouped by attraction type,
 * through LiveData. runApi refreshes the auth token, encrypts the request and enqueues it. The
 * callback decrypts the reply, checks for token expiry and server error messages, then builds one
 * group per distinct Type, filling in fields for the chosen language. Results go to getResult,
 * while failures, including replies that cannot be decrypted, go to errorResult as English or
 * Traditional Chinese text picked by the stored language setting. Both setters assign value, so
 * they rely on the callbacks arriving on the main thread.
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

class CampusTourViewModel(
    application: Application
) : BaseViewModel(application) {
    private val context: Context = application.applicationContext
    /**
     * A getter, so every use calls ApiServieBuilder.build() again instead of keeping one service
     * instance.
     */
    private val apiService get() = ApiServieBuilder.build()
    /**
     * Each element is one type group with the keys TypeName, type and list, where list holds the
     * per-attraction maps built in runApi.
     */
    private val getLiveData = MutableLiveData<ArrayList<HashMap<String, Any>>>()
    val getResult: LiveData<ArrayList<HashMap<String, Any>>> get() = getLiveData
    private val errorLiveData = MutableLiveData<String>()
    val errorResult: LiveData<String> get() = errorLiveData
    fun setErrorResult(value: String) {
        errorLiveData.value = value
    }
    private fun setResult(value: ArrayList<HashMap<String, Any>>) {
        getLiveData.value = value
    }
    /**
     * Recomputed on every read, so the language set when the response arrives, not when the
     * request was sent, decides which fields and messages are used.
     */
    private val isEnglish get(): Boolean {
        val isEnglish = UserSetting.getLanguage(context) == "en"
        return isEnglish
    }
    /**
     * Returns nothing; the outcome arrives later on getResult or errorResult, and the keyword is
     * sent as KeyWord even when empty.
     */
    fun runApi(keyword:String){
        updateAuthCodeToken()

        var para = HashMap<String,Any>()
        para["KeyWord"] = keyword

        // The parameter map is wrapped by RequestObject with the operation name, encrypted, and
        // posted as a JSON-typed body.
        val input = Cryptor.encrypt(RequestObject.getRequest(para,"GetCampusAttractionsList"))
        apiService.getRequest(input.toRequestBody(ApiService.jsonType)).enqueue(
            object :
                Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // Retrofit gives a null body for unsuccessful HTTP responses. In that case
                    // the network failure message is posted.
                    response.body()?.let { responseBody ->
                        val res = responseBody.string()
                        // A null result from decrypt is treated like a lost connection and
                        // reported with the same message as onFailure.
                        val body = Cryptor.decrypt(res)
                        when (body) {
                            null -> {
                                setErrorResult(
                                    if (isEnglish) "Failed to Connect to network, Check your connection and try again."
                                    else "無法連到網路，請檢查網路連線狀態"
                                )
                                return
                            }

                            else -> {
                                val result = body.toMap()
                                // Status 5 only marks the auth token as expired and stops here, so
                                // neither a result nor an error message is posted.
                                if (result["StatusCode"] == 5) {
                                    setAuthTokenExpired(true)
                                    return
                                }
                                var enError = ObjectCheck.convertToString(result["ErrorMsg_EN"])
                                var tcError = ObjectCheck.convertToString(result["ErrorMsg"])
                                // Only the Chinese message decides whether the reply counts as an
                                // error, and the string null counts the same as empty.
                                val haveError = tcError != "null" && tcError != ""
                                if (haveError) {
                                    // In English mode the English message is shown, falling back
                                    // to the Chinese one when the English one is empty.
                                    setErrorResult(
                                        if(isEnglish) if(enError == "") tcError else enError
                                        else tcError
                                    )
                                    return
                                }
                                // When both messages are blank they become a full stop, so a non-1
                                // status below still posts a non-empty message; for example,
                                // StatusCode 3 with no messages posts 。.
                                if ((tcError == "" || tcError == "null") && (enError == "" || enError == "null")){
                                    enError = "。"
                                    tcError = "。"
                                }

                                // Only StatusCode 1 counts as success; any other value, including
                                // a missing code, posts the error text.
                                when(result["StatusCode"]) {
                                    1 -> {
                                        var list = ArrayList<HashMap<String, Any>>()
                                        // type classification
                                        val res =
                                            result["Response"] as? Map<String, Any?> ?: emptyMap()
                                        // A missing or wrongly typed Response or ItemList falls
                                        // back to empty, which posts an empty result list rather
                                        // than an error.
                                        val resList = res["ItemList"] as? List<Map<String, Any?>> ?: listOf()
                                        // Collects the distinct Type strings in first-seen order;
                                        // for items typed A, B, A the list is [A, B], and the
                                        // groups follow that order.
                                        val cateList = ArrayList<String>()
                                        for (item in resList) {
                                            if(!cateList.contains(ObjectCheck.convertToString(item["Type"])))
                                            cateList.add(ObjectCheck.convertToString(item["Type"]))
                                        }

                                        // Each category rescans the whole item list, so the work
                                        // grows with categories times items, and items keep their
                                        // server order within a group.
                                        for (i in 0 until cateList.size) {
                                            val tmp = HashMap<String, Any>()
                                            var nowList = ArrayList<HashMap<String, Any>>()
                                            // store point
                                            var typeName = ""
                                            for (item in resList) {
                                                if (cateList[i] == ObjectCheck.convertToString(item["Type"])) {
                                                    val itemTmp = HashMap<String, Any>()
                                                    itemTmp["lon"] = ObjectCheck.convertToString(item["Lon"])
                                                    itemTmp["lat"] = ObjectCheck.convertToString(item["Lat"])
                                                    itemTmp["type"] = ObjectCheck.convertToString(item["Type"])
                                                    // Only one language's fields are copied, under the
                                                    // same language-neutral keys, so readers of the map
                                                    // use one key set either way.
                                                    if (isEnglish) {
                                                        val resImageENList =
                                                            item["ImageUrl_EN_List"] as? List<Map<String, Any?>> ?: listOf()

                                                        val imageENList = ArrayList<HashMap<String, Any>>()
                                                        for (ENList in resImageENList) {
                                                            val ImageUrl = HashMap<String, Any>()
                                                            // An image entry whose URL is missing or not a
                                                            // string is kept with an empty URL, so the image
                                                            // count matches the server list.
                                                            ImageUrl["ImageUrl"] = ENList["ImageUrl_EN"] as? String ?: ""
                                                            imageENList.add(ImageUrl)
                                                        }

                                                        itemTmp["title"] = ObjectCheck.convertToString(item["Title_EN"])
                                                        itemTmp["address"] = ObjectCheck.convertToString(item["Address_EN"])
                                                        itemTmp["content"] = ObjectCheck.convertToString(item["Content_EN"])
                                                        itemTmp["imageUrl"] = ObjectCheck.convertToString(item["ImageUrl_EN"])
                                                        itemTmp["imageUrls"] = imageENList
                                                        itemTmp["TypeName"] = ObjectCheck.convertToString(item["TypeName_EN"])
                                                    }
                                                    else {
                                                        val resImageTWList =
                                                            item["ImageUrl_TW_List"] as? List<Map<String, Any?>> ?: listOf()

                                                        val imageTWList = ArrayList<HashMap<String, Any>>()
                                                        for (TWList in resImageTWList) {
                                                            val ImageUrl = HashMap<String, Any>()
                                                            ImageUrl["ImageUrl"] = TWList["ImageUrl_TW"] as? String ?: ""
                                                            imageTWList.add(ImageUrl)
                                                        }

                                                        itemTmp["title"] = ObjectCheck.convertToString(item["Title_TW"])
                                                        itemTmp["address"] = ObjectCheck.convertToString(item["Address_TW"])
                                                        itemTmp["content"] = ObjectCheck.convertToString(item["Content_TW"])
                                                        itemTmp["imageUrl"] = ObjectCheck.convertToString(item["ImageUrl_TW"])
                                                        itemTmp["imageUrls"] = imageTWList
                                                        itemTmp["TypeName"] = ObjectCheck.convertToString(item["TypeName_TW"])
                                                    }
                                                    // Overwritten by every matching item, so the group's
                                                    // TypeName comes from its last item.
                                                    typeName = ObjectCheck.convertToString(itemTmp["TypeName"])
                                                    nowList.add(itemTmp)
                                                }
                                            }

                                            tmp["TypeName"] = typeName
                                            tmp["type"] = cateList[i]
                                            tmp["list"] = nowList
                                            list.add(tmp)
                                        }
                                        Log.e("api", "result:$list")
                                        setResult(list)
                                    }

                                    else -> {
                                        setErrorResult(
                                            if(isEnglish) if(enError == "") tcError else enError
                                            else tcError
                                        )
                                    }
                                }
                            }
                        }
                        responseBody.close()
                    } ?: onFailure(call, Throwable())

                }

                // Also called directly for a null body, with a bare Throwable, so transport
                // failures and unsuccessful HTTP replies post the same message.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    setErrorResult(
                        if (isEnglish) "Failed to Connect to network, Check your connection and try again."
                        else "無法連到網路，請檢查網路連線狀態"
                    )
                }
            })
    }
}
