/*
 * Byte helpers. format joins a pattern's literal pieces with padded arguments through
 * mergeByteArray, the hex functions convert between hex digits and values using the HEX tables,
 * and isContains searches for a byte subsequence. The object keeps no mutable state.
 */
package com.seldanex.core.util.bytes

import java.nio.ByteBuffer

object UbByte {
    /**
     * Digits subtract 0x30, and letters subtract 65 or 97 and then add 10, so 'B' gives 11 and 'f'
     * gives 15.
     */
    private fun hexToDec(input: Char): Int {
        return if (input.code <= 0x39) {
            input.code.minus(0x30)
        } else {
            if (input.code <= 90) {
                input.code.minus(65)
            } else {
                input.code.minus(97)
            } + 10
        }
    }

    /**
     * format 의 지정자 자리에 args 를 채워 넣은 byte 배열을 만든다
     */
    fun format(format: String, vararg args: Any?): ByteArray {
        val byteList = arrayListOf<ByteArray>()

        // Pieces and matches come from the same regex, so piece n is followed by match n; the last
        // piece has no match, which the size check skips.
        val notOverString = format.split("".toRegex())
        val overJobMatchResult = "".toRegex().findAll(format).toList()
        notOverString.forEachIndexed { pos, str ->
            byteList.add(str.toByteArray())    // 초과 아닌 값
            if (pos < overJobMatchResult.size) {
                overJobMatchResult[pos].groups[0]!!.value.let {
                    // A specifier with no argument left is copied through as its own text.
                    if (pos < args.size) {
                        // ByteArray arguments go in unchanged; anything else, null included,
                        // passes through toString and then UTF-8 bytes.
                        val bytes = if (args[pos] is ByteArray) {
                            args[pos] as ByteArray
                        } else {
                            args[pos].toString().toByteArray()
                        }

                        val isPrefix = it.substring(1, 2) == ""
                        val initChar = when ("".toRegex().find(it)?.value) {
                            "" -> { ZERO }
                            null -> { SPACE }
                            else -> { "".toRegex().find(it)!!.value.toByteArray() }
                        }

                        // The width is all the digits in the specifier read as one number; with no
                        // digits the parse fails, the width stays 0 and nothing is padded.
                        var optionSize = 0
                        try {
                            optionSize = it.replace("[^0-9]".toRegex(), "").toInt()
                        } catch (e: NumberFormatException) {
                        }

                        // Padding never shortens a value: a 7-byte argument with width 5 gives
                        // addCnt 0 and stays whole.
                        val addCnt = if (optionSize - bytes.size < 0) {
                            0
                        } else {
                            optionSize - bytes.size
                        }

                        // With isPrefix the argument comes first and the fill after it; otherwise
                        // width 4 and "7" with SPACE gives three spaces, then 7.
                        if (isPrefix) {
                            byteList.add(bytes)
                            for (idx in 0 until addCnt) {
                                byteList.add(initChar)
                            }
                        } else {
                            for (idx in 0 until addCnt) {
                                byteList.add(initChar)
                            }
                            byteList.add(bytes)
                        }
                    } else {
                        byteList.add(it.toByteArray())
                    }
                }
            }
        }
        return mergeByteArray(byteList.toTypedArray())
    }

    fun hexToString(hex: String): String {
        // Reads two characters per output char as high and low nibble, so "4a" gives 4*16+10=74.
        return (0..hex.lastIndex step 2).map {
            (hexToDec(hex[it]) * 16 + hexToDec(hex[it + 1])).toChar()
        }.let {
            CharArray(it.size) { idx ->
                it[idx]
            }
        }.concatToString()
    }

    /**
     * 대상안에 검색 할 bytes가 포함 되어 있는지 확인
     *
     * @receiver 대상
     * @param bytes 검색할 bytes
     * @return true : 포함되어 있음
     */
    fun ByteArray.isContains(bytes: ByteArray): Boolean {
        if (bytes.isEmpty()) {
            return false
        }
        // i counts the pattern bytes matched so far while iterator walks the pattern in step with
        // the receiver.
        var i = 0
        var iterator = bytes.iterator()
        for ((pos, b) in this.withIndex()) {
            if (b == iterator.nextByte()) {
                i++
            } else {
                // After a partial match of two or more bytes, the search restarts on the tail one
                // byte past where that match began, so overlapping starts are still tried.
                if (i > 1) return copyOfRange(pos - i + 1, size).isContains(bytes)
                iterator = bytes.iterator()
                // After a one-byte partial match, the current byte is retried as the pattern's
                // first byte.
                if (i > 0) {
                    if (iterator.hasNext()) {
                        if (b == iterator.nextByte()) {
                            i = 1
                        } else {
                            iterator = bytes.iterator()
                            i = 0
                        }
                    } else {
                        i = 0
                    }
                }
            }
            if (i == bytes.size) {
                return true
            }
            if (!iterator.hasNext()) {
                return false
            }
        }
        return false
    }

    /**
     * ByteArray 배열로 들어오는 데이터 합치기
     */
    fun mergeByteArray(bytes: Array<ByteArray>): ByteArray {
        // Sizes are summed so the buffer is allocated once; an empty input gives an empty array.
        val sumByteSize = bytes.map {
            it.size
        }.sum()
        val byteBuffer = ByteBuffer.wrap(ByteArray(sumByteSize))

        bytes.forEach {
            byteBuffer.put(it)
        }
        return byteBuffer.array()
    }

    /**
     * byte -> hex String 으로 변환
     */
    fun toHex(byte: Byte, isUpperCase: Boolean = false): Pair<Byte, Byte> {
        // Negative bytes are shifted by 256, so -1 becomes 255 and picks table index 15 for both
        // nibbles.
        return if (isUpperCase) {
            Pair(
                HEX_UPPER[(if (byte >= 0) byte.toInt() else byte + 256) / 16],
                HEX_UPPER[(if (byte >= 0) byte.toInt() else byte + 256) % 16],
            )
        } else {
            Pair(
                HEX_LOWER[(if (byte >= 0) byte.toInt() else byte + 256) / 16],
                HEX_LOWER[(if (byte >= 0) byte.toInt() else byte + 256) % 16],
            )
        }
    }

    /**
     * byte[] -> hex byte[] 으로 변환
     */
    fun toHexBytes(bytes: ByteArray, isUpperCase: Boolean = false): ByteArray {
        // Each byte fills two slots, high nibble first, so the output is twice the input length.
        val returnByte = ByteArray(bytes.size * 2)
        bytes.forEachIndexed { idx, byte ->
            val hexString = toHex(byte, isUpperCase)
            returnByte[idx * 2] = hexString.first
            returnByte[(idx * 2) + 1] = hexString.second
        }
        return returnByte
    }

    fun toUpperCase(bytes: ByteArray): ByteArray {
        // Changes the given array in place and returns it.
        bytes.forEachIndexed { idx, byte ->
            if (byte in 0x61..0x7A) {
                bytes[idx] = Integer.parseInt(bytes[idx].toString()).toChar().uppercaseChar().code.toByte()
            }
        }
        return bytes
    }

    private val HEX_UPPER = arrayOf<Byte>(
        0x30, 0x31, 0x32, 0x33,
        0x34, 0x35, 0x36, 0x37,
        0x38, 0x39, 0x41, 0x42,
        0x43, 0x44, 0x45, 0x46
    )
    private val HEX_LOWER = arrayOf<Byte>(
        0x30, 0x31, 0x32, 0x33,
        0x34, 0x35, 0x36, 0x37,
        0x38, 0x39, 0x61, 0x62,
        0x63, 0x64, 0x65, 0x66
    )

    /**
     * Padding fills for format; SPACE is used when the specifier has no fill match.
     */
    val ZERO = "".toByteArray()
    val SPACE = (byteArrayOf(0x20))
}
