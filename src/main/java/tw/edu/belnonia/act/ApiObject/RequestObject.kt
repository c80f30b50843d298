/*
 * Builds the maps that are sent as request bodies, each carrying Method, Service and Request keys.
 * getRequest also adds an AuthCode, which is empty for calls made before login and is otherwise
 * the token stored in UserSetting. getTokenRequest nests the given map under a Device key.
 */
package tw.edu.belnonia.act.ApiObject

import android.util.Log
import java.util.HashMap
import tw.edu.belnonia.act.Objects.UserSetting

object RequestObject {

    fun getRequest(req: Map<String, Any?>, method: String): HashMap<String, Any> {
        val request = HashMap<String, Any>()
        request["Method"] = method
        request["Service"] = "CGU"
        // indexOf returns -1 when the method is not in the list, so only these four names skip the
        // stored token.
        if(listOf(
                "UpdateAppRegistrationInfo",//註冊裝置
                "UpdateLogs",
                "QueryLogin",//登入驗證
                "GetAppVersionList"//取AppVersionlist
            ).indexOf(method) > -1) {
            request["AuthCode"] = ""
        } else {
            request["AuthCode"] = UserSetting.getAuthCodeToken(context)
        }
        request["Request"] = req

        // The auth code is kept out of the log
        Log.v("api##  getRequest:", "$method:${request.filterKeys { it != "AuthCode" }}")
        return request
    }
    fun getTokenRequest(req: Map<String, Any?>, method: String): HashMap<String, Any> {
        val request = HashMap<String, Any>()
        val params = HashMap<String, Any>()
        params["Device"] = req
        request["Method"] = method
        request["Service"] = "CGU"
        request["Request"] = params

        Log.v("api##  getTokenRequest:", "$method:$request")
        return request
    }

}
