package com.dalsavio.earnupdatemoney.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the exchange (gift card option) list, used for both the domestic and the inter
 * exchanges.
 */
public class Example_DomesticExchange {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Stays null when content is absent, while an empty JSON array gives an empty list; callers
     * must check before iterating.
     */
    @SerializedName("content")
    @Expose
    private List<Content_DomesticExchange> content = null;

    public String getStatus() {
        return status;
    }

    public List<Content_DomesticExchange> getContent() {
        return content;
    }
}
