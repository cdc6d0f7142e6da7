/*
 * Shows a message screen with two tabs, each backed by a fragment placed in one shared container.
 * initData inflates the layout, creates both fragments, adds them together and shows only the
 * system-message one. onClick later swaps which fragment is shown and which button is selected, so
 * the button states and the visible fragment always change together. backClick closes the screen.
 */
package com.alvatia.vrnew.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.fragment.ReplyMeFragment;
import com.alvatia.vrnew.ui.fragment.SystemMsgFragment;

public class MyMessageActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.btn_normal_lm)
    Button btn_normal_lm;
    @Bind(R.id.btn_vr_lm)
    Button btn_vr_lm;
    /**
     * Both fragments are created once in initData and reused for the activity's life; switching
     * tabs only hides and shows them.
     */
    ReplyMeFragment replyMeFragment;
    SystemMsgFragment systemMsgFragment;
    FragmentManager fragmentManager;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.layout_message);
        initStatusBar(rl_title);

        fragmentManager = getSupportFragmentManager();
        systemMsgFragment = SystemMsgFragment.newInstance();
        replyMeFragment = ReplyMeFragment.newInstance();

        // btn_vr_lm starts selected; onClick afterwards keeps exactly one of the two buttons
        // selected.
        btn_vr_lm.setSelected(true);
        // Adding both fragments up front and then toggling visibility keeps each fragment's views
        // and state across tab switches, instead of recreating them on every click.
        fragmentManager.beginTransaction()
                .add(R.id.container_msg, systemMsgFragment)
                .add(R.id.container_msg, replyMeFragment)
                .show(systemMsgFragment)
                .hide(replyMeFragment)
                .commit();
    }

    @OnClick({R.id.btn_normal_lm, R.id.btn_vr_lm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_normal_lm://回复我的
                // Skipping when the requested fragment is already visible means tapping the
                // current tab again commits no transaction and changes no button state.
                if (!this.replyMeFragment.isVisible()){
                    btn_normal_lm.setSelected(true);
                    btn_vr_lm.setSelected(false);
                    fragmentManager
                            .beginTransaction().show(replyMeFragment).hide(systemMsgFragment).commit();
                }
                break;
            case R.id.btn_vr_lm:
                // Mirror of the branch above: shows the system-message fragment and moves the
                // selection back to btn_vr_lm.
                if (!this.systemMsgFragment.isVisible()){
                    btn_vr_lm.setSelected(true);
                    btn_normal_lm.setSelected(false);
                    fragmentManager
                            .beginTransaction().show(systemMsgFragment).hide(replyMeFragment).commit();
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.l_msg_back)
    public void backClick(){
        finish();
    }

}
