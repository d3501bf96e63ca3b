// Stand-in for the app's backend (not the real server): one request as the endpoint handlers see it.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class Request {

    private final String mMethod;
    private final String mPath;
    private final Map<String, String> mParams;
    private final JsonElement mJson;
    private final JsonObject mUser;
    private final byte[] mBody;
    private final String mContentType;

    Request(String method, String path, Map<String, String> params, JsonElement json, JsonObject user, byte[] body,
            String contentType) {
        mMethod = method;
        mPath = path;
        mParams = params;
        mJson = json;
        mUser = user;
        mBody = body;
        mContentType = contentType;
    }

    /** The raw body, as sent. */
    public byte[] body() {
        return mBody;
    }

    public String contentType() {
        return mContentType;
    }

    public String method() {
        return mMethod;
    }

    public String path() {
        return mPath;
    }

    /** Query string and form fields together. */
    public Map<String, String> params() {
        return mParams;
    }

    public String param(String name) {
        return mParams.get(name);
    }

    /** The JSON body, or null when the body was not JSON. */
    public JsonElement json() {
        return mJson;
    }

    /** The user of the token header, or null. */
    public JsonObject user() {
        return mUser;
    }

    public JsonObject requireUser() {
        if (mUser == null) {
            throw new ApiError(401, "请先登录");
        }
        return mUser;
    }
}
