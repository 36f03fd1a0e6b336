package com.dalsavio.earnupdatemoney.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the general settings response used on the sign up screen.
 */
public class Example_GeneralSetting {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A String flag: "1" makes the referral code mandatory, anything else makes it optional.
     * The caller calls equals on it, so a missing key throws.
     */
    @SerializedName("is_refer_code")
    @Expose
    private String isReferCode;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Example: only the exact text "1" counts, so "0" or "true" both leave the code optional.
     */
    public String getIsReferCode() {
        return isReferCode;
    }
}
