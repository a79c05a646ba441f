/*
 * A generic reply envelope. Success means exactly code 200, the reason reads as "" when missing,
 * and result holds the typed payload.
 */
package com.evlevex.geecar.bean;

public class Response<T> {
    private int code;
    private String reason;
    private T result;

    public String getReason() {
        return (reason == null) ? "" : reason;
    }

    public T getResult() {
        return result;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
