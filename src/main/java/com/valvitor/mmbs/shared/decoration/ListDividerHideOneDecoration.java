package com.valvitor.mmbs.shared.decoration;

import android.content.Context;

/**
 * ListDividerDecoration without the line under the first row, the list's header.
 */
public class ListDividerHideOneDecoration extends ListDividerDecoration {

    public ListDividerHideOneDecoration(Context context) {
        super(context);
    }

    @Override
    protected boolean hasDivider(int position, int itemCount) {
        return position != 0 && super.hasDivider(position, itemCount);
    }
}
