/*
 * Looks up phone extensions by keyword through the encrypted API, publishes them as a department
 * list and caches the raw successful reply. runApi sends the keywords, decrypts the reply and
 * checks it in the same order as NewsViewModel: undecryptable reply, status 5 token expiry, server
 * error message, then status 1. On success the decrypted JSON is turned back into a string and
 * parsed by convertToArrayList into maps. That string is stored in UserSetting when the parsed
 * list is non-empty, and the list is posted to getResult. Failures other than token expiry go to
 * errorResult.
 */
package tw.edu.belnonia.act.ViewModel

import android.app.Application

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

class PhoneExtensionViewModel (_application: Application) : BaseViewModel(_application) {
    private val context=_application.applicationContext

    private val apiService get() = ApiServieBuilder.build()

    private val _getLiveData = MutableLiveData<ArrayList<HashMap<String,Any>>>()
    val getResult: LiveData<ArrayList<HashMap<String,Any>>> get() = _getLiveData

    private val _errorLiveData = MutableLiveData<String>()
    val errorResult: LiveData<String> get() = _errorLiveData

    fun setErrorResult(value: String){
        _errorLiveData.value=value
    }
    private fun setResult(value: ArrayList<HashMap<String,Any>>){
        _getLiveData.value=value
    }

    /**
     * Any language setting other than "en" counts as non-English; it is read again on every call.
     */
    fun isEnglish():Boolean{
        return if(UserSetting.getLanguage(context)=="en") true
        else false
    }

    /**
     * The keywords go unchanged into P_Condition; updateAuthCodeToken runs before the request is
     * built and encrypted.
     */
    fun runApi(keywords:String){
        updateAuthCodeToken()
        val paramMap=HashMap<String,Any>()
        paramMap["P_Condition"]=keywords
        val method="GetExtension"

        val request= RequestObject.getRequest(paramMap,method)
        val aesEncryptData= Cryptor.encrypt(request)
        apiService.getRequest(aesEncryptData.toRequestBody(ApiService.jsonType)).enqueue(object : Callback<ResponseBody> {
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
                    // Status 5 only flags token expiry through the base class and publishes
                    // nothing.
                    setAuthTokenExpired(true)
                    return
                }
                var errorMsg_TW=ObjectCheck.convertToString(dataDictionary["ErrorMsg"])
                var errorMsg_EN=ObjectCheck.convertToString(dataDictionary["ErrorMsg_EN"])
                // A non-empty message other than the text "null" is published and stops
                // processing, whatever the status code.
                if(errorMsg_TW!="null" &&errorMsg_TW!=""){
                    if(errorMsg_EN=="")errorMsg_EN=errorMsg_TW
                    setErrorResult(if(isEnglish()) errorMsg_EN else errorMsg_TW)
                    return
                }
                else if(errorMsg_TW==""&& errorMsg_EN==""){
                    // A full-stop placeholder keeps the fallback error below from being empty when
                    // both messages are.
                    errorMsg_TW="。"
                    errorMsg_EN="。"
                }

                val dataStatusCode=dataDictionary["StatusCode"]
                if(dataStatusCode==1){
                    // The whole decrypted reply, not just Response, is made into a string; the
                    // same string is cached, and convertToArrayList reads Response.ItemList from
                    // it.
                    val json_str=json.toString()
                    val arrayList=convertToArrayList(json_str)
                    // An empty result leaves any previously cached extension list untouched but is
                    // still published.
                    if(arrayList.size>0){
                        UserSetting.setPhoneExtension(context,json_str)
                    }
                    setResult(arrayList)
                }else{
                    // English users get the English text when it is non-empty, otherwise the
                    // Chinese one; other users always get the Chinese text.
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

    /**
     * Parses {Response: {ItemList: [{CHTDepName, ItemList2: [{Title, Name, ExtNo, Remark}]}]}}
     * into department maps with "title" and "list"; invalid JSON prints the stack trace and
     * returns an empty list. Example:
     * {"Response":{"ItemList":[{"CHTDepName":"D","ItemList2":[{"Title":"T","Name":"N","ExtNo":"123"}]}]}}
     * gives [{title: "D", list: [{job: "T", name: "N", extno: "123", remark: ...}]}].
     */
    fun convertToArrayList(jsonStr:String):ArrayList<HashMap<String,Any>>{
        val arrayList=ArrayList<HashMap<String,Any>>()
        val json=try {
            JSONObject(jsonStr)
        }catch (e: Exception){
            e.printStackTrace()
            return arrayList
        }
        val dataDictionary=json.toMap()
        val response=dataDictionary["Response"] as? Map<String, Any?> ?: emptyMap()
        val itemList=response["ItemList"] as? List<Any?> ?: emptyList()
        for(item in itemList){
            // Null entries and entries that are not maps become empty maps, so every entry still
            // yields a department row.
            val item=(item ?: emptyMap<String,Any?>()) as? Map<String,Any?> ?: emptyMap()
            val data=HashMap<String,Any>()

            // Both branches read CHTDepName, so the title does not depend on the language setting.
            if(isEnglish()){
                data["title"]=ObjectCheck.convertToString(item["CHTDepName"])
            }else{
                data["title"]=ObjectCheck.convertToString(item["CHTDepName"])
            }

            val eachDepartment=ArrayList<HashMap<String,Any>>()
            val itemList2=item["ItemList2"] as? List<Any?> ?: emptyList()
            for(item2 in itemList2){
                val each=HashMap<String,Any>()
                val item2=(item2 ?: emptyMap<String,Any>()) as? Map<String,Any?> ?: emptyMap()
                // Both branches read the same keys, so each entry's output is the same in either
                // language.
                if(isEnglish()){
                    each["job"]=ObjectCheck.convertToString(item2["Title"])
                    each["name"]=ObjectCheck.convertToString(item2["Name"])
                    each["extno"]=ObjectCheck.convertToString(item2["ExtNo"])
                    each["remark"]=ObjectCheck.convertToString(item2["Remark"])
                }else{
                    each["job"]=ObjectCheck.convertToString(item2["Title"])
                    each["name"]=ObjectCheck.convertToString(item2["Name"])
                    each["extno"]=ObjectCheck.convertToString(item2["ExtNo"])
                    each["remark"]=ObjectCheck.convertToString(item2["Remark"])
                }
                eachDepartment.add(each)
            }
            data["list"]=eachDepartment

            arrayList.add(data)
        }
        return arrayList
    }
}
