/*
 * Holds a Gson-parsed transfer-history response: a list of Content_TransferHistory entries plus
 * status and balance text, each bound by @SerializedName to its JSON key, with a missing key
 * leaving its field null.
 */
package com.dalsavio.earnupdatemoney.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Example_TransferHistory {
    @SerializedName("content")
    @Expose
    private List<Content_TransferHistory> content = null;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("balance")
    @Expose
    private String balance;
    /**
     * Typed Object, so Gson stores whatever JSON type arrives: a boolean becomes Boolean, a number
     * becomes Double and a string becomes String, so callers must check with instanceof before
     * casting.
     */
    @SerializedName("isWhatsApp")
    @Expose
    private Object isWhatsApp;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public List<Content_TransferHistory> getContent() {
        return content;
    }

    public void setContent(List<Content_TransferHistory> content) {
        this.content = content;
    }

    public Object getIsWhatsApp() {
        return isWhatsApp;
    }

    public void setIsWhatsApp(Object isWhatsApp) {
        this.isWhatsApp = isWhatsApp;
    }
}
