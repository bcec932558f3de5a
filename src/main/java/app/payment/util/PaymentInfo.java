/*
 * Holds one payment's details as eight nullable strings. Code, name, phone and email can change
 * after construction, while address, id, memo and token are fixed. Equality and hashing cover all
 * eight fields, so changing a mutable field after putting the object in a hash set or map changes
 * its hash. toString joins every field with decoded separators. A static decode helper reverses
 * strings encoded with two alternating character keys, and SecureKeypadCrypto calls it.
 */
package app.payment.util;

import com.seldanex.feature.payment.UbNicePayment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentInfo {

    private String code;
    private String name;
    private final String address;
    private final String id;
    private final String memo;
    private String phone;
    private String email;
    private final String token;

    /**
     * All eight fields are left null: mask 255 sets all eight low bits, one bit per parameter.
     */
    public PaymentInfo() {
        this(null, null, null, null, null, null, null, null, 255, null);
    }

    /**
     * The parameter order differs from the field order: phone and email come third and fourth,
     * before address.
     */
    public PaymentInfo(String code, String name, String phone, String email, String address, String id, String memo, String token) {
        this.code = code;
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.address = address;
        this.id = id;
        this.memo = memo;
        this.token = token;
    }

    /**
     * Each mask bit, from 1 for code up to 128 for token, replaces that parameter with null. For
     * example, mask 6 (bits 2 and 4) nulls name and phone and keeps the rest. The marker is
     * ignored.
     */
    public PaymentInfo(String code, String name, String phone, String email, String address, String id, String memo, String token, int defaultMask, DefaultConstructorMarker marker) {
        this((defaultMask & 1) != 0 ? null : code, (defaultMask & 2) != 0 ? null : name, (defaultMask & 4) != 0 ? null : phone, (defaultMask & 8) != 0 ? null : email, (defaultMask & 16) != 0 ? null : address, (defaultMask & 32) != 0 ? null : id, (defaultMask & 64) != 0 ? null : memo, (defaultMask & 128) != 0 ? null : token);
    }

    public final String getCode() {
        return this.code;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getId() {
        return this.id;
    }

    public final String getMemo() {
        return this.memo;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setCode(String str) {
        this.code = str;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setPhone(String str) {
        this.phone = str;
    }

    public final void setEmail(String str) {
        this.email = str;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentInfo)) {
            return false;
        }
        PaymentInfo paymentInfo = (PaymentInfo) obj;
        // Fields are compared null-safely, so two null values count as equal.
        if (!Intrinsics.areEqual(this.code, paymentInfo.code) || !Intrinsics.areEqual(this.name, paymentInfo.name) || !Intrinsics.areEqual(this.phone, paymentInfo.phone) || !Intrinsics.areEqual(this.email, paymentInfo.email) || !Intrinsics.areEqual(this.address, paymentInfo.address) || !Intrinsics.areEqual(this.id, paymentInfo.id) || !Intrinsics.areEqual(this.memo, paymentInfo.memo) || !Intrinsics.areEqual(this.token, paymentInfo.token)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The fields are folded in constructor-parameter order with multiplier 31, and a null
        // field counts as 0. Token is added last with no multiplier. For example, all fields null
        // give 0.
        int i = 0;
        String str = this.code;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.name;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.phone;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.email;
        int hashCode4 = (hashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.address;
        int hashCode5 = (hashCode4 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.id;
        int hashCode6 = (hashCode5 + (str6 == null ? 0 : str6.hashCode())) * 31;
        String str7 = this.memo;
        int hashCode7 = (hashCode6 + (str7 == null ? 0 : str7.hashCode())) * 31;
        String str8 = this.token;
        if (str8 != null) {
            i = str8.hashCode();
        }
        return hashCode7 + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The text starts with a decoded prefix inserted at position 0. Each field then follows a
        // separator from one of two decoders in turn, and the text ends with ')'. A null field
        // prints as null.
        sb.insert(0, UbNicePayment.decodeString(""));
        sb.append(this.code);
        sb.append(XorDecoder.decode(""));
        sb.append(this.name);
        sb.append(UbNicePayment.decodeString(""));
        sb.append(this.phone);
        sb.append(XorDecoder.decode(""));
        sb.append(this.email);
        sb.append(UbNicePayment.decodeString(""));
        sb.append(this.address);
        sb.append(XorDecoder.decode(""));
        sb.append(this.id);
        sb.append(UbNicePayment.decodeString(""));
        sb.append(this.memo);
        sb.append(XorDecoder.decode(""));
        sb.append(this.token);
        sb.append(')');
        return sb.toString();
    }

    // 문자열 되돌리기
    public static String decode(Object o) {
        // A non-String argument fails the cast, and a null argument fails on length().
        String encodedString = (String) o;
        int length = encodedString.length();
        char[] decodedChars = new char[length];
        int i = length - 1;

        // The loop walks from the last character toward the first, two at a time. The last
        // position is XORed with 0xa and the one before it with the quote character, in turn. For
        // example, with length 3, indexes 2 and 0 use 0xa and index 1 uses the quote. XOR undoes
        // itself, so running it twice restores the input.
        while (i >= 0) {
            char currentChar = encodedString.charAt(i);
            int nextIndex = i - 1;
            char xorChar = (char) (currentChar ^ 0xa);
            decodedChars[i] = xorChar;
            // An odd length ends here at index 0; an even length ends when i drops below zero.
            if (nextIndex < 0) {
                break;
            }

            char nextChar = encodedString.charAt(nextIndex);
            i = nextIndex - 1;
            char xorChar2 = (char) (nextChar ^ '\'');
            decodedChars[nextIndex] = xorChar2;
        }

        return new String(decodedChars);
    }
}
