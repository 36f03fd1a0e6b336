/*
 * Holds one parsed JSON response for Gson, which binds each field to the JSON key named in its
 * @SerializedName and fills it by reflection, while the getters and setters pass values through
 * unchecked. The Java names can be renamed freely, but the quoted keys must match the server text
 * exactly, including its mix of snake_case and camelCase such as adTime. A key missing from the
 * JSON leaves its field null, so any getter here can return null.
 */
package com.dalsavio.earnupdatemoney.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Example {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("share_message")
    @Expose
    private String shareMessage;
    @SerializedName("content")
    @Expose
    private Content content;
    /**
     * The explicit null initializers on the list fields change nothing, because reference fields
     * already start null; Gson does not create an empty list for a missing key, so check for null
     * before iterating.
     */
    @SerializedName("banner")
    @Expose
    private List<Banner> banner = null;
    @SerializedName("full")
    @Expose
    private List<Full> full = null;
    @SerializedName("video_banner")
    @Expose
    private List<VideoBanner> videoBanner = null;
    @SerializedName("ads_sdk_id")
    @Expose
    private String adsSdkId;
    @SerializedName("notification")
    @Expose
    private String notification;
    /**
     * Typed List<Object>, so Gson picks each element's type itself: JSON strings become String,
     * numbers become Double, objects become maps and arrays become lists, so an entry sent as 30
     * comes back as 30.0 and needs an instanceof check before casting.
     */
    @SerializedName("adTime")
    @Expose
    private List<Object> adTime = null;
    /**
     * Typed Object for the same reason as adTime, so the getter may return a String, Double,
     * Boolean, map or list, depending on what the server sent.
     */
    @SerializedName("ad_link")
    @Expose
    private Object adLink;
    @SerializedName("ad_photo")
    @Expose
    private Object adPhoto;
    @SerializedName("user_status")
    @Expose
    private String userStatus;
    @SerializedName("current_status")
    @Expose
    private String currentStatus;
    @SerializedName("app_ads")
    @Expose
    private String appAds;
    @SerializedName("wifi_status")
    @Expose
    private String wifiStatus;
    @SerializedName("wifi_msg")
    @Expose
    private String wifiMsg;
    /**
     * Kept as String: Gson's String adapter also accepts a bare JSON number or boolean, so a
     * balance of 12.5 arrives as the text "12.5" and must be parsed before arithmetic.
     */
    @SerializedName("balance")
    @Expose
    private String balance;
    /**
     * Integer rather than int, so a missing key stays null, and unboxing it (for example comparing
     * with == against an int) throws NullPointerException; a value Gson cannot read as an integer,
     * such as "abc", fails the whole parse, not just this field.
     */
    @SerializedName("profile_status")
    @Expose
    private Integer profileStatus;
    @SerializedName("income_type")
    @Expose
    private String incomeType;
    /**
     * Flag stored as text: a JSON true and a quoted "true" both read back as the String "true", so
     * tests compare strings, as in "true".equals(getIsClickable()), which returns false instead of
     * throwing when the value is null.
     */
    @SerializedName("isClickable")
    @Expose
    private String isClickable;
    @SerializedName("isGameMode")
    @Expose
    private String isGameMode;
    @SerializedName("click_block_time")
    @Expose
    private String clickBlockTime;
    @SerializedName("impression")
    @Expose
    private String impression;
    @SerializedName("total_impression")
    @Expose
    private String totalImpression;
    /**
     * Each activity pairs a String total with an Integer today count, so the two halves need
     * different handling: total_impression "40" must be parsed from text while today_impression 3
     * is already an Integer, and either may be null.
     */
    @SerializedName("today_impression")
    @Expose
    private Integer todayImpression;
    @SerializedName("spin")
    @Expose
    private String spin;
    @SerializedName("total_spin")
    @Expose
    private String totalSpin;
    @SerializedName("today_spin")
    @Expose
    private Integer todaySpin;
    @SerializedName("spin_value")
    @Expose
    private String spinValue;
    @SerializedName("color_quiz")
    @Expose
    private String colorQuiz;
    @SerializedName("total_color_quiz")
    @Expose
    private String totalColorQuiz;
    @SerializedName("today_color_quiz")
    @Expose
    private Integer todayColorQuiz;
    @SerializedName("emoji_quiz")
    @Expose
    private String emojiQuiz;
    @SerializedName("total_emoji_quiz")
    @Expose
    private String totalEmojiQuiz;
    @SerializedName("today_emoji_quiz")
    @Expose
    private Integer todayEmojiQuiz;
    @SerializedName("total_click")
    @Expose
    private String totalClick;
    @SerializedName("today_click")
    @Expose
    private Integer todayClick;

    /**
     * Every accessor below reads or writes one field directly, so a setter can store null or any
     * text, and a getter returns exactly what Gson or the last setter left.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public void setShareMessage(String shareMessage) {
        this.shareMessage = shareMessage;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Returns the list held by this instance rather than a copy, so adding to or clearing the
     * result changes this response; the other list getters behave the same way.
     */
    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public List<Full> getFull() {
        return full;
    }

    public void setFull(List<Full> full) {
        this.full = full;
    }

    public List<VideoBanner> getVideoBanner() {
        return videoBanner;
    }

    public void setVideoBanner(List<VideoBanner> videoBanner) {
        this.videoBanner = videoBanner;
    }

    public String getAdsSdkId() {
        return adsSdkId;
    }

    public void setAdsSdkId(String adsSdkId) {
        this.adsSdkId = adsSdkId;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public List<Object> getAdTime() {
        return adTime;
    }

    public void setAdTime(List<Object> adTime) {
        this.adTime = adTime;
    }

    public Object getAdLink() {
        return adLink;
    }

    public void setAdLink(Object adLink) {
        this.adLink = adLink;
    }

    public Object getAdPhoto() {
        return adPhoto;
    }

    public void setAdPhoto(Object adPhoto) {
        this.adPhoto = adPhoto;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getAppAds() {
        return appAds;
    }

    public void setAppAds(String appAds) {
        this.appAds = appAds;
    }

    public String getWifiStatus() {
        return wifiStatus;
    }

    public void setWifiStatus(String wifiStatus) {
        this.wifiStatus = wifiStatus;
    }

    public String getWifiMsg() {
        return wifiMsg;
    }

    public void setWifiMsg(String wifiMsg) {
        this.wifiMsg = wifiMsg;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public Integer getProfileStatus() {
        return profileStatus;
    }

    public void setProfileStatus(Integer profileStatus) {
        this.profileStatus = profileStatus;
    }

    public String getIncomeType() {
        return incomeType;
    }

    public void setIncomeType(String incomeType) {
        this.incomeType = incomeType;
    }

    public String getIsClickable() {
        return isClickable;
    }

    public void setIsClickable(String isClickable) {
        this.isClickable = isClickable;
    }

    public String getIsGameMode() {
        return isGameMode;
    }

    public void setIsGameMode(String isGameMode) {
        this.isGameMode = isGameMode;
    }

    public String getClickBlockTime() {
        return clickBlockTime;
    }

    public void setClickBlockTime(String clickBlockTime) {
        this.clickBlockTime = clickBlockTime;
    }

    public String getImpression() {
        return impression;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

    public String getTotalImpression() {
        return totalImpression;
    }

    public void setTotalImpression(String totalImpression) {
        this.totalImpression = totalImpression;
    }

    public Integer getTodayImpression() {
        return todayImpression;
    }

    public void setTodayImpression(Integer todayImpression) {
        this.todayImpression = todayImpression;
    }

    public String getSpin() {
        return spin;
    }

    public void setSpin(String spin) {
        this.spin = spin;
    }

    public String getTotalSpin() {
        return totalSpin;
    }

    public void setTotalSpin(String totalSpin) {
        this.totalSpin = totalSpin;
    }

    public Integer getTodaySpin() {
        return todaySpin;
    }

    public void setTodaySpin(Integer todaySpin) {
        this.todaySpin = todaySpin;
    }

    public String getSpinValue() {
        return spinValue;
    }

    public void setSpinValue(String spinValue) {
        this.spinValue = spinValue;
    }

    public String getColorQuiz() {
        return colorQuiz;
    }

    public void setColorQuiz(String colorQuiz) {
        this.colorQuiz = colorQuiz;
    }

    public String getTotalColorQuiz() {
        return totalColorQuiz;
    }

    public void setTotalColorQuiz(String totalColorQuiz) {
        this.totalColorQuiz = totalColorQuiz;
    }

    public Integer getTodayColorQuiz() {
        return todayColorQuiz;
    }

    public void setTodayColorQuiz(Integer todayColorQuiz) {
        this.todayColorQuiz = todayColorQuiz;
    }

    public String getEmojiQuiz() {
        return emojiQuiz;
    }

    public void setEmojiQuiz(String emojiQuiz) {
        this.emojiQuiz = emojiQuiz;
    }

    public String getTotalEmojiQuiz() {
        return totalEmojiQuiz;
    }

    public void setTotalEmojiQuiz(String totalEmojiQuiz) {
        this.totalEmojiQuiz = totalEmojiQuiz;
    }

    public Integer getTodayEmojiQuiz() {
        return todayEmojiQuiz;
    }

    public void setTodayEmojiQuiz(Integer todayEmojiQuiz) {
        this.todayEmojiQuiz = todayEmojiQuiz;
    }

    public String getTotalClick() {
        return totalClick;
    }

    public void setTotalClick(String totalClick) {
        this.totalClick = totalClick;
    }

    /**
     * Like the other today counters, this returns null when today_click is absent, even if
     * total_click in the same response is present as text.
     */
    public Integer getTodayClick() {
        return todayClick;
    }

    public void setTodayClick(Integer todayClick) {
        this.todayClick = todayClick;
    }
}
