/*
 * Builds a signed query string. sign sorts the parameter keys and joins them as key=value pairs
 * with &. It then computes an HMAC-SHA1 of that text with signKey in encrypt and appends the
 * signature. sign also writes the signature into params, so the caller's map is changed. Calling
 * it again on the same map signs the old signature too.
 */
package cn.briretix.liveclasssdkdemo

import java.math.BigInteger
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object SignHelper {

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun sign(params: MutableMap<String, Any?>, signKey: String): String {
        val paramKeys = params.keys.sorted()
        val urlBuilder = StringBuilder()
        var index = 0
        paramKeys.forEach { key ->
            if (index != 0) {
                urlBuilder.append("&")
            }
            index++
            val subStr = "$key=${params[key]}"
            urlBuilder.append(subStr)
        }
        val signStr = urlBuilder.toString()
        val signature = encrypt(signStr, signKey)
        urlBuilder.append("&signature=$signature")
        params["signature"] = signature

        return urlBuilder.toString()
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    private fun encrypt(encryptText: String, signKey: String): String {
        val signKeySpec = SecretKeySpec(signKey.toByteArray(Charset.forName("UTF-8")), "HmacSHA1")
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(signKeySpec)
        val rawHmac = mac.doFinal(encryptText.toByteArray(Charset.forName("UTF-8")))
        // The sign argument 1 keeps the bytes positive. toString(16) drops leading zeros, so the
        // hex can be shorter than 40 characters.
        val hexValue = BigInteger(1 , rawHmac).toString(16)
        return hexValue.uppercase()
    }
}
