package com.valvitor.mmbs.shared.bean;

/**
 * Reply of an image upload.
 */
public class UploadResponse {
    public String url;
}
