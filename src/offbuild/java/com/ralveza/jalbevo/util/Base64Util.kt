/*
 * Encrypts a UTF-8 string with AES in CBC mode with PKCS5 padding, using an IV passed in by the
 * caller, and returns the ciphertext as Base64.
 */
package com.ralveza.jalbevo.util

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.text.Charsets.UTF_8

object Base64Util {
    /**
     * AES/CBC needs a 16-byte IV, and this 16-character ASCII constant is 16 bytes in UTF-8.
     */
    const val DEVICE_NUM_ENCRYPT_IV = "732jdsH3hsh39lnV"

    // AES/CBC encrypts the content and returns the result Base64 encoded
    fun encrypt(content: String, iv: String): String {
        var result: ByteArray? = null
        try {
            val aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val skeySpec =
                SecretKeySpec("0000000000000000".toByteArray(UTF_8), "AES")
            val ivSpec = IvParameterSpec(iv.toByteArray(UTF_8))
            aesCipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec)
            result = aesCipher.doFinal(content.toByteArray(UTF_8))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // NO_WRAP returns the encoding as a single line with no inserted line breaks.
        return Base64.encodeToString(result, Base64.NO_WRAP)
    }

}
