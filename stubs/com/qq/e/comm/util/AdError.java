package com.qq.e.comm.util;

/**
 * Stand-in for the gdt network's error (the network's SDK is an ad service, not rebuilt).
 */
public class AdError {
    public static final int NO_FILL = 5004;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
