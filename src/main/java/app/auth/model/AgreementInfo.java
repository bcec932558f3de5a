/*
 * Serializable holder for one agreement's code, message and URL. Each starts as an empty string
 * and changes only through its setters, and the getters return whatever was last set, including
 * null if a caller passed null.
 */
package app.auth.model;

import java.io.Serializable;

public class AgreementInfo implements Serializable {

    private String agreementCode = "";
    private String agreementMessage = "";
    private String agreementUrl = "";

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public String getAgreementCode() {
        return agreementCode;
    }

    public String getAgreementMessage() {
        return agreementMessage;
    }

    public void setAgreementUrl(final String url) {
        agreementUrl = url;
    }

    public void resetAgreement(final String defaultAgreementUrl) {
        // Not implemented; the argument is ignored.
    }

    public void setAgreementCode(String agreementCode) {
        this.agreementCode = agreementCode;
    }

    public void setAgreementMessage(String agreementMessage) {
        this.agreementMessage = agreementMessage;
    }
}
