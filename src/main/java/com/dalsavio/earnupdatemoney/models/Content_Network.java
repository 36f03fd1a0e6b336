/*
 * Holds one entry of a user network list as a Gson data object, mapping seven JSON keys to private
 * fields with a plain getter and setter each and no other logic.
 */
package com.dalsavio.earnupdatemoney.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Content_Network {

    /**
     * The id is a String as in Content, so a numeric JSON id arrives as text and is compared with
     * equals.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("mobile_no")
    @Expose
    private String mobileNo;

    @SerializedName("username")
    @Expose
    private String username;

    /**
     * The block status is text here too, so a check on it needs String.equals rather than a
     * numeric test.
     */
    @SerializedName("block_status")
    @Expose
    private String blockStatus;

    /**
     * Boxed counts, so a missing key gives null; unboxing a null into an int throws
     * NullPointerException.
     */
    @SerializedName("user_count")
    @Expose
    private Integer userCount;
    @SerializedName("total_user_count")
    @Expose
    private Integer totalUserCount;
    /**
     * A separate JSON key, stored as received; it is not computed from user_count or
     * total_user_count.
     */
    @SerializedName("all_total_user")
    @Expose
    private Integer allTotalUser;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBlockStatus() {
        return blockStatus;
    }

    public void setBlockStatus(String blockStatus) {
        this.blockStatus = blockStatus;
    }

    public Integer getUserCount() {
        return userCount;
    }

    public void setUserCount(Integer userCount) {
        this.userCount = userCount;
    }

    public Integer getTotalUserCount() {
        return totalUserCount;
    }

    public void setTotalUserCount(Integer totalUserCount) {
        this.totalUserCount = totalUserCount;
    }

    public Integer getAllTotalUser() {
        return allTotalUser;
    }

    public void setAllTotalUser(Integer allTotalUser) {
        this.allTotalUser = allTotalUser;
    }
}
