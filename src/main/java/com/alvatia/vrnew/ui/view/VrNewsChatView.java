/*
 * Provides a chat-room panel: a message list, an inline input bar, and a popup editor with an
 * emoji pager that opens when the input or emoji button is tapped. Outgoing text goes to
 * BusManager.sendMessage, and both sent and received messages come back through the
 * onEventMainThread overloads. Those handlers run while the view is registered on the event bus,
 * from initViews until onDetachedFromWindow. Every handler matches messages against chatRoomId, so
 * setConversation has to be called before events arrive. The logged-in state is read each time
 * from the "user"/"userId" preference, and actions taken while logged out lead to the login
 * screen.
 */
package com.alvatia.vrnew.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.message.payload.ApiKey;
import com.alvatia.vrnew.model.ChatManage;
import com.alvatia.vrnew.model.LiveGiftBean;
import com.alvatia.vrnew.template.CommentaryMessageChecker;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.adapter.ChatMessageAdapter;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.KeyboardUtils;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.widget.BusEvent;
import com.alvatia.vrnew.ui.widget.BusManager;

import io.rong.common.RLog;
import io.rong.imkit.utils.AndroidEmoji;
import io.rong.imkit.widget.RongEmojiPager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.List;

/***
 * 
 * 聊天文件
 *
 */

public class VrNewsChatView extends LinearLayout implements
		View.OnClickListener, RongIMClient.OnReceiveMessageListener {

	private FragmentActivity activity;
	private String broadcastId;
	private AmountInputView giftPanel;
	private ChatMessageAdapter chatAdapter;
	private ChatRoomEventListener chatRoomListener;
	/**
	 * Created lazily by the first showInputPopup and reused afterwards; null means the popup has
	 * never been opened.
	 */
	private PopupWindow popupWindow;
	/**
	 * The popup's own editor. Text is copied from inputText when the popup shows and copied back
	 * when it is dismissed.
	 */
	EditText popupInputText;
	/**
	 * The emoji area inside the popup. It stays null until the popup is built, which is why the
	 * scroll listener checks it.
	 */
	FrameLayout extensionView;
	private Context context;
	ImageButton popupRewardButton;
	RongEmojiPager emojiPager;
	LinearLayout liveVsLayout;

	/**
	 * Read only when the popup is first built. Changing it afterwards does not affect the popup's
	 * reward button.
	 */
	private boolean activityLive = false;
	/**
	 * True while the list is scrolled to the end. Incoming messages jump to the last row only
	 * then, so a user reading history is not pulled down.
	 */
	private boolean autoScroll=true;

	public VrNewsChatView(Context context) {
		super(context);
		initViews(context);
	}

	public VrNewsChatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public VrNewsChatView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * All three constructors funnel here, so the views and the bus registration exist whichever
	 * constructor the layout inflater uses.
	 */
	private void initViews(Context context) {
		this.context = context;

		View.inflate(context, R.layout.layout_chat_room, this);

		sendButton = (Button) findViewById(R.id.btn_liv_send);
		inputText = (EditText) findViewById(R.id.et_liv_inputtext);
		chatList = (ListView) findViewById(R.id.live_chatlist);
		rewardButton = (ImageButton) findViewById(R.id.ib_live_reward);
		emojiButton = (ImageButton) findViewById(R.id.ib_live_emoji);
		teamBContributeButton = (ImageButton) findViewById(R.id.ib_live_vs_teamb_contribute);
		// This uses the same id as rewardButton, so both fields refer to one view, and
		// setActivityLive hiding bottomRewardButton hides the reward button.
		bottomRewardButton = (ImageButton) findViewById(R.id.ib_live_reward);
		liveVsLayout = (LinearLayout) findViewById(R.id.layout_live_vs);

		// Bus events reach the onEventMainThread methods only after this registration. It is
		// undone in onDetachedFromWindow.
		BusManager.getInstance().getEventBus().register(this);
		chatAdapter = new ChatMessageAdapter();
		chatList.setAdapter(chatAdapter);

		setListeners();

		 // The inline field never takes focus or opens the keyboard itself. A tap reaches onClick,
		 // which opens the popup editor instead.
		 inputText.setFocusable(false);

	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregistering when the view leaves the window stops bus events from reaching a view that
		// is no longer shown.
		BusManager.getInstance().getEventBus().unregister(this);
		super.onDetachedFromWindow();
	}

	private void setListeners() {
		rewardButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		teamBContributeButton.setOnClickListener(this);
		inputText.setFocusable(false);
		inputText.setOnClickListener(this);
		emojiButton.setOnClickListener(this);

		chatList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (extensionView != null)
					extensionView.setVisibility(View.GONE);
				if (extensionView != null)
					extensionView.setVisibility(View.GONE);
				// Any scroll state change hides the emoji area and the keyboard.
				KeyboardUtils.hideKeyboard(inputText, getContext());
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// For example, 10 first + 5 visible == 15 total counts as the bottom. An empty
				// list gives 0 + 0 == 0 and also counts.
				if (firstVisibleItem + visibleItemCount == totalItemCount) { // 判断滚动到底部
					Log.d("VrNewsChatView", "#####滚动到底部######");
					autoScroll = true;
				}else {
					autoScroll = false;
				}

			}
		});
		inputText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Emoji text is replaced with AndroidEmoji.ensure output. The listener is removed
				// around setText so this callback does not run again on its own change, and the
				// selection is then restored.
				if (AndroidEmoji.isEmoji(s.toString())) {
					int start = inputText.getSelectionStart();
					int end = inputText.getSelectionEnd();
					inputText.removeTextChangedListener(this);
					inputText.setText(AndroidEmoji.ensure(s.toString()));
					inputText.addTextChangedListener(this);
					inputText.setSelection(start, end);
				}
				RLog.d("TextInputProvider", "afterTextChanged " + s.toString());
			}
		});

	}

	EditText inputText;
	ListView chatList;
	ImageButton rewardButton;
	ImageButton teamBContributeButton;
	ImageButton emojiButton;
	ImageButton bottomRewardButton;

	Button sendButton;

	List<LiveGiftBean> gifts;

	ChatManage chatManage;

	@Override
	public void onClick(View v) {
		if (v == rewardButton) {
			// An empty userId in the "user" preferences is treated as logged out.
			if (TextUtils.isEmpty(SpUtils.getString(getContext(), "user",
					"userId"))) {
				ToastUtils.show(getContext(), "请先登录!");
				ActivityStarter.startActivity(getContext(), LoginActivity.class);
			} else {
				giftPanel.show();
			}
		} else if (v == sendButton) {
			String text = inputText.getText().toString();
			if (TextUtils.isEmpty(SpUtils.getString(getContext(), "user",
					"userId"))) {

				ActivityStarter.startActivity(getContext(), LoginActivity.class);
				ToastUtils.show(getContext(), "登录后才可发消息!");
			} else {
				// Only non-empty text is sent, but the inline field is cleared in both cases.
				if (!TextUtils.isEmpty(text)) {
					sendMessage(text);
					KeyboardUtils.hideKeyboard(inputText, getContext());
				} else {
					Toast.makeText(getContext(), "消息不能为空",
							Toast.LENGTH_SHORT).show();
				}
				inputText.setText("");
			}

		} else if (v == teamBContributeButton) {
			if (TextUtils.isEmpty(SpUtils.getString(getContext(), "user",
					"userId"))){
                ToastUtils.show(getContext(),"请先登录!");
				ActivityStarter.startActivity(getContext(), LoginActivity.class);
            }
		} else if (v == emojiButton) {
			if (TextUtils.isEmpty(SpUtils.getString(getContext(), "user",
					"userId"))) {
				ToastUtils.show(getContext(), "请先登录!");
				// The emoji and input branches quit the chat room before opening login.
				// BusManager.onChatRoomQuit is posted only if the quit succeeds, and errors are
				// ignored.
				RongIMClient.getInstance().quitChatRoom(chatRoomId, new RongIMClient.OperationCallback() {
					@Override
					public void onSuccess() {
						BusManager.getInstance().onChatRoomQuit();
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
					}
				});
				ActivityStarter.startActivity(getContext(), LoginActivity.class);
			} else {
				toggleExtensionView();
			}
		} else if (inputText == v) {

			if (TextUtils.isEmpty(SpUtils.getString(getContext(), "user",
					"userId"))) {
				ToastUtils.show(getContext(), "请先登录!");
				RongIMClient.getInstance().quitChatRoom(chatRoomId, new RongIMClient.OperationCallback() {
					@Override
					public void onSuccess() {
						BusManager.getInstance().onChatRoomQuit();
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
					}
				});
				ActivityStarter.startActivity(getContext(), LoginActivity.class);
			} else {
				// extensionView is non-null here because showInputPopup has just built the popup
				// if it did not exist.
				showInputPopup();
				KeyboardUtils.toggleKeyboard(getContext(), "open");
				extensionView.setVisibility(View.GONE);
            }
		}

	}

	/**
	 * 点击表情按钮切换表情区域显示状态
	 */
	private void toggleExtensionView() {
		// The popup is opened first when needed, so extensionView exists before its visibility is
		// toggled.
		if (popupWindow == null || !popupWindow.isShowing()) {
			showInputPopup();
		}
		if (extensionView.getVisibility() == View.VISIBLE) {
			extensionView.setVisibility(GONE);
		} else {
			extensionView.setVisibility(VISIBLE);
		}
	}

	/**
	 * 显示弹出插件框
	 */
	private void showInputPopup() {
		// The one-time construction: later calls skip this block and only re-show the existing
		// popup.
		if (null == popupWindow) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View popupView = inflater.inflate(R.layout.layout_pop_edit, null);
			// The last argument makes the popup focusable, so its EditText can receive keyboard
			// input.
			popupWindow = new PopupWindow(popupView,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupInputText = (EditText) popupView
					.findViewById(R.id.et_liv_inputtext);
			extensionView = (FrameLayout) popupView
					.findViewById(R.id.fl_ext_view);
			popupRewardButton = (ImageButton) popupView
					.findViewById(R.id.ib_live_reward);
			// Whether the popup shows a reward button is decided here once, from activityLive at
			// first build.
			if (!activityLive) {

				popupRewardButton.setVisibility(View.GONE);
			}
			// 初始化时不显示
			extensionView.setVisibility(GONE);
			// 初始化表情布局
			emojiPager = new RongEmojiPager(extensionView);

			// 设置表情点击监听
			emojiPager
					.setOnEmojiClickListener(new RongEmojiPager.OnEmojiClickListener() {
						@Override
						public void onEmojiClick(String emoji) {
							// The pager's "/DEL" entry is turned into a delete key event, so it
							// erases like backspace at the cursor. Any other emoji is inserted at
							// the cursor.
							if (emoji.equals("/DEL")) {
								popupInputText.dispatchKeyEvent(new KeyEvent(
										KeyEvent.ACTION_DOWN,
										KeyEvent.KEYCODE_DEL));
							} else {
								int start = popupInputText.getSelectionStart();
								Editable spanne = popupInputText.getText();
								spanne.insert(start, emoji);
							}
						}
					});

			popupRewardButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// The popup closes before the login check, and the gift panel opens only for a
					// logged-in user.
					popupWindow.dismiss();
					if (TextUtils.isEmpty(SpUtils.getString(getContext(), "user",
							"userId"))) {
						ToastUtils.show(getContext(),"请先登录!");
						ActivityStarter.startActivity(getContext(), LoginActivity.class);
					} else {
						giftPanel.show();
					}
				}
			});
			popupInputText.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					if (AndroidEmoji.isEmoji(s.toString())) {
						int start = popupInputText.getSelectionStart();
						int end = popupInputText.getSelectionEnd();
						popupInputText.removeTextChangedListener(this);
						popupInputText.setText(AndroidEmoji.ensure(s
								.toString()));
						popupInputText.addTextChangedListener(this);
						popupInputText.setSelection(start, end);
					}
					RLog.d("TextInputProvider",
							"afterTextChanged " + s.toString());
				}
			});

			((Button) popupView.findViewById(R.id.btn_liv_send))
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							// After sending, the popup text is cleared and then dismissed. The
							// dismiss listener therefore copies an empty string back to the inline
							// field.
							String text = popupInputText.getText().toString();
							// 消息不能为空
							if (TextUtils.isEmpty(text)) {
								ToastUtils.show(getContext(), "消息不能为空");
							} else {
								sendMessage(text);
								popupInputText.setText("");
								popupWindow.dismiss();
							}
						}
					});

			((ImageButton) popupView.findViewById(R.id.ib_live_emoji))
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {

							if (TextUtils.isEmpty(SpUtils.getString(getContext(), "user",
									"userId"))) {
								ToastUtils.show(getContext(), "请先登录!");
								// Same logged-out handling as the inline emoji button: quit the
								// chat room, then open login.
								RongIMClient.getInstance().quitChatRoom(chatRoomId, new RongIMClient.OperationCallback() {
									@Override
									public void onSuccess() {
										BusManager.getInstance().onChatRoomQuit();
									}

									@Override
									public void onError(RongIMClient.ErrorCode errorCode) {
									}
								});
								ActivityStarter.startActivity(getContext(), LoginActivity.class);
							} else {
								toggleExtensionView();
								KeyboardUtils.hideKeyboard(popupInputText, getContext());
							}
						}
					});

			popupInputText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// 输入框点击的时候隐藏表情区域
					extensionView.setVisibility(GONE);
				}
			});

			// On every dismissal, however triggered, the draft is copied back to the inline field
			// and the keyboard is closed.
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// 关闭的时候把弹出框的文字同步回输入框
					inputText.setText(popupInputText.getText());
					KeyboardUtils.toggleKeyboard(getContext(), "close");
				}
			});

			// 文字输入框获取焦点弹出键盘
			popupInputText.requestFocus();

		}
		// 设置可以获得焦点
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		// A background drawable is set on the popup alongside its focus and outside-touch
		// settings.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 调用soft_input
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The popup is anchored to the bottom of the window that holds chatList.
		// SOFT_INPUT_ADJUST_RESIZE lets it sit above the keyboard.
		popupWindow
				.showAtLocation(chatList, Gravity.BOTTOM, 0, 0);
		popupInputText.requestFocus();
		// The inline draft is copied into the popup on each show, so text survives between
		// openings.
		popupInputText.setText(inputText.getText());

		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Returning false leaves every touch to the popup's normal handling.
				return false;
			}
		});

	}

	private String chatRoomId;

	/**
	 * The message targets the chatRoomId and conversationType set by setConversation. It is added
	 * to the list only when the matching MessageSentEvent arrives.
	 */
	private void sendMessage(String text) {

		Message message = Message.obtain(chatRoomId, conversationType,
				TextMessage.obtain(text));
		UserInfo mUserInfo = BusManager.getInstance().getCurrentUserInfo();
		message.getContent().setUserInfo(mUserInfo);
		message.setMessageDirection(Message.MessageDirection.SEND);

		BusManager.getInstance().sendMessage(message);
	}

	private Conversation.ConversationType conversationType;

	public void setConversation(String conversationType, String targetId) {
		// The string argument is not read; the type is always CHATROOM.
		this.conversationType = Conversation.ConversationType.CHATROOM;
		this.chatRoomId = targetId;
	}

	public void onEventMainThread(BusEvent.MessageReceived event) {
		Log.d("VrNewsChatView", "BusEvent.MessageReceived left = " + event.left);

		Message message = event.message;
		// Events for other rooms or other conversation types are ignored.
		if (chatRoomId.equals(message.getTargetId())
				&& conversationType == Conversation.ConversationType.CHATROOM) {

			// Commentary messages are left for other handlers and never reach the chat list.
			if (CommentaryMessageChecker.isCommentary(message)) {
				return;
			}
			// The content is cast to TextMessage. Its extra is copied onto the Message so the
			// filters below can read it there.
			TextMessage rcMsg = (TextMessage) message.getContent();
			String s = rcMsg.getExtra();
			message.setExtra(s);

			try {
				// The text is parsed as JSON into ChatManage. Plain chat text that is not JSON
				// throws and takes the catch path instead.
				chatManage = JSON.parseObject(
						((TextMessage) message.getContent()).getContent(),
						ChatManage.class);
				// Type 1 goes only to the listener and is not listed, type 3 is dropped, and other
				// types are listed only when extra is null or "gift".
				if (chatManage.getType() == 1) {
					if (chatRoomListener != null) {
						chatRoomListener.onMessageReceived(message);
					}
				} else if (chatManage.getType() == 3) {
					// 类型3不显示
				} else {

					if (message.getExtra() != null
							&& !message.getExtra()
									.equalsIgnoreCase("gift")) {
						return;
					}
					chatAdapter.addMessage(message);
					chatAdapter.notifyDataSetChanged();

					if (chatRoomListener != null) {
						chatRoomListener.onMessageReceived(message);
					}
					chatAdapter.notifyDataSetChanged();
					if (autoScroll)
					chatList.setSelection(chatAdapter.getCount() - 1);
				}
			} catch (Exception ex) {

				// On the fallback path, a literal "null" extra is treated as absent. The text then
				// passes the same null-or-"gift" filter before it is listed.
				message.setExtra(s);

				if ("null".equals(s)) {
					message.setExtra(null);
				}

				if (message.getExtra() == null
						|| message.getExtra().equalsIgnoreCase("gift")) {

					chatAdapter.addMessage(message);
					chatAdapter.notifyDataSetChanged();

					if (chatRoomListener != null) {
						chatRoomListener.onMessageReceived(message);
					}
					chatAdapter.notifyDataSetChanged();
					if (autoScroll)
					chatList.setSelection(chatAdapter.getCount() - 1);
				}
			}
		}
	}

	public void onEventMainThread(BusEvent.MessageSentEvent event) {
		Log.d("VrNewsChatView", "BusEvent.MessageSent");
		Message message = event.message;

		if (chatRoomId.equals(message.getTargetId())
				&& conversationType == Conversation.ConversationType.CHATROOM) {

			// resultCode 0 means the send succeeded. The listener hears about it even when the
			// message is not added to the list.
			if (event.resultCode == 0) {
				if (chatRoomListener != null) {
					chatRoomListener.onMessageSent(message);
				}

				if (((TextMessage) message.getContent())
						.getUserInfo() != null) {
					// Own messages are listed only when they carry user info and have a null or
					// "gift" extra. autoScroll is forced on so the sender always sees their own
					// line.
					if (message.getExtra() == null
							|| message.getExtra()
							.equalsIgnoreCase("gift")) {
						chatAdapter.addMessage(message);
						chatAdapter.notifyDataSetChanged();
						autoScroll = true;
						chatList.setSelection(chatAdapter.getCount() - 1);
					}
				}
			} else {
				// On a failed send, a centered toast appears and nothing is added to the list.
				Toast toast = Toast
						.makeText(getContext(), R.string.live_send_failed,
								Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

	/**
	 * 收到消息的处理。
	 * 
	 * @param message
	 *            收到的消息实体。
	 * @param left
	 *            剩余未拉取消息数目。
	 */
	@Override
	public boolean onReceived(Message message, int left) {
		// This is the direct IM listener path, separate from the bus events. It applies the room,
		// type and extra filter in one check and returns false in every case.
		if ((message.getExtra() == null || message.getExtra()
				.equalsIgnoreCase("gift"))
				&& message.getConversationType() == conversationType
				&& message.getTargetId().equals(chatRoomId)) {

			if (chatRoomListener != null) {
				chatRoomListener.onMessageReceived(message);
			}

			chatAdapter.addMessage(message);
			chatAdapter.notifyDataSetChanged();
			if (autoScroll)
			chatList.setSelection(chatAdapter.getCount() - 1);
		}
		return false;
	}

	public interface ChatRoomEventListener {
		void onMessageReceived(Message message);

		void onMessageSent(Message message);
	}

	public void setChatRoomEventListener(ChatRoomEventListener listener) {
		this.chatRoomListener = listener;
	}

	public void setGifts(List<LiveGiftBean> gifts) {
		this.gifts = gifts;

	}

	public void setActivity(FragmentActivity activity) {
		this.activity = activity;
	}

	public String getBroadcastId() {
		return broadcastId;
	}

	public void setBroadcastId(String broadcastId) {
		this.broadcastId = broadcastId;
	}

	/**
	 * Live mode hides the VS layout. Otherwise the VS layout is shown and the reward button is
	 * hidden. Call it before the first popup opens if the popup's reward button should match.
	 */
	public void setActivityLive(boolean activityLive) {
		this.activityLive = activityLive;
		if (this.activityLive) {
			liveVsLayout.setVisibility(GONE);
		} else {
			liveVsLayout.setVisibility(View.VISIBLE);
			bottomRewardButton.setVisibility(View.GONE);
		}
	}

	/**
	 * An ApiKey event empties the whole message list.
	 */
	public void onEventMainThread(ApiKey event) {
		chatAdapter.messages.clear();
		chatAdapter.notifyDataSetChanged();
	}

}
