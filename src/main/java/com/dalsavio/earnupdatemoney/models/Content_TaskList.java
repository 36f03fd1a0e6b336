/*
 * Describes one task level as a Gson data object. It holds required counts of impressions, clicks
 * and videos, the points each is worth, an impression time and a nested perform object. Each field
 * has a plain getter and setter with no logic.
 */
package com.dalsavio.earnupdatemoney.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Content_TaskList {

    /**
     * Unlike the String ids in Content and Content_Network, this id is an Integer, so a
     * non-numeric id makes Gson throw JsonSyntaxException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * The level is kept as text, so "2" and "02" are different values and are compared with
     * equals.
     */
    @SerializedName("level")
    @Expose
    private String level;
    @SerializedName("no_of_impression")
    @Expose
    private Integer noOfImpression;
    @SerializedName("no_of_click")
    @Expose
    private Integer noOfClick;
    @SerializedName("no_of_video")
    @Expose
    private Integer noOfVideo;
    @SerializedName("impression_time")
    @Expose
    private Integer impressionTime;
    /**
     * Points are stored per item as received. No total is computed here, so for 10 impressions at
     * 2 points each, the caller must multiply to get 20.
     */
    @SerializedName("impression_point")
    @Expose
    private Integer impressionPoint;
    @SerializedName("click_point")
    @Expose
    private Integer clickPoint;
    @SerializedName("video_point")
    @Expose
    private Integer videoPoint;
    /**
     * Gson builds this from the nested JSON object into a Perform instance. A missing or null
     * perform key leaves it null, so check it before calling its getters.
     */
    @SerializedName("perform")
    @Expose
    private Perform perform;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public Integer getNoOfImpression() {
        return noOfImpression;
    }

    public void setNoOfImpression(Integer noOfImpression) {
        this.noOfImpression = noOfImpression;
    }

    public Integer getNoOfClick() {
        return noOfClick;
    }

    public void setNoOfClick(Integer noOfClick) {
        this.noOfClick = noOfClick;
    }

    public Integer getNoOfVideo() {
        return noOfVideo;
    }

    public void setNoOfVideo(Integer noOfVideo) {
        this.noOfVideo = noOfVideo;
    }

    public Integer getImpressionTime() {
        return impressionTime;
    }

    public void setImpressionTime(Integer impressionTime) {
        this.impressionTime = impressionTime;
    }

    public Integer getImpressionPoint() {
        return impressionPoint;
    }

    public void setImpressionPoint(Integer impressionPoint) {
        this.impressionPoint = impressionPoint;
    }

    public Integer getClickPoint() {
        return clickPoint;
    }

    public void setClickPoint(Integer clickPoint) {
        this.clickPoint = clickPoint;
    }

    public Integer getVideoPoint() {
        return videoPoint;
    }

    public void setVideoPoint(Integer videoPoint) {
        this.videoPoint = videoPoint;
    }

    /**
     * Returns the nested instance itself, so changes made through it show up in this task object.
     */
    public Perform getPerform() {
        return perform;
    }

    public void setPerform(Perform perform) {
        this.perform = perform;
    }
}
