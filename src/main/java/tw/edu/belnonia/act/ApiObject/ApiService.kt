/*
 * Declares two POST calls resolved against the Retrofit base URL, each sending a prebuilt raw body
 * and returning the raw response. The companion holds the media types for building those bodies.
 */
package tw.edu.belnonia.act.ApiObject

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {
    @POST("v2/Data")
    fun getRequest(@Body req: RequestBody): Call<ResponseBody>

    @POST("token")
    fun getTokenRequest(@Body req: RequestBody): Call<ResponseBody>

    companion object {
        val mediaType = "multipart/form-data".toMediaType()
        val jsonType = "application/json".toMediaType()
    }
}
