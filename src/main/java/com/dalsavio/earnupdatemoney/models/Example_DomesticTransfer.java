package com.dalsavio.earnupdatemoney.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the redeem request response, shared by the domestic and the inter transfer
 * requests.
 */
public class Example_DomesticTransfer {

    /**
     * Compared as text; Gson also reads a numeric status into this String.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The new balance as raw text, stored straight into preferences.
     */
    @SerializedName("balance")
    @Expose
    private String balance;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the key is absent, which would then be stored as the balance.
     */
    public String getBalance() {
        return balance;
    }
}
