// Stand-in for the AB-test config client's request: the address that was asked.
package com.cs.utils.net.request;

public class THttpRequest {
    private final String mUrl;

    public THttpRequest(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
