package com.dalsavio.earnupdatemoney.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one video ad unit entry in the login and registration responses. Only its
 * value, the ad unit id, is read.
 */
public class VideoBanner {

    /**
     * Null when the key is absent, since Gson leaves the field unset.
     */
    @SerializedName("value")
    @Expose
    private String value;

    public String getValue() {
        return value;
    }
}
