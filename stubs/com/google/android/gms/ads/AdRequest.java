// Stand-in for the ad service's request (com.google.android.gms.ads): it carries nothing, as the
// AdView stand-in asks no server.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
