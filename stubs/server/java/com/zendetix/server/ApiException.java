package com.zendetix.server;

/**
 * A refusal: the app gets {"code": code, "msg": message}.
 */
public class ApiException extends Exception {
    final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
