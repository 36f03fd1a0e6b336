package com.dalsavio.earnupdatemoney.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one gift card option.
 */
public class Content_DomesticExchange {

    /**
     * All values are boxed types, so a key missing from the JSON reads back as null rather than
     * zero.
     */
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The icon URL handed to Glide.
     */
    @SerializedName("app_icon")
    @Expose
    private String appIcon;
    /**
     * Integer, shown with toString, so a missing key throws while binding and a number with a
     * fraction fails the parse.
     */
    @SerializedName("rate")
    @Expose
    private Integer rate;
    @SerializedName("currency")
    @Expose
    private String currency;
    /**
     * Integer, because the value is passed on as text and read back with Integer.valueOf; a
     * Double would print as "100.0" and fail there.
     */
    @SerializedName("point")
    @Expose
    private Integer point;
    /**
     * The charge as a whole number, read back with Float.parseFloat after String.valueOf.
     */
    @SerializedName("charge")
    @Expose
    private Integer charge;
    /**
     * Compared with "percentage"; any other value is treated as a flat charge.
     */
    @SerializedName("charge_type")
    @Expose
    private String chargeType;

    public String getName() {
        return name;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public Integer getRate() {
        return rate;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Null when point is missing; unboxing or calling toString on it then throws.
     */
    public Integer getPoint() {
        return point;
    }

    /**
     * Example: with charge_type "percentage", a charge of 5 means five percent; with any other
     * type it is a flat 5.
     */
    public Integer getCharge() {
        return charge;
    }

    public String getChargeType() {
        return chargeType;
    }
}
