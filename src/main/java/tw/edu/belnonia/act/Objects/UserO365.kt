/*
 * Signs a user into a Microsoft 365 account through MSAL's single-account client, then uses the
 * resulting bearer token to read the user's on-premises extension attribute and profile photo from
 * Microsoft Graph. init creates the MSAL app asynchronously. Once it exists, loadAccount restores
 * any cached account and refreshAccessToken fills the shared accessToken. getPhoto and
 * getPremisesExtensionAttributes read accessToken when they build their requests, so a token must
 * be in place before they run. Results and failures go to the one settable callback, values worth
 * keeping are saved through UserSetting, and most failures are also reported as text through
 * runO365Error to the app's backend.
 */
package tw.edu.belnonia.act.Objects

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log

import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.microsoft.identity.client.AcquireTokenSilentParameters
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.SignInParameters
import com.microsoft.identity.client.exception.MsalException

import java.io.ByteArrayOutputStream
import java.io.IOException

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import tw.edu.belnonia.act.Extension.toMap
import tw.edu.belnonia.act.ApiObject.ApiService
import tw.edu.belnonia.act.ApiObject.ApiServieBuilder
import tw.edu.belnonia.act.ApiObject.RequestObject
import tw.edu.belnonia.act.MainApplication
import tw.edu.belnonia.act.R

object UserO365 {
    private val AUTHORITY = "https://login.microsoftonline.com/YOUR_TENANT_ID"

    /**
     * Can be overridden by the system property campus.graphEndpoint. getGraphEndpoint appends
     * "v1.0/me/" directly, so any override needs a trailing slash, like the default.
     */
    private val kGraphEndpoint = System.getProperty("campus.graphEndpoint", "https://graph.microsoft.com/")
    private val client_id = "YOUR_CLIENT_ID"
    private val SCOPES = arrayOf("User.Read")

    private val TAG = "UserO365"
    interface Callback {
        fun onLogin(authenticationResult: IAuthenticationResult)
        fun onGetPhoto(bmp: Bitmap)
        fun onAttributes(extension: EXTENSION_ATTRIBUTES)
        fun onLogout()
        fun onError(e: String?)
    }

    enum class EXTENSION_ATTRIBUTES {
        STUDENT, STAFF, NONE
    }

    private var mSingleAccountApp: ISingleAccountPublicClientApplication? = null
    private var currentAccount: IAccount? = null

    /**
     * Holds a builder rather than a client. Each request calls build() on it, which yields a
     * client with 30-second connect and read timeouts.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
        .readTimeout(30, java.util.concurrent.TimeUnit.SECONDS)

    /**
     * The single listener for all results and errors. Every call site uses a null-safe call, so
     * with no listener set, results are simply dropped.
     */
    var callback: Callback? = null

    /**
     * Bearer token shared by the Graph requests. It is set by interactive sign-in and by
     * refreshAccessToken, and cleared to an empty string on sign-out or when a silent refresh
     * fails.
     */
    var accessToken = ""

    /**
     * Runs on first access of the object. Creation completes later through the listener, and until
     * onCreated stores the app, the public methods report "O365 Application is Null".
     */
    init {
        PublicClientApplication.createSingleAccountPublicClientApplication(
            MainApplication.context,
            R.raw.auth_config_single_account,
            object : IPublicClientApplication.ISingleAccountApplicationCreatedListener {
                override fun onCreated(application: ISingleAccountPublicClientApplication) {
                    mSingleAccountApp = application
                    loadAccount()
                }

                override fun onError(exception: MsalException) {
                    println("PublicClientApplication:$exception")
                    runO365Error("PublicClientApplication:$exception")
                    if(callback !== null) {
                        // A message starting with "No available browser" is shown as a localized
                        // string; any other failure is passed on with the raw exception text.
                        if(exception.message?.startsWith("No available browser") == true) {
                            callback?.onError(StringUtils.getString(R.string.illegal_browser))
                        }
                        else callback?.onError("PublicClientApplication: $exception")
                    }

                }
            })
    }

    /**
     * Starts interactive sign-in on the given activity for User.Read. The outcome arrives through
     * getAuthInteractiveCallback, not as a return value.
     */
    fun o365Login(activity: Activity) {
        if (mSingleAccountApp == null) {
            runO365Error("O365 Application is Null")
            callback?.onError("O365 Application is Null")
            return
        }

        Log.d(TAG, "o365Login")
        val parameters = SignInParameters.builder()
            .withActivity(activity)
            .withScope("User.Read")
            .withCallback(getAuthInteractiveCallback(activity))
            .build()
        mSingleAccountApp?.signIn(parameters)
    }

    fun refreshAccessToken() {
        if (mSingleAccountApp == null) {
            runO365Error("O365 Application is Null")
            callback?.onError("O365 Application is Null")
            return
        }
        // acquireTokenSilent blocks, so it runs on its own thread. The caller gets no completion
        // signal and must read accessToken later.
        Thread {
            val result: IAuthenticationResult?
            var res = ""
            try {
                val parameters = AcquireTokenSilentParameters.Builder()
                    .withScopes(SCOPES.toMutableList())
                    .fromAuthority(AUTHORITY)
                    .forAccount(mSingleAccountApp?.currentAccount?.currentAccount)
                    .build()
                result = mSingleAccountApp?.acquireTokenSilent(parameters)
                res = result?.accessToken ?: ""
            } catch (e: Exception) {
                println("Exception::$e")
                runO365Error("Exception::$e")
            }
            // res stays empty when the call throws or returns null, so a failed refresh clears the
            // previous token rather than keeping it.
            accessToken = res
        }.start()
    }


    fun getPremisesExtensionAttributes(context: Context) {
        val endpoint = getGraphEndpoint() + "?\$select=onPremisesExtensionAttributes"
        val request: Request = Request.Builder().url(endpoint)
            .addHeader("Authorization", "Bearer $accessToken")
            .build()
        client.build().newCall(request).enqueue(object : okhttp3.Callback {
            override fun onResponse(call: Call, response: Response) {
                val person = response.body!!.string()
                val gson = Gson()
                val type = object : TypeToken<Map<String, Any>>() {}.type
                val data: Map<String, Any> = gson.fromJson(person, type)
                val info = data["onPremisesExtensionAttributes"] as? Map<*, *>
                if (info != null) {
                    val value = info["extensionAttribute2"]
                    // A missing or non-string extensionAttribute2 becomes "", which ends up as
                    // NONE below.
                    val val2 = if (value is String) value else ""
                    // OkHttp callbacks run on a background thread, so storage and the callback are
                    // posted to the main looper. For example, "student" maps to STUDENT, "staff"
                    // to STAFF, and "Staff" or "" to NONE; the raw string is stored either way.
                    Handler(Looper.getMainLooper()).post {
                        UserSetting.setO365Auth(context, val2)
                        if (val2 == "student") {
                            callback?.onAttributes(EXTENSION_ATTRIBUTES.STUDENT)
                        } else if (val2 == "staff") {
                            callback?.onAttributes(EXTENSION_ATTRIBUTES.STAFF)
                        } else {
                            callback?.onAttributes(EXTENSION_ATTRIBUTES.NONE)
                        }
                    }
                } else {
                    runO365Error("onPremisesExtensionAttributes is null")
                }
            }

            override fun onFailure(call: Call, error: IOException) {
                runO365Error("getPremisesExtensionAttributes:$error")
            }
        })
    }

    /**
     * Downloads the raw photo bytes from me/photo/$value.
     */
    fun getPhoto(context: Context) {
        val endpoint = getGraphEndpoint() + "photo/\$value"

        val request: Request = Request.Builder().url(endpoint)
            .addHeader("Authorization", "Bearer $accessToken")
            .build()

        client.build().newCall(request).enqueue(object : okhttp3.Callback {
            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    // A non-success status, such as 404 for a user with no photo, is reported to
                    // the backend only; the callback hears nothing.
                    runO365Error("getPhoto:${response.code}")
                    response.close()
                    return
                }
                response.body?.byteStream()?.use { inputStream ->
                    ByteArrayOutputStream().use { baos ->
                        inputStream.copyTo(baos)
                        val photoBase64Str = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
                        // The Base64 copy is stored before decoding, so it is saved even when the
                        // bytes are not a decodable image.
                        UserSetting.setO365Photo(context, photoBase64Str)

                        val bmp = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().size)
                        // decodeByteArray returns null for undecodable data, and that case, like a
                        // missing callback, is only reported to the backend.
                        if (callback != null && bmp != null) callback?.onGetPhoto(bmp)
                        else runO365Error("getPhoto:bmp is null")
                    }
                }
            }

            override fun onFailure(call: Call, error: IOException) {
                runO365Error("getPhoto:$error")
            }
        })
    }


    /**
     * Signs out of MSAL first; local cleanup happens only in onSignOut.
     */
    fun o365Logout() {
        if (mSingleAccountApp == null) {
            runO365Error("O365 Application is Null")
            callback?.onError("O365 Application is Null")
            return
        }

        mSingleAccountApp!!.signOut(object : ISingleAccountPublicClientApplication.SignOutCallback {
            override fun onSignOut() {
                UserSetting.setLogout(MainApplication.context)

                UserO365.accessToken = ""

                // Also remove the signed-out account from an MSAL4J client's cache
                val tmpApp: com.microsoft.aad.msal4j.IPublicClientApplication = com.microsoft.aad.msal4j.PublicClientApplication
                    .builder(client_id).authority(AUTHORITY).build()
                // join() waits for the account set on the calling thread. The match is by
                // username, ignoring case, against currentAccount as it was last set by
                // loadAccount.
                val accounts: Set<com.microsoft.aad.msal4j.IAccount>? = tmpApp.accounts?.join()
                val tempAccount = accounts?.stream()
                    ?.filter { acc -> acc.username().equals(currentAccount?.username, true) }
                    ?.findFirst()?.orElse(null)
                tmpApp?.removeAccount(tempAccount)

                callback?.onLogout()
            }

            override fun onError(exception: MsalException) {
                runO365Error("o365LogoutError:$exception")
                // Even a failed sign-out is reported as onLogout, though the UserSetting logout
                // and token clearing are skipped on this path.
                callback?.onLogout()
            }
        })
    }

    /**
     * Asks MSAL for the cached account. The callbacks keep currentAccount in step and clear local
     * state when the account disappears.
     */
    private fun loadAccount() {
        if (mSingleAccountApp == null) {
            runO365Error("O365 Application is Null")
            callback?.onError("O365 Application is Null")
            return
        }
        mSingleAccountApp!!.getCurrentAccountAsync(object : ISingleAccountPublicClientApplication.CurrentAccountCallback {
            override fun onAccountLoaded(activeAccount: IAccount?) {
                currentAccount = activeAccount
                // Fires after app creation, even with no cached account, so a previously signed-in
                // user gets a fresh token without interaction.
                refreshAccessToken()
            }

            override fun onAccountChanged(priorAccount: IAccount?, currentAccount: IAccount?) {
                // A null current account means the account was removed outside this app, so the
                // local MSAL session is signed out and the stored login and token are cleared to
                // match.
                if (currentAccount == null) {
                    mSingleAccountApp?.signOut(object : ISingleAccountPublicClientApplication.SignOutCallback {
                        override fun onSignOut() {
                            UserSetting.setLogout(MainApplication.context)
                            UserO365.accessToken = ""

                            callback?.onLogout()
                        }

                        override fun onError(exception: MsalException) {
                            Log.d(TAG, "SignOutCallback failed: $exception")
                            runO365Error("SignOutCallback failed: $exception")
                            callback?.onError("SignOutCallback failed: $exception")
                        }
                    })
                }
            }

            override fun onError(exception: MsalException) {
                Log.d(TAG, "CurrentAccountAsync failed: $exception")
                runO365Error("CurrentAccountAsync failed: $exception")
                callback?.onError("CurrentAccountAsync failed: $exception")
            }
        })
    }

    /**
     * Builds the result handler for o365Login. Success stores the token before notifying, so the
     * callback can immediately start Graph requests.
     */
    private fun getAuthInteractiveCallback(activity: Activity): AuthenticationCallback {
        return object : AuthenticationCallback {
            override fun onSuccess(authenticationResult: IAuthenticationResult) {
                Log.d(TAG, "Successfully authenticated")
                accessToken = authenticationResult.accessToken
                callback?.onLogin(authenticationResult)
            }

            override fun onError(exception: MsalException) {
                Log.d(TAG, "Authentication failed: $exception")
                runO365Error("Authentication failed: $exception")
                if(callback !== null) {
                    if(exception.message?.startsWith("No available browser") == true) {
                        callback?.onError(StringUtils.getString(R.string.illegal_browser))
                    }
                    else {
                        // Any failure other than a missing browser signs out and, on success,
                        // reports the authentication error to the callback.
                        mSingleAccountApp?.signOut(object : ISingleAccountPublicClientApplication.SignOutCallback {
                            override fun onSignOut() {
                                UserSetting.setLogout(MainApplication.context)
                                UserO365.accessToken = ""
                                callback?.onError("Authentication failed: $exception")
                            }

                            override fun onError(exception: MsalException) {
                                Log.d(TAG, "SignOutCallback failed: $exception")
                                runO365Error("SignOutCallback failed: $exception")
                                callback?.onError("SignOutCallback failed: $exception")
                            }
                        })
                    }

                }

            }

            /**
             * Cancellation only logs; the callback is not told, so a waiting UI gets no signal.
             */
            override fun onCancel() {
                Log.d(TAG, "User cancelled login.")
            }

        }
    }

    private fun getGraphEndpoint(): String {
        return kGraphEndpoint + "v1.0/me/"
    }

    /**
     * Builds a new service on every call.
     */
    private fun getApiService(): ApiService = ApiServieBuilder.build()

    /**
     * Sends an error text, with the stored account name, to the backend as an encrypted
     * "Geto365sdkError" request. The reply is only printed, and a transport failure is silently
     * ignored, so reporting never feeds back into the callback.
     */
    fun runO365Error(content: String) {
        val params: HashMap<String, Any?> = hashMapOf(
            "Account" to UserSetting.getAccount(MainApplication.context),
            "Content" to content
        )
        val request = Cryptor.encrypt(RequestObject.getRequest(params, "Geto365sdkError"))
        getApiService().getRequest(request.toRequestBody(ApiService.jsonType))
            .enqueue(object : retrofit2.Callback<okhttp3.ResponseBody> {
                override fun onResponse(call: retrofit2.Call<okhttp3.ResponseBody>, response: retrofit2.Response<okhttp3.ResponseBody>) {
                    // A missing body or a reply that fails to decrypt ends handling quietly.
                    val body = response.body() ?: return
                    val response = body.string()
                    val decrypted = Cryptor.decrypt(response) ?: return
                    val data = (decrypted.toMap())
                    val error = ObjectCheck.convertToString(data["ErrorMsg"])

                    // StatusCode 1 prints the whole decrypted map; any other value prints only its
                    // ErrorMsg.
                    if (data["StatusCode"] == 1)
                        println(data)
                    else
                        println(error)

                    body.close()
                }
                override fun onFailure(call: retrofit2.Call<okhttp3.ResponseBody>, t: Throwable) { }
            })
    }
}
