/*
 * Builds and caches the ApiService used for server calls. build returns the cached service while
 * the cached Retrofit's base URL matches the configured one. Otherwise it creates a new Retrofit
 * on the shared OkHttpClient with a Moshi converter, and stores both the Retrofit and the service.
 * The base URL comes from the campus.baseUrl system property, with a built-in default.
 */
package tw.edu.belnonia.act.ApiObject

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object ApiServieBuilder {
    /**
     * The timeouts are in milliseconds, so each is 30 seconds.
     */
    private const val CONNECT_TIMEOUT: Long = 30000
    private const val READ_TIMEOUT: Long = 30000
    private const val WRITE_TIMEOUT: Long = 30000

    private val baseUrl: String = System.getProperty("campus.baseUrl", "https://m.campus.example:2053/API/")
    @Volatile private var retrofit: Retrofit? = null
    @Volatile private var okHttpClient: OkHttpClient? = null
    @Volatile private var apiService: ApiService? = null
    private fun getOkHttpClient() :  OkHttpClient  = okHttpClient ?: synchronized(OkHttpClient::class.java) {
        OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
            .build().also { okHttpClient = it }
    }
    fun build(): ApiService {
        val baseUrl = baseUrl
        println( "baseUrl::${baseUrl}")
        retrofit?.let {
            // Retrofit rejects a base URL that does not end in a slash, so any value set through
            // the property must end with one.
            if (it.baseUrl().toString() == baseUrl) {
                apiService?.let { service -> return service }
            }
        }
        return synchronized(Retrofit::class.java) {
            Retrofit.Builder()
                .client(getOkHttpClient())
                .baseUrl(baseUrl)
                .addConverterFactory(MoshiConverterFactory.create() )
                .build().also {
                    retrofit = it
                }.create(ApiService::class.java).also {
                    apiService = it
                }
        }
    }
}
