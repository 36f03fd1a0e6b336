/*
 * Holds one user account record as a flat Gson data object. Each private field is bound by
 * @SerializedName to a snake_case JSON key and reached through a plain getter and setter, with no
 * logic in between. Gson fills the fields reflectively while parsing, using the implicit
 * no-argument constructor, so none of the setters run at that point. Numbers are boxed Integer or
 * Long, so a key that is missing or sent as null leaves the field null rather than zero. Nothing
 * is validated, converted or cross-checked, and no call order is needed.
 */
package com.dalsavio.earnupdatemoney.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Content {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("app_name")
    @Expose
    private String appName;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Typed as Object, so Gson keeps whatever JSON shape arrives: null, a String, a Double for any
     * number, a List or a map. Callers must check the runtime type before casting.
     */
    @SerializedName("email")
    @Expose
    private Object email;
    @SerializedName("password")
    @Expose
    private String password;
    /**
     * Long rather than Integer because a 15-digit value such as 123456789012345 is above Integer's
     * limit of 2147483647 but well inside Long's range. Reading it into an Integer field would
     * make the parse fail.
     */
    @SerializedName("imei_no")
    @Expose
    private Long imeiNo;
    /**
     * Kept as text, so leading zeros survive: "0042" stays four characters, while a numeric type
     * would reduce it to 42.
     */
    @SerializedName("my_pin")
    @Expose
    private String myPin;
    /**
     * Boxed, so a record without parent_id yields null here, and unboxing that into an int throws
     * NullPointerException.
     */
    @SerializedName("parent_id")
    @Expose
    private Integer parentId;
    @SerializedName("referral_code")
    @Expose
    private String referralCode;
    @SerializedName("mobile_no")
    @Expose
    private String mobileNo;
    @SerializedName("upi_id")
    @Expose
    private String upiId;
    /**
     * Typed as Object like email, so a numeric otp comes back as a Double: 1234 prints as 1234.0
     * through toString, and comparing it with a String or an Integer never matches.
     */
    @SerializedName("otp")
    @Expose
    private Object otp;
    /**
     * Unlike otp, this is Integer, so a fractional value such as 12.5 or non-numeric text makes
     * Gson throw JsonSyntaxException for the whole record.
     */
    @SerializedName("reset_otp")
    @Expose
    private Integer resetOtp;
    /**
     * All amount and point totals are stored exactly as received. This class never sums or derives
     * them from the per-source fields below, so a change to one field does not update any total.
     */
    @SerializedName("total_earn_amount")
    @Expose
    private Integer totalEarnAmount;
    @SerializedName("welcome_coin")
    @Expose
    private Integer welcomeCoin;
    @SerializedName("my_credit")
    @Expose
    private Integer myCredit;
    @SerializedName("total_referral_amount")
    @Expose
    private Integer totalReferralAmount;
    @SerializedName("total_child_earn")
    @Expose
    private Integer totalChildEarn;
    @SerializedName("total_install_earn")
    @Expose
    private Integer totalInstallEarn;
    @SerializedName("total_paytm")
    @Expose
    private Integer totalPaytm;
    @SerializedName("total_transfer")
    @Expose
    private Integer totalTransfer;
    @SerializedName("total_screenshot_point")
    @Expose
    private Integer totalScreenshotPoint;
    @SerializedName("total_review_point")
    @Expose
    private Integer totalReviewPoint;
    @SerializedName("code_point")
    @Expose
    private Integer codePoint;
    @SerializedName("total_pending")
    @Expose
    private Integer totalPending;
    @SerializedName("youtube_point")
    @Expose
    private Integer youtubePoint;
    @SerializedName("fbshare_point")
    @Expose
    private Integer fbsharePoint;
    @SerializedName("fblike_point")
    @Expose
    private Integer fblikePoint;
    @SerializedName("user_count")
    @Expose
    private Integer userCount;
    @SerializedName("total_user_count")
    @Expose
    private Integer totalUserCount;
    @SerializedName("self_coin")
    @Expose
    private Integer selfCoin;
    @SerializedName("total_invalid_impression")
    @Expose
    private Integer totalInvalidImpression;
    @SerializedName("total_invalid_click")
    @Expose
    private Integer totalInvalidClick;
    @SerializedName("inbox_message_id")
    @Expose
    private Integer inboxMessageId;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("kyc_1")
    @Expose
    private String kyc1;
    @SerializedName("kyc_2")
    @Expose
    private String kyc2;
    @SerializedName("kyc_status")
    @Expose
    private Integer kycStatus;
    @SerializedName("barcode_photo")
    @Expose
    private String barcodePhoto;
    @SerializedName("barcode_status")
    @Expose
    private Integer barcodeStatus;
    @SerializedName("reviews_photo")
    @Expose
    private String reviewsPhoto;
    @SerializedName("reviews_status")
    @Expose
    private Integer reviewsStatus;
    @SerializedName("screenshot_status")
    @Expose
    private Integer screenshotStatus;
    /**
     * Dates and times in this class stay as received text. No parsing or format check happens
     * here, so ordering, time zones and malformed values are left to the caller.
     */
    @SerializedName("join_date")
    @Expose
    private String joinDate;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * block_status is a String while most status flags here are Integer. Testing it needs
     * String.equals against the exact text the server sends, since comparing it with an int
     * literal does not compile.
     */
    @SerializedName("block_status")
    @Expose
    private String blockStatus;
    @SerializedName("mobile_status")
    @Expose
    private Integer mobileStatus;
    @SerializedName("out_click")
    @Expose
    private Integer outClick;
    @SerializedName("is_today_close")
    @Expose
    private Integer isTodayClose;
    @SerializedName("reason")
    @Expose
    private String reason;

    @SerializedName("version_code")
    @Expose
    private Integer versionCode;
    @SerializedName("gcm_id")
    @Expose
    private String gcmId;
    /**
     * Another Object field: its runtime type depends on the JSON value, and a JSON null gives a
     * plain null.
     */
    @SerializedName("google_account_id")
    @Expose
    private Object googleAccountId;
    /**
     * Despite the is- prefix, this is a String and not a Boolean, so it cannot be used directly in
     * an if condition and needs an explicit comparison.
     */
    @SerializedName("is_recharge")
    @Expose
    private String isRecharge;
    @SerializedName("last_login_time")
    @Expose
    private String lastLoginTime;
    /**
     * These is- flags are Integer. A caller testing them with == on an int unboxes them and throws
     * NullPointerException when the key was absent.
     */
    @SerializedName("is_youtube")
    @Expose
    private Integer isYoutube;
    @SerializedName("is_fbshare")
    @Expose
    private Integer isFbshare;
    @SerializedName("is_fblike")
    @Expose
    private Integer isFblike;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;


    /**
     * click_block is text while wifi_block is an Integer, so the two block flags need different
     * comparisons even though they read alike.
     */
    @SerializedName("click_block")
    @Expose
    private String clickBlock;
    @SerializedName("wifi_block")
    @Expose
    private Integer wifiBlock;

    @SerializedName("city_id")
    @Expose
    private Integer cityId;

    /**
     * Kept as a String, so a code with a leading zero keeps it and a code with letters or spaces
     * parses without error.
     */
    @SerializedName("zipcode")
    @Expose
    private String zipcode;


    @SerializedName("chat")
    @Expose
    private Integer chat;

    @SerializedName("profile_status")
    @Expose
    private Integer profileStatus;
    @SerializedName("contact_status")
    @Expose
    private Integer contactStatus;



    /**
     * Getters return the field as stored, with no default substituted, so a null from parsing
     * reaches the caller unchanged.
     */
    public String getId() {
        return id;
    }

    /**
     * Setters only change this in-memory object; nothing here sends the change anywhere or
     * re-serialises it. Passing null is accepted and clears the field.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored reference itself. If Gson produced a List or map here, changes made
     * through it also change this record.
     */
    public Object getEmail() {
        return email;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns the boxed Long. Assigning it to a long unboxes it, which throws NullPointerException
     * when imei_no was missing.
     */
    public Long getImeiNo() {
        return imeiNo;
    }

    public void setImeiNo(Long imeiNo) {
        this.imeiNo = imeiNo;
    }

    public String getMyPin() {
        return myPin;
    }

    public void setMyPin(String myPin) {
        this.myPin = myPin;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getUpiId() {
        return upiId;
    }

    public void setUpiId(String upiId) {
        this.upiId = upiId;
    }

    /**
     * Callers wanting the digits as text must handle the Double case: converting 1234.0 with
     * intValue gives 1234 only when the value is whole.
     */
    public Object getOtp() {
        return otp;
    }

    public void setOtp(Object otp) {
        this.otp = otp;
    }

    public Integer getResetOtp() {
        return resetOtp;
    }

    public void setResetOtp(Integer resetOtp) {
        this.resetOtp = resetOtp;
    }

    /**
     * The getter passes through Gson's parse unchanged: an amount over 2147483647 in the JSON has
     * already failed parsing, so any value seen here fits an int.
     */
    public Integer getTotalEarnAmount() {
        return totalEarnAmount;
    }

    public void setTotalEarnAmount(Integer totalEarnAmount) {
        this.totalEarnAmount = totalEarnAmount;
    }

    public Integer getWelcomeCoin() {
        return welcomeCoin;
    }

    public void setWelcomeCoin(Integer welcomeCoin) {
        this.welcomeCoin = welcomeCoin;
    }

    public Integer getMyCredit() {
        return myCredit;
    }

    public void setMyCredit(Integer myCredit) {
        this.myCredit = myCredit;
    }

    public Integer getTotalReferralAmount() {
        return totalReferralAmount;
    }

    public void setTotalReferralAmount(Integer totalReferralAmount) {
        this.totalReferralAmount = totalReferralAmount;
    }

    public Integer getTotalChildEarn() {
        return totalChildEarn;
    }

    public void setTotalChildEarn(Integer totalChildEarn) {
        this.totalChildEarn = totalChildEarn;
    }

    public Integer getTotalInstallEarn() {
        return totalInstallEarn;
    }

    public void setTotalInstallEarn(Integer totalInstallEarn) {
        this.totalInstallEarn = totalInstallEarn;
    }

    public Integer getTotalPaytm() {
        return totalPaytm;
    }

    public void setTotalPaytm(Integer totalPaytm) {
        this.totalPaytm = totalPaytm;
    }

    public Integer getTotalTransfer() {
        return totalTransfer;
    }

    public void setTotalTransfer(Integer totalTransfer) {
        this.totalTransfer = totalTransfer;
    }

    public Integer getTotalScreenshotPoint() {
        return totalScreenshotPoint;
    }

    public void setTotalScreenshotPoint(Integer totalScreenshotPoint) {
        this.totalScreenshotPoint = totalScreenshotPoint;
    }

    public Integer getTotalReviewPoint() {
        return totalReviewPoint;
    }

    public void setTotalReviewPoint(Integer totalReviewPoint) {
        this.totalReviewPoint = totalReviewPoint;
    }

    public Integer getCodePoint() {
        return codePoint;
    }

    public void setCodePoint(Integer codePoint) {
        this.codePoint = codePoint;
    }

    public Integer getTotalPending() {
        return totalPending;
    }

    public void setTotalPending(Integer totalPending) {
        this.totalPending = totalPending;
    }

    public Integer getYoutubePoint() {
        return youtubePoint;
    }

    public void setYoutubePoint(Integer youtubePoint) {
        this.youtubePoint = youtubePoint;
    }

    public Integer getFbsharePoint() {
        return fbsharePoint;
    }

    public void setFbsharePoint(Integer fbsharePoint) {
        this.fbsharePoint = fbsharePoint;
    }

    public Integer getFblikePoint() {
        return fblikePoint;
    }

    public void setFblikePoint(Integer fblikePoint) {
        this.fblikePoint = fblikePoint;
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

    /**
     * Getters follow a different order from the field declarations below this point; each one
     * still reads only the field of the matching name.
     */
    public Integer getIsTodayClose() {
        return isTodayClose;
    }

    public void setIsTodayClose(Integer isTodayClose) {
        this.isTodayClose = isTodayClose;
    }

    public Integer getOutClick() {
        return outClick;
    }

    public void setOutClick(Integer outClick) {
        this.outClick = outClick;
    }

    public Integer getSelfCoin() {
        return selfCoin;
    }

    public void setSelfCoin(Integer selfCoin) {
        this.selfCoin = selfCoin;
    }

    public Integer getTotalInvalidImpression() {
        return totalInvalidImpression;
    }

    public void setTotalInvalidImpression(Integer totalInvalidImpression) {
        this.totalInvalidImpression = totalInvalidImpression;
    }

    public Integer getInboxMessageId() {
        return inboxMessageId;
    }

    public void setInboxMessageId(Integer inboxMessageId) {
        this.inboxMessageId = inboxMessageId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getKyc1() {
        return kyc1;
    }

    public void setKyc1(String kyc1) {
        this.kyc1 = kyc1;
    }

    public String getKyc2() {
        return kyc2;
    }

    public void setKyc2(String kyc2) {
        this.kyc2 = kyc2;
    }

    public Integer getKycStatus() {
        return kycStatus;
    }

    public void setKycStatus(Integer kycStatus) {
        this.kycStatus = kycStatus;
    }

    public Integer getContactStatus() {
        return contactStatus;
    }

    public void setContactStatus(Integer contactStatus) {
        this.contactStatus = contactStatus;
    }

    public Integer getBarcodeStatus() {
        return barcodeStatus;
    }

    public void setBarcodeStatus(Integer barcodeStatus) {
        this.barcodeStatus = barcodeStatus;
    }

    public String getBarcodePhoto() {
        return barcodePhoto;
    }

    public void setBarcodePhoto(String barcodePhoto) {
        this.barcodePhoto = barcodePhoto;
    }

    public String getReviewsPhoto() {
        return reviewsPhoto;
    }

    public void setReviewsPhoto(String reviewsPhoto) {
        this.reviewsPhoto = reviewsPhoto;
    }

    public Integer getReviewsStatus() {
        return reviewsStatus;
    }

    public void setReviewsStatus(Integer reviewsStatus) {
        this.reviewsStatus = reviewsStatus;
    }

    public Integer getScreenshotStatus() {
        return screenshotStatus;
    }

    public void setScreenshotStatus(Integer screenshotStatus) {
        this.screenshotStatus = screenshotStatus;
    }

    public Integer getChat() {
        return chat;
    }

    public void setChat(Integer chat) {
        this.chat = chat;
    }

    public Integer getProfileStatus() {
        return profileStatus;
    }

    public void setProfileStatus(Integer profileStatus) {
        this.profileStatus = profileStatus;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the raw status text; an empty string and null are distinct results, and neither is
     * converted to a default.
     */
    public String getBlockStatus() {
        return blockStatus;
    }

    public void setBlockStatus(String blockStatus) {
        this.blockStatus = blockStatus;
    }

    public Integer getMobileStatus() {
        return mobileStatus;
    }

    public void setMobileStatus(Integer mobileStatus) {
        this.mobileStatus = mobileStatus;
    }

    public String getClickBlock() {
        return clickBlock;
    }

    public void setClickBlock(String clickBlock) {
        this.clickBlock = clickBlock;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Integer getWifiBlock() {
        return wifiBlock;
    }

    public void setWifiBlock(Integer wifiBlock) {
        this.wifiBlock = wifiBlock;
    }

    /**
     * Integer, so a caller comparing versions must check for null before using < or >, because
     * unboxing a null throws.
     */
    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public String getGcmId() {
        return gcmId;
    }

    public void setGcmId(String gcmId) {
        this.gcmId = gcmId;
    }

    /**
     * Same Object handling as getEmail: the caller checks the runtime type before casting.
     */
    public Object getGoogleAccountId() {
        return googleAccountId;
    }

    public void setGoogleAccountId(Object googleAccountId) {
        this.googleAccountId = googleAccountId;
    }

    public String getIsRecharge() {
        return isRecharge;
    }

    public void setIsRecharge(String isRecharge) {
        this.isRecharge = isRecharge;
    }

    /**
     * Raw text, returned without parsing; any comparison with the current time needs the caller to
     * parse it first.
     */
    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public Integer getIsYoutube() {
        return isYoutube;
    }

    public void setIsYoutube(Integer isYoutube) {
        this.isYoutube = isYoutube;
    }

    public Integer getIsFbshare() {
        return isFbshare;
    }

    public void setIsFbshare(Integer isFbshare) {
        this.isFbshare = isFbshare;
    }

    public Integer getIsFblike() {
        return isFblike;
    }

    public void setIsFblike(Integer isFblike) {
        this.isFblike = isFblike;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Paired with total_invalid_impression above, but read separately; neither field is computed
     * from the other.
     */
    public Integer getTotalInvalidClick() {
        return totalInvalidClick;
    }

    public void setTotalInvalidClick(Integer totalInvalidClick) {
        this.totalInvalidClick = totalInvalidClick;
    }
}
