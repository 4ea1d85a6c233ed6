// Stand-in for the Baidu map SDK (a map renderer, not served here): what SDKInitializer.initialize throws.
package com.baidu.mapapi.common;

public class BaiduMapSDKException extends RuntimeException {

    public BaiduMapSDKException(String message) {
        super(message);
    }
}
