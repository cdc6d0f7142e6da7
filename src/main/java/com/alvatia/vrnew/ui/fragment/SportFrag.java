/*
 * Inflates sport_frag as this fragment's whole view, with no parent passed to the inflater, and
 * keeps it in contentView; there is no other state or behaviour.
 */
package com.alvatia.vrnew.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvatia.vrnew.R;

public class SportFrag extends Fragment {
    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        contentView = inflater.inflate(R.layout.sport_frag, null);
        return contentView;
    }
}
