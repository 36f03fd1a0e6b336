package com.dalsavio.earnupdatemoney.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one support ticket. Every value is a String that the adapter compares with
 * equals, so a missing key throws while binding; an empty string hides its card.
 */
public class Content_SupportHistory {

    /**
     * Gson also accepts a JSON number into these String fields and stores its text.
     */
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("answer")
    @Expose
    private String answer;
    /**
     * Compared as text: "0" shows Pending, any other non-empty value shows Success.
     */
    @SerializedName("status")
    @Expose
    private String status;

    public String getTitle() {
        return title;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Example: "0" shows Pending, while "1" or "2" both show Success.
     */
    public String getStatus() {
        return status;
    }
}
