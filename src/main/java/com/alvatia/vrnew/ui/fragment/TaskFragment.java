/*
 * An activity whose initData only sets the fragment_tasks layout as its content view.
 */
package com.alvatia.vrnew.ui.fragment;

import android.os.Bundle;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.base.BaseActivity;

public class TaskFragment extends BaseActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_tasks);

    }
}
