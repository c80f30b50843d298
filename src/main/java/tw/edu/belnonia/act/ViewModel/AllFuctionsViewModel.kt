/*
 * Loads and saves the user's arrangement of app functions through one encrypted endpoint, and
 * hands the results to the UI as LiveData. Both calls first run updateAuthCodeToken. They then
 * wrap the params with RequestObject.getRequest and an action name, encrypt the result with
 * Cryptor, and post it as a body of ApiService.jsonType. Each reply is decrypted, turned into a
 * map and checked in a fixed order: StatusCode 5 raises the expired-auth flag, then a non-empty
 * ErrorMsg is shown, and only then does StatusCode 1 count as success. Fetched items go to
 * getAllFunctionsResult, a saved order to getUpdateAllFunctionsResult, and every failure text to
 * errorResult.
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
import tw.edu.belnonia.act.R

class AllFuctionsViewModel(_application: Application) : BaseViewModel(_application) {

    private val context: Context = _application.applicationContext

    /**
     * The language is read on every call, so after a language switch the next message follows the
     * new setting without recreating the view model.
     */
    private fun isEnglish(): Boolean = if (UserSetting.getLanguage(context) == "en") true else false
    /**
     * The getter runs ApiServieBuilder.build() on every access, so each request goes through
     * whatever that call returns at that moment.
     */
    private val apiService: ApiService
        get() = ApiServieBuilder.build()

    /**
     * Each constant pairs a Traditional Chinese title with a drawable resource id; phone_ext and
     * emergency point at the same drawable.
     */
    enum class ALL_FUNCTIONS(val title:String,val image:Int){
        subject("課程資訊",R.drawable.courses),
        health("體溫填報",R.drawable.health_report),
        traffic("交通資訊",R.drawable.access),
        school_abstract("校園導覽",R.drawable.poi),
        myclass("我的課程",R.drawable.my_classes),
        admission("招生資訊",R.drawable.admission),
        covid19("防疫專區",R.drawable.covid_19),
        about("認識長庚",R.drawable.about),
        phone_ext("分機查詢",R.drawable.ext),
        leave("請假清單",R.drawable.leave_management),
        grade("成績查詢",R.drawable.grades_inquires),
        activities("校園活動",R.drawable.activities),
        venue("場地借用查詢",R.drawable.venue_inquires),
        payment("註冊繳費查詢",R.drawable.payment_inquires),
        emergency("友善校園",R.drawable.ext);
    }

    //getAllFunctions Result
    private val _getAllFunctionsLiveData = MutableLiveData<ArrayList<AllFunctionsData>>()
    /**
     * Observers get the whole list on each fetch; the private MutableLiveData behind it is written
     * only from the fetch callback.
     */
    val getAllFunctionsResult: LiveData<ArrayList<AllFunctionsData>>
        get() = _getAllFunctionsLiveData
    private fun setAllFunctionsResult(value:ArrayList<AllFunctionsData>) {
        // setValue must run on the main thread; on Android, Retrofit delivers enqueue callbacks
        // there, which lets the callbacks call these setters directly.
        _getAllFunctionsLiveData.value = value
    }

    //UpdateAllFunctions Result
    private val _getUpdateAllFunctionsLiveData = MutableLiveData<Boolean>()
    /**
     * Only true is ever posted here, after a successful save; failures arrive through errorResult
     * instead.
     */
    val getUpdateAllFunctionsResult: LiveData<Boolean>
        get() = _getUpdateAllFunctionsLiveData
    private fun setUpdateAllFunctionsResult(value:Boolean) {
        _getUpdateAllFunctionsLiveData.value = value
    }

    //Error Result
    private val _errorLiveData = MutableLiveData<String>()
    val errorResult: LiveData<String>
        get() = _errorLiveData
    /**
     * Public, so other callers can push their own text to the same observers.
     */
    fun setErrorResult(value:String) {
        _errorLiveData.value = value
    }

    /**
     * Sends the account under action "GetSort_2"; nothing is returned, and the answer is published
     * later to getAllFunctionsResult or errorResult.
     */
    fun runGetAllFunctions() {
        updateAuthCodeToken()
        var params = HashMap<String,Any>()
        params["Account"] = UserSetting.getAccount(context)
        val request = Cryptor.encrypt(RequestObject.getRequest(params,"GetSort_2"))
        apiService.getRequest(request.toRequestBody(ApiService.jsonType)).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // A null body is reported with the same text as a connection failure.
                val responseBody:ResponseBody = response.body()?: return onFailure(call, Throwable())
                // string() reads the whole body into memory, and an OkHttp body can be consumed
                // only once.
                val body:String = responseBody.string()

                //parsing
                val result = Cryptor.decrypt(body)?:run{
                    // A body that Cryptor cannot decrypt is reported with the same network-failure
                    // text.
                    setErrorResult(if (this@AllFuctionsViewModel.isEnglish()) "Failed to Connect to network, Check your connection and try again."
                    else "無法連到網路，請檢查網路連線狀態"
                    )
                    return
                }

                val resultMap = result.toMap()
                // The == compares the parsed value with the Int 5 through equals, so it matches
                // only when toMap produced an Int; the same holds for the success check against 1.
                if (resultMap["StatusCode"] == 5) {
                    //身份驗證過期
                    setAuthTokenExpired(true)
                    return
                } else {
                    //判斷狀況，更新content
                    var tmpMsg:String = ObjectCheck.convertToString(resultMap["ErrorMsg"])
                    var tmpMsg_en:String = ObjectCheck.convertToString(resultMap["ErrorMsg_EN"])
                    // This runs before the success check, so a non-empty ErrorMsg is shown even
                    // when StatusCode is 1. In English the English text wins unless it is empty;
                    // for example, ErrorMsg "X" with ErrorMsg_EN "" shows "X".
                    if ((tmpMsg != "null") && (tmpMsg != "")) {
                        setErrorResult(if (this@AllFuctionsViewModel.isEnglish()) if (tmpMsg_en == "") tmpMsg
                        else tmpMsg_en else tmpMsg
                        )
                        return
                    }

                    // With both messages empty or null, a failing status shows "。" as its error text.
                    if (tmpMsg == "null") tmpMsg = ""
                    if (tmpMsg_en == "null") tmpMsg_en = ""
                    if (tmpMsg == "" && tmpMsg_en == "") {
                        tmpMsg = "。"
                        tmpMsg_en = "。"
                    }
                    // Any StatusCode other than 1 or 5, including a missing one, takes the error
                    // branch with the message chosen above.
                    val isSuccess = resultMap["StatusCode"] == 1

                    if (isSuccess) {
                        //解析各個類別
                        val res = resultMap["Response"] as? Map<String,Any> ?: mapOf<String,Any>()
                        val list = (res["ItemList"] as? List<Map<String,Any>> ?: listOf<Map<String,Any>>())
                        val dataList = ArrayList<AllFunctionsData>()
                        list.forEach {
                            // Each item builds its own nested folder from Level2, so the published
                            // list holds only top-level entries, with their children inside them.
                            dataList.add(AllFunctionsData(context,it))
                        }
                        setAllFunctionsResult(dataList)
                    } else {
                        setErrorResult(if (this@AllFuctionsViewModel.isEnglish()) if (tmpMsg_en == "") tmpMsg
                        else tmpMsg_en else tmpMsg
                        )
                    }
                }
                responseBody.close()
                return
            }
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                setErrorResult(if (this@AllFuctionsViewModel.isEnglish()) "Failed to Connect to network, Check your connection and try again."
                else "無法連到網路，請檢查網路連線狀態"
                )
                return
            }
        })
    }

    /**
     * Sends the given order under action "UpdateSort". The list is flattened so that each parent
     * is followed by its own children, and Sort restarts at 1 within each level. For example,
     * parents A (children a1, a2) and B give A 1, a1 1, a2 2, B 2. A child is linked to its parent
     * only by its position in this list.
     */
    fun runUpdateAllFunctions(array:ArrayList<AllFunctionsData>) {
        updateAuthCodeToken()
        val listParams = arrayListOf<Any>()
        array.forEachIndexed { index, parent ->
            val parentMap = hashMapOf<String,Any>()
            parentMap.put("IDX",parent.IDX)
            // Name is the localized name chosen when the item was built, so it follows the
            // language in use at fetch time.
            parentMap.put("Name",parent.name)
            parentMap.put("Sort",index+1)//從1開始算
            // IsFavorite reflects any change made through setFavorite since the fetch.
            parentMap.put("IsFavorite",parent.IsFavorite)
            listParams.add(parentMap)

            // Only one level of folder is sent; deeper entries built by AllFunctionsData are not
            // included.
            val childs = parent.folder
            childs.forEachIndexed { childsIndex, childsFuctions ->
                val childMap = hashMapOf<String,Any>()
                childMap.put("IDX",childsFuctions.IDX)
                childMap.put("Name",childsFuctions.name)
                childMap.put("Sort",childsIndex+1)
                childMap.put("IsFavorite",childsFuctions.IsFavorite)
                listParams.add(childMap)
            }


        }

        println("runUpdateAllFunctions:$listParams")

        var params = HashMap<String,Any>()
        params["Account"] = UserSetting.getAccount(context)
        params["ItemList"] = listParams

        val request = Cryptor.encrypt(RequestObject.getRequest(params,"UpdateSort"))
        apiService.getRequest(request.toRequestBody(ApiService.jsonType)).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // The reply is handled as in the fetch: a missing body, an undecryptable body,
                // StatusCode 5 and the error messages are checked in the same order.
                val responseBody:ResponseBody = response.body()?: return onFailure(call, Throwable())
                val body:String = responseBody.string()

                //parsing
                val result = Cryptor.decrypt(body)?:run{
                    setErrorResult(if (this@AllFuctionsViewModel.isEnglish()) "Failed to Connect to network, Check your connection and try again."
                    else "無法連到網路，請檢查網路連線狀態"
                    )
                    return
                }

                val resultMap = result.toMap()
                if (resultMap["StatusCode"] == 5) {
                    //身份驗證過期
                    setAuthTokenExpired(true)
                    return
                } else {
                    //判斷狀況，更新content
                    var tmpMsg:String = ObjectCheck.convertToString(resultMap["ErrorMsg"])
                    var tmpMsg_en:String = ObjectCheck.convertToString(resultMap["ErrorMsg_EN"])
                    if ((tmpMsg != "null") && (tmpMsg != "")) {
                        setErrorResult(if (this@AllFuctionsViewModel.isEnglish()) if (tmpMsg_en == "") tmpMsg
                        else tmpMsg_en else tmpMsg
                        )
                        return
                    }

                    if (tmpMsg == "null") tmpMsg = ""
                    if (tmpMsg_en == "null") tmpMsg_en = ""
                    if (tmpMsg == "" && tmpMsg_en == "") {
                        tmpMsg = "。"
                        tmpMsg_en = "。"
                    }
                    val isSuccess = resultMap["StatusCode"] == 1

                    if (isSuccess) {
                        //更新成功
                        setUpdateAllFunctionsResult(true)
                    } else {
                        setErrorResult(if (this@AllFuctionsViewModel.isEnglish()) if (tmpMsg_en == "") tmpMsg
                        else tmpMsg_en else tmpMsg
                        )
                    }
                }
                responseBody.close()
                return
            }
            // Any transport failure ends here, along with a null body forwarded from onResponse.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                setErrorResult(if (this@AllFuctionsViewModel.isEnglish()) "Failed to Connect to network, Check your connection and try again."
                else "無法連到網路，請檢查網路連線狀態"
                )
                return
            }
        })
    }
}
