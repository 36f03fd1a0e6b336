/*
 * Gson fills status, message and the content array of Content_Network entries. Any key missing
 * from the JSON leaves its field null, so content must be checked before it is read.
 */
package com.dalsavio.earnupdatemoney.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the network (friend list) response; the entries use Content_Network.
 */
public class Example_Network {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("content")
    @Expose
    private List<Content_Network> content = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Content_Network> getContent() {
        return content;
    }
}
