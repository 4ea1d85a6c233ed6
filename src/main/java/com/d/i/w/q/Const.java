/*
 * Holds the custom error codes 40000 to 40003 as static int fields.
 */
package com.d.i.w.q;

public class Const {

    /***
     * 自定义的错误码
     */
    public static int LOAD_ERROR = 40000;

    public static int AD_ERROR = 40001;

    public static int VIDEO_ERROR = 40002;

    public static int RENDER_FAIL = 40003;


}
