package com.dalsavio.earnupdatemoney.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the task level list. Callers read the entries by fixed index (0 easy, 1 medium,
 * 2 hard, 3 advance), so the list must hold at least four levels.
 */
public class Example_TaskList {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("content")
    @Expose
    private List<Content_TaskList> content = null;

    public String getStatus() {
        return status;
    }

    public List<Content_TaskList> getContent() {
        // Example: a three-level list makes reading the advance level at index 3 throw
        // IndexOutOfBoundsException.
        return content;
    }
}
