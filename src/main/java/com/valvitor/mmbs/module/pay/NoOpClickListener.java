/*
 * Click listener that keeps a PayActivity reference and does nothing when clicked.
 */
package com.valvitor.mmbs.module.pay;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final PayActivity activity;

    NoOpClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

    }
}
