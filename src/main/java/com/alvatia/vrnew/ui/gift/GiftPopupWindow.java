/*
 * Builds a popup announcing that a user sent a gift, showing the user name, team name, gift name
 * and icon. The constructor inflates the layout and calls initViews, which binds the data and
 * starts a self-reposting runnable. That runnable dismisses the window about three seconds later.
 * The countdown starts when the object is built, not when it is shown.
 */
package com.alvatia.vrnew.ui.gift;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.LiveGiftBean;
import com.alvatia.vrnew.ui.popupwindow.LiveGiftPopupWindow;
import com.squareup.picasso.Picasso;

/**
 * 礼物通知弹窗
 */
public class GiftPopupWindow extends PopupWindow {
	private Context context;
	private LayoutInflater inflater;
	private View contentView;
	private String username;
	private int teamType;
	private String teamName;
	private LiveGiftBean gift;

	private TextView nameView;
	private TextView teamView;
	private TextView giftNameView;
	private ImageView giftImageView;

	public GiftPopupWindow(Context context, String username, int teamType,
			String teamName, LiveGiftBean gift) {
		this.context = context;
		this.username = username;
		this.teamType = teamType;
		this.teamName = teamName;
		this.gift = gift;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the size comes from the WRAP_CONTENT values set in
		// initViews.
		contentView = inflater.inflate(R.layout.popup_showgift, null);
		initViews();
	}

	private void initViews() {
		setContentView(contentView);
		setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

		nameView = (TextView) contentView
				.findViewById(R.id.tv_showgift_username);
		teamView = (TextView) contentView
				.findViewById(R.id.tv_showgift_teamname);
		giftNameView = (TextView) contentView
				.findViewById(R.id.tv_showgift_giftname);
		giftImageView = (ImageView) contentView
				.findViewById(R.id.iv_showgift_giftimage);

		nameView.setText(username);
		teamView.setText(teamName);
		// Only team B gets the blue colour; other values keep the layout's colour.
		if (teamType == LiveGiftPopupWindow.SUPPORT_TEAM_B) {
			teamView.setTextColor(0xFF129AEE);
		}
		giftNameView.setText("送出" + gift.getName());

		// The icon is loaded only for a non-empty URL; otherwise the image keeps the layout's
		// default.
		if (!TextUtils.isEmpty(gift.getIcon())) {
			Picasso.with(context).load(gift.getIcon())
					.into(giftImageView);
		}

		// Starts the dismissal countdown as soon as the popup is constructed.
		contentView.post(dismissRunnable);
	}

	/**
	 * Never reset, so the countdown runs only once per popup.
	 */
	private int tickCount = 0;

	// 约3秒后自动关闭
	private Runnable dismissRunnable = new Runnable() {
		@Override
		public void run() {
			// Runs at 0 ms (count 0 to 1), 1000 ms (1 to 2) and 2000 ms (2 to 3), then dismisses
			// at 3000 ms.
			if (tickCount < 3) {
				tickCount++;
				contentView.postDelayed(dismissRunnable, 1000);
			} else {
				dismiss();
			}
		}
	};

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}
}
