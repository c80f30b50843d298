/*
 * Sends encrypted requests to one backend endpoint to check for app updates, register the device
 * for push messages, upload page logs, load the system config and read or change push settings,
 * then publishes results through LiveData. Each run method builds a parameter map, wraps it with
 * RequestObject.getRequest under a method name, encrypts it with Cryptor and posts it through the
 * service's getRequest call. On the way back it decrypts the body, turns it into a map and checks
 * ErrorMsg and StatusCode. Failures at any stage go to the shared errorResult, and successful data
 * goes to that call's own LiveData. runGetPush and runUpdatePush send the device ID that
 * runAppRegister creates and saves when none is stored yet.
 */
package tw.edu.belnonia.act.ViewModel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import java.util.UUID
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tw.edu.belnonia.act.ApiObject.ApiService
import tw.edu.belnonia.act.ApiObject.ApiServieBuilder
import tw.edu.belnonia.act.ApiObject.RequestObject
import tw.edu.belnonia.act.Extension.toMap
import tw.edu.belnonia.act.MainApplication
import tw.edu.belnonia.act.Objects.Cryptor
import tw.edu.belnonia.act.Objects.DateTime
import tw.edu.belnonia.act.Objects.ObjectCheck
import tw.edu.belnonia.act.Objects.UserSetting

/**
 * Holds only the application context, so it can outlive an Activity while still reading
 * UserSetting and building localized messages.
 */
class VersionViewModel(_application: Application) : AndroidViewModel(_application) {
    private val context = _application.applicationContext
    /**
     * Each run method calls this once, so every request gets whatever ApiServieBuilder.build()
     * returns at that moment.
     */
    private fun getApiService() = ApiServieBuilder.build()
    private val _getVersionLiveData = MutableLiveData<String>()
    private val _getConfigLiveData = MutableLiveData<ArrayList<ConfigData>>()
    private val _getPushLiveData = MutableLiveData<Boolean>()
    private val _getUpdatePushLiveData = MutableLiveData<Boolean>()
    /**
     * Error channel shared by every request in this class, so an observer cannot tell which call
     * produced a given message.
     */
    private val _errorLiveData = MutableLiveData<String>()
    //get func
    val getVersionResult: LiveData<String>
        get() = _getVersionLiveData
    val getConfigLiveData: LiveData<ArrayList<ConfigData>>
        get() = _getConfigLiveData
    val getPushLiveData: LiveData<Boolean>
        get() = _getPushLiveData
    val getUpdatePushLiveData: LiveData<Boolean>
        get() = _getUpdatePushLiveData
    val errorResult: LiveData<String>
        get() = _errorLiveData
    //set func
    fun setErrorResult(value: String) {_errorLiveData.value = value}
    private fun setVersionResult(value: String) {_getVersionLiveData.value = value}
    private fun setConfigResult(value: ArrayList<ConfigData>) {_getConfigLiveData.value = value}
    private fun setGetPushResult(value: Boolean) {_getPushLiveData.value = value}
    private fun setUpdatePushResult(value: Boolean) {_getUpdatePushLiveData.value = value}
    /**
     * Any stored language other than exactly "en" selects the Chinese text in the error messages
     * below.
     */
    fun isEnglish(): Boolean = UserSetting.getLanguage(context) == "en"

    //APP更新
    fun runGetVersion() {
        val parameter = HashMap<String, Any?>()
        parameter["OSType"] = 2
        val apiMethods = "GetAppVersionList"
        // The API method name travels inside the request object rather than in the URL, so all of
        // these calls share one endpoint.
        val request = RequestObject.getRequest(parameter, apiMethods)
        // The whole request string is encrypted and then sent with the jsonType media type, so the
        // server must decrypt before parsing.
        val requestBody = Cryptor.encrypt(request)

        val apiService = getApiService()
        val repositories = apiService.getRequest(
            requestBody.toRequestBody(ApiService.jsonType)
        )
        // Enqueued asynchronously; results arrive only through the LiveData setters, never as a
        // return value.
        repositories.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                val body = response.body()
                println("onResponse::$body")
                // Inside run, string() and close() act on the ResponseBody; because run is inline,
                // each return in this block leaves onResponse itself.
                body?.run {
                    val encrypStr = string()
                    val _response = Cryptor.decrypt(encrypStr)
                    // A body that Cryptor.decrypt cannot turn into text is reported with the same
                    // message as a network failure.
                    if (_response == null) {
                        setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                        return
                    }
                    val result = _response.toMap()

                    val errorMessage = ObjectCheck.convertToString(result["ErrorMsg"])
                    // Here only an empty string counts as no error, while the other response
                    // handlers also accept "null".
                    if (errorMessage == "") {
                        // StatusCode is compared as a string here, while runGetConfig,
                        // runUpdatePush and runGetPush compare the raw value with the Int 1.
                        if (ObjectCheck.convertToString(result["StatusCode"]) == "1") {
                            val getResponse = result["Response"]
                            var versionMap: Map<String, Any?> = mapOf()
                            // A Response that is not a map leaves versionMap empty, so IsUpdate
                            // reads as missing and no version result is posted.
                            if (getResponse is Map<*, *>) versionMap = getResponse as Map<String, Any?>
                            // When the server does not report IsUpdate as "true", nothing is
                            // posted to getVersionResult at all.
                            if (ObjectCheck.convertToString(versionMap["IsUpdate"]) == "true") {
                                // Splits a dotted version into integers, e.g. "2.10.1" becomes [2,
                                // 10, 1]; toInt throws on any part that is not a number.
                                val new_version: MutableList<Int> =
                                    ObjectCheck.convertToString(versionMap["Version"]).split(
                                        "."
                                    ).map { values -> values.toInt() }.toMutableList() //新版本
                                val our_version: MutableList<Int> =
                                    MainApplication.getVersionString().split(".").map { values -> values.toInt() }.toMutableList() //自己的版本
                                // Refers to the same list object as our_version, not a copy, so
                                // padding added to our_version is also seen through this name.
                                val our_version_copy: MutableList<Int> = our_version
                                // Example: ours "2.10.1" (3 parts) against new "2.9" (2 parts)
                                // gives a gap of 1, so the new list is padded to [2, 9, 0] and
                                // both lists have the same length for the loop.
                                val version_gap =
                                    our_version.size - new_version.size  //在某些狀況下 可能會有 2.10.1 , 2.9
                                if (version_gap < 0) our_version.addAll(
                                    Array(
                                        -version_gap,
                                        { 0 })
                                )
                                else if (version_gap > 0) new_version.addAll(
                                    Array(
                                        version_gap,
                                        { 0 })
                                )
                                //逐位比較版本號，新版本較大時回傳下載網址
                                for (i in our_version.indices) {
                                    // Compares part by part from the left: new 2.10.0 against ours
                                    // 2.9.5 gives 0, then 1, so the Url is posted; new 2.9.0
                                    // against ours 2.10.1 gives 0, then -1, so the loop stops.
                                    val gap: Int = new_version[i] - our_version_copy[i]
                                    if (gap > 0) {
                                        setVersionResult(ObjectCheck.convertToString(versionMap["Url"]))
                                        return
                                    }
                                    if (gap < 0) break
                                }
                                // Reached when the versions are equal or ours is newer; an empty
                                // string tells observers there is no update.
                                setVersionResult("")
                            }
                        } else return
                    } else setVersionResult("")
                    close()
                } ?: onFailure(call, Throwable())
            }
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
            }
        }
        )
    }

    //上傳裝置推播註冊資訊
    fun runAppRegister() {
        // Token retrieval is asynchronous; if it fails, the listener returns quietly and nothing
        // is sent or stored.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(
            OnCompleteListener { task ->
                if (!task.isSuccessful) return@OnCompleteListener
                val token = task.result.toString()
                Log.e("sendRegisterToServer", token)
                // The token is saved locally before the upload starts, so it stays stored even if
                // the server call later fails.
                UserSetting.setDeviceTokenFCM(context, token)
                var uuid: String = UserSetting.getUUID(context)
                // A random UUID is made only when none is stored, then saved, so every later call
                // from this install sends the same DeviceID.
                if (uuid == "") {
                    uuid = UUID.randomUUID().toString()
                    UserSetting.setUUID(context, uuid)
                }

                val parameter = HashMap<String, Any?>()
                parameter["OSType"] = 2
                parameter["DeviceID"] = uuid
                parameter["DeviceToken"] = token
                parameter["Account"] = UserSetting.getAccount(context)
                parameter["Name"] = UserSetting.getName(context)
                parameter["StudentID"] = UserSetting.getStudentID(context)
                parameter["Department"] = UserSetting.getDepartment(context)
                // These four fields are always sent with fixed values, whatever the stored user
                // data holds.
                parameter["IsGraduate"] = 0
                parameter["GraduateYear"] = ""
                parameter["Mobile"] = ""
                parameter["Email"] = ""
                parameter["PermissionType"] = UserSetting.getLoginPermission(context)

                val apiMethods = "UpdateAppRegistrationInfo"
                val request = RequestObject.getRequest(parameter, apiMethods)
                val requestBody = Cryptor.encrypt(request)

                val apiService = getApiService()
                val repositories = apiService.getRequest(
                    requestBody.toRequestBody(ApiService.jsonType)
                )
                repositories.enqueue(object : Callback<ResponseBody?> {
                    override fun onResponse(
                        call: Call<ResponseBody?>,
                        response: Response<ResponseBody?>
                    ) {
                        response.body()?.run {
                            val encrypStr = string()
                            val _response = Cryptor.decrypt(encrypStr)
                            if (_response == null) {
                                setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                                return
                            } else {
                                val result = _response.toMap()

                                val errorMessage = ObjectCheck.convertToString(result["ErrorMsg"])
                                if (errorMessage == "") {
                                    if (ObjectCheck.convertToString(result["StatusCode"]) == "1") {
                                        // Success only prints the result; no LiveData is updated,
                                        // so callers get feedback only on errors.
                                        println("UpdateAppRegistrationInfo:$result")
                                    } else return
                                }else {
                                    // The server's own error text is forwarded to observers
                                    // unchanged.
                                    setErrorResult(errorMessage)
                                }
                            }
                            close()
                        } ?: onFailure(call, Throwable())
                    }

                    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                        setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                    }
                })
            }
        )
    }

    //上傳紀錄
    fun runUpdateLogs(screenName: String, action: String = "") {
        val parameter = HashMap<String, Any?>()
        parameter["Account"] = UserSetting.getAccount(context)
        parameter["PageName"] = screenName
        parameter["Action"] = action
        // The timestamp is taken when the log is built, not when the server receives it, and uses
        // the given pattern.
        parameter["Time"] = DateTime.CurrentDate("yyyy-MM-dd HH:mm:ss")
        val apiMethods = "UpdateLogs"
        val request = RequestObject.getRequest(parameter, apiMethods)
        val requestBody = Cryptor.encrypt(request)

        val apiService = getApiService()
        val repositories = apiService.getRequest(
            requestBody.toRequestBody(ApiService.jsonType)
        )
        repositories.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                response.body()?.run {
                    val encrypStr = string()
                    val _response = Cryptor.decrypt(encrypStr)
                    if (_response == null) {
                        setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                        return
                    }
                    val result = _response.toMap()
                    val errorMessage = ObjectCheck.convertToString(result["ErrorMsg"])
                    // Both an empty string and the text "null" count as no error here.
                    if (errorMessage == "null" || errorMessage == "") {
                        // A successful log posts nothing; logging is fire-and-forget apart from
                        // error reports.
                        if (ObjectCheck.convertToString(result["StatusCode"]) != "1") {
                            return
                        }
                    } else setErrorResult(ObjectCheck.convertToString(result["ErrorMsg"]))
                    close()
                } ?: onFailure(call, Throwable())
            }
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
            }
        }
        )
    }

    //APP取得系統配置表
    fun runGetConfig() {
        // GetSystemConfig takes no parameters, so an empty map is wrapped and encrypted.
        val parameter = HashMap<String, Any?>()
        val apiMethods = "GetSystemConfig"
        val request = RequestObject.getRequest(parameter, apiMethods)
        val requestBody = Cryptor.encrypt(request)

        val apiService = getApiService()
        val repositories = apiService.getRequest(
            requestBody.toRequestBody(ApiService.jsonType)
        )
        repositories.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                response.body()?.run {
                    val encrypStr = string()
                    val _response = Cryptor.decrypt(encrypStr)
                    if (_response == null) {
                        setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                        return
                    }
                    val result: Map<String, Any?> = _response.toMap()
                    val errorMessage: String = ObjectCheck.convertToString(result["ErrorMsg"])
                    // Any error text other than "" or "null" is posted and ends the handling at
                    // once.
                    if (errorMessage != "null" && errorMessage != "") {
                        setErrorResult(errorMessage)
                        return
                    }
                    // Matches only when the parsed value equals the Int 1; a string "1" would fall
                    // into the else branch.
                    if (result["StatusCode"] == 1) {
                        val response: Map<String, Any?> =
                            (result["Response"] as? Map<String, Any?>) ?: mapOf()
                        val dataArray: List<Map<String, Any?>> =
                            (response["SystemConfigList"] as? List<Map<String, Any?>>)
                                ?: listOf()
                        val list: ArrayList<ConfigData> = arrayListOf()
                        for (data: Map<String, Any?> in dataArray) {
                            // Each map in SystemConfigList becomes one ConfigData, keeping the
                            // server's order.
                            list.add(ConfigData(data))
                        }
                        setConfigResult(list)
                    } else {
                        // A status other than 1 posts this fixed text to errorResult instead of a
                        // server message.
                        setErrorResult("。")
                    }
                    close()
                } ?: onFailure(call, Throwable())
            }
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
            }
        }
        )
    }

    //APP更改推播、語言設定確認
    fun runUpdatePush(isPush: String, lang: String? = null) {
        val parameter = HashMap<String, Any?>()
        // Sends the UUID saved by runAppRegister; when lang is left as its default, Lang is sent
        // as null.
        parameter["DeviceID"] = UserSetting.getUUID(context)
        parameter["IsPush"] = isPush
        parameter["Lang"] = lang
        val apiMethods = "SetPush"
        val request = RequestObject.getRequest(parameter, apiMethods)
        val requestBody = Cryptor.encrypt(request)

        val apiService = getApiService()
        val repositories = apiService.getRequest(
            requestBody.toRequestBody(ApiService.jsonType)
        )
        repositories.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                response.body()?.run {
                    val encrypStr = string()
                    val _response = Cryptor.decrypt(encrypStr)
                    if (_response == null) {
                        setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                        return
                    }
                    val result: Map<String, Any?> = _response.toMap()
                    val errorMessage: String = ObjectCheck.convertToString(result["ErrorMsg"])
                    if (errorMessage != "null" && errorMessage != "") {
                        setErrorResult(errorMessage)
                        return
                    }
                    if (result["StatusCode"] == 1) {
                        // Only true is ever posted to getUpdatePushLiveData; failures go to
                        // errorResult instead.
                        setUpdatePushResult(true)
                    } else {
                        // errorMessage can only be "" or "null" here because any other text
                        // returned above, so observers receive one of those two strings.
                        setErrorResult(errorMessage)
                    }
                    close()
                } ?: onFailure(call, Throwable())
            }
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
            }
        }
        )
    }

    //APP查詢是否有推播  呼叫這支API
    fun runGetPush() {
        val parameter = HashMap<String, Any?>()
        // Needs the UUID saved by runAppRegister for the server to find this device's push
        // setting.
        parameter["DeviceID"] = UserSetting.getUUID(context)
        val apiMethods = "GetPush"
        val request = RequestObject.getRequest(parameter, apiMethods)
        val requestBody = Cryptor.encrypt(request)

        val apiService = getApiService()
        val repositories = apiService.getRequest(
            requestBody.toRequestBody(ApiService.jsonType)
        )
        repositories.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                response.body()?.run {
                    val encrypStr = string()
                    val _response = Cryptor.decrypt(encrypStr)
                    if (_response == null) {
                        setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
                        return
                    }
                    val result: Map<String, Any?> = _response.toMap()
                    val errorMessage: String = ObjectCheck.convertToString(result["ErrorMsg"])
                    if (errorMessage != "null" && errorMessage != "") {
                        setErrorResult(errorMessage)
                        return
                    }
                    if (result["StatusCode"] == 1) {
                        val response: Map<String, Any?> =
                            (result["Response"] as? Map<String, Any?>) ?: mapOf()
                        // IsPush must parse as a real Boolean; any other type, such as the string
                        // "true" or the number 1, gives false.
                        setGetPushResult((response["IsPush"] as? Boolean) ?: false)
                    } else {
                        // As in runUpdatePush, the message passed here is "" or "null", since real
                        // error text was handled earlier.
                        setErrorResult(errorMessage)
                    }
                    close()
                } ?: onFailure(call, Throwable())
            }
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                // Every transport failure, and every empty body rerouted from onResponse, ends up
                // in this same localized message.
                setErrorResult(if (isEnglish()) "Failed to Connect to network, Check your connection and try again." else "無法連到網路，請檢查網路連線狀態")
            }
        }
        )
    }
}
