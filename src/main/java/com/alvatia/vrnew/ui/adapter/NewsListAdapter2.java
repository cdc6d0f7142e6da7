/*
 * Turns a list of news beans into ListView rows in four layouts: normal article, video,
 * multi-image and live. getItemViewType picks the layout from the bean's type and full-status
 * strings, or, for type "3" beans that carry a special entry, from that entry's fields. getView
 * then inflates a fresh row or reuses a recycled one through its holder, and binds the bean to it.
 * Type "3" beans with an entry are bound by bindArticle, bindVideo or bindImages, which read the
 * entry, and every live row is bound by bindLive. Until setData supplies a list, getCount reports
 * zero, and the listener from setOnItemClickListener is called only from a live row's reservation
 * view.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.ImgTextEntity;
import com.alvatia.vrnew.model.NewsListEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsListAdapter2 extends BaseAdapter {
    /**
     * Used to inflate row layouts, as the context for every Picasso request, and to resolve the
     * status drawables in bindLive.
     */
    private Context mContext;
    /**
     * Set only by setData and used as given. getCount treats null as empty, but getItem,
     * getItemViewType and getView index it directly, so they rely on getCount having bounded the
     * position.
     */
    private List<NewsListEntity.ReturnDataBean> mList;
    /**
     * These four values are the adapter's view types. They must stay distinct and within 0 to 3,
     * because getViewTypeCount returns 4 and ListView keys its recycled rows by these values.
     */
    final int TYPE_NORMAL = 0;
    final int TYPE_VIDEO = 1;
    final int TYPE_IMAGES = 2;
    final int TYPE_LIVE = 3;//直播
    /**
     * Read only by the reservation click handler that bindLive installs. While it is null, those
     * clicks do nothing.
     */
    private OnItemClickListener mListener = null;

    public NewsListAdapter2(Context mContext) {
        this.mContext = mContext;
    }



    /**
     * Receives the clicked view, which is the reservation TextView of a live row, and the adapter
     * position that row was last bound to.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Takes effect on later clicks without a rebind, because the click handler reads this field
     * when the click happens, not when the row is bound.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the list reference and nothing else. The adapter does not notify observers, so the
     * caller has to refresh the list view after changing data.
     */
    public void setData(List<NewsListEntity.ReturnDataBean> data) {
        mList = data;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows before setData is called.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw bean. An index outside the list throws, as with any List.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable: after setData, the same id can
        // refer to a different bean.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return. Here those are
        // TYPE_NORMAL through TYPE_LIVE, which is four.
        return 4;
    }

    /**
     * Special topics (type "3") are classified by their entry: full status "1" or entry type "3"
     * gives a normal row, entry type "5" an image row, and any other entry type a video row.
     * Without an entry they get a normal row. Other beans go the same way on their own fields, and
     * anything left over becomes a live row. Examples: type "3" with entry full status "0" and
     * entry type "5" gives TYPE_IMAGES; type "5" with full status "1" gives TYPE_NORMAL, because
     * full status is tested first; type "2" with full status "0" gives TYPE_LIVE.
     */
    @Override
    public int getItemViewType(int position) {
        NewsListEntity.ReturnDataBean bean = mList.get(position);
        String type = bean.getType();
        int viewType;
        if (type.equals("3")) {//专题
            if (bean.getSpecial_entry_info() != null) {
                String type2 = bean.getSpecial_entry_info().getType();
                // The single | evaluates both sides, so the entry's full status and its type are
                // both dereferenced even when the first test is already true, and both must be
                // non-null.
                if (bean.getSpecial_entry_info().getFull_status().equals("1") |
                        type2.equals("3")) {
                    viewType = TYPE_NORMAL;

                } else if (type2.equals("5")) {
                    viewType = TYPE_IMAGES;
                } else {
                    viewType = TYPE_VIDEO;
                }

            } else {
                viewType = TYPE_NORMAL;
            }
        } else {
            // Here too both operands run, so the bean's full status must be non-null for every
            // non-special bean.
            if (bean.getFull_status().equals("1") | type.equals("8")) {
                viewType = TYPE_NORMAL;
            } else if (type.equals("5")) {
                viewType = TYPE_IMAGES;
            } else if(type.equals("4") || type.equals("6") || type.equals("7")){
                viewType=TYPE_VIDEO;
            }else{
                // Every type not matched above lands here, so any new server type value shows as a
                // live row unless a branch is added above this one.
                viewType =TYPE_LIVE;
            }

        }

        return viewType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // Only the holder matching this row's view type gets assigned below; the other three stay
        // null, and the bind switch reads only the one for its own case.
        ArticleViewHolder normalHolder = null;
        VideoViewHolder videoHolder = null;
        ImagesViewHolder imgHolder = null;
        LiveViewHolder liveHolder = null;

        // The view type is computed once and drives both the inflate-or-reuse step and the bind
        // step, so the two always agree for this call.
        int type = getItemViewType(position);
        NewsListEntity.ReturnDataBean bean = mList.get(position);
        String bType = bean.getType();

        // A fresh row: inflate the layout for this view type, look up its child views once, and
        // store the holder as the view's tag so a recycled row can skip the lookups.
        if (convertView == null) {
            switch (type) {
                case TYPE_NORMAL:
                    normalHolder = new ArticleViewHolder();
                    convertView = View.inflate(mContext, R.layout.other_item_news, null);
                    normalHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
                    normalHolder.tag = (TextView) convertView.findViewById(R.id.tv_tag);
                    normalHolder.subtitle = (TextView) convertView.findViewById(R.id.tv_zt);
                    normalHolder.cover = (ImageView) convertView.findViewById(R.id.iv_blank);
                    normalHolder.videoIcon = (ImageView) convertView.findViewById(R.id.news_item_video_icon);
                    normalHolder.bottomLayout=(LinearLayout)convertView.findViewById(R.id.news_detail_bottom_layoutut);
                    convertView.setTag(normalHolder);
                    break;
                case TYPE_VIDEO:
                    videoHolder = new VideoViewHolder();
                    convertView = View.inflate(mContext, R.layout.item_news, null);
                    videoHolder.image = (ImageView) convertView.findViewById(R.id.iv_icon);
                    videoHolder.container = (RelativeLayout) convertView.findViewById(R.id.rl_img);
                    videoHolder.subtitle = (TextView) convertView.findViewById(R.id.tv_zt);
                    videoHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
                    videoHolder.tag = (TextView) convertView.findViewById(R.id.tv_tag);
                    videoHolder.duration = (TextView) convertView.findViewById(R.id.tv_time);
                    convertView.setTag(videoHolder);
                    break;
                case TYPE_IMAGES:
                    imgHolder = new ImagesViewHolder();
                    convertView = View.inflate(mContext, R.layout.img_item_news, null);
                    imgHolder.title = (TextView) convertView.findViewById(R.id.tv_name);
                    imgHolder.tag = (TextView) convertView.findViewById(R.id.tv_tag);
                    imgHolder.subtitle = (TextView) convertView.findViewById(R.id.tv_zt);
                    imgHolder.imageCount = (TextView) convertView.findViewById(R.id.tv_img_count);
                    imgHolder.icon1 = (ImageView) convertView.findViewById(R.id.iv_icon1);
                    imgHolder.icon2 = (ImageView) convertView.findViewById(R.id.iv_icon2);
                    imgHolder.icon3 = (ImageView) convertView.findViewById(R.id.iv_icon3);
                    convertView.setTag(imgHolder);
                    break;
                case TYPE_LIVE:
                    liveHolder = new LiveViewHolder();
                    convertView = View.inflate(mContext, R.layout.news_live_items, null);
                    liveHolder.title = (TextView) convertView.findViewById(R.id.tv_news_list_live_title);
                    liveHolder.image = (ImageView) convertView.findViewById(R.id.image_news_list_live_img);
                    liveHolder.count = (TextView) convertView.findViewById(R.id.tv_news_list_list_renshu);
                    liveHolder.liveStatus = (TextView) convertView.findViewById(R.id.tv_news_list_live_living);
                    liveHolder.reservation = (TextView) convertView.findViewById(R.id.tv_news_list_live_yuyue);
                    convertView.setTag(liveHolder);
                    break;
            }
        } else {
            // A recycled row. Because getItemViewType is overridden, ListView hands back a
            // convertView of the same view type, so the tag holds the holder class that this type
            // created.
            switch (type) {

                case TYPE_NORMAL:
                    normalHolder = (ArticleViewHolder) convertView.getTag();
                    break;
                case TYPE_VIDEO:
                    videoHolder = (VideoViewHolder) convertView.getTag();
                    break;
                case TYPE_IMAGES:
                    imgHolder = (ImagesViewHolder) convertView.getTag();
                    break;
                case TYPE_LIVE:
                    liveHolder = (LiveViewHolder) convertView.getTag();
                    break;
            }
        }

        // Each case binds the holder chosen above. Type "3" beans with an entry are passed to the
        // matching bind helper; all others are bound inline from the bean's own fields.
        switch (type) {
            case TYPE_NORMAL:
                // The same test as in getItemViewType, so a type "3" bean with a null entry falls
                // into the else branch and is bound from the bean itself.
                if (bType.equals("3") && bean.getSpecial_entry_info() != null) {
                    bindArticle(bean,normalHolder);

                } else {

                    // With full status "1", a non-empty full title is preferred and the plain
                    // title is the fallback. In any other status only the plain title is used.
                    if (bean.getFull_status().equals("1")) {
                        if (!TextUtils.isEmpty(bean.getFull_title())) {
                            normalHolder.title.setText(bean.getFull_title());
                        } else {
                            normalHolder.title.setText(bean.getTitle());
                        }

                    } else {
                        normalHolder.title.setText(bean.getTitle());
                    }


                    // A recycled row may still have a load in flight from its previous bean.
                    // Cancelling it and resetting to the default drawable stops that old image
                    // from landing here, and leaves the default showing when the bean has no image
                    // URL.
                    Picasso.with(mContext).cancelRequest(normalHolder.cover);
                    normalHolder.cover.setImageResource(R.drawable.huodongtu);
                    // The cover follows the same preference as the title. Example: full status "1"
                    // with an empty full cover and a non-empty cover image loads the cover image,
                    // scaled to 600 by 200. If both are empty, the default set above stays.
                    if (bean.getFull_status().equals("1")) {
                        if (!TextUtils.isEmpty(bean.getFull_cover_image())) {
                            Picasso.with(mContext)
                                    .load(bean.getFull_cover_image())
                                    .resize(600, 200)
                                    .placeholder(R.drawable.huodongtu)
                                    .error(R.drawable.huodongtu)
                                    .into(normalHolder.cover);
                        } else if (!TextUtils.isEmpty(bean.getCover_image())) {
                            Picasso.with(mContext)
                                    .load(bean.getCover_image())
                                    .resize(600, 200)
                                    .placeholder(R.drawable.huodongtu)
                                    .error(R.drawable.huodongtu)
                                    .into(normalHolder.cover);
                        }

                    } else {
                        if (!TextUtils.isEmpty(bean.getCover_image())) {
                            Picasso.with(mContext)
                                    .load(bean.getCover_image())
                                    .resize(600, 200)
                                    .placeholder(R.drawable.huodongtu)
                                    .error(R.drawable.huodongtu)
                                    .into(normalHolder.cover);
                        }
                    }

                    // bottomLayout is made visible when either the source name or the subtitle is
                    // present. Neither branch sets it to another visibility, so it keeps whatever
                    // state the layout or a previous bind left it in.
                    if (!TextUtils.isEmpty(bean.getSource_name())) {
                        normalHolder.bottomLayout.setVisibility(View.VISIBLE);
                        normalHolder.tag.setText(bean.getSource_name());
                    } else {
                        normalHolder.tag.setText("");
                    }
                    if (!TextUtils.isEmpty(bean.getSubtitle())) {
                        normalHolder.bottomLayout.setVisibility(View.VISIBLE);
                        normalHolder.subtitle.setVisibility(View.VISIBLE);
                        normalHolder.subtitle.setText(bean.getSubtitle());
                    }else{
                        normalHolder.subtitle.setVisibility(View.GONE);
                    }
                    // A type "4" item reaches a normal row only when its full status is "1",
                    // because otherwise getItemViewType sends it to TYPE_VIDEO. That is the one
                    // case where this icon shows.
                    if (bean.getType().equals("4")){
                        normalHolder.videoIcon.setVisibility(View.VISIBLE);
                    }else {
                        normalHolder.videoIcon.setVisibility(View.GONE);
                    }
                }





                break;
            case TYPE_VIDEO:


                // Type "3" beans with an entry go to bindVideo. Otherwise only types "4", "6" and
                // "7" with a full status other than "1" can reach this case.
                if (bType.equals("3") && bean.getSpecial_entry_info() != null) {

                    bindVideo(bean,videoHolder);
                } else {
                    videoHolder.title.setText(bean.getTitle());

                    // Type "6" without a cover hides the image container. This check and the
                    // empty-cover check below both end with the container hidden, so for type "6"
                    // the two agree.
                    if (bType.equals("6") && TextUtils.isEmpty(bean.getCover_image())) {
                        videoHolder.container.setVisibility(View.GONE);
                    } else {
                        videoHolder.container.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(bean.getSubtitle())) {
                        videoHolder.subtitle.setVisibility(View.VISIBLE);
                        videoHolder.subtitle.setText(bean.getSubtitle());
                    } else {
                        videoHolder.subtitle.setVisibility(View.GONE);
                        // Logs the row position at error level whenever a video row has no
                        // subtitle. This is log output only and does not change the row.
                        Log.e("副标题",position+"没有副标题");
                    }

                    // Loads the cover at 200 by 138 with the same drawable as placeholder and
                    // error image. With no cover, the container is hidden for every type here,
                    // including "7".
                    if (!TextUtils.isEmpty(bean.getCover_image())) {
                        Picasso.with(mContext)
                                .load(bean.getCover_image())
                                .resize(200, 138)
                                .placeholder(R.drawable.zaijia_tu)
                                .error(R.drawable.zaijia_tu)
                                .into(videoHolder.image);
                    } else {
                        videoHolder.container.setVisibility(View.GONE);
                    }
                    // Type "4" overrides the hide above: the container is made visible again even
                    // with no cover, the cover is requested a second time when present, and the
                    // duration text is shown. Example: type "4" with an empty cover ends with the
                    // container visible and the duration set.
                    if (bType.equals("4")) {
                        videoHolder.container.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(bean.getCover_image())) {
                            Picasso.with(mContext)
                                    .load(bean.getCover_image())
                                    .resize(200, 138)
                                    .placeholder(R.drawable.zaijia_tu)
                                    .error(R.drawable.zaijia_tu)
                                    .into(videoHolder.image);
                        }
                        videoHolder.duration.setVisibility(View.VISIBLE);
                        videoHolder.duration.setText(bean.getDuration());
                        if (bean.getPlay_count() != null) {
                        }
                    } else {
                        videoHolder.duration.setVisibility(View.GONE);
                    }


                    // The source name is set without an emptiness check, so the tag is overwritten
                    // on every bind, and a recycled row never keeps an old source.
                    videoHolder.tag.setText(bean.getSource_name());
                }
                break;
            case TYPE_IMAGES:
                if (bType.equals("3") && bean.getSpecial_entry_info() != null) {//专题综合处理
                    bindImages(bean,imgHolder);

                }else {
                // An empty title is written as "" so that a recycled row's old title is cleared.
                if (!TextUtils.isEmpty(bean.getTitle())) {
                    imgHolder.title.setText(bean.getTitle());
                } else {
                    imgHolder.title.setText("");
                }


                // Resets the optional parts of a recycled row before the count-specific branches
                // turn on only what this bean needs. icon2 and icon3 use INVISIBLE, so they keep
                // their layout space.
                imgHolder.imageCount.setVisibility(View.GONE);
                imgHolder.icon2.setVisibility(View.INVISIBLE);
                imgHolder.icon3.setVisibility(View.INVISIBLE);
                // With a null content list, none of the icons is loaded and the count stays
                // hidden; only title, tag and subtitle get bound.
                if (bean.getContent() != null) {
                    List<ImgTextEntity> list1 = bean.getContent();

                    // Collects each content item's image URL by index; an empty URL is skipped
                    // below, not removed, so later images keep their slots.
                    String[] imgUrls = new String[list1.size()];
                    for (int j = 0; j < list1.size(); j++) {
                        imgUrls[j] = list1.get(j).getImg();
                    }
                    // The exact-length branches run in turn and at most one matches. One URL fills
                    // icon1 only; two fill icon1 and icon2. In both cases the count label stays
                    // hidden.
                    if (imgUrls.length == 1) {
                        imgHolder.imageCount.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(imgUrls[0])) {
                            Picasso.with(mContext)
                                    .load(imgUrls[0])
                                    .resize(200, 134)
                                    .placeholder(R.drawable.zaijia_tu)
                                    .error(R.drawable.zaijia_tu)
                                    .into(imgHolder.icon1);
                            imgHolder.icon1.setVisibility(View.VISIBLE);
                        }

                    }
                    if (imgUrls.length == 2) {
                        imgHolder.imageCount.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(imgUrls[0])) {
                            Picasso.with(mContext)
                                    .load(imgUrls[0])
                                    .resize(200, 134)
                                    .placeholder(R.drawable.zaijia_tu)
                                    .error(R.drawable.zaijia_tu)
                                    .into(imgHolder.icon1);
                            imgHolder.icon1.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(imgUrls[1])) {
                            imgHolder.icon2.setVisibility(View.VISIBLE);
                            Picasso.with(mContext)
                                    .load(imgUrls[1])
                                    .resize(200, 134)
                                    .placeholder(R.drawable.zaijia_tu)
                                    .error(R.drawable.zaijia_tu)
                                    .into(imgHolder.icon2);
                        }

                    }
                    // Three or more URLs fill the three icons from the first three URLs and show
                    // the full total. Example: five content items show three images and the label
                    // "5图".
                    if (imgUrls.length >= 3) {

                        if (!TextUtils.isEmpty(imgUrls[0])) {
                            Picasso.with(mContext)
                                    .load(imgUrls[0])
                                    .resize(200, 134)
                                    .placeholder(R.drawable.zaijia_tu)
                                    .error(R.drawable.zaijia_tu)
                                    .into(imgHolder.icon1);
                            imgHolder.icon1.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(imgUrls[1])) {
                            imgHolder.icon2.setVisibility(View.VISIBLE);
                            Picasso.with(mContext)
                                    .load(imgUrls[1])
                                    .resize(200, 134)
                                    .placeholder(R.drawable.zaijia_tu)
                                    .error(R.drawable.zaijia_tu)
                                    .into(imgHolder.icon2);
                        }
                        if (!TextUtils.isEmpty(imgUrls[2])) {
                            Picasso.with(mContext)
                                    .load(imgUrls[2])
                                    .resize(200, 134)
                                    .placeholder(R.drawable.zaijia_tu)
                                    .error(R.drawable.zaijia_tu)
                                    .into(imgHolder.icon3);
                            imgHolder.icon3.setVisibility(View.VISIBLE);
                        }
                        imgHolder.imageCount.setVisibility(View.VISIBLE);
                        imgHolder.imageCount.setText(imgUrls.length + "图");
                    }
                }
                // These lines still sit inside the non-special else block, which closes after the
                // subtitle; the special path sets the same fields inside bindImages.
                imgHolder.tag.setText(bean.getSource_name());
                if(!TextUtils.isEmpty(bean.getSubtitle())){
                    imgHolder.subtitle.setVisibility(View.VISIBLE);
                    imgHolder.subtitle.setText(bean.getSubtitle());
                }else{
                    imgHolder.subtitle.setVisibility(View.GONE);
                }}
                break;
            case TYPE_LIVE:

                // The position is passed on so that the reservation click can report which row it
                // came from.
                bindLive(bean,liveHolder,position);

                break;

        }
        return convertView;
    }

    /**
     * Binds every live row from the bean's own fields. It first resets which of the two status
     * views shows, then sets title, cover, viewer count and one of four status looks, and finally
     * installs the reservation click handler.
     */
    private void bindLive(NewsListEntity.ReturnDataBean bean, LiveViewHolder holder, final int position) {
        // Status "3" swaps these two views, so each bind starts from the default of status visible
        // and reservation hidden, and a recycled reservation row does not keep its swap.
        holder.liveStatus.setVisibility(View.VISIBLE);
        holder.reservation.setVisibility(View.GONE);
        // Concatenating with "" turns any value into text; a null title would show as the word
        // null.
        holder.title.setText(bean.getTitle() + "");



            // Same cover preference as the normal row, scaled to 600 by 200: the full cover first
            // when full status is "1", then the plain cover.
            if (bean.getFull_status().equals("1")) {
                if (!TextUtils.isEmpty(bean.getFull_cover_image())) {
                    Picasso.with(mContext)
                            .load(bean.getFull_cover_image())
                            .resize(600, 200)
                            .placeholder(R.drawable.huodongtu)
                            .error(R.drawable.huodongtu)
                            .into(holder.image);
                } else if (!TextUtils.isEmpty(bean.getCover_image())) {
                    Picasso.with(mContext)
                            .load(bean.getCover_image())
                            .resize(600, 200)
                            .placeholder(R.drawable.huodongtu)
                            .error(R.drawable.huodongtu)
                            .into(holder.image);
                }

            } else {
                if (!TextUtils.isEmpty(bean.getCover_image())) {
                    Picasso.with(mContext)
                            .load(bean.getCover_image())
                            .resize(600, 200)
                            .placeholder(R.drawable.huodongtu)
                            .error(R.drawable.huodongtu)
                            .into(holder.image);
                }else {
                    // With no cover image, the default drawable itself is loaded through Picasso.
                    // That request replaces any load still pending on this recycled view.
                    Picasso.with(mContext)
                            .load(R.drawable.huodongtu)
                            .placeholder(R.drawable.huodongtu)
                            .error(R.drawable.huodongtu)
                            .into(holder.image);
                }
            }

            // The play count is shown through string concatenation, so whatever value the getter
            // returns is printed as text.
            holder.count.setText(bean.getLive_play_count() + "");


            // The status string selects the look: "4" for live now, "2" for ended, "3" for
            // reservation, and any other value for the replay style in the last branch. getStatus
            // must be non-null, because each test dereferences it.
            if (bean.getStatus().equals("4")) {//直播中
                holder.liveStatus.setText("正在直播");
                holder.liveStatus.setBackgroundResource(R.drawable.shape_color_129aee);

                // setAlpha takes 0 to 255, so 200 leaves the background about 78% opaque; the
                // other states use 180, about 71%.
                holder.liveStatus.getBackground().setAlpha(200);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.zhibo);
                holder.liveStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else if (bean.getStatus().equals("2")) {//直播结束
                holder.liveStatus.setBackgroundResource(R.drawable.shape_color_999999);

                holder.liveStatus.getBackground().setAlpha(180);
                holder.liveStatus.setText("直播結束");

                Drawable drawable = mContext.getResources().getDrawable(R.drawable.news_list_jieshu);
                holder.liveStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else if (bean.getStatus().equals("3")) {//预约
                // A reservation row replaces the status badge with the reservation view, and its
                // text and colour depend on whether the user has already subscribed.
                holder.liveStatus.setVisibility(View.GONE);
                holder.reservation.setVisibility(View.VISIBLE);
                // Subscribed state "1" shows the grey reserved style. Any other value, apart from
                // null, which would throw here, shows the red reserve-now style; both use the same
                // icon.
                if (bean.getLive_is_subscribe().equals("1")) {//已预约
                    holder.reservation.setText("已预约");
                    holder.reservation.setBackgroundResource(R.drawable.guess_icon_style_no);
                    holder.reservation.getBackground().setAlpha(180);

                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.news_list_yuyue);
                    holder.reservation.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                } else {
                    holder.reservation.setBackgroundResource(R.drawable.shape_ee1212);
                    holder.reservation.setText("预约直播");
                    holder.reservation.getBackground().setAlpha(180);
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.news_list_yuyue);
                    holder.reservation.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
            } else {//回顾
                // The fallback for every other status code uses the grey background at alpha 180
                // and the same icon as the live-now state.
                holder.liveStatus.setBackgroundResource(R.drawable.shape_color_999999);
                holder.liveStatus.getBackground().setAlpha(180);
                holder.liveStatus.setText("直播回顾");
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.zhibo);
                holder.liveStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }

            // A new handler is installed on every bind, so a recycled row reports its current
            // position and not the one from its previous bean. A hidden (GONE) reservation view
            // gets no clicks.
            holder.reservation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(v, position);
                    }
                }
            });

    }

    /**
     * Requires a non-null special entry. It mirrors the non-special TYPE_NORMAL binding, with
     * title, cover and source taken from the entry, and uses the same cancel-then-reset step so a
     * recycled cover cannot show a stale image.
     */
    private void bindArticle(NewsListEntity.ReturnDataBean bean,ArticleViewHolder holder){
        if (bean.getSpecial_entry_info().getFull_status().equals("1")) {
            if (!TextUtils.isEmpty(bean.getSpecial_entry_info().getFull_title())) {
                holder.title.setText(bean.getSpecial_entry_info().getFull_title());
            } else {
                holder.title.setText(bean.getSpecial_entry_info().getTitle());
            }

        } else {
            holder.title.setText(bean.getSpecial_entry_info().getTitle());
        }


        Picasso.with(mContext).cancelRequest(holder.cover);
        holder.cover.setImageResource(R.drawable.huodongtu);
        if (bean.getSpecial_entry_info().getFull_status().equals("1")) {
            if (!TextUtils.isEmpty(bean.getSpecial_entry_info().getFull_cover_image())) {
                Picasso.with(mContext)
                        .load(bean.getSpecial_entry_info().getFull_cover_image())
                        .resize(600, 200)
                        .placeholder(R.drawable.huodongtu)
                        .error(R.drawable.huodongtu)
                        .into(holder.cover);
            } else if (!TextUtils.isEmpty(bean.getSpecial_entry_info().getCover_image())) {
                Picasso.with(mContext)
                        .load(bean.getSpecial_entry_info().getCover_image())
                        .resize(600, 200)
                        .placeholder(R.drawable.huodongtu)
                        .error(R.drawable.huodongtu)
                        .into(holder.cover);
            }

        } else {
            if (!TextUtils.isEmpty(bean.getSpecial_entry_info().getCover_image())) {
                Picasso.with(mContext)
                        .load(bean.getSpecial_entry_info().getCover_image())
                        .resize(600, 200)
                        .placeholder(R.drawable.huodongtu)
                        .error(R.drawable.huodongtu)
                        .into(holder.cover);
            }
        }
        if (!TextUtils.isEmpty(bean.getSpecial_entry_info().getSource_name())) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.tag.setText(bean.getSpecial_entry_info().getSource_name());
        } else {
            holder.tag.setText("");
        }
        // Unlike the other fields here, the subtitle is read from the bean and not from its
        // special entry.
        if (!TextUtils.isEmpty(bean.getSubtitle())) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(bean.getSubtitle());
        }else{
            holder.subtitle.setVisibility(View.GONE);
        }
        // Hidden unconditionally: a special topic never shows the video icon in the normal layout,
        // whatever the entry's type.
        holder.videoIcon.setVisibility(View.GONE);
    }

    /**
     * Requires a non-null special entry. It follows the non-special TYPE_VIDEO branch but reads
     * the entry's fields, and its type "4" test is on the entry's type. Unlike that branch, type
     * "4" here does not force the container visible.
     */
    private void bindVideo(NewsListEntity.ReturnDataBean bean,VideoViewHolder holder){
        // The title comes from the entry; an empty entry title is passed to the view unchanged.
        holder.title.setText(bean.getSpecial_entry_info().getTitle());

        if (bean.getSpecial_entry_info().getType().equals("6") && TextUtils.isEmpty(bean.getSpecial_entry_info().getCover_image())) {
            holder.container.setVisibility(View.GONE);
        } else {
            holder.container.setVisibility(View.VISIBLE);
        }
        // The subtitle is read from the bean, not from the entry, as in bindArticle and
        // bindImages.
        if (!TextUtils.isEmpty(bean.getSubtitle())) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(bean.getSubtitle());
        }else{
            holder.subtitle.setVisibility(View.GONE);
        }

        // Loads the entry's cover at 200 by 138. With no cover, the container is hidden, and
        // nothing below shows it again.
        if (!TextUtils.isEmpty(bean.getSpecial_entry_info().getCover_image())) {
            Picasso.with(mContext)
                    .load(bean.getSpecial_entry_info().getCover_image())
                    .resize(200, 138)
                    .placeholder(R.drawable.zaijia_tu)
                    .error(R.drawable.zaijia_tu)
                    .into(holder.image);
        } else {
            holder.container.setVisibility(View.GONE);
        }
        // Entry type "4" shows the entry's duration. Example: entry type "4" with an empty cover
        // ends with the container hidden but the duration view visible and set.
        if (bean.getSpecial_entry_info().getType().equals("4")) {
            if (!TextUtils.isEmpty(bean.getSpecial_entry_info().getCover_image())) {
                Picasso.with(mContext)
                        .load(bean.getSpecial_entry_info().getCover_image())
                        .resize(200, 138)
                        .placeholder(R.drawable.zaijia_tu)
                        .error(R.drawable.zaijia_tu)
                        .into(holder.image);
            }
            holder.duration.setVisibility(View.VISIBLE);
            holder.duration.setText(bean.getSpecial_entry_info().getDuration());
            if (bean.getSpecial_entry_info().getPlay_count() != null) {
            }
        } else {
            holder.duration.setVisibility(View.GONE);
        }


        // The entry's source name is written without a check, which overwrites any tag left by a
        // recycled row.
        holder.tag.setText(bean.getSpecial_entry_info().getSource_name());

    }

    /**
     * Binds a TYPE_IMAGES row for a special topic and requires a non-null entry. The image rules
     * match the getView branch: one or two images hide the count, and three or more show the first
     * three plus the total.
     */
    public void bindImages(NewsListEntity.ReturnDataBean bean,ImagesViewHolder holder){
        // An empty entry title is written as "", which clears a recycled row's previous title.
        if (!TextUtils.isEmpty(bean.getSpecial_entry_info().getTitle())) {
            holder.title.setText(bean.getSpecial_entry_info().getTitle());
        } else {
            holder.title.setText("");
        }


        // Same reset as the getView image branch: the count is hidden and icon2 and icon3 become
        // INVISIBLE before the length-specific branches show what this entry needs.
        holder.imageCount.setVisibility(View.GONE);
        holder.icon2.setVisibility(View.INVISIBLE);
        holder.icon3.setVisibility(View.INVISIBLE);
        if (bean.getSpecial_entry_info().getContent() != null) {
            List<ImgTextEntity> list1 = bean.getSpecial_entry_info().getContent();

            // The URLs come from the entry's content list, one per item and in order. The length
            // is the content list's size, whether or not each URL is empty.
            String[] imgUrls = new String[list1.size()];
            for (int j = 0; j < list1.size(); j++) {
                imgUrls[j] = list1.get(j).getImg();
            }
            if (imgUrls.length == 1) {
                holder.imageCount.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(imgUrls[0])) {
                    Picasso.with(mContext)
                            .load(imgUrls[0])
                            .resize(200, 134)
                            .placeholder(R.drawable.zaijia_tu)
                            .error(R.drawable.zaijia_tu)
                            .into(holder.icon1);
                    holder.icon1.setVisibility(View.VISIBLE);
                }

            }
            if (imgUrls.length == 2) {
                holder.imageCount.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(imgUrls[0])) {
                    Picasso.with(mContext)
                            .load(imgUrls[0])
                            .resize(200, 134)
                            .placeholder(R.drawable.zaijia_tu)
                            .error(R.drawable.zaijia_tu)
                            .into(holder.icon1);
                    holder.icon1.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(imgUrls[1])) {
                    holder.icon2.setVisibility(View.VISIBLE);
                    Picasso.with(mContext)
                            .load(imgUrls[1])
                            .resize(200, 134)
                            .placeholder(R.drawable.zaijia_tu)
                            .error(R.drawable.zaijia_tu)
                            .into(holder.icon2);
                }

            }
            if (imgUrls.length >= 3) {

                if (!TextUtils.isEmpty(imgUrls[0])) {
                    Picasso.with(mContext)
                            .load(imgUrls[0])
                            .resize(200, 134)
                            .placeholder(R.drawable.zaijia_tu)
                            .error(R.drawable.zaijia_tu)
                            .into(holder.icon1);
                    holder.icon1.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(imgUrls[1])) {
                    holder.icon2.setVisibility(View.VISIBLE);
                    Picasso.with(mContext)
                            .load(imgUrls[1])
                            .resize(200, 134)
                            .placeholder(R.drawable.zaijia_tu)
                            .error(R.drawable.zaijia_tu)
                            .into(holder.icon2);
                }
                if (!TextUtils.isEmpty(imgUrls[2])) {
                    Picasso.with(mContext)
                            .load(imgUrls[2])
                            .resize(200, 134)
                            .placeholder(R.drawable.zaijia_tu)
                            .error(R.drawable.zaijia_tu)
                            .into(holder.icon3);
                    holder.icon3.setVisibility(View.VISIBLE);
                }
                holder.imageCount.setVisibility(View.VISIBLE);
                holder.imageCount.setText(imgUrls.length + "图");
            }
        }
        // The source name comes from the entry, while the subtitle below comes from the bean
        // itself.
        holder.tag.setText(bean.getSpecial_entry_info().getSource_name());
        if(!TextUtils.isEmpty(bean.getSubtitle())){
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(bean.getSubtitle());
        }else{
            holder.subtitle.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the views of other_item_news for TYPE_NORMAL rows. It is filled once when the row is
     * inflated and then reused from the view's tag.
     */
    class ArticleViewHolder {
        TextView title;
        TextView tag;
        TextView subtitle;
        ImageView cover;
        ImageView videoIcon;
        LinearLayout bottomLayout;
    }


    /**
     * Caches the views of item_news, held by TYPE_VIDEO rows.
     */
    class VideoViewHolder {
        ImageView image;
        /**
         * Wraps the cover image. Video binding hides it when there is no cover and makes it
         * visible otherwise, or for a non-special type "4" row.
         */
        RelativeLayout container;
        TextView subtitle;
        TextView title;
        TextView tag;
        TextView duration;

    }

    /**
     * Caches the views of img_item_news, held by TYPE_IMAGES rows.
     */
    class ImagesViewHolder {
        TextView title;
        TextView tag;
        TextView subtitle;
        /**
         * Shows the total image count, and only when there are three or more images.
         */
        TextView imageCount;
        ImageView icon1;
        ImageView icon2;
        ImageView icon3;

    }

    /**
     * Caches the views of news_live_items for TYPE_LIVE rows, which only bindLive fills.
     */
    class LiveViewHolder {
        TextView title;
        ImageView image;
        TextView count;
        /**
         * Shows the live, ended or replay badge; bindLive hides it for reservation rows.
         */
        TextView liveStatus;
        /**
         * Reservation badge, shown only for status "3". Its click handler forwards to the
         * adapter's listener.
         */
        TextView reservation;

    }
}
