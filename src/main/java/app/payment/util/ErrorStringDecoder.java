package app.payment.util;

public final class ErrorStringDecoder {
    // 숨긴 문자열은 풀지 않고 그대로 돌려준다
    public static String decode(Object o) {
        return (String) o;
    }
}
