package com.valvitor.mmbs.shared.bean;

/**
 * Reply of an image upload (the post editor's variant).
 */
public class Image {
    public String url;
}
