/*
 * Holds the common API response envelope that Gson fills from each JSON reply; the type argument
 * is the shape of RstData.
 */
package com.ralbedor.healthservicedoctor.http;

import com.google.gson.annotations.SerializedName;

/**
 * 响应实体: {"IsOK":bool,"ErrorCode":int,"ErrorMsg":str,"RstMsg":str,"RstData":any}
 */
public class ResponseEntity<T> {
    @SerializedName("IsOK")
    private boolean isOK;
    @SerializedName("ErrorCode")
    private int errorCode;
    @SerializedName("ErrorMsg")
    private String errorMsg = "";
    @SerializedName("RstMsg")
    private String rstMsg = "";
    @SerializedName("RstData")
    private T rstData;

    /**
     * Reads false when IsOK is missing from the JSON, so a reply without the flag counts as a
     * failure.
     */
    public boolean isOK() {
        return isOK;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * An explicit JSON null overwrites the "" default, so both message getters turn null back into
     * "" and callers can show or join the text without checks.
     */
    public String getErrorMsg() {
        return errorMsg == null ? "" : errorMsg;
    }

    public String getRstMsg() {
        return rstMsg == null ? "" : rstMsg;
    }

    public T getRstData() {
        return rstData;
    }
}
