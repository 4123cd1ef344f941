// Stand-in for the Mobile Ads SDK's ResponseInfo (com.google.android.gms.ads.ResponseInfo).
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final String adapterClassName;

    ResponseInfo(String adapterClassName) {
        this.adapterClassName = adapterClassName;
    }

    public String getMediationAdapterClassName() {
        return adapterClassName;
    }
}
