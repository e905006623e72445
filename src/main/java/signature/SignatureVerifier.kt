package signature

import org.json.JSONObject
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64

/**
 * Verifies a config's content: SHA256withECDSA with an EC public key given as the hex of its X.509
 * encoding, the signature Base64 under "sign" in the container's JSON metadata.
 */
class SignatureVerifier {

    object Holder {
        val instance = SignatureVerifier()
    }

    fun verify(content: ByteArray, metaData: ByteArray, keyHex: String): Boolean = try {
        val key = KeyFactory.getInstance("EC").generatePublic(
            X509EncodedKeySpec(keyHex.chunked(2).map { it.toInt(16).toByte() }.toByteArray())
        )
        val sign = Base64.getDecoder().decode(JSONObject(String(metaData, Charsets.UTF_8)).getString("sign"))
        Signature.getInstance("SHA256withECDSA").run {
            initVerify(key)
            update(content)
            verify(sign)
        }
    } catch (e: Exception) {
        false
    }
}
