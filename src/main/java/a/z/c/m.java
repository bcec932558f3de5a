package a.z.c;

public final class m {
    // 숨긴 문자열은 풀지 않고 그대로 돌려준다
    public static String a(Object o) {
        return (String) o;
    }
}
