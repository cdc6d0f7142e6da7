/*
 * Inflates frag_bigdata as this fragment's whole view, with no parent passed to the inflater, and
 * keeps the result in contentView without adding any state or listeners.
 */
package com.alvatia.vrnew.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvatia.vrnew.R;

public class BitDataFrag extends Fragment {
    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.frag_bigdata, null);
        return contentView;
    }
}
