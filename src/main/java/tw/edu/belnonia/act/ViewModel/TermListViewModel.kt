/*
 * Loads the list of terms from the server and exposes it as TermPair items through LiveData, with
 * failures posted as localized text. runApi first calls updateAuthCodeToken and wraps an empty map
 * under GetTermList with RequestObject.getRequest. It then passes the result through
 * Cryptor.encrypt and enqueues it, and the callback decrypts the reply and branches on StatusCode.
 * The language setting picks which server list is read. TermPair's toString supplies the text a
 * list display shows.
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

class TermListViewModel(_application: Application) : BaseViewModel(_application){

    private val context = _application.applicationContext

    private val apiService: ApiService
        get() = ApiServieBuilder.build()

    /**
     * Replaced with a fresh list on each successful runApi. An empty server list posts an empty
     * list rather than an error.
     */
    private val _getLiveData = MutableLiveData<ArrayList<TermPair>>()
    val getResult: LiveData<ArrayList<TermPair>> = _getLiveData

    private val _errorLiveData = MutableLiveData<String>()
    val errorResult: LiveData<String> = _errorLiveData
    public fun setErrorResult(value:String):Unit{

        this._errorLiveData.value = value
    }
    private fun setResult(value: ArrayList<TermPair>):Unit{

        this._getLiveData.value = value
    }

    private fun isEnglish():Boolean{
        if( ( UserSetting.getLanguage(this.context) == "en") ){
            return true
        }else{
            return false
        }
    }

    public fun runApi(){
        this.updateAuthCodeToken()
        val data =  hashMapOf<String, Any?>()
        val myRequest = RequestObject.getRequest(data,"GetTermList")
        val mainObj = Cryptor.encrypt(myRequest)
        val request = apiService.getRequest(
            mainObj.toRequestBody(
                ApiService.jsonType
            )
        )
        request.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                val body = response.body() ?: return onFailure(call, Throwable())
                val res = body.string()
                val decryptResult = Cryptor.decrypt(res)
                if (decryptResult == null) {

                    setErrorResult(
                        if (isEnglish()) "Failed to Connect to network, Check your connection and try again."
                            else "無法連到網路，請檢查網路連線狀態")
                    return
                }

                val resMap = decryptResult.toMap()
                // Status 5 only flags the token as expired and returns, so neither a result nor an
                // error is posted.
                if (resMap["StatusCode"] == 5) {

                    setAuthTokenExpired(true)
                    return
                }
                var errMsg = ObjectCheck.convertToString(resMap["ErrorMsg"])
                var errMsgEn = ObjectCheck.convertToString(resMap["ErrorMsg_EN"])
                if (errMsg == "null" || errMsg == "") {
                    if ((errMsg == "" || errMsg == "null") && (errMsgEn == "" || errMsgEn == "null")) {
                        errMsg = "。"
                        errMsgEn = errMsg
                    }
                    if (resMap["StatusCode"] == 1) {

                        val res = resMap["Response"] as? Map<*, *> ?: mapOf<Any, Any>()
                        val itemlist: List<*>
                        // The server sends a separate list per language. The choice is made once
                        // per response, from the current setting.
                        if(isEnglish()){
                            itemlist = res["ItemList_EN"] as? List<*> ?: listOf<Any>()
                        }else{
                            itemlist = res["ItemList_TW"] as? List<*> ?: listOf<Any>()
                        }

                        var result = arrayListOf<TermPair>()
                        for (i in 0 until itemlist.count()) {

                            // Items must be maps. A non-map entry throws ClassCastException here
                            // instead of being skipped.
                            val itemDict = itemlist[i] as Map<*, *>
                            // A TermID that is not an Int, including a missing one, becomes 0, so
                            // several terms can share id 0.
                            val value = itemDict["TermID"] as? Int ?: 0
                            // Calling toString on a missing TermName yields the text "null" as the
                            // title.
                            result.add(TermPair(value,itemDict["TermName"].toString()) )
                        }

                        setResult(result)

                    } else {
                        // For a status other than 1, English shows ErrorMsg_EN unless it is empty.
                        // If both messages were empty, "。" is shown in either language.
                        val err = if (errMsgEn == "") errMsg else errMsgEn
                        setErrorResult(if(isEnglish()) err else errMsg)

                    }
                } else {

                    val err = if (errMsgEn == "") errMsg else errMsgEn
                    setErrorResult(if(isEnglish()) err else errMsg)
                    return
                }
                body.close()
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

                setErrorResult(
                    if (isEnglish()) "Failed to Connect to network, Check your connection and try again."
                    else "無法連到網路，請檢查網路連線狀態")
            }
        })
    }


    /**
     * toString returns only the title, so an adapter that renders items by toString, such as
     * ArrayAdapter, shows the term name while id stays available for the selection.
     */
    data class TermPair(val id:Int, val title:String){
            override fun toString(): String {
                return this.title
        }
    }
}
