// Stand-in for the AB-test config client's error for a request that lacks a required value.
package com.cpcphone.abtestcenter.exception;

public class ParamException extends Exception {

    public ParamException(String errorMessage) {
        super(errorMessage);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
