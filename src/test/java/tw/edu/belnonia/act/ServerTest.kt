/*
 * Sends one request body encrypted by Cryptor straight to the server's v2/Data path over
 * HttpURLConnection, then decrypts the reply. The test checks both ends of the exchange: the
 * reply's StatusCode, and the OSType the server recorded for that method.
 */
package tw.edu.belnonia.act

import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tw.edu.belnonia.act.Objects.Cryptor

@RunWith(RobolectricTestRunner::class)
class ServerTest {
    /** What the app sends reaches the server as sent, its reply decrypts, and text that is no ciphertext gives null. */
    @Test fun cryptorRequestRoundTripsAndGarbageDoesNotDecrypt() {
        val body = Cryptor.encrypt(mapOf("Method" to "GetAppVersionList", "Service" to "CGU", "AuthCode" to "", "Request" to mapOf("OSType" to 2)))
        val http = URL(Campus.server.baseUrl() + "v2/Data").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.outputStream.use { it.write(body.toByteArray()) }
        // decrypt returns null instead of throwing on text it cannot read, so the !! is where an
        // undecryptable reply fails.
        val reply = Cryptor.decrypt(http.inputStream.bufferedReader().readText())!!
        assertEquals(1, reply.getInt("StatusCode"))
        assertEquals(2, Campus.server.lastRequest("GetAppVersionList").getJSONObject("Request").getInt("OSType"))
        assertNull(Cryptor.decrypt("<html>502 Bad Gateway</html>"))
    }
}
