package com.symelin.amirabbas.braingrow;

/**
 * Ad unit ids; the three game activities load InterstitialAddID for their interstitial.
 */
public class AdsID {
    public static final String AppID = "ca-app-pub-0000000000000000~0000000000";
    public static final String BannersAddId="ca-app-pub-0000000000000000/0000000000";
    public static final String InterstitialAddID= "ca-app-pub-0000000000000000/0000000001";
}
