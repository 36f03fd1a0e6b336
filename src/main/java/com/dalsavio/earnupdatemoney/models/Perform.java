/*
 * Holds three Gson-parsed activity totals as Integer fields bound to their JSON keys, with plain
 * getters and setters. A missing key leaves its field null, so unboxing it to int throws
 * NullPointerException, and a non-numeric value makes the whole parse fail.
 */
package com.dalsavio.earnupdatemoney.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Perform {

    @SerializedName("total_impression")
    @Expose
    private Integer totalImpression;
    @SerializedName("total_click")
    @Expose
    private Integer totalClick;
    @SerializedName("total_video")
    @Expose
    private Integer totalVideo;

    public Integer getTotalImpression() {
        return totalImpression;
    }

    public void setTotalImpression(Integer totalImpression) {
        this.totalImpression = totalImpression;
    }

    public Integer getTotalClick() {
        return totalClick;
    }

    public void setTotalClick(Integer totalClick) {
        this.totalClick = totalClick;
    }

    public Integer getTotalVideo() {
        return totalVideo;
    }

    public void setTotalVideo(Integer totalVideo) {
        this.totalVideo = totalVideo;
    }
}
