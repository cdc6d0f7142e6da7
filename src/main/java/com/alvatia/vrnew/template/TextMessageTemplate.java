/*
 * Renders a plain text message as sender label, send time and text, reusing a holder kept in the
 * view's tag. Only messages whose extra is null or "gift" in any case are drawn; any other extra
 * makes getView return null. A sender named ad_1 gets a fixed administrator label in red, and
 * others get their own name in the normal colour. The text is tried as JSON for ChatManage and its
 * msg is shown, with the raw text used when that fails.
 */
package com.alvatia.vrnew.template;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.ChatManage;
import com.alvatia.vrnew.ui.widget.UpdateTime;

import io.rong.imkit.utils.AndroidEmoji;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

@MessageTemplateBinding(contentClass = TextMessage.class)
public class TextMessageTemplate implements MessageTemplate {


	/**
	 * Overwritten by each parse and shared across calls, so it only ever holds the last parsed
	 * message.
	 */
	ChatManage chatManage;
	@Override
	public View getView(View view, int pos, ViewGroup parentView,
			TemplateMessage templateMessage) {
		TextViewHolder holder;
		if (view == null) {
			holder = new TextViewHolder();
			view = LayoutInflater.from(parentView.getContext()).inflate(
					R.layout.rc_text_message, null);
			holder.userName = (TextView) view.findViewById(R.id.rc_username);
			holder.content = (TextView) view.findViewById(R.id.rc_content);
			holder.time = (UpdateTime) view.findViewById(R.id.tv_live_time);
			view.setTag(holder);
		} else {
			holder = (TextViewHolder) view.getTag();
		}
		Message message = templateMessage.getMessage();
		// An empty extra is neither null nor "gift", so it skips drawing and returns null.
		if (message.getExtra() == null || message.getExtra().equalsIgnoreCase("gift")) {
			UserInfo user = message.getContent().getUserInfo();
			if (user != null) {
				// The name is trimmed and compared ignoring case, so " AD_1 " also gets the
				// administrator label; the sender id path below applies the same rule.
				if (user.getName().trim().equalsIgnoreCase("ad_1")) {
					holder.userName.setText("管理员:");
					holder.userName.setTextColor(parentView.getContext().getResources().getColor(R.color.red));
				} else {
					holder.userName.setText(user.getName());
					holder.userName.setTextColor(parentView.getContext().getResources().getColor(R.color.live_other));
				}

			} else {
				if (message.getSenderUserId().trim()
						.equalsIgnoreCase("ad_1")) {
					holder.userName.setText("管理员:");
					holder.userName.setTextColor(parentView.getContext().getResources().getColor(R.color.red));
				} else {
					holder.userName.setText(message.getSenderUserId());
					holder.userName.setTextColor(parentView.getContext().getResources().getColor(R.color.live_other));
				}
			}
			holder.time.setTime(message.getSentTime());
			CharSequence text = AndroidEmoji.ensure(((TextMessage) message
					.getContent()).getContent());
			// Here extra is null or "gift": "gift" turns the text red, and null sets the default
			// dark colour.
			if (!TextUtils.isEmpty(message.getExtra())) {
				if (message.getExtra().equalsIgnoreCase("gift")) {
					holder.content.setTextColor(parentView.getContext().getResources().getColor(R.color.red));
				}
			} else {
				holder.content.setTextColor(parentView.getContext().getResources().getColor(R.color.color_333333));
			}
			try {
				// If parsing throws, or returns null so that getMsg throws, the emoji-converted
				// text is shown as is.
				chatManage = JSON.parseObject("" + text, ChatManage.class);
				holder.content.setText("" + chatManage.getMsg());
			} catch (Exception e) {
				holder.content.setText("" + text);
			}

		}

		else {
			// A null result makes BaseContainerView add nothing.
			view = null;
		}
		return view;
	}

	@Override
	public void onBindView(View view, int pos, TemplateMessage templateMessage) {

	}

	private class TextViewHolder {
		TextView userName;
		TextView content;
		UpdateTime time;
	}

}
