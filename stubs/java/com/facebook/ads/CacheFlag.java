// Stand-in for the Facebook Audience Network SDK's CacheFlag: only VIDEO; not the real SDK.
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
