/*
 * Feeds a ListView of recommended news items and sorts each item into one of three row layouts: a
 * wide text/banner row, a row with one image on the left, or a row with three images.
 * getItemViewType picks the layout from the item's type code and full_status flag, or from its
 * special_entry_info when the type is "3". getView then inflates or reuses the matching layout,
 * keeps its child views in a holder stored as the view's tag, and binds text and images. Type "3"
 * items that carry special_entry_info are bound by the three bindSpecialEntry methods from the
 * nested entry's fields; every other item is bound inline from its own fields. Images load
 * asynchronously through Picasso, so each binding step either loads a picture or clears the view
 * before the row is shown.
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
import com.alvatia.vrnew.model.TempEntity.LinkRecommendListBean.ReturnDataBean.RecommendNewsBean;
import com.alvatia.vrnew.ui.utils.ImageUrlUtils;
import com.alvatia.vrnew.ui.utils.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecommendNewsAdapter extends BaseAdapter{
    /**
     * Used both to inflate row layouts and as the Picasso context; only the constructor sets it.
     */
    private Context context;
    /**
     * The three row-type constants double as ListView view-type ids, so they have to stay within 0
     * to getViewTypeCount() - 1.
     */
    final int TYPE_TEXT= 0;
    final int TYPE_SINGLE_IMAGE = 1;
    final int TYPE_MULTI_IMAGE = 2;
    /**
     * Null until setData is called; getCount then reports 0 rows, so the position-based methods
     * are not asked for any row.
     */
    private List<RecommendNewsBean> newsList;

    public RecommendNewsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only swaps the list reference and does not call notifyDataSetChanged, so rows already on
     * screen are redrawn only once the adapter is notified.
     */
    public void setData(List<RecommendNewsBean> newsList){
        this.newsList = newsList;
    }
    @Override
    public int getCount() {
        return newsList ==null?0:newsList.size();
    }

    @Override
    public Object getItem(int i) {
        // Positions come from the ListView and range from 0 to getCount() - 1.
        return newsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so an id names a slot in the current list, not a
        // particular news item across setData calls.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three TYPE_ constants. ListView keeps a separate recycle pool per view
        // type, and that is what lets getView cast a reused view's tag to the holder class for its
        // type.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts as TYPE_TEXT, which is also what a type "3" item whose special_entry_info is null
        // ends up with.
        int result = 0;
        RecommendNewsBean itemBean = newsList.get(position);
        String type = itemBean.getType();
        // For type "3" the layout follows the nested entry: entry type "3" gives TYPE_TEXT, "5"
        // gives TYPE_MULTI_IMAGE and any other value gives TYPE_SINGLE_IMAGE.
        if (type.equals("3")) {//不确定item的style
            if (itemBean.getSpecial_entry_info() != null) {
                String entryType = itemBean.getSpecial_entry_info().getType();

                // Because result is still 0 here, OR-ing in the chosen constant leaves that
                // constant unchanged, e.g. 0 | 2 = 2 for an entry of type "5".
                result |= (entryType.equals("3")) ?
                    TYPE_TEXT :
                    (entryType.equals("5")) ?
                        TYPE_MULTI_IMAGE :
                        TYPE_SINGLE_IMAGE;
                // A full_status of "1" on the entry overrides the choice above. For example, an
                // entry of type "5" with full_status "1" is drawn as TYPE_TEXT.
                if (itemBean.getSpecial_entry_info().getFull_status().equals("1")) {
                    result = TYPE_TEXT;
                }
            }
        } else {
            // Other item types apply the same rule to the item's own fields: full_status "1" wins,
            // and after that type "5" means multi-image. So type "4" with full_status "0" becomes
            // TYPE_SINGLE_IMAGE, and type "4" with full_status "1" becomes TYPE_TEXT.
            result = (itemBean.getFull_status().equals("1")) ? TYPE_TEXT : type.equals("5") ? TYPE_MULTI_IMAGE : TYPE_SINGLE_IMAGE;
        }

        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is recomputed from the bean on each call. The same value drives both the
        // inflate-or-reuse step and the binding step, which keeps the holder that gets filled
        // matched to the layout that was inflated.
        int itemViewType = getItemViewType(position);
        RecommendNewsBean itemBean = newsList.get(position);
        String type = itemBean.getType();
        // Only the holder that matches itemViewType is assigned below; the other two stay null and
        // are never touched for this row.
        SingleImageHolder singleImageHolder=null;
        ImagesHolder imagesHolder=null;
        NormalHolder normalHolder = null;
        // A null convertView means no recycled row of this type is available. The layout is
        // inflated, its child views are looked up once, and they are stored in a holder set as the
        // view's tag, so later reuse skips findViewById.
        if (convertView == null) {
            switch (itemViewType) {
                case TYPE_TEXT:
                    normalHolder = new NormalHolder();
                    convertView = View.inflate(context, R.layout.other_item_news, null);
                    normalHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                    normalHolder.sourceView = (TextView) convertView.findViewById(R.id.tv_tag);
                    normalHolder.subtitleView = (TextView) convertView.findViewById(R.id.tv_zt);
                    normalHolder.coverView = (ImageView) convertView.findViewById(R.id.iv_blank);
                    normalHolder.videoIconView = (ImageView) convertView.findViewById(R.id.news_item_video_icon);
                    normalHolder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.news_detail_bottom_layoutut);//包括 “来源” “分标题” 所有布局

                    convertView.setTag(normalHolder);
                    break;
                case TYPE_SINGLE_IMAGE:
                    singleImageHolder = new SingleImageHolder();
                    // item_news holds the left-hand image, title, subtitle, duration and source
                    // views used by TYPE_SINGLE_IMAGE rows.
                    convertView = View.inflate(context, R.layout.item_news, null);
                    //0.图片+“专” 1.标题 2.视频时长+ 播放数 + 来源
                    singleImageHolder.coverView = (ImageView) convertView.findViewById(R.id.iv_icon);
                    singleImageHolder.coverLayout = (RelativeLayout) convertView.findViewById(R.id.rl_img);
                    singleImageHolder.subtitleView = (TextView) convertView.findViewById(R.id.tv_zt);//副标题
                    singleImageHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);//标题
                    singleImageHolder.sourceView = (TextView) convertView.findViewById(R.id.tv_tag);
                    singleImageHolder.durationView = (TextView) convertView.findViewById(R.id.tv_time);//视频时长
                    convertView.setTag(singleImageHolder);
                    break;
                case TYPE_MULTI_IMAGE:
                    imagesHolder = new ImagesHolder();
                    // img_item_news holds the title, three image views, image-count label, source
                    // and subtitle used by TYPE_MULTI_IMAGE rows.
                    convertView = View.inflate(context, R.layout.img_item_news, null);
                    //0.专 + 图集 1. 标题 2.三张图片  3（“5张”）  4. 来源
                    imagesHolder.titleView = (TextView) convertView.findViewById(R.id.tv_name);//标题
                    imagesHolder.sourceView = (TextView) convertView.findViewById(R.id.tv_tag);//来源
                    imagesHolder.subtitleView = (TextView) convertView.findViewById(R.id.tv_zt);//副标题
                    imagesHolder.imageCountView = (TextView) convertView.findViewById(R.id.tv_img_count);//5张
                    imagesHolder.firstImageView = (ImageView) convertView.findViewById(R.id.iv_icon1);
                    imagesHolder.secondImageView = (ImageView) convertView.findViewById(R.id.iv_icon2);
                    imagesHolder.thirdImageView = (ImageView) convertView.findViewById(R.id.iv_icon3);
                    convertView.setTag(imagesHolder);
                    break;
            }


        }else {
            // A reused view comes from the pool of the same view type, so its tag is the holder
            // that was created for that type.
            switch (itemViewType) {
                case TYPE_TEXT:
                    normalHolder = (NormalHolder) convertView.getTag();
                    break;
                case TYPE_SINGLE_IMAGE:
                    singleImageHolder = (SingleImageHolder) convertView.getTag();
                    break;
                case TYPE_MULTI_IMAGE:
                    imagesHolder = (ImagesHolder) convertView.getTag();
                    break;
            }

        }
        switch (itemViewType){
            case TYPE_TEXT:
                // Special entries are bound from special_entry_info. A type "3" item without that
                // info was classed as TYPE_TEXT and is bound below from its own fields.
                if (type.equals("3")&&itemBean.getSpecial_entry_info()!=null) {
                    bindSpecialEntry(itemBean, normalHolder);
                } else {
                    //处理标题,专题是否完整的标题
                    if (itemBean.getFull_status().equals("1")) {
                        // Full-status items fall back to the plain title when full_title is empty,
                        // so the title view is overwritten on every bind and no recycled title is
                        // left behind.
                        if (!TextUtils.isEmpty(itemBean.getFull_title())) {//本文是否有完整标题
                            normalHolder.titleView.setText(itemBean.getFull_title());

                        } else {
                            normalHolder.titleView.setText(itemBean.getTitle());//没有完整标题时使用普通标题
                        }
                    } else {
                        normalHolder.titleView.setText(itemBean.getTitle());
                    }

                    //设置图片
                    if (itemBean.getFull_status().equals("1")) {
                        // Cover priority for full-status items is full_cover_image if it is
                        // non-empty and accepted by ImageUrlUtils.isValidImageUrl, then
                        // cover_image, and otherwise the view is cleared so a recycled row does
                        // not keep the previous item's picture. Loads are resized to 600x200 and
                        // show huodongtu while loading or on error.
                        if (!TextUtils.isEmpty(itemBean.getFull_cover_image()) && ImageUrlUtils.isValidImageUrl(itemBean.getFull_cover_image())) {
                            Picasso.with(context).load(itemBean.getFull_cover_image())
                                .resize(600, 200)
                                .placeholder(R.drawable.huodongtu)
                                .error(R.drawable.huodongtu)
                                .into(normalHolder.coverView);
                        } else if (!TextUtils.isEmpty(itemBean.getCover_image())) {
                            Picasso.with(context).load(itemBean.getCover_image())
                                .resize(600, 200)
                                .placeholder(R.drawable.huodongtu)
                                .error(R.drawable.huodongtu)
                                .into(normalHolder.coverView);
                        } else {
                            ImageUtils.clearImage(normalHolder.coverView);
                        }
                    } else {
                        // Items that are not full-status use only cover_image, with the same
                        // clearing when it is empty.
                        if (!TextUtils.isEmpty(itemBean.getCover_image())) {
                            Picasso.with(context).load(itemBean.getCover_image())
                                .resize(600, 200)
                                .placeholder(R.drawable.huodongtu)
                                .error(R.drawable.huodongtu)
                                .into(normalHolder.coverView);
                        } else {
                            ImageUtils.clearImage(normalHolder.coverView);
                        }
                    }
                    //来源
                    normalHolder.bottomLayout.setVisibility(View.GONE);
                    // bottomLayout was hidden just above and is shown again if either the source
                    // name or the subtitle is non-empty. Resetting it first matters because a
                    // recycled row may have left it visible.
                    if (!TextUtils.isEmpty(itemBean.getSource_name())) {
                        normalHolder.bottomLayout.setVisibility(View.VISIBLE);
                        normalHolder.sourceView.setText(itemBean.getSource_name());
                    } else {
                        // Clearing the source text stops a recycled row's source from showing when
                        // only the subtitle makes the bottom strip visible.
                        normalHolder.sourceView.setText("");
                    }
                    //分标题
                    if (!TextUtils.isEmpty(itemBean.getSubtitle())) {
                        normalHolder.bottomLayout.setVisibility(View.VISIBLE);
                        normalHolder.subtitleView.setVisibility(View.VISIBLE);
                        normalHolder.subtitleView.setText(itemBean.getSubtitle());
                    } else {
                        normalHolder.subtitleView.setVisibility(View.GONE);
                    }
                    // The video icon is shown only for type "4". Such an item reaches this text
                    // layout only when its full_status is "1"; otherwise it gets the single-image
                    // layout.
                    if (itemBean.getType().equals("4")) {//如果包含视频
                        normalHolder.videoIconView.setVisibility(View.VISIBLE);
                    } else {
                        normalHolder.videoIconView.setVisibility(View.GONE);
                    }



                }

                break;
            case TYPE_SINGLE_IMAGE:
                if (type.equals("3")&&itemBean.getSpecial_entry_info()!=null) {
                    // Special entries in this layout are bound from the entry's own type, title,
                    // cover, duration and source.
                    bindSpecialEntryCompact(itemBean, singleImageHolder);
                } else {
                    //左边图片,title时长
                    //设置标题
                    singleImageHolder.titleView.setText(itemBean.getTitle());
                    // Type "6" items without a cover hide the whole image area rather than just
                    // the ImageView. The cover check a few lines down also hides it for any empty
                    // cover.
                    if (type.equals("6") && TextUtils.isEmpty(itemBean.getCover_image())) {
                        singleImageHolder.coverLayout.setVisibility(View.GONE);
                    } else {
                        singleImageHolder.coverLayout.setVisibility(View.VISIBLE);
                    }
                    //设置副标题
                    if (!TextUtils.isEmpty(itemBean.getSubtitle())) {
                        singleImageHolder.subtitleView.setVisibility(View.VISIBLE);
                        singleImageHolder.subtitleView.setText("" + itemBean.getSubtitle());
                    } else {
                        singleImageHolder.subtitleView.setVisibility(View.GONE);
                        // Logs, at error level, the position of each row drawn without a subtitle.
                        Log.e("副标题", position + "没有副标题");
                    }
                    if (!TextUtils.isEmpty(itemBean.getCover_image())) {
                        // The left-hand cover is loaded at 200x138, with zaijia_tu as the
                        // placeholder and error image.
                        Picasso.with(context).load(itemBean.getCover_image()).resize(200, 138).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(singleImageHolder.coverView);
                    } else {
                        singleImageHolder.coverLayout.setVisibility(View.GONE);
                    }

                    // For type "4" the image area is forced visible even when the cover is empty,
                    // overriding the hides above, and the duration text is shown. All other types
                    // hide the duration view, which a recycled video row may have left visible.
                    if (itemBean.getType().equals("4")) {//视频还需要播放时间
                        singleImageHolder.coverLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(itemBean.getCover_image())) {
                            Picasso.with(context).load(itemBean.getCover_image()).resize(200, 138).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(singleImageHolder.coverView);
                        }
                        singleImageHolder.durationView.setVisibility(View.VISIBLE);
                        singleImageHolder.durationView.setText(itemBean.getDuration());
                        if (itemBean.getPlay_count() != null) {
                        }
                    } else {
                        singleImageHolder.durationView.setVisibility(View.GONE);
                    }

                    // The source text is set on every bind, replacing whatever a recycled row
                    // showed.
                    singleImageHolder.sourceView.setText(itemBean.getSource_name());


                }

                break;
            case TYPE_MULTI_IMAGE:
                if (type.equals("3")&&itemBean.getSpecial_entry_info()!=null){
                     // Special entries in this layout take their title, images and source from
                     // special_entry_info.
                     bindSpecialEntryImages(itemBean,imagesHolder);
                }else {
                    //1.标题
                    if (!TextUtils.isEmpty(itemBean.getTitle())) {
                        // An empty title is written as "" rather than skipped, so a recycled row's
                        // title is replaced.
                        imagesHolder.titleView.setText(itemBean.getTitle());
                    } else {
                        imagesHolder.titleView.setText("");

                    }
                    // The image-count label is hidden up front and is shown again only by the
                    // three-or-more branch below.
                    imagesHolder.imageCountView.setVisibility(View.GONE);
                    if (itemBean.getContent() != null) {
                        List<ImgTextEntity> content = itemBean.getContent();
                        // Collects the img field of each content entry in list order; at most the
                        // first three are displayed.
                        String[] urls = new String[content.size()];
                        for (int i = 0; i < content.size(); i++) {
                            urls[i] = content.get(i).getImg();
                        }
                        //说明只有一张图片
                        if (urls.length == 1) {
                            // One image: the second and third views are cleared so a recycled row
                            // shows no stale pictures. An empty first URL leaves the first view as
                            // it was.
                            imagesHolder.imageCountView.setVisibility(View.GONE);
                            ImageUtils.clearImage(imagesHolder.secondImageView);
                            ImageUtils.clearImage(imagesHolder.thirdImageView);
                            if (!TextUtils.isEmpty(urls[0])) {
                                Picasso.with(context).load(urls[0]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imagesHolder.firstImageView);
                                imagesHolder.firstImageView.setVisibility(View.VISIBLE);
                            }
                        }
                        //有两张图片
                        if (urls.length == 2) {
                            // Two images: only the third view is cleared, and both URLs are loaded
                            // at 200x134 when they are non-empty.
                            imagesHolder.imageCountView.setVisibility(View.GONE);
                            ImageUtils.clearImage(imagesHolder.thirdImageView);
                            if (!TextUtils.isEmpty(urls[0])) {
                                Picasso.with(context).load(urls[0]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imagesHolder.firstImageView);
                                imagesHolder.firstImageView.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(urls[1])) {
                                imagesHolder.secondImageView.setVisibility(View.VISIBLE);
                                Picasso.with(context).load(urls[1]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imagesHolder.secondImageView);
                            }
                        }

                        //有三张以上图片
                        if (urls.length >= 3) {

                            // Three or more images: the first three URLs are loaded at 200x134,
                            // and the label shows the full count, e.g. eight content entries give
                            // "8图".
                            if (!TextUtils.isEmpty(urls[0])) {
                                Picasso.with(context).load(urls[0]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imagesHolder.firstImageView);
                                imagesHolder.firstImageView.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(urls[1])) {
                                imagesHolder.secondImageView.setVisibility(View.VISIBLE);
                                Picasso.with(context).load(urls[1]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imagesHolder.secondImageView);
                            }
                            if (!TextUtils.isEmpty(urls[2])) {
                                Picasso.with(context).load(urls[2]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imagesHolder.thirdImageView);
                                imagesHolder.thirdImageView.setVisibility(View.VISIBLE);

                            }
                            imagesHolder.imageCountView.setVisibility(View.VISIBLE);
                            imagesHolder.imageCountView.setText(urls.length + "图");
                        }
                    }
                    // The source text is set on every bind, so a recycled row's source is always
                    // replaced.
                    imagesHolder.sourceView.setText(itemBean.getSource_name());
                    //副标题
                    if (!TextUtils.isEmpty(itemBean.getSubtitle())) {
                        imagesHolder.subtitleView.setVisibility(View.VISIBLE);
                        imagesHolder.subtitleView.setText("" + itemBean.getSubtitle());
                    } else {

                        imagesHolder.subtitleView.setVisibility(View.GONE);
                    }



                }

                break;
        }
        return convertView;
    }
    /**
     * Text-layout binding for a special entry. Title, cover and source come from
     * special_entry_info under the same full_status rules as the inline text branch in getView,
     * while the subtitle is read from the outer item. The video icon is always hidden here.
     */
    private void bindSpecialEntry(RecommendNewsBean itemBean, NormalHolder holder) {
        //处理标题,专题是否完整的标题
        if (itemBean.getSpecial_entry_info().getFull_status().equals("1")) {
            if (!TextUtils.isEmpty(itemBean.getSpecial_entry_info().getFull_title())) {//本文是否有完整标题
                holder.titleView.setText(itemBean.getSpecial_entry_info().getFull_title());

            } else {
                holder.titleView.setText(itemBean.getSpecial_entry_info().getTitle());//没有完整标题时使用普通标题
            }
        } else {
            holder.titleView.setText(itemBean.getSpecial_entry_info().getTitle());
        }
        //设置图片
        if (itemBean.getSpecial_entry_info().getFull_status().equals("1")) {
            // Same cover priority as the inline branch: a valid full cover, then the plain cover,
            // otherwise cleared, at 600x200 with huodongtu as the placeholder.
            if (!TextUtils.isEmpty(itemBean.getSpecial_entry_info().getFull_cover_image()) && ImageUrlUtils.isValidImageUrl(itemBean.getSpecial_entry_info().getFull_cover_image())) {
                Picasso.with(context).load(itemBean.getSpecial_entry_info().getFull_cover_image())
                    .resize(600, 200)
                    .placeholder(R.drawable.huodongtu)
                    .error(R.drawable.huodongtu)
                    .into(holder.coverView);
            } else if (!TextUtils.isEmpty(itemBean.getSpecial_entry_info().getCover_image())) {
                Picasso.with(context).load(itemBean.getSpecial_entry_info().getCover_image())
                    .resize(600, 200)
                    .placeholder(R.drawable.huodongtu)
                    .error(R.drawable.huodongtu)
                    .into(holder.coverView);
            } else {
                ImageUtils.clearImage(holder.coverView);
            }
        } else {
            if (!TextUtils.isEmpty(itemBean.getSpecial_entry_info().getCover_image())) {
                Picasso.with(context).load(itemBean.getSpecial_entry_info().getCover_image())
                    .resize(600, 200)
                    .placeholder(R.drawable.huodongtu)
                    .error(R.drawable.huodongtu)
                    .into(holder.coverView);
            } else {
                ImageUtils.clearImage(holder.coverView);
            }
        }

        //来源
        holder.bottomLayout.setVisibility(View.GONE);
        // Same hide-then-show rule for bottomLayout as in getView: it becomes visible only if the
        // entry's source or the item's subtitle is non-empty.
        if (!TextUtils.isEmpty(itemBean.getSpecial_entry_info().getSource_name())) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.sourceView.setText(itemBean.getSpecial_entry_info().getSource_name());
        } else {
            holder.sourceView.setText("");
        }

        //分标题
        if (!TextUtils.isEmpty(itemBean.getSubtitle())) {
            // The subtitle comes from the outer item, not from special_entry_info.
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText(itemBean.getSubtitle());
        } else {
            holder.subtitleView.setVisibility(View.GONE);
        }

        holder.videoIconView.setVisibility(View.GONE);
    }
    /**
     * Single-image binding for a special entry. The type "6" and type "4" checks read the entry's
     * type, so an entry of type "4" gets its duration shown even though the outer item is type
     * "3".
     */
    private void bindSpecialEntryCompact(RecommendNewsBean itemBean, SingleImageHolder holder) {
        //左边图片,title时长
        holder.titleView.setText(itemBean.getSpecial_entry_info().getTitle());
        if (itemBean.getSpecial_entry_info().getType().equals("6") && TextUtils.isEmpty(itemBean.getSpecial_entry_info().getCover_image())) {
            holder.coverLayout.setVisibility(View.GONE);
        } else {
            holder.coverLayout.setVisibility(View.VISIBLE);
        }
        //设置副标题
        if (!TextUtils.isEmpty(itemBean.getSubtitle())) {
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText("" + itemBean.getSubtitle());
        } else {
            holder.subtitleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(itemBean.getSpecial_entry_info().getCover_image())) {
            Picasso.with(context).load(itemBean.getSpecial_entry_info().getCover_image()).resize(200, 138).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(holder.coverView);
        } else {
            // An empty entry cover hides the image area whatever the type "6" check decided.
            // Unlike the inline branch, the type "4" case below does not make it visible again.
            holder.coverLayout.setVisibility(View.GONE);
        }

        if (itemBean.getSpecial_entry_info().getType().equals("4")) {//视频还需要播放时间
            if (!TextUtils.isEmpty(itemBean.getSpecial_entry_info().getCover_image())) {
                Picasso.with(context).load(itemBean.getSpecial_entry_info().getCover_image()).resize(200, 138).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(holder.coverView);
            }
            holder.durationView.setVisibility(View.VISIBLE);
            holder.durationView.setText(itemBean.getSpecial_entry_info().getDuration());
            if (itemBean.getSpecial_entry_info().getPlay_count() != null) {
            }
        } else {
            holder.durationView.setVisibility(View.GONE);
        }

        // The source is taken from the entry, while the subtitle above comes from the outer item.
        holder.sourceView.setText(itemBean.getSpecial_entry_info().getSource_name());
    }
    /**
     * Multi-image binding for a special entry. It follows the inline branch in getView but reads
     * title, content and source from special_entry_info; the subtitle still comes from the outer
     * item. Unlike the other two bind methods it is public.
     */
    public void bindSpecialEntryImages(RecommendNewsBean itemBean,ImagesHolder holder){
        //1.标题
        if (!TextUtils.isEmpty(itemBean.getSpecial_entry_info().getTitle())) {
            holder.titleView.setText(itemBean.getSpecial_entry_info().getTitle());
        } else {
            holder.titleView.setText("");

        }
        // As in getView, the count label starts hidden and is shown only for three or more images.
        holder.imageCountView.setVisibility(View.GONE);
        if (itemBean.getSpecial_entry_info().getContent() != null) {
            List<ImgTextEntity> content = itemBean.getSpecial_entry_info().getContent();
            String[] urls = new String[content.size()];
            for (int i = 0; i < content.size(); i++) {
                urls[i] = content.get(i).getImg();
            }
            //说明只有一张图片
            if (urls.length == 1) {
                holder.imageCountView.setVisibility(View.GONE);
                ImageUtils.clearImage(holder.secondImageView);
                ImageUtils.clearImage(holder.thirdImageView);
                if (!TextUtils.isEmpty(urls[0])) {
                    Picasso.with(context).load(urls[0]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(holder.firstImageView);
                    holder.firstImageView.setVisibility(View.VISIBLE);
                }
            }
            //有两张图片
            if (urls.length == 2) {
                holder.imageCountView.setVisibility(View.GONE);
                ImageUtils.clearImage(holder.thirdImageView);
                if (!TextUtils.isEmpty(urls[0])) {
                    Picasso.with(context).load(urls[0]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(holder.firstImageView);
                    holder.firstImageView.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(urls[1])) {
                    holder.secondImageView.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(urls[1]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(holder.secondImageView);
                }
            }

            //有三张以上图片
            if (urls.length >= 3) {

                if (!TextUtils.isEmpty(urls[0])) {
                    Picasso.with(context).load(urls[0]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(holder.firstImageView);
                    holder.firstImageView.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(urls[1])) {
                    holder.secondImageView.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(urls[1]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(holder.secondImageView);
                }
                if (!TextUtils.isEmpty(urls[2])) {
                    Picasso.with(context).load(urls[2]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(holder.thirdImageView);
                    holder.thirdImageView.setVisibility(View.VISIBLE);

                }
                holder.imageCountView.setVisibility(View.VISIBLE);
                // Shows the total number of content entries, not just the three displayed, e.g.
                // five entries give "5图".
                holder.imageCountView.setText(urls.length + "图");
            }
        }
        // The source comes from the entry, while the subtitle below is read from the outer item.
        holder.sourceView.setText(itemBean.getSpecial_entry_info().getSource_name());
        //副标题
        if (!TextUtils.isEmpty(itemBean.getSubtitle())) {
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText("" + itemBean.getSubtitle());
        } else {

            holder.subtitleView.setVisibility(View.GONE);
        }
    }
    /**
     * Cached views of other_item_news, the layout used for TYPE_TEXT rows.
     */
    class NormalHolder{
        TextView titleView,sourceView,subtitleView;
        ImageView coverView;
        ImageView videoIconView;//播放图标
        LinearLayout bottomLayout; //包括 “来源” “分标题” 所有布局
    }
    /**
     *     左边图片,title时长
     */

    class SingleImageHolder{
        /**
         * Cached views of item_news. coverLayout wraps the left image, and it is what gets hidden
         * or shown, not the ImageView itself.
         */
        TextView titleView,sourceView,subtitleView,durationView;
        ImageView coverView;
        RelativeLayout coverLayout;
    }
/*
    0.专 + 图集 1. 标题 2.三张图片  3（“5张”）  4. 来源
 */
    class ImagesHolder{
        /**
         * Cached views of img_item_news. imageCountView carries the "N图" total shown for three or
         * more images.
         */
        TextView titleView,sourceView,subtitleView,imageCountView;
        ImageView firstImageView,secondImageView,thirdImageView;
    }
}
