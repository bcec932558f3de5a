/*
 * Builds one or more RSA-encrypted blocks from format templates and joins their hex forms into one
 * string. create gathers the phone number, the user id and a map of JSON value objects keyed by
 * letter. For each entry of the format array it expands the template into bytes with convert and
 * encrypts them with that entry's Base64 public key. convert keeps literal text as EUC-KR bytes
 * and replaces each regex match with a value that is transformed and padded. Intermediate
 * plaintext and key byte arrays are cleared after use.
 */
package com.seldanex.feature.base.util.rsablock

import com.seldanex.core.Constant
import com.seldanex.core.Ubm
import com.seldanex.core.exception.UbmException
import com.seldanex.core.repository.device.UbDeviceDao
import com.seldanex.core.repository.storage.UbStorageDao
import com.seldanex.core.security.UbRsaEncrypter
import com.seldanex.core.util.clear
import com.seldanex.core.util.base64.UbBase64
import com.seldanex.core.util.bytes.UbByte
import com.seldanex.feature.base.attacher.UbAppInitializer
import com.seldanex.feature.base.push.UbPushMessage
import com.seldanex.feature.base.security.toMd5HashHex
import com.seldanex.feature.base.security.toSha256
import com.seldanex.feature.securekeypad.UbSecureKeypad
import com.seldanex.feature.ubmcall.Ubmcall
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.nio.charset.Charset
import kotlin.math.max

class UbRsaEncoderImpl : UbRsaEncoder {
    /**
     * Field names that toPlainByteArray looks for in a value object, tried in this order.
     */
    val KEY_PLAINTEXT = UbAppInitializer.decodeString("")
    val KEY_ENCRYPTED = UbPushMessage.xorDecode("")
    val KEY_BASE64TXT = UbAppInitializer.decodeString("")

    private var option: UbRsaEncoderOption? = null

    // Each pattern match: [1] == 'L' puts the value before its padding, [2] selects the padding text,
    // [3..5) is the padded length, [5] selects the value source and [6] its transformation.
    private fun convert(format: String, phoneNumber: String?, userId: String?, merchantId: String?, valueMap: Map<Char, JSONObject>): ByteArray {
        // local variables.
        val regex = UbAppInitializer.decodeString("").toRegex()
        // Splitting on n matches gives n+1 text pieces, so text i is followed by match i and the
        // last piece has no match after it.
        val textList = regex.split(format)
        val patternList = regex.findAll(format).toList()
        val outputs: ArrayList<ByteArray> = ArrayList()

        // process.
        textList.forEachIndexed { index, text ->
            outputs.add(text.toEucKrBytes())

            // Stops the trailing text piece from indexing past the match list.
            if (index < patternList.size) {
                // groups[0] is the whole match, so a match has to be at least seven characters
                // long, because index 6 is read below.
                val pattern = patternList[index].groups[0]?.value ?: throw NullPointerException(UbPushMessage.xorDecode(""))
                val isLast = pattern[1] == 'L' // If true, the value comes before its padding.
                val paddingText = when (pattern[2]) {
                    'E' -> UbAppInitializer.decodeString("").toByteArray()
                    'Z' -> UbAppInitializer.decodeString("").toByteArray()
                    else -> UbAppInitializer.decodeString("").toByteArray()
                }
                // A width that is not numeric becomes 0, which adds no padding.
                val paddingLength = try {
                    pattern.substring(3, 5).toInt()
                } catch (e: java.lang.NumberFormatException) {
                    0
                }
                // Any other letter looks up valueMap, and a missing entry falls back to the
                // default in toPlainByteArray.
                val plainInfo = when (val id = pattern[5]) {
                    'Z' -> UbPushMessage.xorDecode("").toByteArray()
                    'E' -> UbPushMessage.xorDecode("").toByteArray()
                    'H' -> phoneNumber?.toByteArray() ?: UbAppInitializer.decodeString("").toByteArray()
                    'U' -> userId?.toByteArray() ?: UbPushMessage.xorDecode("").toByteArray()
                    'V' -> merchantId?.toByteArray() ?: UbAppInitializer.decodeString("").toByteArray()
                    else -> valueMap[id].toPlainByteArray()
                }

                // 'T' and any unknown type replace ASCII digits with fixed symbols through
                // substitute, and leave other bytes unchanged.
                val convertedInfo = when (pattern[6]) { // type
                    'T' -> ByteArray(plainInfo.size) { i -> substitute(plainInfo[i].toInt().toChar(), plainInfo, i) }
                    'M' -> plainInfo.toMD5()
                    'S' -> plainInfo.toSHA256()
                    'B' -> plainInfo.toBase64()
                    'N' -> plainInfo.toEncrypt()
                    else -> ByteArray(plainInfo.size) { i -> substitute(plainInfo[i].toInt().toChar(), plainInfo, i) }
                }
                // The raw value is cleared once its transformed copy exists.
                clear(plainInfo)
                // Counts whole copies of paddingText, not bytes. With width 10 and a 4-byte value
                // it adds 6 copies. A value longer than the width gets no padding and is not cut.
                val length = max(paddingLength - convertedInfo.size, 0)

                if (isLast) {
                    outputs.add(convertedInfo)
                    repeat(length) { outputs.add(paddingText) }
                } else {
                    repeat(length) { outputs.add(paddingText) }
                    outputs.add(convertedInfo)
                }
            }
        }

        // merge into one ByteArray.
        val output = UbByte.mergeByteArray(outputs.toTypedArray())

        // clear.
        outputs.forEach { clear(it) }

        // return
        return output
    }

    /**
     * Maps the first character of each key to its JSON object, skipping the format list and the
     * success and error keys. Keys that share a first character overwrite one another, in the
     * order keys() returns them.
     */
    private fun convertValueMap(json: JSONObject): Map<Char, JSONObject> {
        val valueMap: HashMap<Char, JSONObject> = HashMap()
        val keys: Iterator<String> = json.keys()
        while (keys.hasNext()) {
            val key: String = keys.next()
            if (key == UbRsaEncoder.KEY_RSA_FORMATS || key == Ubmcall.UBMCALL_SUCCESS_KEY || key == Ubmcall.UBMCALL_ERROR_KEY)
                continue
            try {
                valueMap.put(key[0], json.getJSONObject(key))
            } catch (e: JSONException) {
                // Skip entries whose value isn't a JSON object.
            }
        }
        return valueMap
    }

    /**
     * Calls convert directly with a caller-supplied value map.
     */
    fun convertTest(format: String, phoneNumber: String?, userId: String?, merchantId: String?, valueMap: Map<Char, JSONObject>): ByteArray {
        return convert(format, phoneNumber, userId, merchantId, valueMap)
    }

    // local features.
    private fun JSONObject?.toPlainByteArray(flag: Boolean = false): ByteArray {
        // Plaintext wins over encrypted text, which wins over Base64. A null object, or one with
        // none of these keys, gives the fallback bytes.
        return when {
            this != null && has(KEY_PLAINTEXT) -> getString(KEY_PLAINTEXT).toByteArray()
            // Encrypted values pass through decrypt, which throws on null.
            this != null && has(KEY_ENCRYPTED) -> decrypt(getString(KEY_ENCRYPTED))
            this != null && has(KEY_BASE64TXT) -> Ubm.base64.decode(getString(KEY_BASE64TXT), true)
            else -> UbPushMessage.xorDecode("").toByteArray()
        }
    }

    private fun ByteArray.toMD5(): ByteArray {
        return toMd5HashHex(true)
    }

    private fun ByteArray.toSHA256(): ByteArray {
        // Hex-encodes the raw SHA-256 digest, so the result is twice the digest length.
        return UbByte.toHexBytes(toSha256())
    }

    private fun ByteArray.toBase64(): ByteArray {
        return Ubm.getBlock(UbBase64::class.java).encode(this)
    }

    private fun ByteArray.toEncrypt(): ByteArray {
        return Ubm.getBlock(UbSecureKeypad::class.java).encrypt(this)
    }

    private fun ByteArray.toHexString(): String {
        // Clears the source bytes after hex-encoding them.
        return UbByte.toHexBytes(this).toString(Charsets.UTF_8).also { clear(this) }
    }

    /**
     * char is the byte at index read as a character. For example '0' becomes '^'. A negative byte
     * maps to a non-digit character and is returned unchanged.
     */
    private fun substitute(char: Char, text: ByteArray, index: Int): Byte {
        return when (char) {
            '0' -> '^'.code.toByte()
            '1' -> '('.code.toByte()
            '2' -> ')'.code.toByte()
            '3' -> '['.code.toByte()
            '4' -> ']'.code.toByte()
            '5' -> '{'.code.toByte()
            '6' -> '}'.code.toByte()
            '7' -> '<'.code.toByte()
            '8' -> '>'.code.toByte()
            '9' -> '~'.code.toByte()
            else -> text[index]
        }
    }

    private fun String?.toEucKrBytes(): ByteArray {
        // A null string gives an empty array.
        return this?.toByteArray(Charset.forName(Constant.EUC_KR)) ?: "".toByteArray()
    }

    private fun JSONArray.forEach(valueAction: (JSONObject) -> Unit) {
        for (i in 0 until length()) {
            // Throws JSONException if an element is not a JSON object.
            valueAction.invoke(getJSONObject(i))
        }
    }

    fun decrypt(data: String?): ByteArray {
        val secureKeypad = Ubm.getBlock(UbSecureKeypad::class.java)
        // A null value fails as a secure-keypad decryption error, which create rethrows as an RSA
        // encryption failure.
        if (data == null) {
            throw UbmException.FailToDecryptSecureKeypad()
        }
        return secureKeypad.decrypt(data)
    }

    override fun attachOption(option: UbRsaEncoderOption) {
        this.option = option
    }

    // feature
    override fun create(publicKeyList: JSONObject, merchantId: String): String {
        val storedPhoneNumber = Ubm.getBlock(UbStorageDao::class.java).phoneNumber
        // The stored phone number is used unless it is null or empty. In that case the device's
        // number is used.
        val phoneNumber = if (storedPhoneNumber.isNullOrEmpty()) Ubm.getBlock(UbDeviceDao::class.java).phoneNumber else storedPhoneNumber
        val userId = Ubm.getBlock(UbStorageDao::class.java).userId
        val valueMap = convertValueMap(publicKeyList)
        val formatList: JSONArray = publicKeyList.getJSONArray(UbRsaEncoder.KEY_RSA_FORMATS)
        val encryptedHexList: ArrayList<String> = ArrayList()

        // Hex blocks are appended in the order of the format array.
        formatList.forEach {
            val format = it.optString(UbRsaEncoder.KEY_RSA_FORMAT)
            val publicKey = it.optString(UbRsaEncoder.KEY_RSA_PUBLIC_KEY)
            try {
                // encrypt.
                val plainBytesArray = convert(format, phoneNumber, userId, merchantId, valueMap)
                // encrypt also clears plainBytesArray, so the clear below runs on bytes that are
                // already cleared.
                val encryptedBytesArray = plainBytesArray.encrypt(publicKey)

                // clear plain data.
                clear(plainBytesArray)

                // add into list.
                encryptedHexList.add(encryptedBytesArray.toHexString())
            } catch (e: UbmException.FailToDecryptSecureKeypad) {
                // Only decryption failures are wrapped. Other exceptions, such as JSON or
                // encryption errors, pass through unchanged.
                Ubm.log.printStackTrace(e)
                throw UbmException.FailToRsaEncrypt(e.message!!)
            }
        }

        // A single block gets no prefix. Two or more blocks are prefixed with the hex length of
        // the first block, for example 512 for a 256-byte ciphertext.
        val prefix = when (formatList.length()) {
            1 -> ""
            2 -> String.format(UbPushMessage.xorDecode(""), encryptedHexList[0].length)
            else -> String.format(UbPushMessage.xorDecode(""), encryptedHexList[0].length)
        }
        // Blocks are joined with no separator after the prefix.
        return encryptedHexList.joinToString(separator = "", prefix = prefix) { it }
    }

    private fun ByteArray.encrypt(
        publicKey: String
    ): ByteArray {
        // The public key arrives as Base64 text and is decoded to raw key bytes before use.
        val base64PublicKeyBytesArray = Ubm.getBlock(UbBase64::class.java).decode(publicKey)
        return Ubm.getBlock(UbRsaEncrypter::class.java).encrypt(this, base64PublicKeyBytesArray).also {
            // Both the decoded key and the plaintext are cleared once the ciphertext has been
            // returned.
            clear(base64PublicKeyBytesArray)
            clear(this)
        }
    }

}
