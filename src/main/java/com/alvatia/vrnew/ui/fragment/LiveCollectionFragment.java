/*
 * Shows the signed-in user's favourited live streams in a pull-to-refresh list that loads page by
 * page, and lets the user cancel a favourite, toggle a subscription or open a stream. The loading,
 * subscribe and cancel actions read userId and token from SpUtils, and every action builds a
 * SignedJsonRequest and adds it to requestQueue. Responses are parsed with fastjson and applied to
 * the static favoriteList, which backs the adapter. A null adapter marks the next successful page
 * as a replacement for the list rather than an append, and pageIndex is advanced before a page
 * request and rolled back if that page fails. Opening a stream first fetches its live info and
 * stores it on App, then starts LiveActivity or VrLiveActivity depending on replay, camera-angle
 * or trailer data.
 */
package com.alvatia.vrnew.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.model.TempEntity.LiveInfoBean;
import com.alvatia.vrnew.model.TempEntity.MakeAnAppointmentLiveStreamingBean;
import com.alvatia.vrnew.model.TempEntity.MyFavoritesLiveListBean;
import com.alvatia.vrnew.ui.LiveActivity;
import com.alvatia.vrnew.ui.VrLiveActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.adapter.LiveFavoritesListViewAdapter;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.LogUtils;
import com.alvatia.vrnew.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LiveCollectionFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    String collectId=null;//收藏id
    String userId;
	/**
	 * Reassigned to a new map before each request that uses it, so building one request's
	 * parameters never edits a map already handed to an earlier request.
	 */
	private LinkedHashMap<String, String> params;
    String token;//登录凭证
    @Bind(R.id.live_refresh_list)
	PullToRefreshListView liveRefreshList;
    private ListView listView;
	/**
	 * Static, so a single list is shared by every instance of this fragment and outlives the view;
	 * its indices are the adapter's row indices.
	 */
	public static List<MyFavoritesLiveListBean.ReturnDataBean> favoriteList =new ArrayList<>();
	LiveFavoritesListViewAdapter adapter;
	private int selectedPosition;
	/**
	 * One-based number of the most recently requested page: set to 1 on pull-down, incremented on
	 * pull-up, and decremented when that page fails.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	boolean refreshing = false;
	LoadingDialog loadingDialog;
	@Override
	public int getLayoutId() {
		return R.layout.layout_live_coll_frag;
	}
	@Override
	public void initView(View v) {
		// initListView dereferences liveRefreshList, so the views are bound before it runs.
		bindViews(v);
		userId = SpUtils.getString(getActivity(), "user", "userId");
        initListView();
		// The adapter is still null here, so the first successful response builds it.
		loadFavorites(pageIndex, pageSize);
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.setMessage("请稍后...");
	}

	/**
	 * Asks for confirmation; only the positive button calls cancelCollect with the given id, and
	 * both buttons dismiss the dialog.
	 */
	private void showCancelCollectDialog(final String collectId) {
		builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(null);
		builder.setMessage("是否取消收藏?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				cancelCollect(collectId);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消",  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

    private void initListView() {
        // Click listeners go on the inner ListView, and the click handlers subtract one from its
        // positions to get favoriteList indices.
        listView = liveRefreshList.getRefreshableView();
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
        // Mode.BOTH enables pull-down to reload from page 1 and pull-up to load the next page.
        liveRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        liveRefreshList.setScrollingWhileRefreshingEnabled(false);
        liveRefreshList.setPullToRefreshOverScrollEnabled(false);
        liveRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 重置加载页码
                pageIndex = 1;
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                liveRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                // Clearing the adapter makes the response handler replace favoriteList with the
                // returned page and build a new adapter instead of appending to the old list.
                adapter = null;
                refreshing = true;
				loadFavorites(pageIndex, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is advanced before the request; if page 3 fails while pageIndex
                // is still 3, the handlers set it back to 2 so the next pull-up retries page 3.
                pageIndex++;
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                refreshView.getLoadingLayoutProxy().setPullLabel("上拉加载");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + DateUtils.getCurrentTime());
                refreshing = true;
				loadFavorites(pageIndex, pageSize);
            }
        });
    }

	//收藏列表
	private void loadFavorites(final int page, final int pageSize) {

		// Credentials are read again on every call, so a login completed elsewhere is picked up on
		// the next refresh.
		userId = SpUtils.getString(getActivity(), "user", "userId");
		token = SpUtils.getString(getActivity(), "user", "token");
		// With either value empty no request is sent; the login screen opens and the spinner is
		// stopped so the list is not left in the refreshing state.
		if (TextUtils.isEmpty(userId)|TextUtils.isEmpty(token)) {
			//如果用户为空，
			openActivity(LoginActivity.class);
			ToastUtils.show("请先登录");
			liveRefreshList.onRefreshComplete();
		} else {
			params = new LinkedHashMap<String, String>();
			params.put("user_id", userId);
			params.put("type","4");
			// Page number and size are sent as decimal strings, for example page 2 with size 10
			// becomes "2" and "10".
			params.put("page", "" + page);
			params.put("pageSize", "" + pageSize);
			// The listener is raw-typed, so each callback casts the response to JSONObject before
			// parsing it.
			SignedJsonRequest urlRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.liveListPath, token, params, null, new Response.Listener() {
				@Override
				public void onResponse(Object response) {
					handleFavoritesResponse((JSONObject) response);
				}

				private void handleFavoritesResponse(JSONObject response ) {
					// Ends the pull-to-refresh spinner on every response, including ones whose
					// success flag is false; responses after the view was unbound are skipped.
					if (liveRefreshList == null) {
						return;
					}
					liveRefreshList.onRefreshComplete();
						LogUtils.log(response.toString());
						favorites(response);	
				}

				private void favorites(JSONObject response) {
					MyFavoritesLiveListBean listBean = JSON.parseObject(response.toString(), MyFavoritesLiveListBean.class);
					if (listBean.isSuccess()) {
						// A null adapter means a first load or a pull-down: the page becomes the
						// whole list. Otherwise the page is appended and the existing adapter is
						// notified.
						if (adapter == null) {
							favoriteList = listBean.getReturnData();
							setupAdapter();
						} else {
							favoriteList.addAll(listBean.getReturnData());
							adapter.notifyDataSetChanged();
						}
					} else if (page > 1 && pageIndex == page) {
						pageIndex--;
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Applies the same rollback rule as an unsuccessful response.
					if (page > 1 && pageIndex == page) {
						pageIndex--;
					}
					// onDestroyView unbinding sets liveRefreshList to null, so an error that
					// arrives afterwards must not touch it.
					if (liveRefreshList != null) {
						liveRefreshList.onRefreshComplete();
					}
					ToastUtils.showToast(getActivity(), error.toString());
				}
			} , "https://api.service.example/");
			requestQueue.add(urlRequest);
		}
	}



	/**
	 * Builds an adapter over the current favoriteList, attaches it to the list and registers the
	 * subscribe and guess callbacks; it runs again whenever the adapter is replaced, because the
	 * callbacks belong to the adapter instance.
	 */
	private void setupAdapter() {
		adapter = new LiveFavoritesListViewAdapter(favoriteList,getActivity());
		liveRefreshList.setAdapter(adapter);
		adapter.setOnSubscribeClickListener(new LiveFavoritesListViewAdapter.OnSubscribeClickListener() {
			@Override
			public void onSubscribeClick(View view, final int position) {
				//数据判断
				boolean isCollectionListNull = (favoriteList.size()==0)|(favoriteList==null);
				if (isCollectionListNull ==false){
                    //是否登陆判断 - 若没登陆则要求登陆
                    userId = SpUtils.getString(getActivity(), "user", "userId");
                    // Only userId is checked here; updateSubscribe checks userId and token again
                    // before sending.
                    if (TextUtils.isEmpty(userId)){
						//如果用户为空，
						ActivityStarter.startActivity(getActivity(),LoginActivity.class);
					}else {
						MyFavoritesLiveListBean.ReturnDataBean returnDataBean = favoriteList.get(position);
						// A row with is_subscribe 0 sends status 1 and a row with 1 sends status
						// 0; any other value sends nothing.
						if (returnDataBean.getIs_subscribe()==0){
							//预约
							updateSubscribe(favoriteList.get(position),position, 1);
						}if (returnDataBean.getIs_subscribe()==1){
							//取消预约
							updateSubscribe(favoriteList.get(position), position,0);
						}
				}
				}
			}
		});
		adapter.setOnGuessClickListener(new LiveFavoritesListViewAdapter.OnGuessClickListener() {
			@Override
			public void onGuessClick(View view, final int position) {
				//去直播间
				loadingDialog.show();
				String live_id = favoriteList.get(position).getLive_id();
				enterLive(live_id , position, 1);
			}
		});
	}

	/**
	 * Sends the requested status for one live; only a successful response copies that status into
	 * the row and refreshes the list, and a failed request is only logged.
	 */
	private void updateSubscribe(MyFavoritesLiveListBean.ReturnDataBean live,final int position, final int status) {
		if (live == null) {
			ToastUtils.show("数据为空");
		} else {

			userId = SpUtils.getString(getActivity(), "user", "userId");
			token = SpUtils.getString(getActivity(), "user", "token");
			if (TextUtils.isEmpty(userId)|TextUtils.isEmpty(token)) {
				openActivity(LoginActivity.class);
				ToastUtils.show("请先登录");
			} else {
				Map<String, String> map = new HashMap<>();
				if (!TextUtils.isEmpty(userId)) {
					map.put("user_id", userId);
				}
				map.put("live_id", live.getLive_id());
				map.put("status",""+status);
				SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.subscribeLivePath, token, map, null, new Response.Listener() {
					@Override
					public void onResponse(Object json) {
						handleSubscribeResponse((JSONObject) json);
					}

					private void handleSubscribeResponse(JSONObject json) {
						Log.e("TAG", json.toString());
						MakeAnAppointmentLiveStreamingBean subscribeResult = JSON.parseObject(json.toString(), MakeAnAppointmentLiveStreamingBean.class);
						if (subscribeResult.isSuccess() ==true){
							if (status==1){
								// Callers pass only 0 or 1, and the row's flag is set to whichever
								// was sent.
								live.setIs_subscribe(1);
							}
							if(status==0){
								live.setIs_subscribe(0);
							}
							// The row object is updated even if a pull-down has cleared the
							// adapter meanwhile; only the redraw is skipped.
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d("访问错误",""+error);
					}
				} , "https://api.service.example/");
				requestQueue.add(request);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding runs the view binder's unbind, which nulls liveRefreshList; the page-load
		// callbacks check for that before using it.
		ButterKnife.unbind(this);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Maps the ListView row to a favoriteList index: position 1 becomes index 0.
		selectedPosition = position-1;
		if ((favoriteList.size() > 0) & (favoriteList != null)) {
            // The collect id is passed on as a string and later matched against each row's
            // getCollect_id in handleCancelResponse.
            showCancelCollectDialog(""+ favoriteList.get(position - 1).getCollect_id());
        }

		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}

	/**
	 * Posts collect_id and user_id; on success every row with that collect id is removed and the
	 * list is redrawn, and otherwise the server's message is shown.
	 */
	private void cancelCollect(final String collectId) {
        //若未登录则要求登陆
        userId = SpUtils.getString(getActivity(), "user", "userId");
        token = SpUtils.getString(getActivity(), "user", "token");
        if (TextUtils.isEmpty(userId)|TextUtils.isEmpty(token)) {
            openActivity(LoginActivity.class);
            ToastUtils.show("请先登录");
        } else {

			params = new LinkedHashMap<>();
		    params.put("collect_id",collectId);
			params.put("user_id",userId);
			SignedJsonRequest urlRequest = new SignedJsonRequest(Request.Method.POST,ApiPaths.collectDelPath, token, params, null, new Response.Listener() {
				@Override
				public void onResponse(Object response) {
					handleCancelResponse((JSONObject) response);
				}
				private void handleCancelResponse(JSONObject response) {
					MakeAnAppointmentLiveStreamingBean bean = JSON.parseObject(response.toString(), MakeAnAppointmentLiveStreamingBean.class);
					if (bean.isSuccess()==true){
						if ((favoriteList != null) && ( favoriteList.size() > 0)){
							// Removing through the iterator allows deletion during the loop and
							// removes every matching row, not just the first.
							Iterator<MyFavoritesLiveListBean.ReturnDataBean> iterator = favoriteList.iterator();
							while (iterator.hasNext()){
								MyFavoritesLiveListBean.ReturnDataBean favorite = iterator.next();
								if(collectId.equals(favorite.getCollect_id())){
									iterator.remove();
								}
							}
							// A pull-down may have cleared the adapter while this request was in
							// flight; in that case a new adapter is built over the trimmed list.
							if (adapter == null) {
								setupAdapter();
							} else {
								adapter.setData(favoriteList);
								adapter.notifyDataSetChanged();
							}
							ToastUtils.show("已取消收藏！");
						}
					}else {
						ToastUtils.show(bean.getMessage());
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Log.d("访问错误",""+error);
				}
			}, "https://api.service.example/");
			requestQueue.add(urlRequest);
        }
	}

	/**
	 * Shared with the enterLive callback, which stores the parsed live info and the first camera
	 * angle's URL and device type here.
	 */
	private AlertDialog.Builder builder;
	private String currentUserId;
	private String cameraUrl;
	private LiveInfoBean liveInfo;
	private int deviceType;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//去直播间
		String live_id = favoriteList.get(position - 1).getLive_id();
		loadingDialog.show();
		enterLive(live_id, position - 1,0);
	}

	/**
	 * The row is read by index when the request is made, and its fields are passed as intent
	 * extras once the live info arrives; fromGuessLive 1 marks entry from the guess button.
	 */
	private void enterLive(String liveId,final int position,final int fromGuessLive) {
		currentUserId = SpUtils.getString(getActivity(), "user", "userId");
		final String url_sub = "live/get-live-by-id";
		final MyFavoritesLiveListBean.ReturnDataBean item = favoriteList.get(position);
		params = new LinkedHashMap<>();
		params.put("live_id", liveId);
		// This local token shadows the field; token and user_id are added only when present, so
		// the request is sent even without a login.
		String token = SpUtils.getString(getActivity(), "user", "token");
		if (!TextUtils.isEmpty(token)){
			params.put("token", token);
		}
		if (!TextUtils.isEmpty(currentUserId)){
			params.put("user_id", currentUserId);
		}
		SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, url_sub, token, params, null, new Response.Listener() {
			@Override
			public void onResponse(Object response) {
				handleLiveResponse((JSONObject) response);
			}
			private void handleLiveResponse(JSONObject response) {
				// The dialog is dismissed first so it also closes when no activity is started.
				if (loadingDialog != null){
					loadingDialog.dismiss();
				}
				Log.e("TAG", response.toString());
				Intent intent;
				liveInfo = JSON.parseObject(response.toString(), LiveInfoBean.class);
				// Without returnData the response is dropped and no activity starts.
				if (liveInfo.getReturnData() == null) {
					return;
				}
				App.getInstance().setLiveInfo(liveInfo);//全局中曾经进入过的直播间的所有信息
				// Row fields are read when the response arrives, from the row captured when
				// the request was made.
				String live_id = item.getLive_id();
				int status = item.getStatus();
				String chatroom_id = item.getChatroom_id();
				int is_subscribe = item.getIs_subscribe();
				int quiz_status = item.getQuiz_status();
				int news_status = item.getNews_status();
				int is_props=item.getIs_props();
				String image_url = item.getImage_url();
				int category = item.getCategory();
				// Branch order is replay URL, then camera angles, then trailer URL, then a plain
				// LiveActivity; for example, a live with both a replay URL and camera angles plays
				// the replay.
				if (!TextUtils.isEmpty(liveInfo.getReturnData().getRever_url())) {//判断是否有回放
					// A replay video category of 1 opens LiveActivity; any other value opens
					// VrLiveActivity.
					if (liveInfo.getReturnData().getRever_video_category() == 1) {
						intent = new Intent(getActivity(), LiveActivity.class);
						intent.putExtra("targetId", chatroom_id);
						intent.putExtra("liveid", live_id);
						intent.putExtra("status", status);
						intent.putExtra("quiz_status",quiz_status);
						intent.putExtra("news_status",news_status);
						intent.putExtra("pullUrl",liveInfo.getReturnData().getRever_url());//回放连接
						intent.putExtra("is_subscribe", is_subscribe);
						intent.putExtra("img", image_url);
						intent.putExtra("is_props",is_props);
					} else {
						intent = new Intent(getActivity(), VrLiveActivity.class);
						intent.putExtra("targetId", chatroom_id);
						intent.putExtra("liveid", live_id);
						intent.putExtra("status", status);
						intent.putExtra("quiz_status",quiz_status);
						intent.putExtra("news_status",news_status);
						intent.putExtra("is_subscribe", is_subscribe);
						intent.putExtra("pullUrl",liveInfo.getReturnData().getRever_url());
						intent.putExtra("img", image_url);
						intent.putExtra("is_props",is_props);
					}
				}else if (liveInfo.getReturnData().getCameraAngleList()!=null&&liveInfo.getReturnData().getCameraAngleList().size()!=0){
					// Only the first camera angle is used, for both the URL and the device type.
					cameraUrl = liveInfo.getReturnData().getCameraAngleList().get(0).getUrl();
					deviceType = liveInfo.getReturnData().getCameraAngleList().get(0).getDevice_type();
					// Device type 1 or 5 opens VrLiveActivity; any other type, such as 2, opens
					// LiveActivity.
					if (deviceType==1||deviceType==5){
						intent= new Intent(getActivity(),VrLiveActivity.class);
						intent.putExtra("targetId", chatroom_id);
						intent.putExtra("liveid", live_id);
						intent.putExtra("status", status);
						intent.putExtra("quiz_status",quiz_status);
						intent.putExtra("news_status",news_status);
						intent.putExtra("is_subscribe", is_subscribe);
						intent.putExtra("pullUrl",cameraUrl);
						intent.putExtra("is_props",is_props);
						intent.putExtra("img", image_url);
					}else {
						intent = new Intent(getActivity(), LiveActivity.class);
						intent.putExtra("targetId", chatroom_id);
						intent.putExtra("liveid", live_id);
						intent.putExtra("status", status);
						intent.putExtra("pullUrl",cameraUrl);
						intent.putExtra("quiz_status",quiz_status);
						intent.putExtra("news_status",news_status);
						intent.putExtra("is_subscribe", is_subscribe);
						intent.putExtra("img", image_url);
						intent.putExtra("is_props",is_props);
					}
				} else if (!TextUtils.isEmpty(liveInfo.getReturnData().getBefor_start_url())) {//判断是否有预告视频
					// A trailer video category of 1 opens LiveActivity; any other value opens
					// VrLiveActivity.
					if (liveInfo.getReturnData().getBefor_video_category() == 1 ){
						intent = new Intent(getActivity(), LiveActivity.class);
						intent.putExtra("targetId", chatroom_id);
						intent.putExtra("liveid", live_id);
						intent.putExtra("status", status);
						intent.putExtra("quiz_status",quiz_status);
						intent.putExtra("news_status",news_status);
						intent.putExtra("pullUrl",liveInfo.getReturnData().getBefor_start_url());//预告片连接
						intent.putExtra("is_subscribe", is_subscribe);
						intent.putExtra("img", image_url);
						intent.putExtra("is_props",is_props);
					}else {
						intent = new Intent(getActivity(), VrLiveActivity.class);
						intent.putExtra("targetId", chatroom_id);
						intent.putExtra("liveid", live_id);
						intent.putExtra("status", status);
						intent.putExtra("quiz_status",quiz_status);
						intent.putExtra("news_status",news_status);
						intent.putExtra("pullUrl",liveInfo.getReturnData().getBefor_start_url());//预告片连接
						intent.putExtra("is_subscribe", is_subscribe);
						intent.putExtra("img", image_url);
						intent.putExtra("is_props",is_props);
					}
				}else {
					// The fallback intent carries no pullUrl extra.
					intent = new Intent(getActivity(), LiveActivity.class);
					intent.putExtra("targetId", chatroom_id);
					intent.putExtra("liveid", live_id);
					intent.putExtra("status", status);
					intent.putExtra("quiz_status",quiz_status);
					intent.putExtra("news_status",news_status);
					intent.putExtra("is_subscribe", is_subscribe);
					intent.putExtra("img", image_url);
					intent.putExtra("is_props",is_props);
				}
				// Only the guess button's path passes 1, adding the isguess extra.
				if (fromGuessLive==1){//表示是从竞猜过来的
					intent.putExtra("isguess",true);
				}
				// category is added in every branch, after the intent has been chosen.
				intent.putExtra("category",category);
				getActivity().startActivity(intent);

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// VolleyError may carry no message, so the log call is skipped then; the dialog is
				// still dismissed so the screen is not left blocked.
				if (error.getMessage() != null){
					Log.e("TAG", error.getMessage());
				}
				if (loadingDialog != null){
					loadingDialog.dismiss();
				}
			}
		} , "https://api.service.example/");
		requestQueue.add(request);
	}


}
