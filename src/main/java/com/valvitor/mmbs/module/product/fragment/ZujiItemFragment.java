/*
 * Fragment that only inflates fragment_zuji_item without attaching it to the container; it reads
 * no arguments and binds no data or listeners.
 */
package com.valvitor.mmbs.module.product.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseFragment;

public class ZujiItemFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zuji_item, container, false);
    }
}
