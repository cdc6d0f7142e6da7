/*
 * Hosts two child fragments in the f_main container, a normal live list and a VR live list, and
 * switches between them with two buttons. initView binds the buttons, finds each child by its tag
 * or creates and adds it, then shows the normal one in a single transaction. onClick only toggles
 * button selection and child visibility on those same instances. Because the children are first
 * looked up by tag, a recreated fragment reuses children its child manager already holds instead
 * of adding a second copy of each.
 */
package com.alvatia.vrnew.ui.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.base.BaseFragment;

public class LiveMainFragment extends BaseFragment {

    private FragmentManager childFragmentManager;
    private LiveFragment normalLiveFragment;
    private VRLiveFragment vrLiveFragment;
    @Bind(R.id.btn_normal_live)
    Button btnNormalLive;
    @Bind(R.id.btn_vr_live)
    Button btnVrLive;

    @Override
    public int getLayoutId() {
        return R.layout.layout_main_live;
    }

    @Override
    public void initView(View view) {
        bindViews(view);
        childFragmentManager = getChildFragmentManager();

        // These are found again or created here, and onClick reuses the same instances, so initView
        // must run before any click.
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        normalLiveFragment = (LiveFragment) childFragmentManager.findFragmentByTag("normal_live");
        if (normalLiveFragment == null) {
            normalLiveFragment = new LiveFragment();
            transaction.add(R.id.f_main, normalLiveFragment, "normal_live");
        }
        vrLiveFragment = (VRLiveFragment) childFragmentManager.findFragmentByTag("vr_live");
        if (vrLiveFragment == null) {
            vrLiveFragment = new VRLiveFragment();
            transaction.add(R.id.f_main, vrLiveFragment, "vr_live");
        }

        // Normal live is the default tab: its button is selected, and the VR child is hidden in
        // the same transaction that adds any newly created children.
        btnNormalLive.setSelected(true);
        transaction
                .show(normalLiveFragment)
                .hide(vrLiveFragment)
                .commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Through the binder's unbind, this sets btnNormalLive and btnVrLive to null, so onClick
        // must not run after the view is destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * Both buttons come here; each branch selects its own button, deselects the other and shows
     * its child while hiding the other, so one child is visible at a time.
     */
    @OnClick({R.id.btn_normal_live, R.id.btn_vr_live})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_normal_live:
                //普通直播
                btnNormalLive.setSelected(true);
                btnVrLive.setSelected(false);

                childFragmentManager
                        .beginTransaction()
                        .show(normalLiveFragment)
                        .hide(vrLiveFragment)
                        .commit();
                break;

            case R.id.btn_vr_live:
                //vr直播
                btnVrLive.setSelected(true);
                btnNormalLive.setSelected(false);

                childFragmentManager
                        .beginTransaction()
                        .show(vrLiveFragment)
                        .hide(normalLiveFragment)
                        .commit();
                break;
        }
    }
}
