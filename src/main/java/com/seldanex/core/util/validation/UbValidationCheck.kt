/*
 * Checks a byte sequence for weak patterns: whether it contains any four-byte run of a stored
 * birth number or of the device phone number, three consecutive values stepping by one, or three
 * equal values in a row. Both containment checks cut the reference value into overlapping
 * four-byte windows with createCheckNumList and test each window with UbByte.isContains.
 */
package com.seldanex.core.util.validation

import com.seldanex.core.Ubm
import com.seldanex.core.repository.device.UbDeviceDao
import com.seldanex.core.util.clear
import com.seldanex.core.util.base64.UbBase64
import com.seldanex.core.util.bytes.UbByte

fun isBirthNumIncluded(
    bytes: ByteArray,
    base64Birth: String
): Boolean {
    if (base64Birth.isNotEmpty()) {
        val birthNumDecode =
            Ubm.getBlock(UbBase64::class.java).decode(value = base64Birth)
        val birthNumDecodeCheckList = createCheckNumList(originNumByteArray = birthNumDecode)
        return birthNumDecodeCheckList.any { birthNumCheck ->
            with(UbByte) {
                bytes.isContains(birthNumCheck)
            }
        }.apply {
            // apply runs after any has produced the result, so the decoded bytes and every window
            // are passed to clear before the Boolean is returned.
            clear(birthNumDecode)
            birthNumDecodeCheckList.forEach {
                clear(it)
            }
        }
    }
    return false
}

fun isPhoneNumIncluded(bytes: ByteArray): Boolean {
    val phoneNum = Ubm.getBlock(UbDeviceDao::class.java).getPhoneNumber()
    // Example: "abc12345678" drops to "12345678", giving five windows "1234" through "5678";
    // shorter values return false.
    if (phoneNum.isNotEmpty() && phoneNum.length >= 10) {
        try {
            val phoneNumOnPad = phoneNum
                .drop(3)
                .toByteArray()
            return createCheckNumList(originNumByteArray = phoneNumOnPad).any { phoneNumCheck ->
                with(UbByte) {
                    bytes.isContains(phoneNumCheck)
                }
            }
        } catch (e: Exception) {
            // Any failure while building or searching the windows counts as not included.
            e.printStackTrace()
            return false
        }
    }
    return false
}

//  세 자리 이상 연속으로 오르거나 내리는 값이 있는지 검사하는 함수
fun isSequential(bytes: ByteArray): Boolean {
    var ascendingCount = 0
    var descendingCount = 0
    for (i in 1..bytes.lastIndex) {
        if (bytes[i] - bytes[i-1] == 1){
            ascendingCount++
            descendingCount = 0
        } else if (bytes[i] - bytes[i-1] == -1){
            descendingCount++
            ascendingCount = 0
        } else {
            ascendingCount = 0
            descendingCount = 0
        }

        // Two steps in one direction mean three values, e.g. '1','2','3' reaches ascendingCount 2
        // at i = 2.
        if (ascendingCount ==2 || descendingCount ==2) {
            return true
        }
    }
    return false
}

fun isRepeat(bytes: ByteArray): Boolean {
    var repeatCount = 0
    for (i in 1..bytes.lastIndex) {
        if (bytes[i] == bytes[i-1]){
            repeatCount++
        } else {
            repeatCount = 0
        }

        // E.g. '7','7','7' reaches repeatCount 2 at the third byte.
        if (repeatCount ==2 ) {
            return true
        }
    }
    return false
}

fun createCheckNumList(
    originNumByteArray: ByteArray,
    checkNum: Int = 4
): List<ByteArray> {
    val checkList = ArrayList<ByteArray>()
    var count = 0
    // count equals index, so size 6 with checkNum 4 gives windows starting at 0, 1 and 2, and
    // shorter input gives an empty list.
    originNumByteArray.forEachIndexed { index, _ ->
        if (count + checkNum <= originNumByteArray.size) {
            checkList.add(
                ByteArray(checkNum).apply {
                    System.arraycopy(originNumByteArray, index, this, 0, checkNum)
                }
            )
        }
        count++
        if (count + checkNum > originNumByteArray.size) return@forEachIndexed
    }
    return checkList
}
