/*
 * Shows a small notice naming the sender, the team and the gift, filled once from constructor
 * arguments. It closes itself about three seconds after a countdown that starts when the view is
 * built.
 */
package com.alvatia.vrnew.ui.popupwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.LiveGiftBean;
import com.squareup.picasso.Picasso;

/**
 * 礼物显示窗
 */
public class ShowGiftPopupWindow extends PopupWindow

{
    private Context mContext;
    private LayoutInflater layoutInflater;
    private View mainView;
    /**
     * Ticks counted by countdownRunnable; compared against AUTO_DISMISS_TIME to decide when to
     * close.
     */
    private int counter = 0;
    private final static int AUTO_DISMISS_TIME = 3;
    /**
     * 送礼物的用户名、队伍、队伍名、礼物
     */
    private String userName;
    private int teamId;
    private String teamName;
    private LiveGiftBean giftBean;
    /**
     * 用户昵称、队名、送出
     */
    private TextView tv_showgift_username, tv_showgift_teamname, tv_showgift_giftname;
    private ImageView iv_showgift_giftimage;

    /**
     * Runs once per second on mainView: from counter 0 it goes to 1, 2 and 3 on successive runs,
     * and the run that finds 3 calls dismiss, about three seconds after the first.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (counter < AUTO_DISMISS_TIME) {
                counter++;
                mainView.postDelayed(countdownRunnable, 1000);
            } else {
                dismiss();
            }
        }
    };

    public ShowGiftPopupWindow(Context context, String userName, int teamId, String teamName, LiveGiftBean giftBean) {
        this.mContext = context;
        this.userName = userName;
        this.teamId = teamId;
        this.teamName = teamName;
        this.giftBean = giftBean;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainView = layoutInflater.inflate(R.layout.popup_showgift, null);
        initViews();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    private void initViews() {
        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_showgift_username = (TextView) mainView.findViewById(R.id.tv_showgift_username);
        tv_showgift_teamname = (TextView) mainView.findViewById(R.id.tv_showgift_teamname);
        tv_showgift_giftname = (TextView) mainView.findViewById(R.id.tv_showgift_giftname);
        iv_showgift_giftimage = (ImageView) mainView.findViewById(R.id.iv_showgift_giftimage);

        tv_showgift_username.setText(userName);
        tv_showgift_teamname.setText(teamName);
        // Only team B gets an explicit color; any other team keeps the layout's color.
        if(LiveGiftPopupWindow.SUPPORT_TEAM_B == teamId){
            tv_showgift_teamname.setTextColor(0xFF129AEE);
        }
        tv_showgift_giftname.setText("送出" + giftBean.getName());
        // Picasso is only asked to load when an icon value is present, leaving the image view as
        // laid out otherwise.
        if(!TextUtils.isEmpty(giftBean.getIcon())){
            Picasso.with(mContext).load(giftBean.getIcon()).into(iv_showgift_giftimage);
        }

        // The countdown begins at construction, not in showAtLocation, so a delay before showing
        // shortens the visible time.
        mainView.post(countdownRunnable);
    }

}
