package com.valvitor.mmbs.shared.factory;

import android.content.Context;
import android.view.View;

import com.valvitor.mmbs.shared.page.bean.Element;
import com.valvitor.mmbs.shared.page.element.ProductElement;

/**
 * Makes the view of a page-builder element.
 */
public class PageElementFactory {

    /**
     * Elements carry products (their data is a SKU list), so each becomes a ProductElement.
     */
    public static View make(Context context, Element element) {
        return new ProductElement(context, element);
    }
}
