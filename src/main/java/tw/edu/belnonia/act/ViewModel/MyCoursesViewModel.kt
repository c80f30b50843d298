/*
 * Fetches the student's course sections for a term and keyword, then publishes either the parsed
 * course list or a localized error text through LiveData. runApi encrypts a request that names one
 * of two API actions and enqueues it. The callback decrypts and parses the reply, then checks in
 * order for token expiry, an ErrorMsg, and StatusCode before it builds MyCoursesData rows. The
 * message language is read from the stored user setting each time a message is needed.
 */
package tw.edu.belnonia.act.ViewModel

import android.app.Application
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.util.ArrayList
import java.util.HashMap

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

class MyCoursesViewModel(_application: Application):BaseViewModel(_application)
{
    private val context:Context=_application.applicationContext
    private var _getLiveData:MutableLiveData<ArrayList<MyCoursesData>> =MutableLiveData()
    private var _errorLiveData: MutableLiveData<String> =MutableLiveData()
    /**
     * Calls ApiServieBuilder.build() on every read instead of keeping one instance.
     */
    private val apiService:ApiService
        get() = ApiServieBuilder.build()

    /**
     * Observers get getResult only when parsing succeeds. Every other outcome except token expiry
     * goes to errorResult.
     */
    val getResult:LiveData<ArrayList<MyCoursesData>>
        get() = _getLiveData

    val errorResult:LiveData<String>
        get() = _errorLiveData

    fun setErrorResult(value:String)
    {
        _errorLiveData.value=value
    }

    private fun setResult(getResult:ArrayList<MyCoursesData>)
    {
        _getLiveData.value=getResult
    }

    /**
     * Only the exact value "en" gives English. Any other stored value gives the Chinese texts.
     */
    private fun isEnglish():Boolean
    {
        if(UserSetting.getLanguage(context)=="en") return true
        return false
    }

    fun runApi(termID:String, keyword:String,isLeaved:Boolean?){
        updateAuthCodeToken()
        //isLeaved為true時用GetStudentSectionsList，否則用GetStudentSectionsList_v2
        val parms=HashMap<String,Any>()
        parms["P_StudentId"]=UserSetting.getAccount(context)
        parms["P_TERMID"]=termID
        parms["KeyWord"]=keyword
        // A null isLeaved acts like false and selects the _v2 action. The encrypted string is sent
        // as the body with ApiService.jsonType.
        val jsonObject=
            Cryptor.encrypt(RequestObject.getRequest(parms,if(isLeaved==true) "GetStudentSectionsList" else "GetStudentSectionsList_v2"))
        val requestBody=jsonObject.toRequestBody(ApiService.jsonType)
        apiService.getRequest(requestBody).enqueue(object :Callback<ResponseBody>{
            override fun onResponse(
                call: Call<ResponseBody>,
                rsp: Response<ResponseBody>
            ) {

                // A response without a body is reported with the same message as a network failure.
                val bodyTmp=rsp.body()?:return onFailure(call, Throwable())
                // Reads the whole body as text, because Cryptor.decrypt works on the complete
                // string.
                val result=bodyTmp.string()

                // A reply that cannot be decrypted gets the same message as a connection failure.
                val decryptedString=Cryptor.decrypt(result)
                if(decryptedString==null)
                {

                    setErrorResult(if(isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                    return

                }
                val responseObject=decryptedString.toMap()
                // Token expiry only sets the flag. Neither LiveData is updated, so no message
                // appears.
                if(responseObject["StatusCode"]==5) //TokenExpired
                {
                    setAuthTokenExpired(true)
                    return
                }
                var responseMsg:String = ObjectCheck.convertToString(responseObject["ErrorMsg"])
                var responseMsgEn:String = ObjectCheck.convertToString(responseObject["ErrorMsg_EN"])
                // Both "null" and "" count as no error. When both texts are empty, "。" is used so
                // that the non-1 StatusCode branch below still has text to show.
                if(responseMsg=="null" || responseMsg=="")
                {
                    //空白時
                    if(responseMsg=="" && responseMsgEn=="")
                    {
                        responseMsg="。"
                        responseMsgEn="。"
                    }
                }
                else //有ErrorMsg，表示有錯
                {
                    // For example, ErrorMsg "查無資料" with an empty ErrorMsg_EN shows "查無資料" in both
                    // languages.
                    if(responseMsgEn=="") responseMsgEn=responseMsg //如果沒有傳英文的回來，就用中文的
                    setErrorResult(if(isEnglish()) responseMsgEn else responseMsg)
                    return
                }
                if(responseObject["StatusCode"]==1)   //如果表示正常
                {

                    //render Response
                    val responseTmp=(responseObject["Response"] as? Map<*,*>) ?: mapOf<String,String>()
                    // The list key follows the language. A missing or wrongly typed list becomes
                    // empty, so an empty course list is published instead of an error.
                    val responseList=if(isEnglish())
                        (responseTmp["StudentSectionsList_EN"] as? List<Map<String,Any>> ) ?: mutableListOf()
                    else
                        (responseTmp["StudentSectionsList_TW"] as? List<Map<String,Any>> ) ?: mutableListOf()

                    var resultData:ArrayList<MyCoursesData> = arrayListOf()
                    responseList.forEach {
                        resultData.add(
                            MyCoursesData(
                                ObjectCheck.convertToString(it["TERMID"]),
                                ObjectCheck.convertToString(it["Year"]),
                                ObjectCheck.convertToString(it["Grade"]),
                                ObjectCheck.convertToString(it["SectionID"]),
                                ObjectCheck.convertToString(it["GroupID"]),
                                ObjectCheck.convertToString(it["FieldName"]),
                                ObjectCheck.convertToString(it["TIMEMASK"]),
                                ObjectCheck.convertToString(it["Status"]),
                                (it["AddCourse"].toString()=="true"),
                                it["CourseInfo"] as? HashMap<String, String> ?: hashMapOf(),
                                it["Location"] as? HashMap<String, String> ?: hashMapOf(),
                                it["Subject"] as? HashMap<String, String> ?: hashMapOf(),
                                it["Schedule"] as? HashMap<String, String> ?: hashMapOf())
                        )
                    }


                    setResult(resultData)

                }
                else  //正常狀況下，StatusCode==1代表API執行沒錯
                {
                    // Shows the ErrorMsg texts, or "。" when both were empty.
                    setErrorResult(if(isEnglish()) responseMsgEn else responseMsg)
                }
                bodyTmp.close()

            }

            override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                // The when has only an else branch, so every failure type gets the same message.
                when(throwable)
                {
                    else -> { //無法連到網頁的時候一律是這個訊息

                        setErrorResult(if(isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                    }
                }
            }

        })
    }

}
