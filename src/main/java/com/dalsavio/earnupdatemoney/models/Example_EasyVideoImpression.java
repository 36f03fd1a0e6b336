package com.dalsavio.earnupdatemoney.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the video reward response.
 */
public class Example_EasyVideoImpression {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Integer like the today_* counters in Example; the caller calls toString on it.
     */
    @SerializedName("today_video")
    @Expose
    private Integer todayVideo;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Example: 3 becomes "3"; a missing key leaves null, and toString then throws.
     */
    public Integer getTodayVideo() {
        return todayVideo;
    }
}
