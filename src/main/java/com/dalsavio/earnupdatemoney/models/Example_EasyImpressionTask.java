package com.dalsavio.earnupdatemoney.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the impression reward response, used by every impression level.
 */
public class Example_EasyImpressionTask {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Integer like the today_* counters in Example; the caller calls toString on it.
     */
    @SerializedName("today_impression")
    @Expose
    private Integer todayImpression;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Example: 7 becomes "7"; a missing key leaves null, and toString then throws.
     */
    public Integer getTodayImpression() {
        return todayImpression;
    }
}
