/*
 * Holds one card's details as Gson maps them from a JSON response, with each field bound to an
 * upper-case key through @SerializedName. The class is Serializable, so a whole instance can
 * travel through Java serialization. Most values are kept as text: every amount and balance except
 * oldCardBalance is a String, and reissue is a Boolean. Fields are package-private and are read
 * through getters from outside the package. Only cardNo and extraInfo have setters.
 */
package com.ex.plus_hipasscard.mcard.charge.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CardInfo implements Serializable {
    public String getPostCostAmount() {
        return postCostAmount;
    }

    public String getRefundStatusYn() {
        return refundStatusYn;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * The Boolean is boxed, so it is null when the REISSUE key is absent, and unboxing it into a
     * boolean would then throw.
     */
    public Boolean getReissue() {
        return reissue;
    }

    public String getResumeDate() {
        return resumeDate;
    }

    public String getResumeStatusYn() {
        return resumeStatusYn;
    }

    public String getSaleFeeAmount() {
        return saleFeeAmount;
    }

    /**
     * This setter and setExtraInfo are the only ones. No other field can be changed through a
     * method after parsing.
     */
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * Filled in by the app after parsing. It stays null until this setter is called.
     */
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getACardApplyYn() {
        return aCardApplyYn;
    }

    public String getACardIssueRequestCount() {
        return aCardIssueRequestCount;
    }

    public String getAbType() {
        return abType;
    }

    public String getAutoChargeAccountBank() {
        return autoChargeAccountBank;
    }

    public String getAutoChargeAccountBankCode() {
        return autoChargeAccountBankCode;
    }

    public String getAutoChargeAmount() {
        return autoChargeAmount;
    }

    public String getAutoChargeBankAccountNo() {
        return autoChargeBankAccountNo;
    }

    public String getAutoChargeCardYn() {
        return autoChargeCardYn;
    }

    public String getBCardApplyYn() {
        return bCardApplyYn;
    }

    public String getBCardIssueRequestCount() {
        return bCardIssueRequestCount;
    }

    public String getBaseBalance() {
        return baseBalance;
    }

    public String getBlacklistCode() {
        return blacklistCode;
    }

    public String getBlacklistStatus() {
        return blacklistStatus;
    }

    public String getBlacklistYn() {
        return blacklistYn;
    }

    public String getCardApplyDates() {
        return cardApplyDates;
    }

    public String getCardApplyDateTime() {
        return cardApplyDateTime;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public String getCardStatusCode() {
        return cardStatusCode;
    }

    public String getDefaultAddress() {
        return defaultAddress;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getLastTransactionBalance() {
        return lastTransactionBalance;
    }

    public String getUnpaidAmount() {
        return unpaidAmount;
    }

    public String getUnpaidStatusYn() {
        return unpaidStatusYn;
    }

    /**
     * This is a primitive int, so a missing ODL_CARD_BALN key leaves 0, which looks the same as a
     * real zero balance. A non-numeric value makes the Gson parse fail instead of giving a String.
     */
    public int getOldCardBalance() {
        return oldCardBalance;
    }

    public String getOldCardNo() {
        return oldCardNo;
    }

    public String getCardIssueInProgressYn() {
        return cardIssueInProgressYn;
    }

    @SerializedName("REISSUE")
    Boolean reissue;

    //대표회원 A타입 카드 신청 여부(Y,N)
    @SerializedName("A_CARD_APLCT_YN")
    String aCardApplyYn;

    @SerializedName("A_CARD_ISSU_RQST_CNT")
    String aCardIssueRequestCount;

    @SerializedName("AB_TYPE")
    String abType;

    @SerializedName("ATMT_CHRGG_ACNT_BANK")
    String autoChargeAccountBank;

    @SerializedName("ATMT_CHRGG_ACNT_BANK_CD")
    String autoChargeAccountBankCode;

    /**
     * The amount is kept exactly as the text received, for example "10000". Callers must parse it
     * before doing any arithmetic.
     */
    @SerializedName("ATMT_CHRGG_AMT")
    String autoChargeAmount;

    @SerializedName("ATMT_CHRGG_BANK_ACCNT_NO")
    String autoChargeBankAccountNo;

    @SerializedName("ATMT_CHRGG_CARD_YN")
    String autoChargeCardYn;

    //한개의 카드만 보유한 유기명 신용카드 신청 여부(Y,N)
    @SerializedName("B_CARD_APLCT_YN")
    String bCardApplyYn;

    @SerializedName("B_CARD_ISSU_RQST_CNT")
    String bCardIssueRequestCount;

    @SerializedName("BASE_BALN")
    String baseBalance;

    @SerializedName("BL_CD")
    String blacklistCode;

    @SerializedName("BL_STAT")
    String blacklistStatus;

    // Y / N  블랙리스트
    @SerializedName("BL_YN")
    String blacklistYn;

    /**
     * This field has no getter, and neither do chargeType, serialNo or realNameCertCi. Code
     * outside this package cannot read their parsed values.
     */
    @SerializedName("BL_RGST_DTTM")
    String blacklistRegisterDateTime;

    @SerializedName("CARD_APLCT_DTTM")
    String cardApplyDateTime;

    @SerializedName("CARD_APLCT_DATES")
    String cardApplyDates;

    @SerializedName("CARD_NO")
    String cardNo;

    @SerializedName("LSTTM_TR_AFT_BALN")
    String lastTransactionBalance;

    @SerializedName("CARD_STAT")
    String cardStatus;

    @SerializedName("CARD_STAT_CD")
    String cardStatusCode;

    @SerializedName("CARD_ISSU_PRGS_YN")
    String cardIssueInProgressYn;

    @SerializedName("CHARGE_TYPE")
    String chargeType;

    @SerializedName("DEFAULT_ADDR")
    String defaultAddress;

    @SerializedName("DETAILS_ADDR")
    String detailAddress;

    @SerializedName("MINAP_STAT_YN")
    String unpaidStatusYn;

    @SerializedName("MINAP_AMT")
    String unpaidAmount;

    /**
     * oldCardBalance is the only field declared as a primitive. Every other field defaults to null
     * when its key is missing from the JSON.
     */
    @SerializedName("ODL_CARD_BALN")
    int oldCardBalance;

    @SerializedName("ODL_CARD_NO")
    String oldCardNo;

    @SerializedName("RESU_DATE")
    String resumeDate;

    // 발급된 카드번호 셋트 (최신 + 예전)
    @SerializedName("UPBEONHO")
    String serialNo;

    @SerializedName("POST_COST_AMT")
    String postCostAmount;

    @SerializedName("REFUND_STAT_YN")
    String refundStatusYn;

    @SerializedName("RESU_STAT_YN")
    String resumeStatusYn;

    @SerializedName("SALE_FEE_AMT")
    String saleFeeAmount;

    // 실명 인증 ci
    @SerializedName("RLNM_CRTFN_CI")
    String realNameCertCi;


    // Not part of the JSON response
    String extraInfo;
}
