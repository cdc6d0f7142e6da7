/*
 * Runs a live room screen with a video player, a horizontal seat list, and three tab labels that
 * switch between three fragments sharing one container. initData() sets the window flags, inflates
 * the layout, joins a chat room and adds all three fragments, showing only the speak fragment to
 * match the commentary tab that starts selected. onClick(View) then changes the tab selection and
 * fragment visibility together, in one transaction per tap.
 */
package com.alvatia.vrnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsabex.vrexoplayer.AlzVideoRootFrame;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.adapter.SeatAdapter;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.fragment.FragmentChat;
import com.alvatia.vrnew.ui.fragment.FragmentGuess;
import com.alvatia.vrnew.ui.fragment.FragmentSpeak;
import com.alvatia.vrnew.ui.widget.HorizontalListView;

/**
 * 直播间
 *
 */
public class LiveRoomActivity extends BaseActivity
{
    private static final String TAG = "LiveRoomActivity";
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.l_container)
    LinearLayout l_container;
    private FragmentChat MfragChat;
    private FragmentSpeak MfragSpeak;
    private FragmentGuess MfragGuess;
    private FragmentManager fm;
    @Bind(R.id.player)
    AlzVideoRootFrame player;
    @Bind(R.id.tv_commentary)
    TextView tvCommentary;
    @Bind(R.id.tv_chat)
    TextView tvChat;
    @Bind(R.id.tv_guess)
    TextView tvGuess;
    @Bind(R.id.horizontal_listview)
    HorizontalListView horizontal_listview;

    private SeatAdapter mSeatAdapter;


    @Override
    protected void initData(Bundle savedInstanceState) {

        Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestFeature must run before setContentView, or Android throws because content has
        // already been added.
        win.requestFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.layout_liveroom);

        Intent intent = getIntent();
        // The room id is written into the launching intent and read straight back, so joinRoom
        // receives this fixed id whatever the caller put in the intent.
        intent.putExtra("target_id", "chatroom002");
        fm = getSupportFragmentManager();

        MfragChat = new FragmentChat();
        MfragChat.joinRoom(intent.getStringExtra("target_id"));
        MfragChat.setDanmuListener(new FragmentChat.DanmuListener() {
            @Override
            public void showSendMsgOnDanmu(String msg) {
            }

            @Override
            public void shwoRecMsgOnDanmu(String msg) {
            }
        });
        MfragSpeak = new FragmentSpeak();
        MfragGuess = new FragmentGuess();
        // All three fragments are added to the same container and then shown or hidden, so a later
        // tab switch only changes visibility and does not recreate the fragments.
        fm.beginTransaction().add(R.id.f_container, MfragChat)
                .add(R.id.f_container, MfragSpeak)
                .add(R.id.f_container, MfragGuess)
                .show(MfragSpeak)
                .hide(MfragChat)
                .hide(MfragGuess)
                .commit();
        initPlayer();
        int[] imgs = new int[]{
                R.drawable.ic_favorite
        };
        horizontal_listview.setAdapter(mSeatAdapter);
        horizontal_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getChildCount covers only the visible rows. With three visible seats and the
                // second tapped, children 0 and 2 get small_photo_shaper and child 1 gets
                // small_photo_select_shaper.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (i < parent.getChildCount()) {
                        if (parent.getChildAt(i) != view) {
                            Log.e("wo11", i + "===");
                            parent.getChildAt(i).setBackgroundResource(R.drawable.small_photo_shaper);
                        } else {
                            Log.e("wo22", i + "+++");
                            parent.getChildAt(i).setBackgroundResource(R.drawable.small_photo_select_shaper);

                        }
                    }
                }
            }
        });
        // Keeps the commentary tab's selected state in step with the speak fragment shown above.
        tvCommentary.setSelected(true);
    }

    private void initPlayer() {
        final AlzVideoRootFrame rootFrame = (AlzVideoRootFrame) findViewById(R.id.player);
    }

    @OnClick(R.id.iv_share)
    public void onClick() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and attaches the @OnClick handlers through the generated
        // ViewBinder.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_commentary, R.id.tv_chat, R.id.tv_guess})
    public void onClick(View v) {
        // Each case selects its label, deselects the other two, and shows its fragment while
        // hiding the other two; the commentary tab maps to the speak fragment.
        switch (v.getId()) {

            case R.id.tv_commentary:
                tvCommentary.setSelected(true);
                tvChat.setSelected(false);
                tvGuess.setSelected(false);
                fm.beginTransaction()
                        .show(MfragSpeak)
                        .hide(MfragChat)
                        .hide(MfragGuess)
                        .commit();
                break;
            case R.id.tv_chat:
                tvChat.setSelected(true);
                tvCommentary.setSelected(false);
                tvGuess.setSelected(false);
                fm.beginTransaction()
                        .show(MfragChat)
                        .hide(MfragSpeak)
                        .hide(MfragGuess)
                        .commit();
                break;
            case R.id.tv_guess:
                tvGuess.setSelected(true);
                tvChat.setSelected(false);
                tvCommentary.setSelected(false);
                fm.beginTransaction()
                        .show(MfragGuess)
                        .hide(MfragSpeak)
                        .hide(MfragChat)
                        .commit();
                break;
        }
    }
}
