// Stand-in for the Facebook Audience Network SDK's RewardData (user id and currency for the
// server-side reward); not the real SDK.
package com.facebook.ads;

public class RewardData {
    private final String userId;
    private final String currency;

    public RewardData(String userId, String currency) {
        this.userId = userId;
        this.currency = currency;
    }
}
