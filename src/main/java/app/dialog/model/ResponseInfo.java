/*
 * Carries eight String values with one getter and one setter each and no other logic. Every field
 * starts null and is returned exactly as last set. Implementing Serializable lets an instance be
 * written and read whole through Java serialization, since all its fields are Strings.
 */
package app.dialog.model;

import java.io.Serializable;

public class ResponseInfo implements Serializable {


    /**
     * Fields are independent: setting one never changes another, and no setter checks its
     * argument, so null and empty strings are kept as given.
     */
    private String birthday;
    private String ipinCi;
    private String yejbType;
    private String ipinDi;
    private String telNo;
    private String yejbClass;
    private String yejbId;
    private String yejbName;

    public String getBirthday() {
        return birthday;
    }

    public String getIpinCi() {
        return ipinCi;
    }

    public String getIpinDi() {
        return ipinDi;
    }

    public String getTelNo() {
        return telNo;
    }

    public String getYejbClass() {
        return yejbClass;
    }

    public String getYejbId() {
        return yejbId;
    }

    public String getYejbName() {
        return yejbName;
    }

    public String getYejbType() {
        return yejbType;
    }
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setIpinCi(String ipinCi) {
        this.ipinCi = ipinCi;
    }

    public void setIpinDi(String ipinDi) {
        this.ipinDi = ipinDi;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public void setYejbClass(String yejbClass) {
        this.yejbClass = yejbClass;
    }

    public void setYejbId(String yejbId) {
        this.yejbId = yejbId;
    }

    public void setYejbName(String yejbName) {
        this.yejbName = yejbName;
    }

    public void setYejbType(String yejbType) {
        this.yejbType = yejbType;
    }
}
