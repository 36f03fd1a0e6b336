package com.dalsavio.earnupdatemoney.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the support history response; any key missing from the JSON leaves its field
 * null.
 */
public class Example_SupportHistory {

    /**
     * Null when absent; an empty JSON array gives an empty list instead.
     */
    @SerializedName("content")
    @Expose
    private List<Content_SupportHistory> content = null;
    @SerializedName("status")
    @Expose
    private String status;

    public List<Content_SupportHistory> getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }
}
