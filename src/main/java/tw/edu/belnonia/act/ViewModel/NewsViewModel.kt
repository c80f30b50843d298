/*
 * Fetches the news list and the account's photo from the encrypted API and publishes them through
 * LiveData for the UI to observe. Each run method builds a request map with a method name,
 * encrypts it with Cryptor and posts it through the Retrofit service. In the callback it decrypts
 * the reply and converts it to a map. Both callbacks check things in the same order: an
 * undecryptable reply, status 5 token expiry, a server error message, and then status 1 success or
 * a fallback error. Successes go to getResult or getPhototResult, and failures other than token
 * expiry go to errorResult.
 */
package tw.edu.belnonia.act.ViewModel

import android.app.Application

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

class NewsViewModel (_application: Application) : BaseViewModel(_application){
    private val context=_application.applicationContext

    /**
     * This is a getter, so ApiServieBuilder.build() is called on every access rather than once per
     * view model; each run method reads it once per request.
     */
    private val apiService get() = ApiServieBuilder.build()

    /**
     * Holds the news tree, with one map per category that has a "title" and a "list" of article
     * maps.
     */
    private val _getLiveData = MutableLiveData<ArrayList<HashMap<String,Any>>>()
    val getResult: LiveData<ArrayList<HashMap<String,Any>>> get() = _getLiveData

    private val _getPhotoLiveData = MutableLiveData<PhotoData>()
    val getPhototResult: LiveData<PhotoData> get() = _getPhotoLiveData

    /**
     * Both run methods share this stream, so an observer cannot tell from the text alone whether
     * the news request or the photo request failed.
     */
    private val _errorLiveData = MutableLiveData<String>()
    val errorResult: LiveData<String> get() = _errorLiveData

    /**
     * Being public, it also lets code outside the view model post to the error stream; like the
     * private setters it assigns value, which must happen on the main thread.
     */
    fun setErrorResult(value: String){
        _errorLiveData.value=value
    }
    private fun setResult(value: ArrayList<HashMap<String,Any>>){
        _getLiveData.value=value
    }
    private fun setPhotoResult(value: PhotoData){
        _getPhotoLiveData.value=value
    }

    /**
     * Reads UserSetting on every call rather than caching it, so a language change applies to the
     * next response parsed; any setting other than "en" counts as non-English.
     */
    private fun isEnglish():Boolean{
        return if(UserSetting.getLanguage(context)=="en") true
        else false
    }

    /**
     * Requests the news list with no parameters; updateAuthCodeToken from the base class runs
     * before the request is built and encrypted.
     */
    fun runApi(){
        updateAuthCodeToken()
        val paramMap=HashMap<String,Any>()
        val method="GetHotNewsList"
        val request= RequestObject.getRequest(paramMap,method)
        val aesEncryptData= Cryptor.encrypt(request)
        apiService.getRequest(aesEncryptData.toRequestBody(ApiService.jsonType)).enqueue(object : Callback<ResponseBody>{
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // An absent body publishes a fixed error text that is not localized, and
                // decryption is skipped.
                val output=response.body()?: return setErrorResult("api出錯")
                val result=output.string()
                val json=Cryptor.decrypt(result)
                // A reply that Cryptor cannot decrypt is reported with the same localized
                // network-failure text as onFailure.
                if (json==null) {
                    setErrorResult(if(isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                    return
                }
                val dataDictionary=json.toMap()
                //token 過期
                if(dataDictionary["StatusCode"]==5){
                    // Status 5 only raises the base class's token-expired flag and returns before
                    // any result or error is published.
                    setAuthTokenExpired(true)
                    return
                }

                var errorMsg_TW=ObjectCheck.convertToString(dataDictionary["ErrorMsg"])
                var errorMsg_EN=ObjectCheck.convertToString(dataDictionary["ErrorMsg_EN"])
                // A non-empty server message, other than the text "null", wins over the status
                // code and is published at once; the Chinese text stands in when the English one
                // is empty.
                if(errorMsg_TW!="null" &&errorMsg_TW!=""){
                    if(errorMsg_EN=="")errorMsg_EN=errorMsg_TW
                    setErrorResult(if(isEnglish()) errorMsg_EN else errorMsg_TW)
                    return
                }
                else if(errorMsg_TW==""&& errorMsg_EN==""){
                    // When both messages are empty, a single full-stop character is put in so the
                    // fallback error branch below still posts a non-empty text.
                    errorMsg_TW="。"
                    errorMsg_EN="。"
                }

                val dataStatusCode=dataDictionary["StatusCode"]
                // Status 1 means success; a missing or non-map Response or a missing ItemList
                // yields an empty list, which is published as a result, not as an error.
                if(dataStatusCode==1){
                    val response=dataDictionary["Response"] as? Map<String, Any?> ?: emptyMap()
                    val itemList=response["ItemList"] as? List<Map<String,Any?>> ?: emptyList()
                    val arrayList=ArrayList<HashMap<String, Any>>()
                    // Prints the raw item list to standard output on every success.
                    println("itemList:"+itemList)
                    for(item in itemList){
                        val data=HashMap<String,Any>()
                        // The category title comes from Name_EN or Name_TW, and isEnglish is read
                        // again for each item and each Level2 entry.
                        if(isEnglish()) data["title"]=ObjectCheck.convertToString(item["Name_EN"])
                        else data["title"]=ObjectCheck.convertToString(item["Name_TW"])


                        // Example: for a non-English user, an item {Name_TW: "A", Level2:
                        // [{Title_TW: "B", DataID: "7"}]} becomes {title: "A", list: [{title: "B",
                        // dataID: "7", type: "News", ...}]}, with every field passed through
                        // convertToString.
                        val level2=ArrayList<HashMap<String,Any>>()
                        val level2List=item["Level2"] as? List<Map<String,Any?>> ?: emptyList()
                        for(level2Item in level2List){
                            val level2Data=HashMap<String,Any>()
                            if(isEnglish()){
                                level2Data["title"]=ObjectCheck.convertToString(level2Item["Title_EN"])
                                level2Data["imageUrl"]=ObjectCheck.convertToString(level2Item["ImageUrl_EN"])
                                level2Data["fileUrl"]=ObjectCheck.convertToString(level2Item["FileUrl_EN"])
                                level2Data["content"]=ObjectCheck.convertToString(level2Item["Content_EN"])
                                level2Data["url"]=ObjectCheck.convertToString(level2Item["Url_EN"])
                            }
                            else{
                                level2Data["title"]=ObjectCheck.convertToString(level2Item["Title_TW"])
                                level2Data["imageUrl"]=ObjectCheck.convertToString(level2Item["ImageUrl_TW"])
                                level2Data["fileUrl"]=ObjectCheck.convertToString(level2Item["FileUrl_TW"])
                                level2Data["content"]=ObjectCheck.convertToString(level2Item["Content_TW"])
                                level2Data["url"]=ObjectCheck.convertToString(level2Item["Url_TW"])
                            }
                            // These four fields and the fixed "News" type tag are the same in both
                            // languages.
                            level2Data["isNative"]=ObjectCheck.convertToString(level2Item["IsNative"])
                            level2Data["startDate"]=ObjectCheck.convertToString(level2Item["StartDate"])
                            level2Data["endDate"]=ObjectCheck.convertToString(level2Item["EndDate"])
                            level2Data["dataID"]=ObjectCheck.convertToString(level2Item["DataID"])
                            level2Data["type"]="News"

                            level2.add(level2Data)
                        }
                        data["list"]=level2
                        arrayList.add(data)
                    }
                    setResult(arrayList)
                }else{
                    // Any status other than 1 or 5 without an earlier server message ends here:
                    // English users get the English text when it is non-empty, otherwise the
                    // Chinese one, while other users get the Chinese text.
                    val errorMsg=if(errorMsg_EN=="") errorMsg_TW else errorMsg_EN
                    setErrorResult(if(isEnglish()) errorMsg else errorMsg_TW)
                }
                // Closes the response body once its string has been read and parsed.
                output.close()
            }

            // Transport failures publish the localized network-failure text; the throwable itself
            // is not reported.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                setErrorResult(if(isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
            }
        })
    }

    /**
     * Requests the account's photo as base64, sending the account stored in UserSetting; the
     * checks match runApi except that a missing body goes through onFailure.
     */
    fun runPhotoApi(){
        updateAuthCodeToken()
        val paramMap=HashMap<String,Any>()
        paramMap["Account"]=UserSetting.getAccount(context)
        val method="GetImageBase64"

        val request= RequestObject.getRequest(paramMap,method)
        val aesEncryptData= Cryptor.encrypt(request)
        apiService.getRequest(aesEncryptData.toRequestBody(ApiService.jsonType)).enqueue(object : Callback<ResponseBody>{
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // A missing body is reported as a network failure.
                val output=response.body()?: return onFailure(call, Throwable())
                val result=output.string()
                val json=Cryptor.decrypt(result)
                if (json==null) {
                    setErrorResult(if(isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                    return
                }
                val dataDictionary=json.toMap()
                //token 過期
                if(dataDictionary["StatusCode"]==5){
                    setAuthTokenExpired(true)
                    return
                }

                var errorMsg_TW=ObjectCheck.convertToString(dataDictionary["ErrorMsg"])
                var errorMsg_EN=ObjectCheck.convertToString(dataDictionary["ErrorMsg_EN"])
                if(errorMsg_TW!="null" &&errorMsg_TW!=""){
                    if(errorMsg_EN=="")errorMsg_EN=errorMsg_TW
                    setErrorResult(if(isEnglish()) errorMsg_EN else errorMsg_TW)
                    return
                }
                else if(errorMsg_TW==""&& errorMsg_EN==""){
                    errorMsg_TW="。"
                    errorMsg_EN="。"
                }

                val dataStatusCode=dataDictionary["StatusCode"]
                if(dataStatusCode==1){
                    val response=dataDictionary["Response"] as? Map<String, Any?> ?: emptyMap()
                    // Only ImageBase64 is read; a missing Response falls back to an empty map, so
                    // the lookup still runs and convertToString decides the resulting text.
                    val photoData=PhotoData(ObjectCheck.convertToString(response["ImageBase64"]))
                    setPhotoResult(photoData)
                }else{
                    // Picks the fallback error the same way runApi does.
                    val errorMsg=if(errorMsg_EN=="") errorMsg_TW else errorMsg_EN
                    setErrorResult(if(isEnglish()) errorMsg else errorMsg_TW)
                }
                output.close()
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                setErrorResult(if(isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
            }
        })
    }
}
