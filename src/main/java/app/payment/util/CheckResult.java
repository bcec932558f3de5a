package app.payment.util;

/**
 * Result of UbOcr.checkSystem and the reasons an OCR could not run; getMessage() is what the page
 * is told.
 */
public enum CheckResult {
    OK(""),
    ERROR_START_OCR("카드 인식을 시작할 수 없습니다."),
    ERROR_PERMISSION("카메라 권한이 필요합니다.");

    private final String message;

    CheckResult(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }
}
