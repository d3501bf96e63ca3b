// Stand-in for the app's backend (not the real server): a failure answered as {"code":..,"message":..}.
package com.valvitor.mmbs.stubs.server;

public class ApiError extends RuntimeException {

    private final int mCode;

    public ApiError(int code, String message) {
        super(message);
        mCode = code;
    }

    public static ApiError fail(String message) {
        return new ApiError(1, message);
    }

    public int code() {
        return mCode;
    }
}
