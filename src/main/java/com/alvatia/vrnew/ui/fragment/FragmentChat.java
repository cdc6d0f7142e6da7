/*
 * Shows a live room's chat: the fragment binds its layout, hands the room id to VrNewsChatView,
 * connects to the RongIM service and then joins the chat room. roomId is the state shared between
 * onCreateView and joinRoom. Connecting uses the app's chat token or, when that is empty, first
 * fetches a visitor token over a signed Volley request. Message events from the view come back
 * through onMessageSent and onMessageReceived and go out through the ChatTextListener that
 * setDanmuListener builds, which must be set before any message arrives.
 */
package com.alvatia.vrnew.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.message.GiftMessage;
import com.alvatia.vrnew.model.ChatManage;
import com.alvatia.vrnew.model.GetToken;
import com.alvatia.vrnew.model.LiveGiftBean;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.gift.GiftPopupWindow;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.view.VrNewsChatView;
import com.alvatia.vrnew.ui.widget.BusManager;
import com.alvatia.vrnew.ui.widget.roundedimageview.RoundedImageView;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class FragmentChat extends Fragment implements VrNewsChatView.ChatRoomEventListener {
	private View rootView;
	/**
	 * Last room id passed to joinRoom; onCreateView replays it once the chat view is bound.
	 */
	private String roomId;
	@Bind(R.id.ll_chat_view)
	VrNewsChatView mVrNewsChatView;
	@Bind(R.id.tv_noNews)
	TextView tv_noNews;
	@Bind(R.id.tv_sysNews)
	TextView tv_sysNews;
	ChatTextListener listener;
	// 队伍图标和得分
	@Bind(R.id.live_vs_teama_icon)
	RoundedImageView teamAIcon;
	@Bind(R.id.live_vs_teamb_icon)
	RoundedImageView teamBIcon;
	@Bind(R.id.live_vs_teama_name)
	TextView teamAName;
	@Bind(R.id.live_vs_teamb_name)
	TextView teamBName;
	@Bind(R.id.live_vs_teama_amount)
	TextView teamAAmout;
	@Bind(R.id.live_vs_teamb_amount)
	TextView teamBAmout;
	ChatManage chatManage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_chat, container, false);
		ButterKnife.bind(this, rootView);
		// joinRoom does nothing beyond storing the id while mVrNewsChatView is null, so an id
		// stored before the view existed is joined here, after bind has filled the field.
		if (roomId != null) {
			joinRoom(roomId);
		}
		return rootView;
	}

	/**
	 * This is safe to call before onCreateView. With no bound view it only stores the id; with
	 * one it also connects with the stored chat token (a visitor first gets a visitor token, as
	 * LiveActivity does) and joins the room.
	 */
	public void joinRoom(final String id) {
		roomId = id;
		if (mVrNewsChatView != null) {
			mVrNewsChatView.setConversation(App.getInstance().getRongToken(), id);
			// Registering this fragment sends the view's message events to onMessageSent and
			// onMessageReceived.
			mVrNewsChatView.setChatRoomEventListener(this);
			mVrNewsChatView.setActivity(getActivity());
			if (TextUtils.isEmpty(App.getInstance().getRongToken())) {
				requestVisitorToken(id);
			} else {
				connect(App.getInstance().getRongToken(), id);
			}
		}
	}

	private void requestVisitorToken(final String id) {
		Map<String, String> params = new HashMap<>();
		// The visitor is identified by the phone's device id, with an empty user id.
		params.put("phone_id", ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
		params.put("user_id", "");
		SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.visitorTokenPath, "", params, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				GetToken getToken = JSON.parseObject(response.toString(), GetToken.class);
				// Only a successful result is saved under user/rongtoken and used to connect; on
				// any other result the room is never joined.
				if (getToken.isSuccess()) {
					SpUtils.putString(App.getAppContext(), "user", "rongtoken", getToken.getReturnData());
					connect(getToken.getReturnData(), id);
				}
			}
		}, null, "https://api.liveapp.example/");
		App.getInstance().getRequestQueue().add(request);
	}

	private void connect(String rongToken, final String id) {
		// The join runs only in the success callback, so it never starts before the connection is
		// up; an error or a rejected token ends the flow without joining.
		BusManager.getInstance().connect(rongToken, new RongIMClient.ConnectCallback() {
			@Override
			public void onSuccess(String userId) {
				RongIMClient.getInstance().joinExistChatRoom(id, 0, null);
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
			}

			@Override
			public void onTokenIncorrect() {
			}
		});
	}
	/**
	 * 消息发送回调
	 */

	@Override
	public void onMessageSent(Message message) {
		MessageContent content = message.getContent();
		// Only sent text messages reach listener.showText, and tv_noNews is hidden first.
		if (content instanceof TextMessage) {
			tv_noNews.setVisibility(View.GONE);
			listener.showText(((TextMessage) content).getContent());
		}
	}

	@Override
	public void onMessageReceived(Message message) {
		MessageContent messageContent = message.getContent();
		if (messageContent instanceof TextMessage) {
			try {
				chatManage = JSON.parseObject(((TextMessage) messageContent).getContent(), ChatManage.class);
				// 判断类型
				if (chatManage.getType() == 1) {
					// 说明是系统消息
					tv_noNews.setVisibility(View.GONE);
					tv_sysNews.setVisibility(View.VISIBLE);
					tv_sysNews.setText("系统消息:" + chatManage.getMsg());
				} else if (chatManage.getType() == 2) {
					tv_noNews.setVisibility(View.GONE);
					listener.showAlert(chatManage.getMsg());
				} else if (chatManage.getType() == 3) {
					tv_noNews.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				tv_noNews.setVisibility(View.GONE);
				listener.showAlert(((TextMessage) messageContent).getContent());
			}

		} else if (messageContent instanceof GiftMessage) {
			// The gift type string must hold a decimal integer for parseInt; the popup shows
			// BusManager's user name, the team name and the parsed gift at the window's left edge.
			LiveGiftBean liveGiftBean = JSON.parseObject(((GiftMessage) messageContent).getContent(), LiveGiftBean.class);
			new GiftPopupWindow(getActivity(), BusManager.getInstance().getUserInfo().getName(), Integer.parseInt(((GiftMessage) messageContent).getType()), ((GiftMessage) messageContent).getTeamName(), liveGiftBean).showAtLocation(getActivity().getWindow().getDecorView(), Gravity.LEFT, 0, 0);
		}

	}

	/**
	 * Receives chat output: showText for sent text, showAlert for received alerts and for text
	 * that fails to parse.
	 */
	public interface ChatTextListener {
		void showAlert(String txt);

		void showText(String txt);

	}

	/** 弹幕回调（ChatTextListener 的另一种写法）：showSendMsgOnDanmu = showText，shwoRecMsgOnDanmu = showAlert */
	public interface DanmuListener {
		void showSendMsgOnDanmu(String msg);

		void shwoRecMsgOnDanmu(String msg);
	}

	public void setDanmuListener(final DanmuListener l) {
		// Each call replaces the previous listener with an adapter forwarding to l, so one
		// listener is active at a time.
		listener = new ChatTextListener() {
			@Override
			public void showAlert(String txt) {
				l.shwoRecMsgOnDanmu(txt);
			}

			@Override
			public void showText(String txt) {
				l.showSendMsgOnDanmu(txt);
			}
		};
	}

	/** 弹幕回调（ChatTextListener 的另一种写法）：addBlueDanmaku = showText，addWhiteDanmaku = showAlert */
	public interface ChatListener {
		void addBlueDanmaku(String msg);

		void addWhiteDanmaku(String msg);
	}

}
