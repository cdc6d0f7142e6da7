/*
 * Shows one video category's list, keyed by the "type_id" argument, and keeps it in step with the
 * server and a local greenDAO cache. On creation it shows cached rows for that type, or fetches
 * from the server when there are none. All network work goes through loadData: operate 1
 * (pull-to-refresh) puts new items in front of the old ones and replaces the cache, while operate
 * 0 (first load, retry, load more) appends items. The shared listBeans field is reassigned or
 * extended by responses and EventBus merges, so each change is passed to the adapter with setData.
 * The refreshAllowed flag links refresh() to the response handlers.
 */
package com.alvatia.vrnew.ui.video.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.greendao.DaoManager;
import com.alvatia.vrnew.greendao.ListBeanDao;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.ui.activity.VideoDetailActivity;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.video.adapter.VideoListAdapter2;
import com.alvatia.vrnew.ui.video.activity.VideoDetailsActivity;
import com.alvatia.vrnew.ui.video.entity.ListBean;
import com.alvatia.vrnew.ui.video.entity.VideoEntity;
import com.alvatia.vrnew.ui.video.entity.VideoListEntity;
import com.alvatia.vrnew.ui.utils.DensityUtils;
import com.alvatia.vrnew.ui.video.utils.FullScreenUtil;
import com.alvatia.vrnew.ui.video.utils.LoginUtil;
import com.alvatia.vrnew.ui.video.utils.RecyclerViewUtils;
import com.alvatia.vrnew.ui.video.utils.StringUtils;
import com.alvatia.vrnew.ui.video.view.videorecyclerview.VideoRecyclerView;
import com.umeng.analytics.MobclickAgent;

import io.rong.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VideoListFragment extends Fragment implements View.OnClickListener, Animation.AnimationListener, VideoRecyclerView.LoadingListener {

    private VideoRecyclerView recyclerView;
    private VideoListAdapter2 listAdapter;
    /**
     * Items on screen. The adapter is given this list, and the field may be replaced by a new list
     * object, so every change is followed by listAdapter.setData.
     */
    private List<ListBean> listBeans;
    private TextView sizeText;
    private ImageView noSizeImage;
    private LinearLayout listLayout, failureLayout;
    /**
     * Tip bar animation: after a 3000 ms delay it moves listLayout up by 28 dp over 300 ms, then
     * onAnimationEnd hides the tip text.
     */
    private TranslateAnimation tipAnimation;
    private View rootView;
    private String typeId, typeName;
    private RequestQueue requestQueue;
    /**
     * Latest list request, kept so refresh() can cancel a pending one before starting another.
     */
    private SignedJsonRequest listRequest;
    private ListBeanDao listBeanDao;
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        // The inflated view is kept across view re-creation, so the list and adapter survive.
        // initViews still runs on every onCreateView, and its EventBus registration is undone in
        // onDestroyView.
        if (rootView==null) {
            rootView = View.inflate(getContext(), R.layout.pager_video, null);
        }
        
        requestQueue = App.getInstance().getRequestQueue();
        initViews(rootView);
        
        return rootView;
    }

    public void initViews(View rootView)
    {
        // Both arguments are set by VideoNewFragment.setupTabs. typeName must not be null, because
        // onResume and onPause call equals on it.
        typeId = getArguments().getString("type_id");
        typeName = getArguments().getString("type_name");
        
        recyclerView = (VideoRecyclerView) rootView.findViewById(R.id.recycle_view);
        sizeText = (TextView) rootView.findViewById(R.id.tv_size);
        TextView failureText = (TextView) rootView.findViewById(R.id.tv_failure);
        noSizeImage = (ImageView) rootView.findViewById(R.id.iv_nosize);
        failureLayout = (LinearLayout) rootView.findViewById(R.id.ll_failure);
        listLayout = (LinearLayout) rootView.findViewById(R.id.ll_linear);
        
        Glide.with(getContext())
                .load(R.drawable.no_size)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(noSizeImage);
        
        tipAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -DensityUtils.dp2px(28.0f));
        tipAnimation.setDuration(300);
        tipAnimation.setStartOffset(3000);
        tipAnimation.setAnimationListener(this);
        
        failureText.setOnClickListener(this);
        failureLayout.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setLoadingListener(this);
        EventBus.getDefault().register(this);
        
        // The cache is read only when there is no list in memory, so a recreated view keeps the
        // items already loaded instead of going back to the cached rows.
        listBeanDao = DaoManager.getInstance().getDaoSession(getActivity()).getListBeanDao();
        if (listAdapter == null || listBeans == null) {
            listBeans = listBeanDao.queryBuilder().where(ListBeanDao.Properties.Type_id.eq(typeId)).list();
        }
        
        if (recyclerView.getAdapter() == null || listAdapter == null)
        {
            listAdapter = new VideoListAdapter2(getActivity() , listBeans);
            listAdapter.setOnItemClickListener(itemClickListener);
            recyclerView.setAdapter(listAdapter);
        }
        
        // With nothing cached, the loading GIF stays visible until the first response from
        // loadData(0) hides it or finishLoading shows the failure layout.
        if (listBeans==null || listBeans.size()==0)
        {
            loadData(0);
        }else {
            noSizeImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Set false by refresh() and set true again only in loadData's success and error handlers, so
     * repeated taps cannot start overlapping refreshes.
     */
    private boolean refreshAllowed = true;
    public void refresh() {

        // An empty list means the first load has not succeeded yet, and that case is handled by
        // the retry path, not by refresh.
        if (listBeans == null || listBeans.size() == 0) {
            return;
        }
        
        if (recyclerView == null || !refreshAllowed) {
            return;
        }

        refreshAllowed = false;

        // Cancelling first stops an older request's response from changing the list in the middle
        // of the refresh.
        if (listRequest != null) {
            listRequest.cancel();
        }
        recyclerView.setNoMore(false);
        recyclerView.refresh();
        RecyclerViewUtils.scrollTo((LinearLayoutManager) recyclerView.getLayoutManager(), recyclerView, 0);
    }
    

    /**
     * Replaces the cached rows for this type: every row with this typeId is deleted, then each
     * given bean is inserted or replaced. Its only caller passes the batch just fetched by a
     * refresh, so afterwards the cache holds only the newest batch.
     */
    public void saveListBeans(List<ListBean> listBeans) {

        List<ListBean> beans = listBeanDao.queryBuilder().where(ListBeanDao.Properties.Type_id.eq(typeId)).list();

        for (ListBean bean : beans) {
            listBeanDao.delete(bean);
        }

        for (ListBean bean : listBeans) {
            listBeanDao.insertOrReplace(bean);
        }
    }
    

    /**
     * Receives item actions from the adapter: action 0 opens the item's detail screen and action 1
     * starts refresh().
     */
    VideoListAdapter2.OnItemClickListener itemClickListener = new VideoListAdapter2.OnItemClickListener() {

        @Override
        public void onItemClick(int position, View view, List<ListBean> listBeans, boolean isComments, int action) {
            switch (action) {
                case 0:
                    String news_id = listBeans.get(position).getNews_id();
                    String category = listBeans.get(position).getCategory();
                    // Category "2" items open VideoDetailActivity with the item's fields as string
                    // extras. Every other category opens VideoDetailsActivity with the news id,
                    // the comments flag and this fragment's type id.
                    if ("2".equals(category))  {
                        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                        intent.putExtra("newsTitle",listBeans.get(position).getTitle() + "");
                        intent.putExtra("img",listBeans.get(position).getCover_image() +"");
                        intent.putExtra("id",listBeans.get(position).getNews_id()+"");
                        intent.putExtra("video_abstract",listBeans.get(position).getAbstracts() +"");
                        intent.putExtra("title",listBeans.get(position).getNews_id()+"");
                        intent.putExtra("isVrPlayer",category+"");
                        Log.e("TAG",listBeans.get(position).getNews_id()+"");
                        getActivity().startActivity(intent);
                    }else {
                        if (isComments) {
                            MobclickAgent.onEvent(getActivity(), "video_list");
                        }
                        Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
                        intent.putExtra("news_id", news_id);
                        intent.putExtra("is_comments", isComments);
                        intent.putExtra("type_id", typeId);
                        Log.e("TAG",listBeans.get(position).getNews_id()+"");
                        getActivity().startActivity(intent);
                    }
                    
                    break;
                case 1:
                    refresh();
                    break;
            }

        }
    };
    

    /**
     * Tapping the failure text or layout hides the failure view, shows the loading GIF again and
     * repeats the first-load request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.ll_failure:
            case R.id.tv_failure:
                failureLayout.setVisibility(View.GONE);
                noSizeImage.setVisibility(View.VISIBLE);
                loadData(0);
                break;
        }
        
    }
    
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        
        // Detaches the finished animation from listLayout before the tip text is hidden.
        listLayout.clearAnimation();
        sizeText.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * needUpdate is false on a failure (error response or unsuccessful result), and then the
     * recycler's loading state is reset. It is true when the server returned no more items. In
     * both cases an empty list switches the screen to the failure layout.
     */
    public void finishLoading(boolean needUpdate) {
        if (!needUpdate) {
            recyclerView.reset();
        }
        if (listBeans.size()==0)
        {
            failureLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            noSizeImage.setVisibility(View.GONE);
        }
    }
    

    /**
     * Builds the request from the ids already shown and handles the response by operate; see
     * onRefresh and onLoadMore for which value each path uses.
     */
    public void loadData(final int operate) {

        String newsIds = "";
        if (listBeans.size() != 0) {
            for (ListBean listPostBean : listBeans) {
                String newsId = listPostBean.getNews_id();
                if (!StringUtils.isEmpty(newsId)) {
                    // Each id is put in front of the ones before it, so the string is in reverse
                    // list order. For ids a, b, c the value goes "a", then "b,a", then "c,b,a".
                    // Empty ids are skipped, and an empty list sends an empty string.
                    newsIds = StringUtils.isEmpty(newsIds) ? newsId : newsId + "," + newsIds;
                }

            }
        }

        final Map<String, String> params = new HashMap<>();
        params.put("type_id", typeId);
        params.put("news_ids", newsIds);
        params.put("user_id", LoginUtil.getUserId());
        params.put("count", "10");
        params.put("operate", String.valueOf(operate));
        
        // Signed POST. The JSON reply is parsed with fastjson into VideoListEntity before it is
        // checked.
        listRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.videoTypeListPath, null, params, null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // Cleared on every response, even an unsuccessful one, so refresh() is allowed
                // again.
                refreshAllowed = true;
                
                VideoListEntity listEntity = JSON.parseObject(response.toString(), VideoListEntity.class);
                
                if (listEntity.isSuccess())
                {

                    // Any success leaves the loading and failure states and shows the list.
                    if (noSizeImage.getVisibility() == View.VISIBLE) {
                        noSizeImage.setVisibility(View.GONE);
                    }

                    if (failureLayout.getVisibility() == View.VISIBLE) {
                        failureLayout.setVisibility(View.GONE);
                    }

                    if (recyclerView.getVisibility() == View.GONE) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    if (operate == 1) {

                        recyclerView.refreshComplete();

                        // A refresh with no return data keeps the current list. If that list is
                        // empty, the failure layout is shown; otherwise the no-updates tip slides
                        // in.
                        if (listEntity.getReturnData()==null) {

                            if (listBeans.size()==0)
                            {
                                failureLayout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                sizeText.setVisibility(View.VISIBLE);
                                sizeText.setText("暂无更新");
                                listLayout.startAnimation(tipAnimation);
                            }

                        } else {
                           
                            List<ListBean> listPostBeans = listEntity.getReturnData().getList();

                            // The new batch is saved before the separator item is added below, so
                            // the separator is never written to the cache.
                            saveListBeans(listPostBeans);

                            sizeText.setVisibility(View.VISIBLE);
                            // The tip gives the batch size, for example 3 new items gives a count
                            // of 3.
                            sizeText.setText("发现" + listPostBeans.size() + "条新视频");
                            listLayout.startAnimation(tipAnimation);
                            
                            if (listBeans.size()!=0)
                            {
                                // Only the first separator is removed, and the loop stops at once.
                                // Continuing the for-each after remove would throw
                                // ConcurrentModificationException.
                                for (ListBean listBean : listBeans) {
                                    if (listBean.getIs_special_item())
                                    {
                                        listBeans.remove(listBean);
                                        break;
                                    }
                                }
                                
                                // A fresh separator item goes between the new batch and the old
                                // items. New [n1, n2] with old [o1, S, o2] becomes [n1, n2, S',
                                // o1, o2].
                                ListBean listBean = new ListBean();
                                listBean.setIs_special_item(true);
                                listPostBeans.add(listBean);
                                listPostBeans.addAll(listBeans);
                                listBeans = listPostBeans;
                            } else {
                                listBeans = listPostBeans;
                            }

                            listAdapter.setData(listBeans);

                            RecyclerViewUtils.scrollTo(((LinearLayoutManager) recyclerView.getLayoutManager()), recyclerView, 0);
                        }
                    } else {
                        
                        // This branch also handles the first load and retries. An empty or missing
                        // page marks the end of the list. The page items are appended in memory
                        // only, because saveListBeans is called only for refreshes.
                        if (listEntity.getReturnData() == null || listEntity.getReturnData().getList().size() == 0) {
                           
                            finishLoading(true);
                            recyclerView.setNoMore(true);
                            
                        } else {

                            listBeans.addAll(listEntity.getReturnData().getList());

                            listAdapter.setData(listBeans);

                            recyclerView.loadMoreComplete();
                        }
                    }
                    
                } else {
                    
                    // An unsuccessful result is treated like an error, except that refreshAllowed
                    // was already reset above.
                    finishLoading(false);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d("访问错误", "" + error);

                refreshAllowed = true;

                finishLoading(false);
            }
        }, "https://new.api.media.example/");
        
        requestQueue.add(listRequest);
    }
    
    /**
     * Called on the main thread by EventBus for each posted VideoEntity. Events with no details,
     * or for another type id, are ignored.
     */
    public void onEventMainThread(VideoEntity entity) {
        
        List<ListBean> listBeanList = entity.getDetails_list();

        if (listBeanList == null || listBeanList.size() == 0) {
            return;
        }

        if (entity.getType_id().equals(typeId)) {
            listBeans = FullScreenUtil.merge(listBeans, listBeanList);
            listAdapter.setData(listBeans);

            // Scrolls to the first item flagged as playing and returns. When such an item exists,
            // the cache update below is skipped.
            for (int i = 0; i < listBeans.size(); i++) {
                if (listBeans.get(i).getIs_playing()) {
                    RecyclerViewUtils.scrollTo((LinearLayoutManager) recyclerView.getLayoutManager(), recyclerView, i);
                    return;
                }
            }

            // Copies each cached row's id onto the in-memory items with the same news id, then
            // updates those rows so the cache matches the merged items. Items with no cached row
            // are not written.
            List<ListBean> beans = listBeanDao.queryBuilder().where(ListBeanDao.Properties.Type_id.eq(typeId)).list();
            for (ListBean bean : beans) {
                String news_id = bean.getNews_id();
                for (ListBean listBean : listBeans) {
                    if (news_id.equals(listBean.getNews_id())) {
                        listBean.setId(bean.getId());
                        listBeanDao.update(listBean);
                    }
                }
            }
        }
    }

    /**
     * Pull-to-refresh path: operate 1 puts new items in front of the list and replaces the cache.
     */
    @Override
    public void onRefresh() {
        
        loadData(1);
    }
    
    /**
     * Load-more path: operate 0 appends the next page, with the shown ids sent so the server can
     * tell what is already on screen.
     */
    @Override
    public void onLoadMore() {

        loadData(0);
    }
    /**
     * Starts a Umeng page session named by the tab title. onPause ends the same names, so the two
     * mappings must stay identical for the sessions to pair up.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (typeName.equals("精选")){
            MobclickAgent.onPageStart("select_fragment");
        }
        if (typeName.equals("资讯")){
            MobclickAgent.onPageStart("information_fragment");
        }
        if (typeName.equals("光影")){
            MobclickAgent.onPageStart("movie_fragment");
        }
        if (typeName.equals("音乐")){
            MobclickAgent.onPageStart("music_fragment");
        }
        if (typeName.equals("娱乐")){
            MobclickAgent.onPageStart("entertainment_fragment");
        }
        if (typeName.equals("VR")){
            MobclickAgent.onPageStart("vr_fragment");
        }
        if (typeName.equals("少儿")){
            MobclickAgent.onPageStart("Children_fragment");
        }
        if (typeName.equals("萌宠")){
            MobclickAgent.onPageStart("pet_fragment");
        }
        if (typeName.equals("食光")){
            MobclickAgent.onPageStart("eatlight_fragment");
        }
        if (typeName.equals("车友")){
            MobclickAgent.onPageStart("cool_fragment");
        }
        if (typeName.equals("体育")){
            MobclickAgent.onPageStart("sports_fragment");
        }
        if (typeName.equals("科技")){
            MobclickAgent.onPageStart("technology_fragment");
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (typeName.equals("精选")){
            MobclickAgent.onPageEnd("select_fragment");
        }
        if (typeName.equals("资讯")){
            MobclickAgent.onPageEnd("information_fragment");
        }
        if (typeName.equals("光影")){
            MobclickAgent.onPageEnd("movie_fragment");
        }
        if (typeName.equals("音乐")){
            MobclickAgent.onPageEnd("music_fragment");
        }
        if (typeName.equals("娱乐")){
            MobclickAgent.onPageEnd("entertainment_fragment");
        }
        if (typeName.equals("VR")){
            MobclickAgent.onPageEnd("vr_fragment");
        }
        if (typeName.equals("少儿")){
            MobclickAgent.onPageEnd("Children_fragment");
        }
        if (typeName.equals("萌宠")){
            MobclickAgent.onPageEnd("pet_fragment");
        }
        if (typeName.equals("食光")){
            MobclickAgent.onPageEnd("eatlight_fragment");
        }
        if (typeName.equals("车友")){
            MobclickAgent.onPageEnd("cool_fragment");
        }
        if (typeName.equals("体育")){
            MobclickAgent.onPageEnd("sports_fragment");
        }
        if (typeName.equals("科技")){
            MobclickAgent.onPageEnd("technology_fragment");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call made in initViews each time the view is created.
        EventBus.getDefault().unregister(this);
    }
}
