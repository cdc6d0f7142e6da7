/*
 * Fills a ListView of linked-news rows using three layouts: item_news for TYPE_ITEM, img_item_news
 * for TYPE_IMAGE and other_item_news for TYPE_OTHER. getItemViewType chooses the layout from the
 * bean's type and full_status strings, or, when type is "3", from the same fields of its
 * special_entry_info. getView creates or recovers the matching view holder, then binds it. A
 * type-"3" bean with special_entry_info is bound through bindItemNews, bindImgItem or
 * bindOtherItem, which read the nested entry; any other bean binds from its own fields. In every
 * binding path the subtitle comes from the outer bean, and images load through Picasso with
 * placeholder drawables.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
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
import com.alvatia.vrnew.model.TempEntity.LinkRecommendListBean;
import com.alvatia.vrnew.ui.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * @desc ：关联推荐 adapter
 */
public class LinkNewsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stays null until setNewsList runs; getCount reports 0 while it is null, so the ListView asks
     * for no rows before a list is set.
     */
    private List<LinkRecommendListBean.ReturnDataBean.LinkNewsBean> newsList;

    /**
     * Replaces the list reference only and does not call notifyDataSetChanged, so a ListView
     * already showing this adapter keeps its old rows until that is called.
     */
    public void setNewsList(List<LinkRecommendListBean.ReturnDataBean.LinkNewsBean> newsList) {
        this.newsList = newsList;
    }

    public LinkNewsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returned by getItemViewType and switched on in getView. ListView requires view types from 0
     * to getViewTypeCount() minus 1, so adding a layout needs the next consecutive value and a
     * larger count.
     */
    final int TYPE_OTHER = 0;
    final int TYPE_ITEM = 1;
    final int TYPE_IMAGE = 2;

    @Override
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int i) {
        return newsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return (TYPE_OTHER, TYPE_ITEM, TYPE_IMAGE),
        // because ListView keeps a separate pool of recycled rows for each type.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type and the full_status read below must be non-null, since equals is called
        // on them directly; for type "3" the nested full_status and type must be non-null too.
        LinkRecommendListBean.ReturnDataBean.LinkNewsBean newsListBean = newsList.get(position);
        String type = newsListBean.getType();
        // Starts at TYPE_OTHER and is overwritten on every branch below.
        int typeIndex = 0;
        if (type.equals("3")) {
            // Without a nested entry, a type-"3" bean is shown as TYPE_OTHER, and getView then
            // binds it from the outer bean's own fields.
            if (newsListBean.getSpecial_entry_info() == null){
                return TYPE_OTHER;
            }
            String type2 = newsListBean.getSpecial_entry_info().getType();
            // The single | also calls type2.equals when full_status is "1". Example: nested
            // full_status "0" with type "5" gives TYPE_IMAGE; nested full_status "1" gives
            // TYPE_OTHER whatever type2 is; nested type "4" with full_status "0" gives TYPE_ITEM.
            if (newsListBean.getSpecial_entry_info().getFull_status().equals("1") | type2.equals("3")) {
                typeIndex = TYPE_OTHER;
            } else if (type2.equals("5")){ // 图组新闻
                typeIndex = TYPE_IMAGE;
            } else {
                typeIndex = TYPE_ITEM;
            }
        } else {
            // Outer beans follow the same order: full_status "1" wins first, then type "5" picks
            // the img_item_news layout, and anything else the plain item layout. Example: type "5"
            // with full_status "1" gives TYPE_OTHER.
            if (newsListBean.getFull_status().equals("1")){
                typeIndex = TYPE_OTHER;
            } else if (type.equals("5")) {
                typeIndex = TYPE_IMAGE;
            } else {
                typeIndex = TYPE_ITEM;
            }
        }
        return typeIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The type is computed once and drives both the holder choice and the binding branch.
        // beanType is tested again below because a type-"3" bean only uses a helper when its
        // nested entry exists.
        int type = getItemViewType(position);
        final LinkRecommendListBean.ReturnDataBean.LinkNewsBean afterBean = newsList.get(position);
        String beanType = afterBean.getType();
        // Only the holder matching this row's type is assigned; the other two stay null and are
        // never read in that type's branch.
        ItemViewHolder itemHolder = null;
        ImgViewHolder imgHolder = null;
        OtherViewHolder otherHolder = null;

        // New row: inflate the type's layout without a parent and find each child once. The holder
        // is kept as the view's tag, so recycled rows skip findViewById.
        if (convertView == null) {

            switch (type) {
                case TYPE_ITEM:
                    itemHolder = new ItemViewHolder();
                    convertView = View.inflate(context, R.layout.item_news, null);
                    itemHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
                    itemHolder.imageContainer = (RelativeLayout) convertView.findViewById(R.id.rl_img);
                    itemHolder.subtitleView = (TextView) convertView.findViewById(R.id.tv_zt);
                    itemHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                    itemHolder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);
                    itemHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                    convertView.setTag(itemHolder);
                    break;
                case TYPE_IMAGE:
                    imgHolder = new ImgViewHolder();
                    convertView = View.inflate(context, R.layout.img_item_news, null);
                    imgHolder.titleView = (TextView) convertView.findViewById(R.id.tv_name);
                    imgHolder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);
                    imgHolder.subtitleView = (TextView) convertView.findViewById(R.id.tv_zt);
                    imgHolder.imageCountView = (TextView) convertView.findViewById(R.id.tv_img_count);
                    imgHolder.icon1 = (ImageView) convertView.findViewById(R.id.iv_icon1);
                    imgHolder.icon2 = (ImageView) convertView.findViewById(R.id.iv_icon2);
                    imgHolder.icon3 = (ImageView) convertView.findViewById(R.id.iv_icon3);
                    convertView.setTag(imgHolder);
                    break;

                case TYPE_OTHER:
                    otherHolder = new OtherViewHolder();
                    convertView = View.inflate(context, R.layout.other_item_news, null);
                    otherHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                    otherHolder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);
                    otherHolder.subtitleView = (TextView) convertView.findViewById(R.id.tv_zt);
                    otherHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_blank);
                    otherHolder.videoIconView = (ImageView) convertView.findViewById(R.id.news_item_video_icon);
                    otherHolder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.news_detail_bottom_layoutut);
                    convertView.setTag(otherHolder);
                    break;
            }
        } else {
            // Recycled row: ListView passes back only views from the same type's pool, so the tag
            // is the holder created for this layout and the cast matches.
            switch (type) {
                case TYPE_ITEM:
                    itemHolder = (ItemViewHolder) convertView.getTag();
                    break;
                case TYPE_IMAGE:
                    imgHolder = (ImgViewHolder) convertView.getTag();
                    break;
                case TYPE_OTHER:
                    otherHolder = (OtherViewHolder) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_ITEM:
                // A type-"3" bean with a nested entry binds from that entry through a helper; any
                // other bean binds from its own fields here.
                if (beanType.equals("3") && afterBean.getSpecial_entry_info() != null) {
                    bindItemNews(afterBean, itemHolder);
                } else {
                    itemHolder.titleView.setText(afterBean.getTitle());
                    // Each visibility is set explicitly on every path, because a recycled row
                    // still shows the previous bean's state.
                    if (beanType.equals("6") && TextUtils.isEmpty(afterBean.getCover_image())){
                        itemHolder.imageContainer.setVisibility(View.GONE);
                    }else {
                        itemHolder.imageContainer.setVisibility(View.VISIBLE);
                    }
                    if(!TextUtils.isEmpty(afterBean.getSubtitle())){
                        itemHolder.subtitleView.setVisibility(View.VISIBLE);
                        itemHolder.subtitleView.setText(afterBean.getSubtitle());
                    }else{
                        itemHolder.subtitleView.setVisibility(View.GONE);
                        Log.e("副标题",position+"没有副标题");
                    }
                    // The container's final state depends on this order. Trace: type "6" with no
                    // cover stays GONE. Any other type with no cover is set VISIBLE above, then
                    // GONE here. Type "4" with no cover goes VISIBLE, then GONE, then VISIBLE
                    // again in the block below, showing the placeholder.
                    if (!TextUtils.isEmpty(afterBean.getCover_image())) {// 图片
                        Picasso.with(context).load(afterBean.getCover_image()).resize(200, 138).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(itemHolder.iconView);
                    }else {
                        itemHolder.imageContainer.setVisibility(View.GONE);
                    }
                    if (beanType.equals("4")) {// 时长
                        itemHolder.imageContainer.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(afterBean.getCover_image())) {// 图片
                            Picasso.with(context).load(afterBean.getCover_image()).resize(200, 138).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(itemHolder.iconView);
                        } else {
                            // Cancelling any pending Picasso request on this recycled ImageView
                            // keeps an earlier load from replacing the placeholder when it
                            // finishes.
                            Picasso.with(context).cancelRequest(itemHolder.iconView);
                            itemHolder.iconView.setImageResource(R.drawable.zaijia_tu);
                        }
                        itemHolder.timeView.setVisibility(View.VISIBLE);
                        itemHolder.timeView.setText(afterBean.getDuration());
                        if (afterBean.getPlay_count() != null) {// 浏览人数
                        }
                    } else {
                        itemHolder.timeView.setVisibility(View.GONE);
                    }

                    itemHolder.tagView.setText(afterBean.getSource_name());// 标签

                }
                break;
            case TYPE_IMAGE:
                if (beanType.equals("3") && afterBean.getSpecial_entry_info() != null) {
                    bindImgItem(afterBean, imgHolder);
                } else {
                    // Cleared to an empty string rather than left alone, so a recycled row does
                    // not keep the previous title.
                    if (!TextUtils.isEmpty(afterBean.getTitle())){
                        imgHolder.titleView.setText(afterBean.getTitle());
                    }else{
                        imgHolder.titleView.setText("");
                    }
                    // Reset before filling: the count label is hidden and all three thumbnails are
                    // INVISIBLE, which keeps their space in the row. Only slots with a non-empty
                    // URL are made visible below, and a null content list leaves this reset state.
                    imgHolder.imageCountView.setVisibility(View.GONE);
                    imgHolder.icon1.setVisibility(View.INVISIBLE);
                    imgHolder.icon2.setVisibility(View.INVISIBLE);
                    imgHolder.icon3.setVisibility(View.INVISIBLE);
                    if (afterBean.getContent() != null) {
                        List<ImgTextEntity> content = afterBean.getContent();
                        // One slot per content entry. An entry with an empty img leaves its icon
                        // hidden. A content list of size 0 shows no icon.
                        String[] urls = new String[content.size()];
                            for (int j = 0; j < content.size(); j++) {
                                ImgTextEntity entity = content.get(j);
                                urls[j] = entity.getImg();
                            }
                        // One or two entries fill that many thumbnails and keep the count label
                        // hidden.
                        if (urls.length == 1) {
                            imgHolder.imageCountView.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(urls[0])){
                                Picasso.with(context).load(urls[0]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imgHolder.icon1);
                                imgHolder.icon1.setVisibility(View.VISIBLE);
                            }

                        }
                        if (urls.length == 2) {
                            imgHolder.imageCountView.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(urls[0])){
                                Picasso.with(context).load(urls[0]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imgHolder.icon1);
                                imgHolder.icon1.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(urls[1])){
                                imgHolder.icon2.setVisibility(View.VISIBLE);
                                Picasso.with(context).load(urls[1]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imgHolder.icon2);
                            }

                        }
                        // Three or more entries fill only the first three thumbnails, while the
                        // label shows the full count followed by 图. For example, 5 entries fill
                        // icons 1 to 3, and the label reads "5图".
                        if (urls.length >= 3) {
                            if (!TextUtils.isEmpty(urls[0])){
                                Picasso.with(context).load(urls[0]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imgHolder.icon1);
                                imgHolder.icon1.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(urls[1])){
                                imgHolder.icon2.setVisibility(View.VISIBLE);
                                Picasso.with(context).load(urls[1]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imgHolder.icon2);
                            }
                            if (!TextUtils.isEmpty(urls[2])){
                                Picasso.with(context).load(urls[2]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imgHolder.icon3);
                                imgHolder.icon3.setVisibility(View.VISIBLE);
                            }
                            imgHolder.imageCountView.setVisibility(View.VISIBLE);
                            imgHolder.imageCountView.setText(urls.length + "图");
                        }
                    }

                    // 标签
                    imgHolder.tagView.setText(afterBean.getSource_name());
                    // An empty subtitle hides the view, so a recycled row does not show the
                    // previous bean's subtitle.
                    if(!TextUtils.isEmpty(afterBean.getSubtitle())){
                        imgHolder.subtitleView.setVisibility(View.VISIBLE);
                        imgHolder.subtitleView.setText(afterBean.getSubtitle());
                    }else{
                        imgHolder.subtitleView.setVisibility(View.GONE);
                    }
                }
                break;

            case TYPE_OTHER:
                if (beanType.equals("3") && afterBean.getSpecial_entry_info() != null) {
                    bindOtherItem(afterBean, otherHolder);
                } else {
                    // With full_status "1", full_title is preferred, and title is used when it is
                    // empty; otherwise title alone is shown.
                    if (afterBean.getFull_status().equals("1")) {
                        if (!TextUtils.isEmpty(afterBean.getFull_title())){
                            otherHolder.titleView.setText(afterBean.getFull_title());
                        }else{
                            otherHolder.titleView.setText(afterBean.getTitle());
                        }
                    }else{
                        otherHolder.titleView.setText(afterBean.getTitle());
                    }

                    // Cancel and reset to huodongtu before picking a source. A bean with no usable
                    // URL then shows that drawable instead of the previous bean's image, and a
                    // late earlier request cannot overwrite it.
                    Picasso.with(context).cancelRequest(otherHolder.imageView);
                    otherHolder.imageView.setImageResource(R.drawable.huodongtu);
                    // Source order with full_status "1": full_cover_image if it is non-empty and
                    // ImageUrlUtils.inspectImageUrl accepts it, else cover_image; otherwise
                    // cover_image alone. Each load is resized to 600x200, with huodongtu as the
                    // placeholder and error image.
                    if (afterBean.getFull_status().equals("1")) {
                        if (!TextUtils.isEmpty(afterBean.getFull_cover_image())&& ImageUrlUtils.inspectImageUrl(afterBean.getFull_cover_image())) {
                            Picasso.with(context).load(afterBean.getFull_cover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherHolder.imageView);
                        }else if (!TextUtils.isEmpty(afterBean.getCover_image())) {
                            Picasso.with(context).load(afterBean.getCover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherHolder.imageView);
                        }
                    }else if (!TextUtils.isEmpty(afterBean.getCover_image())) {
                        Picasso.with(context).load(afterBean.getCover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherHolder.imageView);
                    }

                    // A non-empty source name or subtitle makes bottomLayout visible; an empty
                    // source name only clears the tag text.
                    if (!TextUtils.isEmpty(afterBean.getSource_name())) {
                        otherHolder.bottomLayout.setVisibility(View.VISIBLE);
                        otherHolder.tagView.setText(afterBean.getSource_name());
                    }else {
                        otherHolder.tagView.setText("");
                    }
                    if (!TextUtils.isEmpty(afterBean.getSubtitle())) {
                        otherHolder.bottomLayout.setVisibility(View.VISIBLE);
                        otherHolder.subtitleView.setVisibility(View.VISIBLE);
                        otherHolder.subtitleView.setText(afterBean.getSubtitle());
                    }else{
                        otherHolder.subtitleView.setVisibility(View.GONE);
                    }
                    // The video icon marks outer type "4" only; for nested entries bindOtherItem
                    // always hides it.
                    if (afterBean.getType().equals("4")) {
                        otherHolder.videoIconView.setVisibility(View.VISIBLE);
                    } else {
                        otherHolder.videoIconView.setVisibility(View.GONE);
                    }
                }
                break;
        }
        return convertView;
    }

    /**
     * Binds a TYPE_OTHER row from special_entry_info in the same order as the outer branch in
     * getView: title by nested full_status, then cancel and reset the banner, then full or plain
     * cover, then source name. The subtitle is still read from the outer bean, and the video icon
     * is always hidden. getView calls it only when special_entry_info is non-null.
     */
    private void bindOtherItem(LinkRecommendListBean.ReturnDataBean.LinkNewsBean afterBean, OtherViewHolder otherHolder) {
        if (afterBean.getSpecial_entry_info().getFull_status().equals("1")) {
            if (!TextUtils.isEmpty(afterBean.getSpecial_entry_info().getFull_title())){
                otherHolder.titleView.setText(afterBean.getSpecial_entry_info().getFull_title());
            }else{
                otherHolder.titleView.setText(afterBean.getSpecial_entry_info().getTitle());
            }

        } else {
            otherHolder.titleView.setText(afterBean.getSpecial_entry_info().getTitle());
        }
        Picasso.with(context).cancelRequest(otherHolder.imageView);
        otherHolder.imageView.setImageResource(R.drawable.huodongtu);
        if (afterBean.getSpecial_entry_info().getFull_status().equals("1")) {
            if (!TextUtils.isEmpty(afterBean.getSpecial_entry_info().getFull_cover_image())&& ImageUrlUtils.inspectImageUrl(afterBean.getSpecial_entry_info().getFull_cover_image())) {
                Picasso.with(context).load(afterBean.getSpecial_entry_info().getFull_cover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherHolder.imageView);
            }else if (!TextUtils.isEmpty(afterBean.getSpecial_entry_info().getCover_image())) {
                Picasso.with(context).load(afterBean.getSpecial_entry_info().getCover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherHolder.imageView);
            }
        }else if (!TextUtils.isEmpty(afterBean.getSpecial_entry_info().getCover_image())) {
            Picasso.with(context).load(afterBean.getSpecial_entry_info().getCover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherHolder.imageView);
        }
        if (!TextUtils.isEmpty(afterBean.getSpecial_entry_info().getSource_name())) {
            otherHolder.bottomLayout.setVisibility(View.VISIBLE);
            otherHolder.tagView.setText(afterBean.getSpecial_entry_info().getSource_name());
        }else {
            otherHolder.tagView.setText("");
        }
        if (!TextUtils.isEmpty(afterBean.getSubtitle())) {
            otherHolder.bottomLayout.setVisibility(View.VISIBLE);
            otherHolder.subtitleView.setVisibility(View.VISIBLE);
            otherHolder.subtitleView.setText(afterBean.getSubtitle());
        }else{
            otherHolder.subtitleView.setVisibility(View.GONE);
        }
        otherHolder.videoIconView.setVisibility(View.GONE);
    }

    /**
     * Child views of item_news, kept as the tag of TYPE_ITEM rows; imageContainer's visibility is
     * set separately from the image loaded into iconView.
     */
    class ItemViewHolder {
        ImageView iconView;
        TextView subtitleView;
        TextView timeView;
        TextView titleView;
        TextView tagView;
        RelativeLayout imageContainer;
    }

    /**
     * Child views of img_item_news for TYPE_IMAGE rows; icon1 to icon3 hold the first three
     * thumbnails, and imageCountView holds the count label.
     */
    class ImgViewHolder {
        TextView titleView;
        TextView tagView;
        TextView subtitleView;
        TextView imageCountView;
        ImageView icon1;
        ImageView icon2;
        ImageView icon3;
    }

    /**
     * Child views of other_item_news for TYPE_OTHER rows: the banner imageView, the video icon,
     * and bottomLayout, which is shown when a source name or subtitle exists.
     */
    class OtherViewHolder {
        TextView titleView;
        TextView tagView;
        TextView subtitleView;
        ImageView imageView;
        ImageView videoIconView;
        LinearLayout bottomLayout;
    }

    /**
     * Binds a TYPE_ITEM row from special_entry_info's title, type, cover image, duration and
     * source name, with the outer bean's subtitle. It follows the outer branch except for a nested
     * type "4" with no cover: the container stays GONE from the empty-cover check, and the icon is
     * neither cancelled nor reset.
     */
    private void bindItemNews(LinkRecommendListBean.ReturnDataBean.LinkNewsBean afterBean,ItemViewHolder itemHolder) {
        itemHolder.titleView.setText(afterBean.getSpecial_entry_info().getTitle());
        if (afterBean.getSpecial_entry_info().getType().equals("6") && TextUtils.isEmpty(afterBean.getSpecial_entry_info().getCover_image())){
            itemHolder.imageContainer.setVisibility(View.GONE);
        }else {
            itemHolder.imageContainer.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(afterBean.getSubtitle())){
            itemHolder.subtitleView.setVisibility(View.VISIBLE);
            itemHolder.subtitleView.setText(afterBean.getSubtitle());
        }else{
            itemHolder.subtitleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(afterBean.getSpecial_entry_info().getCover_image())) {// 图片
            Picasso.with(context).load(afterBean.getSpecial_entry_info().getCover_image()).resize(200, 138).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(itemHolder.iconView);
        }else {
            itemHolder.imageContainer.setVisibility(View.GONE);
        }
        if (afterBean.getSpecial_entry_info().getType().equals("4")) {// 时长
            if (!TextUtils.isEmpty(afterBean.getSpecial_entry_info().getCover_image())) {// 图片
                Picasso.with(context).load(afterBean.getSpecial_entry_info().getCover_image()).resize(200, 138).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(itemHolder.iconView);
            }
            itemHolder.timeView.setVisibility(View.VISIBLE);
            itemHolder.timeView.setText(afterBean.getSpecial_entry_info().getDuration());
            if (afterBean.getSpecial_entry_info().getPlay_count() != null) {// 浏览人数
            }
        } else {
            itemHolder.timeView.setVisibility(View.GONE);
        }
        itemHolder.tagView.setText(afterBean.getSpecial_entry_info().getSource_name());

    }

    /**
     * Binds a TYPE_IMAGE row from special_entry_info's title, content list and source name, with
     * the outer bean's subtitle. It uses the same reset and the same one, two, or three-or-more
     * thumbnail rules as the outer branch in getView.
     */
    public void bindImgItem(LinkRecommendListBean.ReturnDataBean.LinkNewsBean afterBean, ImgViewHolder imgHolder) {
        if (!TextUtils.isEmpty(afterBean.getSpecial_entry_info().getTitle())){
            imgHolder.titleView.setText(afterBean.getSpecial_entry_info().getTitle());
        }else{
            imgHolder.titleView.setText("");
        }
        imgHolder.imageCountView.setVisibility(View.GONE);
        imgHolder.icon1.setVisibility(View.INVISIBLE);
        imgHolder.icon2.setVisibility(View.INVISIBLE);
        imgHolder.icon3.setVisibility(View.INVISIBLE);
        String[] urls;
        // A null or empty content list matches no size branch, so the thumbnails stay INVISIBLE
        // and the count label stays GONE from the reset above.
        if (afterBean.getSpecial_entry_info().getContent() != null) {
            List<ImgTextEntity> content = afterBean.getSpecial_entry_info().getContent();
            urls = new String[content.size()];
                for (int j = 0; j < content.size(); j++) {
                    ImgTextEntity entity = content.get(j);
                    urls[j] = entity.getImg();
                }

            // Example: two entries whose second img is empty show icon1 only; icon2 stays
            // INVISIBLE but keeps its space.
            if (urls.length == 1) {
                imgHolder.imageCountView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(urls[0])){
                    Picasso.with(context).load(urls[0]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imgHolder.icon1);
                    imgHolder.icon1.setVisibility(View.VISIBLE);
                }

            }
            if (urls.length == 2) {
                imgHolder.imageCountView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(urls[0])){
                    Picasso.with(context).load(urls[0]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imgHolder.icon1);
                    imgHolder.icon1.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(urls[1])){
                    imgHolder.icon2.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(urls[1]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imgHolder.icon2);
                }

            }
            if (urls.length >= 3) {
                if (!TextUtils.isEmpty(urls[0])){
                    Picasso.with(context).load(urls[0]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imgHolder.icon1);
                    imgHolder.icon1.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(urls[1])){
                    imgHolder.icon2.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(urls[1]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imgHolder.icon2);
                }
                if (!TextUtils.isEmpty(urls[2])){
                    Picasso.with(context).load(urls[2]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imgHolder.icon3);
                    imgHolder.icon3.setVisibility(View.VISIBLE);
                }
                imgHolder.imageCountView.setVisibility(View.VISIBLE);
                imgHolder.imageCountView.setText(urls.length + "图");
            }
        }
        imgHolder.tagView.setText(afterBean.getSpecial_entry_info().getSource_name());
        if(!TextUtils.isEmpty(afterBean.getSubtitle())){
            imgHolder.subtitleView.setVisibility(View.VISIBLE);
            imgHolder.subtitleView.setText(afterBean.getSubtitle());
        }else{
            imgHolder.subtitleView.setVisibility(View.GONE);
        }
    }
}
