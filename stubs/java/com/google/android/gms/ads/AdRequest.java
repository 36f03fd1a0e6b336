// Stand-in for the AdMob SDK's AdRequest and AdRequest.Builder: an empty request; not the real SDK.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
