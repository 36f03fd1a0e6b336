package com.dalsavio.earnupdatemoney.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one FAQ entry. Both values are rendered as HTML, so they must not be null.
 */
public class Content_Faq {

    /**
     * Gson leaves a missing title or answer null, which the HTML rule above forbids.
     */
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("answer")
    @Expose
    private String answer;

    public String getTitle() {
        return title;
    }

    public String getAnswer() {
        return answer;
    }
}
