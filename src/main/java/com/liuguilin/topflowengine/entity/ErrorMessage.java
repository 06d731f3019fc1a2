/*
 * Holds an error code and its text for the failure callbacks; the one-argument constructor leaves
 * the text empty.
 */
package com.liuguilin.topflowengine.entity;

/**
 * 错误信息：错误码与说明
 */
public class ErrorMessage {

    public int errorCode;
    public String errorMessage;

    public ErrorMessage(int errorCode) {
        this(errorCode, "");
    }

    public ErrorMessage(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "ErrorMessage{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
