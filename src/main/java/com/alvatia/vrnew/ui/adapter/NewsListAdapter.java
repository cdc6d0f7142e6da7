/*
 * Feeds a ListView with related-content items and picks one of three row layouts for each item: a
 * wide full-text row with a cover, a plain news row with a thumbnail, or a photo-group row with up
 * to three thumbnails. getItemViewType chooses the layout from the item's type and full_status
 * strings. getView then inflates or reuses a row for that layout and fills it, either from the
 * item itself or, for type "3" items that carry special_entry_info, from that nested entry through
 * the three bindSpecial methods. Images load through Picasso at fixed sizes with a placeholder and
 * an error drawable. Until setItems is called, getCount reports zero rows.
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
import com.alvatia.vrnew.model.TempEntity.LiveAboutEntity;
import com.alvatia.vrnew.ui.utils.ImageUrlUtils;
import com.alvatia.vrnew.ui.utils.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {
    /**
     * Null until setItems is called. getCount treats null as empty, but getItem, getItemViewType
     * and getView index it directly.
     */
    private List<LiveAboutEntity.ReturnDataBean> items;
    private Context context;
    /**
     * These values double as the view type ids returned to the ListView, so they must stay from 0
     * up to one less than getViewTypeCount.
     */
    final int TYPE_OTHER_NEWS = 0;
    final int TYPE_ITEM_NEWS = 1;
    final int TYPE_IMG_NEWS = 2;


    public NewsListAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Stores the list by reference and notifies no observers, so the list view redraws only when
     * something else triggers it.
     */
    public void setItems(List<LiveAboutEntity.ReturnDataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, so a null list or an out-of-range position throws.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when items are inserted or
        // removed before it.
        return position;
    }

    /**
     * listView的item布局数
     */
    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE_ constants, because ListView keeps a separate recycle pool
        // per view type and accepts only types below this count.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at 0, which is TYPE_OTHER_NEWS, so a type "3" item with no special_entry_info
        // ends up with the full-text row.
        int type = 0;
        String aboutType = items.get(position).getType();
        // Type "3" items are laid out from their nested entry, whose type and full_status take the
        // place of the item's own.
        if (aboutType.equals("3")) {
            if (items.get(position).getSpecial_entry_info() != null) {
                String specialType = items.get(position).getSpecial_entry_info().getType();
                // A nested full_status of "1" or a nested type of "3" picks the full-text row.
                // Example: nested full_status "0" with nested type "5" gives TYPE_IMG_NEWS (2);
                // nested type "6" gives TYPE_ITEM_NEWS (1).
                if (items.get(position).getSpecial_entry_info().getFull_status().equals("1") | specialType.equals("3")) {
                    type = TYPE_OTHER_NEWS;//布局为全文布局
                } else if (specialType.equals("5")) {
                    type = TYPE_IMG_NEWS;//布局为组图
                } else {
                    type = TYPE_ITEM_NEWS;
                }
            }
        } else {
            // full_status is tested before the type. So an item of type "5" with full_status "1"
            // gets the full-text row, not the photo-group row.
            if (items.get(position).getFull_status().equals("1")) {
                type = TYPE_OTHER_NEWS;//布局为全文布局
            } else if (aboutType.equals("5")) {
                type = TYPE_IMG_NEWS;//布局为组图
            } else {
                type = TYPE_ITEM_NEWS;
            }
        }
        return type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 得到ViewHolder

        int viewType = getItemViewType(position);
        // entity and items.get(position) are the same object; the code below uses both forms.
        LiveAboutEntity.ReturnDataBean entity = items.get(position);
        String aboutType = entity.getType();
        NewsItemHolder newsHolder = null;
        ImgItemHolder imgHolder = null;
        OtherItemHolder otherHolder = null;
        // A row is inflated only when the ListView has nothing to recycle. The holder is stored as
        // the view's tag, so later calls skip the findViewById lookups.
        if (convertView == null) {
            switch (viewType) {
                case TYPE_ITEM_NEWS: // 普通新闻布局
                    newsHolder = new NewsItemHolder();
                    convertView = View.inflate(context, R.layout.item_news, null);
                    newsHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                    newsHolder.imgLayout = (RelativeLayout) convertView.findViewById(R.id.rl_img);
                    newsHolder.subtitle = (TextView) convertView.findViewById(R.id.tv_zt);
                    newsHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
                    newsHolder.tag = (TextView) convertView.findViewById(R.id.tv_tag);
                    newsHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
                    newsHolder.playCount = (TextView) convertView.findViewById(R.id.text_play_num);
                    convertView.setTag(newsHolder);
                    break;
                case TYPE_OTHER_NEWS://全文布局(文字)
                    otherHolder = new OtherItemHolder();
                    convertView = View.inflate(context, R.layout.other_item_news, null);
                    otherHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
                    otherHolder.tag = (TextView) convertView.findViewById(R.id.tv_tag);
                    otherHolder.subtitle = (TextView) convertView.findViewById(R.id.tv_zt);
                    otherHolder.cover = (ImageView) convertView.findViewById(R.id.iv_blank);
                    otherHolder.videoIcon = (ImageView) convertView.findViewById(R.id.news_item_video_icon);
                    otherHolder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.news_detail_bottom_layoutut);
                    convertView.setTag(otherHolder);
                    break;
                case TYPE_IMG_NEWS:
                    imgHolder = new ImgItemHolder();
                    convertView = View.inflate(context, R.layout.img_item_news, null);
                    imgHolder.title = (TextView) convertView.findViewById(R.id.tv_name);
                    imgHolder.tag = (TextView) convertView.findViewById(R.id.tv_tag);
                    imgHolder.subtitle = (TextView) convertView.findViewById(R.id.tv_zt);
                    imgHolder.imgCount = (TextView) convertView.findViewById(R.id.tv_img_count);
                    imgHolder.icon1 = (ImageView) convertView.findViewById(R.id.iv_icon1);
                    imgHolder.icon2 = (ImageView) convertView.findViewById(R.id.iv_icon2);
                    imgHolder.icon3 = (ImageView) convertView.findViewById(R.id.iv_icon3);
                    convertView.setTag(imgHolder);
                    break;
            }
        } else {
            // ListView returns a convertView only from the pool of the same view type. So the tag
            // holds the holder class that matches viewType, provided getItemViewType gives the
            // same answer for the same data.
            switch (viewType) {
                case TYPE_ITEM_NEWS:
                    newsHolder = (NewsItemHolder) convertView.getTag();
                    break;
                case TYPE_OTHER_NEWS:
                    otherHolder = (OtherItemHolder) convertView.getTag();
                    break;
                case TYPE_IMG_NEWS:
                    imgHolder = (ImgItemHolder) convertView.getTag();
                    break;
            }
        }
        // Exactly one holder is non-null here, the one that matches viewType.
        switch (viewType) {
            case TYPE_OTHER_NEWS://全文布局(文字)
                // A type "3" item with a nested entry is bound from that entry, and the break
                // skips the item-level binding below. A type "3" item without one reaches this
                // case through the default type and is bound from its own fields.
                if (aboutType.equals("3") && (items.get(position).getSpecial_entry_info() != null)) {
                    bindSpecialOtherItem(entity, otherHolder);
                    break;
                }
                // With full_status "1" the full title is used, and the plain title is the fallback
                // when the full title is empty.
                if (items.get(position).getFull_status().equals("1")) {
                    if (!TextUtils.isEmpty(items.get(position).getFull_title())) {
                        otherHolder.title.setText(items.get(position).getFull_title());
                    } else {
                        otherHolder.title.setText(items.get(position).getTitle());
                    }
                } else {
                    otherHolder.title.setText(items.get(position).getTitle());
                }

                // ImageUtils.clearImage runs on the cover before any load, because the steps below
                // may load nothing for this item.
                ImageUtils.clearImage(otherHolder.cover);
                // Cover order: with full_status "1", a non-empty full cover that ImageUrlUtils
                // accepts is loaded. Otherwise the plain cover is loaded if it is non-empty, and
                // this also covers the case where full_status is not "1". Every load is resized to
                // 600 by 200.
                if (items.get(position).getFull_status().equals("1")) {
                    if (!TextUtils.isEmpty(items.get(position).getFull_cover_image())) {
                        boolean validImage = ImageUrlUtils.isValidImageUrl((items.get(position).getFull_cover_image()));
                        if (validImage) {
                            Picasso.with(context).load((items.get(position).getFull_cover_image())).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherHolder.cover);
                        } else {
                            if (!TextUtils.isEmpty(items.get(position).getCover_image())) {
                                Picasso.with(context).load((items.get(position).getCover_image())).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherHolder.cover);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(items.get(position).getCover_image())) {
                            Picasso.with(context).load((items.get(position).getCover_image())).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherHolder.cover);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(items.get(position).getCover_image())) {
                        Picasso.with(context).load((items.get(position).getCover_image())).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherHolder.cover);
                    }
                }

                // A non-empty source name or a non-empty subtitle makes bottomLayout visible. An
                // empty source name only blanks the tag text.
                if (!TextUtils.isEmpty(items.get(position).getSource_name())) {
                    otherHolder.bottomLayout.setVisibility(View.VISIBLE);
                    otherHolder.tag.setText(items.get(position).getSource_name());
                } else {
                    otherHolder.tag.setText("");
                }

                // An empty subtitle hides only the subtitle view, not bottomLayout.
                if (!TextUtils.isEmpty(items.get(position).getSubtitle())) {
                    otherHolder.bottomLayout.setVisibility(View.VISIBLE);
                    otherHolder.subtitle.setVisibility(View.VISIBLE);
                    otherHolder.subtitle.setText(items.get(position).getSubtitle());
                } else {
                    otherHolder.subtitle.setVisibility(View.GONE);
                }

                // The video icon is shown only for items of type "4" and is hidden otherwise,
                // which also resets a recycled row.
                if (items.get(position).getType().equals("4")) {
                    otherHolder.videoIcon.setVisibility(View.VISIBLE);
                } else {
                    otherHolder.videoIcon.setVisibility(View.GONE);
                }
                break;
            case TYPE_ITEM_NEWS: // 普通新闻布局
                // Same routing as the full-text case: nested entries go to bindSpecialNewsItem,
                // and the break skips item-level binding.
                if (aboutType.equals("3") && (items.get(position).getSpecial_entry_info() != null)) {
                    bindSpecialNewsItem(entity, newsHolder);
                    break;
                }
                newsHolder.title.setText(entity.getTitle());
                // Only type "6" hides the image area at this point when there is no cover. For
                // other types the area is shown here and hidden at the cover check below if the
                // cover is empty, unless the type "4" branch shows it again.
                if (aboutType.equals("6")) {
                    if (TextUtils.isEmpty(entity.getCover_image())) {
                        newsHolder.imgLayout.setVisibility(View.GONE);
                    } else {
                        newsHolder.imgLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    newsHolder.imgLayout.setVisibility(View.VISIBLE);
                }
                // An empty subtitle hides the view and logs an error-level message that includes
                // the position.
                if (!TextUtils.isEmpty(entity.getSubtitle())) {
                    newsHolder.subtitle.setVisibility(View.VISIBLE);
                    newsHolder.subtitle.setText(entity.getSubtitle());
                } else {
                    newsHolder.subtitle.setVisibility(View.GONE);
                    Log.e("副标题", position + "没有副标题");
                }

                // Plain-row thumbnails are resized to 200 by 138, smaller than the 600 by 200
                // full-text cover.
                if (!TextUtils.isEmpty(entity.getCover_image())) {
                    Picasso.with(context).load((entity.getCover_image())).resize(200, 138).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(newsHolder.icon);
                } else {
                    newsHolder.imgLayout.setVisibility(View.GONE);
                }
                // Type "4" rows always show the image area, the duration and a play count. The
                // count is first written with "0" standing in for an empty value, then written
                // again whenever it is non-null, so "0" remains only for a null count.
                if (aboutType.equals("4")) {
                    newsHolder.playCount.setVisibility(View.VISIBLE);
                    newsHolder.imgLayout.setVisibility(View.VISIBLE);
                    newsHolder.playCount.setText(TextUtils.isEmpty(entity.getPlay_count()) ? "0" : entity.getPlay_count());
                    if (!TextUtils.isEmpty(entity.getCover_image())) {
                        Picasso.with(context).load((entity.getCover_image())).resize(200, 138).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(newsHolder.icon);
                    }
                    newsHolder.time.setVisibility(View.VISIBLE);
                    newsHolder.time.setText(entity.getDuration());
                    if (entity.getPlay_count() != null) {
                        newsHolder.playCount.setVisibility(View.VISIBLE);
                        newsHolder.playCount.setText(entity.getPlay_count() + "");
                    }
                } else {
                    // Rows of other types hide the duration and play count, so a recycled video
                    // row does not carry them over.
                    newsHolder.playCount.setVisibility(View.GONE);
                    newsHolder.time.setVisibility(View.GONE);
                    newsHolder.playCount.setVisibility(View.GONE);
                }
                // The source name is set with no empty check, so an empty or null value goes
                // straight to the tag view.
                newsHolder.tag.setText(entity.getSource_name());
                break;
            case TYPE_IMG_NEWS:
                // Same routing as the other cases: nested entries go to bindSpecialImgItem.
                if (aboutType.equals("3") && (items.get(position).getSpecial_entry_info() != null)) {
                    bindSpecialImgItem(entity, imgHolder);
                    break;
                }
                if (!TextUtils.isEmpty(entity.getTitle())) {
                    imgHolder.title.setText(entity.getTitle());
                } else {
                    imgHolder.title.setText("");
                }
                // The count label is hidden and each of the three thumbnails goes through
                // ImageUtils.clearImage first, because the branches below touch only the slots
                // this item has images for.
                imgHolder.imgCount.setVisibility(View.GONE);
                ImageUtils.clearImage(imgHolder.icon1);
                ImageUtils.clearImage(imgHolder.icon2);
                ImageUtils.clearImage(imgHolder.icon3);
                if (entity.getContent() != null) {
                    List<ImgTextEntity> list = entity.getContent();
                    // Image URLs are collected in content order. A null or empty URL leaves its
                    // slot unloaded, and an empty content list loads no thumbnail.
                    String[] imgs = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        imgs[i] = list.get(i).getImg();
                    }
                    // One image fills only the first slot, with no count label.
                    if (imgs.length == 1) {
                        imgHolder.imgCount.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(imgs[0])) {
                            Picasso.with(context).load((imgs[0])).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imgHolder.icon1);
                            imgHolder.icon1.setVisibility(View.VISIBLE);
                        }
                    }
                    // Two images fill the first two slots, again with no count label.
                    if (imgs.length == 2) {
                        imgHolder.imgCount.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(imgs[0])) {
                            Picasso.with(context).load((imgs[0])).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imgHolder.icon1);
                            imgHolder.icon1.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(imgs[1])) {
                            imgHolder.icon2.setVisibility(View.VISIBLE);
                            Picasso.with(context).load((imgs[1])).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imgHolder.icon2);
                        }
                    }
                    // Three or more images fill all three slots and label the total. Example: five
                    // entries load the first three and show "5图".
                    if (imgs.length >= 3) {
                        if (!TextUtils.isEmpty(imgs[0])) {
                            Picasso.with(context).load((imgs[0])).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imgHolder.icon1);
                            imgHolder.icon1.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(imgs[1])) {
                            imgHolder.icon2.setVisibility(View.VISIBLE);
                            Picasso.with(context).load((imgs[1])).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imgHolder.icon2);
                        }
                        if (!TextUtils.isEmpty(imgs[2])) {
                            Picasso.with(context).load((imgs[2])).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imgHolder.icon3);
                            imgHolder.icon3.setVisibility(View.VISIBLE);
                        }
                        imgHolder.imgCount.setVisibility(View.VISIBLE);
                        imgHolder.imgCount.setText(imgs.length + "图");
                    }
                }

                // The tag is set without an empty check, unlike the full-text row. The subtitle is
                // shown only when it is non-empty.
                imgHolder.tag.setText(entity.getSource_name());
                if (!TextUtils.isEmpty(entity.getSubtitle())) {
                    imgHolder.subtitle.setVisibility(View.VISIBLE);
                    imgHolder.subtitle.setText(entity.getSubtitle());
                } else {
                    imgHolder.subtitle.setVisibility(View.GONE);
                }
                break;
        }
        // Returns the reused or newly inflated row, which the ListView later recycles under the
        // same view type.
        return convertView;
    }

    //设置专题全文列表项
    private void bindSpecialOtherItem(LiveAboutEntity.ReturnDataBean entity, OtherItemHolder otherHolder) {
        // Mirrors the full-text binding in getView but reads the title, covers and source name
        // from special_entry_info. It dereferences that entry without a check, so it runs only
        // when getView has found it non-null.
        if (entity.getSpecial_entry_info().getFull_status().equals("1")) {
            if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getFull_title())) {
                otherHolder.title.setText(entity.getSpecial_entry_info().getFull_title());
            } else {
                otherHolder.title.setText(entity.getSpecial_entry_info().getTitle());
            }

        } else {
            otherHolder.title.setText(entity.getSpecial_entry_info().getTitle());
        }

        ImageUtils.clearImage(otherHolder.cover);
        // The cover fallback order is the same as in getView: a full cover that ImageUrlUtils
        // accepts, otherwise the nested plain cover if it is non-empty, each at 600 by 200.
        if (entity.getSpecial_entry_info().getFull_status().equals("1")) {
            if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getFull_cover_image())) {
                boolean validImage = ImageUrlUtils.isValidImageUrl((entity.getSpecial_entry_info().getFull_cover_image()));
                if (validImage) {
                    Picasso.with(context).load((entity.getSpecial_entry_info().getFull_cover_image())).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherHolder.cover);
                } else {
                    if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getCover_image())) {
                        Picasso.with(context).load((entity.getSpecial_entry_info().getCover_image())).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherHolder.cover);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getCover_image())) {
                    Picasso.with(context).load((entity.getSpecial_entry_info().getCover_image())).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherHolder.cover);
                }
            }
        } else {

            if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getCover_image())) {
                Picasso.with(context).load((entity.getSpecial_entry_info().getCover_image())).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherHolder.cover);
            }
        }

        // The tag shows the nested source name, and is cleared when that name is empty.
        if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getSource_name())) {
            otherHolder.bottomLayout.setVisibility(View.VISIBLE);
            otherHolder.tag.setText(entity.getSpecial_entry_info().getSource_name());
        } else {
            otherHolder.tag.setText("");
        }

        // The subtitle comes from the outer item, not from the nested entry.
        if (!TextUtils.isEmpty(entity.getSubtitle())) {
            otherHolder.bottomLayout.setVisibility(View.VISIBLE);
            otherHolder.subtitle.setVisibility(View.VISIBLE);
            otherHolder.subtitle.setText(entity.getSubtitle());
        } else {
            otherHolder.subtitle.setVisibility(View.GONE);
        }
        // The video icon is always hidden for nested entries, whatever their nested type.
        otherHolder.videoIcon.setVisibility(View.GONE);
    }

    //设置专题普通列表项
    private void bindSpecialNewsItem(LiveAboutEntity.ReturnDataBean entity, NewsItemHolder newsHolder) {
        // The title, type, cover, play count, duration and source come from special_entry_info,
        // which must be non-null; the subtitle comes from the outer item.
        newsHolder.title.setText(entity.getSpecial_entry_info().getTitle());
        if (entity.getSpecial_entry_info().getType().equals("6")) {
            if (TextUtils.isEmpty(entity.getSpecial_entry_info().getCover_image())) {
                newsHolder.imgLayout.setVisibility(View.GONE);
            } else {
                newsHolder.imgLayout.setVisibility(View.VISIBLE);
            }

        } else {
            newsHolder.imgLayout.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(entity.getSubtitle())) {
            newsHolder.subtitle.setVisibility(View.VISIBLE);
            newsHolder.subtitle.setText(entity.getSubtitle());
        } else {
            newsHolder.subtitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getCover_image())) {
            Picasso.with(context).load((entity.getSpecial_entry_info().getCover_image())).resize(200, 138).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(newsHolder.icon);
        } else {
            newsHolder.imgLayout.setVisibility(View.GONE);
        }
        // Unlike the type "4" branch in getView, this branch does not force the image area
        // visible. So a nested video entry with no cover keeps the area hidden. The play count
        // follows the same two-step write, in which "0" remains only for a null count.
        if (entity.getSpecial_entry_info().getType().equals("4")) {
            newsHolder.playCount.setVisibility(View.VISIBLE);
            newsHolder.playCount.setText(TextUtils.isEmpty(entity.getSpecial_entry_info().getPlay_count()) ? "0" : entity.getSpecial_entry_info().getPlay_count());
            if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getCover_image())) {
                Picasso.with(context).load((entity.getSpecial_entry_info().getCover_image())).resize(200, 138).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(newsHolder.icon);
            }
            newsHolder.time.setVisibility(View.VISIBLE);
            newsHolder.time.setText(entity.getSpecial_entry_info().getDuration());
            if (entity.getSpecial_entry_info().getPlay_count() != null) {
                newsHolder.playCount.setVisibility(View.VISIBLE);
                newsHolder.playCount.setText(entity.getSpecial_entry_info().getPlay_count() + "");
            }
        } else {
            // Nested entries of other types hide the duration and play count, so a recycled video
            // row does not carry them over.
            newsHolder.playCount.setVisibility(View.GONE);
            newsHolder.time.setVisibility(View.GONE);
            newsHolder.playCount.setVisibility(View.GONE);
        }
        newsHolder.tag.setText(entity.getSpecial_entry_info().getSource_name());
    }

    //设置专题组图列表项
    public void bindSpecialImgItem(LiveAboutEntity.ReturnDataBean entity, ImgItemHolder imgHolder) {
        if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getTitle())) {
            imgHolder.title.setText(entity.getSpecial_entry_info().getTitle());
        } else {
            imgHolder.title.setText("");
        }
        imgHolder.imgCount.setVisibility(View.GONE);
        ImageUtils.clearImage(imgHolder.icon1);
        ImageUtils.clearImage(imgHolder.icon2);
        ImageUtils.clearImage(imgHolder.icon3);
        // Photos come from the nested entry's content list, handled the same way as in getView:
        // one or two fill the matching slots, and three or more fill all three and show the total.
        if (entity.getSpecial_entry_info().getContent() != null) {
            List<ImgTextEntity> list = entity.getSpecial_entry_info().getContent();
            String[] imgs = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                imgs[i] = list.get(i).getImg();
            }
            if (imgs.length == 1) {
                imgHolder.imgCount.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(imgs[0])) {
                    Picasso.with(context).load((imgs[0])).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imgHolder.icon1);
                    imgHolder.icon1.setVisibility(View.VISIBLE);
                }
            }
            if (imgs.length == 2) {
                imgHolder.imgCount.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(imgs[0])) {
                    Picasso.with(context).load((imgs[0])).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imgHolder.icon1);
                    imgHolder.icon1.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(imgs[1])) {
                    imgHolder.icon2.setVisibility(View.VISIBLE);
                    Picasso.with(context).load((imgs[1])).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imgHolder.icon2);
                }
            }
            if (imgs.length >= 3) {
                if (!TextUtils.isEmpty(imgs[0])) {
                    Picasso.with(context).load((imgs[0])).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imgHolder.icon1);
                    imgHolder.icon1.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(imgs[1])) {
                    imgHolder.icon2.setVisibility(View.VISIBLE);
                    Picasso.with(context).load((imgs[1])).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imgHolder.icon2);
                }
                if (!TextUtils.isEmpty(imgs[2])) {
                    Picasso.with(context).load((imgs[2])).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imgHolder.icon3);
                    imgHolder.icon3.setVisibility(View.VISIBLE);
                }
                imgHolder.imgCount.setVisibility(View.VISIBLE);
                imgHolder.imgCount.setText(imgs.length + "图");
            }
        }

        // The source name comes from the nested entry, while the subtitle below is read from the
        // outer item.
        imgHolder.tag.setText(entity.getSpecial_entry_info().getSource_name());
        if (!TextUtils.isEmpty(entity.getSubtitle())) {
            imgHolder.subtitle.setVisibility(View.VISIBLE);
            imgHolder.subtitle.setText(entity.getSubtitle());
        } else {
            imgHolder.subtitle.setVisibility(View.GONE);
        }
    }


    /**
     * Views of one item_news row, looked up once and kept in the row's tag.
     */
    class NewsItemHolder {
        ImageView icon;
        RelativeLayout imgLayout;
        TextView title;
        TextView tag;
        TextView subtitle;
        TextView time;
        TextView playCount;
    }

    /**
     * Views of one other_item_news full-text row, kept in the row's tag.
     */
    class OtherItemHolder {
        TextView title;
        TextView tag;
        TextView subtitle;
        ImageView cover;
        ImageView videoIcon;
        LinearLayout bottomLayout;
    }

    /**
     * Views of one img_item_news photo-group row, kept in the row's tag. It has three fixed
     * thumbnail slots, so at most three images are shown.
     */
    class ImgItemHolder {
        TextView title;
        TextView tag;
        TextView subtitle;
        TextView imgCount;
        ImageView icon1;
        ImageView icon2;
        ImageView icon3;
    }
}
