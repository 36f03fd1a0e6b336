package com.dalsavio.earnupdatemoney.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the app install reward response.
 */
public class Example_InstallApp {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Integer like the today_* counters in Example; the caller calls toString on it.
     */
    @SerializedName("today_click")
    @Expose
    private Integer todayClick;
    /**
     * Integer (as in Perform), since the caller calls toString on it.
     */
    @SerializedName("total_click")
    @Expose
    private Integer totalClick;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Example: 4 becomes "4"; a missing key leaves null, and toString throws.
     */
    public Integer getTodayClick() {
        return todayClick;
    }

    /**
     * Same null rule as today_click.
     */
    public Integer getTotalClick() {
        return totalClick;
    }
}
