package com.dalsavio.earnupdatemoney.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one redeem (transfer) history entry. All values are Strings except amount.
 */
public class Content_TransferHistory {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("transaction_id")
    @Expose
    private String transactionId;
    @SerializedName("mobile_no")
    @Expose
    private String mobileNo;
    /**
     * Text here, unlike point in Content_DomesticExchange, which is an Integer; Gson stores a JSON
     * number sent here as its text.
     */
    @SerializedName("point")
    @Expose
    private String point;
    /**
     * A Double, because the app sends the amount as a float; the adapter calls toString on it,
     * so a missing key throws while binding.
     */
    @SerializedName("amount")
    @Expose
    private Double amount;
    /**
     * Kept as text like charge and charge_type, so the values are shown as sent and never parsed
     * here.
     */
    @SerializedName("charge_amount")
    @Expose
    private String chargeAmount;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("charge")
    @Expose
    private String charge;
    @SerializedName("charge_type")
    @Expose
    private String chargeType;
    /**
     * Shown as sent; nothing here parses or reformats the date.
     */
    @SerializedName("request_date")
    @Expose
    private String requestDate;
    /**
     * Compared with equals(""), so it must be present; an empty string hides its card.
     */
    @SerializedName("final_amount")
    @Expose
    private String finalAmount;
    /**
     * Same rule as final_amount.
     */
    @SerializedName("reason")
    @Expose
    private String reason;

    public String getName() {
        return name;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getPoint() {
        return point;
    }

    /**
     * Example: an amount of 50 shows as "50.0" through toString, not "50".
     */
    public Double getAmount() {
        return amount;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public String getStatus() {
        return status;
    }

    public String getCharge() {
        return charge;
    }

    public String getChargeType() {
        return chargeType;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public String getFinalAmount() {
        return finalAmount;
    }

    public String getReason() {
        return reason;
    }
}
