package tw.edu.belnonia.act.Objects

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

/**
 * Request and reply encryption of the campus server: the request map as JSON text, AES/CBC with
 * PKCS5 padding, as Base64 text; decrypt reverses it and gives null when the text does not decrypt.
 */
object Cryptor {
    private val keySpec = SecretKeySpec("BelnoniaCampus16".toByteArray(), "AES")
    private val ivSpec = IvParameterSpec("CampusAppIV16byt".toByteArray())

    private fun cipher(mode: Int): Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(mode, keySpec, ivSpec) }

    @JvmStatic
    fun encrypt(req: Map<String, Any?>): String =
        Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(JSONObject(HashMap<Any?, Any?>(req)).toString().toByteArray()))

    @JvmStatic
    fun decrypt(text: String): JSONObject? = try {
        JSONObject(String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text.trim()))))
    } catch (e: Exception) {
        null
    }
}
