/*
 * A reply status with an error code, a reason that reads as "" when missing, and a result string
 * compared against the PASS and FAILED constants.
 */
package com.evlevex.geecar.bean;

public class ResultBean {
    public static final String RESULT_PASS = "PASS";
    public static final String RESULT_FAILED = "FAILED";

    private String errcode;
    private String reason;
    private String result;

    public String getErrcode() {
        return errcode;
    }

    public String getReason() {
        return (reason == null) ? "" : reason;
    }

    public String getResult() {
        return result;
    }

    /**
     * isFail and isPass are not opposites: a null result, or any string other than the two
     * constants, makes both return false, so test the one you mean.
     */
    public boolean isFail() {
        return RESULT_FAILED.equals(result);
    }

    public boolean isPass() {
        return RESULT_PASS.equals(result);
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
