package com.valvitor.mmbs.shared.page.bean;

import android.graphics.Color;
import android.view.View;

import com.google.gson.JsonElement;

/**
 * A page-builder element; data is its raw JSON payload (a SKU list for product elements).
 */
public class Element {
    public int columns;
    public String background;
    public JsonElement data;

    public boolean isColorBackground() {
        return background != null && background.startsWith("#");
    }

    public void setBackgroundInto(View view) {
        if (isColorBackground()) {
            view.setBackgroundColor(Color.parseColor(background));
        }
    }
}
