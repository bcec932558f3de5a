/*
 * Auth-check error that stores a cause string and appends it to a fixed message.
 */
package com.seldanex.common.auth;

public final class AuthCheckErrorImpl implements AuthCheckError {
    private final String cause;
    public AuthCheckErrorImpl(String cause){
        this.cause = cause;
    }

    public final String getCause() {
        return this.cause;
    }

    /**
     * The cause is concatenated after the fixed prefix.
     */
    @Override
    public String getErrorMessage() {
        return "인증확인 실패. 재인증이 필요합니다. CAUSE : "+cause;
    }
}
