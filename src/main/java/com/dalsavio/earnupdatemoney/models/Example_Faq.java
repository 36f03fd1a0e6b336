/*
 * Gson fills the status and the list of FAQ entries. content stays null unless the JSON holds a
 * content array.
 */
package com.dalsavio.earnupdatemoney.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the FAQ response.
 */
public class Example_Faq {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("content")
    @Expose
    private List<Content_Faq> content = null;

    public String getStatus() {
        return status;
    }

    public List<Content_Faq> getContent() {
        return content;
    }
}
