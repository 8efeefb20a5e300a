package com.umeng.socialize.bean;

// Stands in for the Umeng social SDK's StatusCode: the status codes the stand-in answers with.
public class StatusCode {

    /** Done. */
    public static final int ST_CODE_SUCCESSED = 200;
    /** Failed; the stand-in answers every share with it (the target app is not installed). */
    public static final int ST_CODE_ERROR = 40000;
    /** No sign-in to the platform, so no profile. */
    public static final int ST_CODE_SDK_NO_OAUTH = -101;
}
