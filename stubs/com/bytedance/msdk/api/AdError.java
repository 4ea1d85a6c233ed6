/* Stand-in for the GroMore mediation SDK (an ad service that is not served): it loads no ad. */
package com.bytedance.msdk.api;

/** Why a request failed, as the load callbacks receive it. */
public class AdError {
    /** No ad network here fills a request. */
    public static final int ERROR_CODE_NO_AD = 1;

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
