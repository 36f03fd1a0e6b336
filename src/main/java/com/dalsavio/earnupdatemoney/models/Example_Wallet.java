/*
 * Holds a Gson-parsed wallet summary in which every value is a String bound by @SerializedName to
 * its JSON key, with plain getters and setters and no arithmetic or checks. Any key the server
 * omits leaves the matching field null.
 */
package com.dalsavio.earnupdatemoney.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Example_Wallet {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * All credit and withdrawal fields are Strings, so a JSON number such as 150 arrives as "150"
     * through Gson's String adapter; totals need parsing first, for instance new
     * BigDecimal(getMyCredit()), which throws on a null or non-numeric value.
     */
    @SerializedName("total_credit")
    @Expose
    private String totalCredit;
    @SerializedName("welcome_credit")
    @Expose
    private String welcomeCredit;
    @SerializedName("my_credit")
    @Expose
    private String myCredit;
    @SerializedName("friend_credit")
    @Expose
    private String friendCredit;
    @SerializedName("install_credit")
    @Expose
    private String installCredit;
    @SerializedName("referral_credit")
    @Expose
    private String referralCredit;
    /**
     * Nothing here links pending_withdrawal to total_withdrawal or to the credit fields; each
     * value is taken exactly as sent, and no total is recomputed from its parts.
     */
    @SerializedName("pending_withdrawal")
    @Expose
    private String pendingWithdrawal;
    @SerializedName("total_withdrawal")
    @Expose
    private String totalWithdrawal;
    /**
     * Perform reads total_impression as an Integer, but this class keeps it as a String, so the
     * same JSON key needs different handling depending on which model parses it.
     */
    @SerializedName("total_impression")
    @Expose
    private String totalImpression;
    @SerializedName("total_video")
    @Expose
    private String totalVideo;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTotalCredit() {
        return totalCredit;
    }

    public void setTotalCredit(String totalCredit) {
        this.totalCredit = totalCredit;
    }

    public String getWelcomeCredit() {
        return welcomeCredit;
    }

    public void setWelcomeCredit(String welcomeCredit) {
        this.welcomeCredit = welcomeCredit;
    }

    public String getMyCredit() {
        return myCredit;
    }

    public void setMyCredit(String myCredit) {
        this.myCredit = myCredit;
    }

    public String getFriendCredit() {
        return friendCredit;
    }

    public void setFriendCredit(String friendCredit) {
        this.friendCredit = friendCredit;
    }

    public String getInstallCredit() {
        return installCredit;
    }

    public void setInstallCredit(String installCredit) {
        this.installCredit = installCredit;
    }

    public String getReferralCredit() {
        return referralCredit;
    }

    public void setReferralCredit(String referralCredit) {
        this.referralCredit = referralCredit;
    }

    public String getPendingWithdrawal() {
        return pendingWithdrawal;
    }

    public void setPendingWithdrawal(String pendingWithdrawal) {
        this.pendingWithdrawal = pendingWithdrawal;
    }

    public String getTotalWithdrawal() {
        return totalWithdrawal;
    }

    public void setTotalWithdrawal(String totalWithdrawal) {
        this.totalWithdrawal = totalWithdrawal;
    }

    public String getTotalImpression() {
        return totalImpression;
    }

    public void setTotalImpression(String totalImpression) {
        this.totalImpression = totalImpression;
    }

    public String getTotalVideo() {
        return totalVideo;
    }

    public void setTotalVideo(String totalVideo) {
        this.totalVideo = totalVideo;
    }
}
