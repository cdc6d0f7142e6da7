/*
 * Adapts a list of news entries for a ListView, drawing each row in one of three layouts: a wide
 * landscape banner, a single left image, or a strip of up to three images. getItemViewType chooses
 * the layout from the entry's type string and full_status flag. For type "3" entries it reads
 * those values from special_entry_info instead. getView inflates a row or reuses a recycled one,
 * then fills it through the holder for that layout. Type "3" entries that have special info are
 * filled by setSpecialFullColumn, setSpecialTypeOne or setSpecialTypeThree. All four adapter
 * callbacks read the list stored by setList.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.alvatia.vrnew.ui.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Holds no per-row state of its own. Each row's child views are cached in a holder object that is
 * stored as the row's tag, so findViewById runs only when a row is first inflated.
 */
public class NewsAdapter extends BaseAdapter {

    /**
     * Used to inflate row layouts and as the Picasso context for every image load.
     */
    private Context context;
    /**
     * Null until setList is called. getCount reports 0 in that state, so the other callbacks are
     * not asked for rows.
     */
    private List<NewsListEntity.ReturnDataBean> list;

    //定义常量来区分不同的ViewType,必须从0开始
    final int TYPE_LANDSCAPE = 0;
    /**
     * These are final fields with constant initializers, which makes them compile-time constants.
     * That is why they can serve as case labels in getView. Each value must stay in the range 0 to
     * getViewTypeCount() - 1.
     */
    final int TYPE_IMAGE_ONE = 1;
    final int TYPE_IMAGE_THREE = 2;

    public NewsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the reference, with no copy and no notifyDataSetChanged call. The caller must
     * notify the list view itself after changing the data.
     */
    public void setList(List<NewsListEntity.ReturnDataBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so an adapter without data shows no rows rather than
        // throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Does no bounds check. It relies on the ListView asking only for positions below
        // getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable once setList swaps in a different
        // list.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE_ constants. The ListView keeps a separate recycle pool for
        // each type, and a type value at or above this count is outside its range.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Landscape is the default. It remains the result when the flag checked below equals "1",
        // and when a type "3" entry has no special info.
        int type = TYPE_LANDSCAPE;
        NewsListEntity.ReturnDataBean entity = list.get(position);
        String change_type = entity.getType();
        // getType must be non-null because equals is called on it. The same holds for each
        // full_status and special type string read below.
        if(change_type.equals("3")){
            //专区
            if (entity.getSpecial_entry_info()!=null) {
                String sp_type = entity.getSpecial_entry_info().getType();
                if (!entity.getSpecial_entry_info().getFull_status().equals("1")) {
                    // The non-short-circuit | evaluates all three comparisons, which gives the
                    // same result as ||. For example, a special type of "6" with full_status "0"
                    // yields TYPE_IMAGE_ONE, while "5" with full_status "0" yields
                    // TYPE_IMAGE_THREE.
                    type = sp_type.equals("4") | sp_type.equals("6") | sp_type.equals("7") ? TYPE_IMAGE_ONE : TYPE_IMAGE_THREE;
                }
            }
        }else{
            // Non-special entries follow the same rule on their own fields. For example, type "4"
            // with full_status "1" stays landscape, and type "4" with full_status "0" becomes
            // TYPE_IMAGE_ONE.
            if (!entity.getFull_status().equals("1")) {
                type = change_type.equals("4") | change_type.equals("6") | change_type.equals("7") ? TYPE_IMAGE_ONE : TYPE_IMAGE_THREE;
            }
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is computed once and drives the creation, lookup and binding switches below.
        // The ListView hands back only a convertView recycled from this same type, so the holder
        // casts further down match the tag.
        int viewType = getItemViewType(position);
        NewsListEntity.ReturnDataBean entity = list.get(position);
        String change_type = entity.getType();
        // Only the holder for viewType is assigned. The other two stay null, and the binding
        // switch uses the same viewType, so it never touches them.
        LandscapeViewHolder landscapeViewHolder = null;
        ImageViewHolderOne imageViewHolderOne = null;
        ImageViewHolderThree imageViewHolderThree = null;
        //重用convertView
        if (convertView == null) {

            //根据当前布局类型初始化不同的ViewHolder
            switch (viewType) {
                //横图
                case TYPE_LANDSCAPE:
                    landscapeViewHolder = new LandscapeViewHolder();
                    // The row is inflated with no parent, so it is not attached here. The ListView
                    // attaches the returned view itself.
                    convertView = View.inflate(context, R.layout.other_item_news, null);
                    landscapeViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    landscapeViewHolder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
                    landscapeViewHolder.tv_zt = (TextView) convertView.findViewById(R.id.tv_zt);
                    landscapeViewHolder.iv_blank = (ImageView) convertView.findViewById(R.id.iv_blank);
                    landscapeViewHolder.news_item_video_icon = (ImageView) convertView.findViewById(R.id.news_item_video_icon);
                    landscapeViewHolder.news_detail_bottom_layoutut = (LinearLayout) convertView.findViewById(R.id.news_detail_bottom_layoutut);
                    // Stores the holder so that a later recycled call can skip the findViewById
                    // lookups.
                    convertView.setTag(landscapeViewHolder);
                    break;
                //左图
                case TYPE_IMAGE_ONE:
                    imageViewHolderOne = new ImageViewHolderOne();
                    convertView = View.inflate(context, R.layout.item_news, null);
                    imageViewHolderOne.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                    imageViewHolderOne.rl_img = (RelativeLayout) convertView.findViewById(R.id.rl_img);
                    imageViewHolderOne.tv_zt = (TextView) convertView.findViewById(R.id.tv_zt);
                    imageViewHolderOne.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    imageViewHolderOne.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
                    imageViewHolderOne.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                    imageViewHolderOne.text_play_num = (TextView) convertView.findViewById(R.id.text_play_num);
                    convertView.setTag(imageViewHolderOne);
                    break;
                //三图
                case TYPE_IMAGE_THREE:
                    imageViewHolderThree = new ImageViewHolderThree();
                    convertView = View.inflate(context, R.layout.img_item_news, null);
                    imageViewHolderThree.tvname = (TextView) convertView.findViewById(R.id.tv_name);
                    imageViewHolderThree.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
                    imageViewHolderThree.tv_zt = (TextView) convertView.findViewById(R.id.tv_zt);
                    imageViewHolderThree.tv_img_count = (TextView) convertView.findViewById(R.id.tv_img_count);
                    imageViewHolderThree.iv_icon1 = (ImageView) convertView.findViewById(R.id.iv_icon1);
                    imageViewHolderThree.iv_icon2 = (ImageView) convertView.findViewById(R.id.iv_icon2);
                    imageViewHolderThree.iv_icon3 = (ImageView) convertView.findViewById(R.id.iv_icon3);
                    convertView.setTag(imageViewHolderThree);
                    break;
            }

        } else {
            //根据当前布局类型分别获取不同ViewHolder
            switch (viewType) {
                case TYPE_LANDSCAPE:
                    // Safe only because this convertView was created under the same view type and
                    // tagged with a LandscapeViewHolder.
                    landscapeViewHolder = (LandscapeViewHolder) convertView.getTag();
                    break;
                case TYPE_IMAGE_ONE:
                    imageViewHolderOne = (ImageViewHolderOne) convertView.getTag();
                    break;
                case TYPE_IMAGE_THREE:
                    imageViewHolderThree = (ImageViewHolderThree) convertView.getTag();
                    break;
            }
        }
        //设置数据 通过不同ViewHolder来设置各个组件的值
        switch (viewType) {
            //横图
            case TYPE_LANDSCAPE:
                // Type "3" rows that carry special info take their content from
                // special_entry_info. Type "3" rows without it fall through and are bound from the
                // entry's own fields.
                if (change_type.equals("3")&&entity.getSpecial_entry_info()!=null) {//专区
                    setSpecialFullColumn(entity, landscapeViewHolder);
                } else {
                    // When full_status is "1", a non-empty full_title is preferred; otherwise the
                    // plain title is used.
                    if (entity.getFull_status().equals("1")) {

                        if (!TextUtils.isEmpty(entity.getFull_title())) {
                            landscapeViewHolder.tv_title.setText(entity.getFull_title());
                        } else {
                            landscapeViewHolder.tv_title.setText(entity.getTitle());
                        }
                    } else {
                        landscapeViewHolder.tv_title.setText(entity.getTitle());
                    }
                    // A recycled row may still have a pending load from its previous entry.
                    // Cancelling it and resetting the placeholder keeps the old image from
                    // showing, or arriving later, on an entry that has no image to load.
                    Picasso.with(context).cancelRequest(landscapeViewHolder.iv_blank);
                    landscapeViewHolder.iv_blank.setImageResource(R.drawable.huodongtu);
                    if (entity.getFull_status().equals("1")) {

                        // The full cover is used only when it is non-empty and passes
                        // ImageUrlUtils.isValidUrl. Otherwise the plain cover image is used. When both
                        // are empty, the placeholder set above is shown in iv_blank.
                        if (!TextUtils.isEmpty(entity.getFull_cover_image()) &&
                                ImageUrlUtils.isValidUrl(entity.getFull_cover_image())) {
                            Picasso.with(context).load(entity.getFull_cover_image())
                                    .resize(600, 200)
                                    .placeholder(R.drawable.huodongtu)
                                    .error(R.drawable.huodongtu)
                                    .into(landscapeViewHolder.iv_blank);
                        } else if (!TextUtils.isEmpty(entity.getCover_image())) {
                            // Fallback when the full cover is empty or rejected by isValidUrl. For
                            // example, a full_status "1" entry with an invalid full cover but a
                            // non-empty cover_image loads cover_image.
                            Picasso.with(context).load(entity.getCover_image())
                                    .resize(600, 200)
                                    .placeholder(R.drawable.huodongtu)
                                    .error(R.drawable.huodongtu)
                                    .into(landscapeViewHolder.iv_blank);
                        }
                    } else if (!TextUtils.isEmpty(entity.getCover_image())) {
                        Picasso.with(context).load(entity.getCover_image())
                                .resize(600, 200)
                                .placeholder(R.drawable.huodongtu)
                                .error(R.drawable.huodongtu)
                                .into(landscapeViewHolder.iv_blank);
                    }
                    // This method only ever sets the bottom layout to VISIBLE. Its visibility
                    // otherwise comes from the inflated layout or from the row's previous binding.
                    if (!TextUtils.isEmpty(entity.getSource_name())) {
                        landscapeViewHolder.news_detail_bottom_layoutut.setVisibility(View.VISIBLE);
                        landscapeViewHolder.tv_tag.setText(entity.getSource_name());
                    } else {
                        // Clearing the tag text stops a recycled row from showing the previous
                        // entry's source.
                        landscapeViewHolder.tv_tag.setText("");
                    }
                    if (!TextUtils.isEmpty(entity.getSubtitle())) {
                        landscapeViewHolder.news_detail_bottom_layoutut.setVisibility(View.VISIBLE);
                        landscapeViewHolder.tv_zt.setVisibility(View.VISIBLE);
                        landscapeViewHolder.tv_zt.setText(entity.getSubtitle());
                    } else {
                        landscapeViewHolder.tv_zt.setVisibility(View.GONE);
                    }
                    // The video icon follows the entry's own type, so only type "4" shows it; each
                    // other type hides it, including on recycled rows.
                    if (entity.getType().equals("4")) {
                        landscapeViewHolder.news_item_video_icon.setVisibility(View.VISIBLE);
                    } else {
                        landscapeViewHolder.news_item_video_icon.setVisibility(View.GONE);
                    }
                }
                break;
            //左图
            case TYPE_IMAGE_ONE:
                if (change_type.equals("3")&&entity.getSpecial_entry_info()!=null) {//专区

                    setSpecialTypeOne(entity, imageViewHolderOne);
                } else {
                    imageViewHolderOne.tv_title.setText(entity.getTitle());
                    // A type "6" entry with no cover image hides the whole image container rather
                    // than showing a placeholder.
                    if (change_type.equals("6") && TextUtils.isEmpty(entity.getCover_image())) {
                        imageViewHolderOne.rl_img.setVisibility(View.GONE);
                    } else {
                        imageViewHolderOne.rl_img.setVisibility(View.VISIBLE);
                    }
                    // The subtitle is shown only when non-empty. Otherwise it is set to GONE, so a
                    // recycled row does not keep the previous entry's subtitle.
                    if (!TextUtils.isEmpty(entity.getSubtitle())) {
                        imageViewHolderOne.tv_zt.setVisibility(View.VISIBLE);
                        imageViewHolderOne.tv_zt.setText(entity.getSubtitle());
                    } else {
                        imageViewHolderOne.tv_zt.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(entity.getCover_image())) {
                        Picasso.with(context).load(entity.getCover_image())
                                .resize(200, 138)
                                .placeholder(R.drawable.zaijia_tu)
                                .error(R.drawable.zaijia_tu)
                                .into(imageViewHolderOne.iv_icon);
                    } else {
                        // Cancel first so that a pending load from the row's previous entry cannot
                        // replace the placeholder after it is set.
                        Picasso.with(context).cancelRequest(imageViewHolderOne.iv_icon);
                        imageViewHolderOne.iv_icon.setImageResource(R.drawable.zaijia_tu);
                    }
                    // Type "4" rows show play count and duration. Tracing the two play-count
                    // writes: a null count first gives "0" and is kept, an empty string ends as
                    // "", and "120" ends as "120".
                    if (change_type.equals("4")) {
                        imageViewHolderOne.text_play_num.setVisibility(View.VISIBLE);
                        imageViewHolderOne.text_play_num.setText(TextUtils.isEmpty(entity.getPlay_count()) ? "0" : entity.getPlay_count());
                        if (!TextUtils.isEmpty(entity.getCover_image())) {
                            // Repeats the cover load done above with the same size and
                            // placeholders. The later request replaces the earlier one on iv_icon.
                            Picasso.with(context).load(entity.getCover_image())
                                    .resize(200, 138)
                                    .placeholder(R.drawable.zaijia_tu)
                                    .error(R.drawable.zaijia_tu)
                                    .into(imageViewHolderOne.iv_icon);
                        }
                        imageViewHolderOne.tv_time.setVisibility(View.VISIBLE);
                        // The duration is shown as returned, with no empty check.
                        imageViewHolderOne.tv_time.setText(entity.getDuration());
                        if (entity.getPlay_count() != null) {
                            imageViewHolderOne.text_play_num.setVisibility(View.VISIBLE);
                            imageViewHolderOne.text_play_num.setText("" + entity.getPlay_count());
                        }
                    } else {
                        // Non-video rows hide both the play count and the duration, so a recycled
                        // video row does not leak them.
                        imageViewHolderOne.text_play_num.setVisibility(View.GONE);
                        imageViewHolderOne.tv_time.setVisibility(View.GONE);
                        imageViewHolderOne.text_play_num.setVisibility(View.GONE);
                    }
                    // The source name is written on every bind, so each bind overwrites the
                    // recycled tag.
                    imageViewHolderOne.tv_tag.setText(entity.getSource_name());
                }
                break;
            //三图
            case TYPE_IMAGE_THREE:
                if (change_type.equals("3")&&entity.getSpecial_entry_info()!=null) {//专区
                    setSpecialTypeThree(entity, imageViewHolderThree);
                } else {
                    // An empty title clears the name, so a recycled row does not keep the previous
                    // title.
                    if (!TextUtils.isEmpty(entity.getTitle())) {
                        imageViewHolderThree.tvname.setText(entity.getTitle());
                    } else {
                        imageViewHolderThree.tvname.setText("");
                    }
                    // Resets the shared state before filling. The count label is hidden, and slots
                    // 2 and 3 are made INVISIBLE, which keeps their layout space, rather than
                    // GONE. Slot 1's visibility is only ever set to VISIBLE.
                    imageViewHolderThree.tv_img_count.setVisibility(View.GONE);
                    imageViewHolderThree.iv_icon2.setVisibility(View.INVISIBLE);
                    imageViewHolderThree.iv_icon3.setVisibility(View.INVISIBLE);
                    if (entity.getContent() != null) {
                        //        根据图片数量控制图片显示个数
                        List<ImgTextEntity> list = entity.getContent();
                        // Holds one URL per content item, in content order. Entries may be null or
                        // empty, which the loads below skip.
                        String[] imgUrls = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            imgUrls[i] = list.get(i).getImg();
                        }
                        // One image fills only iv_icon1. Each slot loads only a non-empty URL, so
                        // an empty entry loads nothing into that slot.
                        if (imgUrls.length == 1) {
                            imageViewHolderThree.tv_img_count.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(imgUrls[0])) {
                                Picasso.with(context).load(imgUrls[0]).resize(200, 134)
                                        .placeholder(R.drawable.zaijia_tu)
                                        .error(R.drawable.zaijia_tu)
                                        .into(imageViewHolderThree.iv_icon1);
                                imageViewHolderThree.iv_icon1.setVisibility(View.VISIBLE);
                            }
                        }
                        // Two images fill slots 1 and 2, and slot 3 stays INVISIBLE from the reset
                        // above.
                        if (imgUrls.length == 2) {
                            imageViewHolderThree.tv_img_count.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(imgUrls[0])) {
                                Picasso.with(context).load(imgUrls[0]).resize(200, 134)
                                        .placeholder(R.drawable.zaijia_tu)
                                        .error(R.drawable.zaijia_tu)
                                        .into(imageViewHolderThree.iv_icon1);
                                imageViewHolderThree.iv_icon1.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(imgUrls[1])) {
                                imageViewHolderThree.iv_icon2.setVisibility(View.VISIBLE);
                                Picasso.with(context).load(imgUrls[1]).resize(200, 134)
                                        .placeholder(R.drawable.zaijia_tu)
                                        .error(R.drawable.zaijia_tu)
                                        .into(imageViewHolderThree.iv_icon2);
                            }
                        }
                        // Three or more images fill only the first three slots, and the label
                        // shows the full count. For example, five content items show three
                        // thumbnails and "5图". An empty content list matches none of the branches,
                        // so only the reset state applies.
                        if (imgUrls.length >= 3) {
                            if (!TextUtils.isEmpty(imgUrls[0])) {
                                Picasso.with(context).load(imgUrls[0]).resize(200, 134)
                                        .placeholder(R.drawable.zaijia_tu)
                                        .error(R.drawable.zaijia_tu)
                                        .into(imageViewHolderThree.iv_icon1);
                                imageViewHolderThree.iv_icon1.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(imgUrls[1])) {
                                imageViewHolderThree.iv_icon2.setVisibility(View.VISIBLE);
                                Picasso.with(context).load(imgUrls[1]).resize(200, 134)
                                        .placeholder(R.drawable.zaijia_tu)
                                        .error(R.drawable.zaijia_tu)
                                        .into(imageViewHolderThree.iv_icon2);
                            }
                            if (!TextUtils.isEmpty(imgUrls[2])) {
                                Picasso.with(context).load(imgUrls[2]).resize(200, 134)
                                        .placeholder(R.drawable.zaijia_tu)
                                        .error(R.drawable.zaijia_tu)
                                        .into(imageViewHolderThree.iv_icon3);
                                imageViewHolderThree.iv_icon3.setVisibility(View.VISIBLE);
                            }
                            imageViewHolderThree.tv_img_count.setVisibility(View.VISIBLE);
                            imageViewHolderThree.tv_img_count.setText(imgUrls.length + "图");
                        }
                    }
                    // The source name and the subtitle come from the entry for non-special rows.
                    imageViewHolderThree.tv_tag.setText(entity.getSource_name());
                    if (!TextUtils.isEmpty(entity.getSubtitle())) {
                        imageViewHolderThree.tv_zt.setVisibility(View.VISIBLE);
                        imageViewHolderThree.tv_zt.setText(entity.getSubtitle());
                    } else {
                        imageViewHolderThree.tv_zt.setVisibility(View.GONE);
                    }
                }
                break;
        }
        return convertView;
    }

    /**
     * Mirrors the landscape binding in getView. The title, full_status, images and source come
     * from special_entry_info, while the subtitle still comes from the outer entry. The caller has
     * already checked that special_entry_info is non-null.
     */
    private void setSpecialFullColumn(NewsListEntity.ReturnDataBean entity, LandscapeViewHolder landscapeViewHolder) {
        if (entity.getSpecial_entry_info().getFull_status().equals("1")) {
            if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getFull_title())) {
                landscapeViewHolder.tv_title.setText(entity.getSpecial_entry_info().getFull_title());
            } else {
                landscapeViewHolder.tv_title.setText(entity.getSpecial_entry_info().getTitle());
            }
        } else {
            landscapeViewHolder.tv_title.setText(entity.getSpecial_entry_info().getTitle());
        }
        // This does the same cancel-then-reset as the ordinary landscape path, so a recycled row
        // cannot keep or later receive a stale image.
        Picasso.with(context).cancelRequest(landscapeViewHolder.iv_blank);
        landscapeViewHolder.iv_blank.setImageResource(R.drawable.huodongtu);
        if (entity.getSpecial_entry_info().getFull_status().equals("1")) {
            // A non-empty full cover that passes isValidUrl is loaded first. Otherwise cover_image
            // is loaded if present, and if both are empty the placeholder set above remains.
            if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getFull_cover_image()) &&
                    ImageUrlUtils.isValidUrl(entity.getSpecial_entry_info().getFull_cover_image())) {
                Picasso.with(context).load(entity.getSpecial_entry_info().getFull_cover_image())
                        .resize(600, 200)
                        .placeholder(R.drawable.huodongtu)
                        .error(R.drawable.huodongtu)
                        .into(landscapeViewHolder.iv_blank);
            } else if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getCover_image())) {
                Picasso.with(context).load(entity.getSpecial_entry_info().getCover_image())
                        .resize(600, 200)
                        .placeholder(R.drawable.huodongtu)
                        .error(R.drawable.huodongtu)
                        .into(landscapeViewHolder.iv_blank);
            }
        } else if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getCover_image())) {
            Picasso.with(context).load(entity.getSpecial_entry_info().getCover_image())
                    .resize(600, 200)
                    .placeholder(R.drawable.huodongtu)
                    .error(R.drawable.huodongtu)
                    .into(landscapeViewHolder.iv_blank);
        }

        // As in the ordinary landscape path, an empty source name clears tv_tag's text.
        if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getSource_name())) {
            landscapeViewHolder.news_detail_bottom_layoutut.setVisibility(View.VISIBLE);
            landscapeViewHolder.tv_tag.setText(entity.getSpecial_entry_info().getSource_name());
        } else {
            landscapeViewHolder.tv_tag.setText("");
        }
        // The subtitle is read from the outer entry, not from special_entry_info, unlike the other
        // fields in this method.
        if (!TextUtils.isEmpty(entity.getSubtitle())) {
            landscapeViewHolder.news_detail_bottom_layoutut.setVisibility(View.VISIBLE);
            landscapeViewHolder.tv_zt.setVisibility(View.VISIBLE);
            landscapeViewHolder.tv_zt.setText(entity.getSubtitle());

        } else {
            landscapeViewHolder.tv_zt.setVisibility(View.GONE);

        }
        // Special landscape rows never show the video icon, whatever their type.
        landscapeViewHolder.news_item_video_icon.setVisibility(View.GONE);

    }

    /**
     * Mirrors the single-image binding in getView, reading the special info's title, type, cover,
     * play count, duration and source, but the outer entry's subtitle. It requires
     * special_entry_info to be non-null.
     */
    private void setSpecialTypeOne(NewsListEntity.ReturnDataBean entity, ImageViewHolderOne imageViewHolderOne) {
        imageViewHolderOne.tv_title.setText(entity.getSpecial_entry_info().getTitle());
        // As in the ordinary path, a special type of "6" with no cover hides the image container
        // entirely.
        if (entity.getSpecial_entry_info().getType().equals("6") && TextUtils.isEmpty(entity.getSpecial_entry_info().getCover_image())) {
            imageViewHolderOne.rl_img.setVisibility(View.GONE);
        } else {
            imageViewHolderOne.rl_img.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(entity.getSubtitle())) {
            imageViewHolderOne.tv_zt.setVisibility(View.VISIBLE);
            imageViewHolderOne.tv_zt.setText(entity.getSubtitle());
        } else {
            imageViewHolderOne.tv_zt.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getCover_image())) {
            Picasso.with(context).load(entity.getSpecial_entry_info().getCover_image())
                    .resize(200, 138)
                    .placeholder(R.drawable.zaijia_tu)
                    .error(R.drawable.zaijia_tu)
                    .into(imageViewHolderOne.iv_icon);
        } else {
            // This cancel-then-placeholder step matches getView's, so a recycled row does not keep
            // or later receive the previous entry's image.
            Picasso.with(context).cancelRequest(imageViewHolderOne.iv_icon);
            imageViewHolderOne.iv_icon.setImageResource(R.drawable.zaijia_tu);
        }
        // This is the video branch, keyed on the special info's type. The play-count trace is the
        // same as in getView: null gives "0", an empty string gives "", and any other value is
        // shown as is.
        if (entity.getSpecial_entry_info().getType().equals("4")) {
            imageViewHolderOne.text_play_num.setVisibility(View.VISIBLE);
            imageViewHolderOne.text_play_num.setText(TextUtils.isEmpty(entity.getSpecial_entry_info().getPlay_count()) ? "0" : entity.getSpecial_entry_info().getPlay_count());
            if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getCover_image())) {
                Picasso.with(context).load(entity.getSpecial_entry_info().getCover_image())
                        .resize(200, 138)
                        .placeholder(R.drawable.zaijia_tu)
                        .error(R.drawable.zaijia_tu)
                        .into(imageViewHolderOne.iv_icon);
            }
            imageViewHolderOne.tv_time.setVisibility(View.VISIBLE);
            imageViewHolderOne.tv_time.setText(entity.getSpecial_entry_info().getDuration());
            if (entity.getSpecial_entry_info().getPlay_count() != null) {
                imageViewHolderOne.text_play_num.setVisibility(View.VISIBLE);
                imageViewHolderOne.text_play_num.setText("" + entity.getSpecial_entry_info().getPlay_count());
            }
        } else {
            // Non-video special rows hide the play count and the duration.
            imageViewHolderOne.text_play_num.setVisibility(View.GONE);
            imageViewHolderOne.tv_time.setVisibility(View.GONE);
            imageViewHolderOne.text_play_num.setVisibility(View.GONE);
        }
        imageViewHolderOne.tv_tag.setText(entity.getSpecial_entry_info().getSource_name());
    }

    /**
     * Mirrors the three-image binding in getView, but the title, content list and source come from
     * special_entry_info, while the subtitle comes from the outer entry. It requires
     * special_entry_info to be non-null.
     */
    public void setSpecialTypeThree(NewsListEntity.ReturnDataBean entity, ImageViewHolderThree imageViewHolderThree) {
        if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getTitle())) {
            imageViewHolderThree.tvname.setText(entity.getSpecial_entry_info().getTitle());
        } else {
            imageViewHolderThree.tvname.setText("");
        }
        // These resets run before the content is read, so a special entry with no content shows
        // only slot 1's prior state and blank slots 2 and 3.
        imageViewHolderThree.tv_img_count.setVisibility(View.GONE);
        imageViewHolderThree.iv_icon2.setVisibility(View.INVISIBLE);
        imageViewHolderThree.iv_icon3.setVisibility(View.INVISIBLE);
        if (entity.getSpecial_entry_info().getContent() != null) {
/*设置专区不同布局类型控制图片显示个数*/
            List<ImgTextEntity> list = entity.getSpecial_entry_info().getContent();

            // Each content item's image URL is copied in order, and null or empty values are
            // skipped when loading.
            String[] imgUrls = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                imgUrls[i] = list.get(i).getImg();
            }

            if (imgUrls.length == 1) {
                imageViewHolderThree.tv_img_count.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(imgUrls[0])) {
                    Picasso.with(context).load(imgUrls[0]).resize(200, 134)
                            .placeholder(R.drawable.zaijia_tu)
                            .error(R.drawable.zaijia_tu)
                            .into(imageViewHolderThree.iv_icon1);
                    imageViewHolderThree.iv_icon1.setVisibility(View.VISIBLE);
                }
            }
            if (imgUrls.length == 2) {
                imageViewHolderThree.tv_img_count.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(imgUrls[0])) {
                    Picasso.with(context).load(imgUrls[0]).resize(200, 134)
                            .placeholder(R.drawable.zaijia_tu)
                            .error(R.drawable.zaijia_tu)
                            .into(imageViewHolderThree.iv_icon1);
                    imageViewHolderThree.iv_icon1.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(imgUrls[1])) {
                    imageViewHolderThree.iv_icon2.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(imgUrls[1]).resize(200, 134)
                            .placeholder(R.drawable.zaijia_tu)
                            .error(R.drawable.zaijia_tu)
                            .into(imageViewHolderThree.iv_icon2);
                }

            }
            // Three or more items show the first three images, and the label shows the total. For
            // example, four items display "4图".
            if (imgUrls.length >= 3) {
                if (!TextUtils.isEmpty(imgUrls[0])) {
                    Picasso.with(context).load(imgUrls[0]).resize(200, 134)
                            .placeholder(R.drawable.zaijia_tu)
                            .error(R.drawable.zaijia_tu)
                            .into(imageViewHolderThree.iv_icon1);
                    imageViewHolderThree.iv_icon1.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(imgUrls[1])) {
                    imageViewHolderThree.iv_icon2.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(imgUrls[1]).resize(200, 134)
                            .placeholder(R.drawable.zaijia_tu)
                            .error(R.drawable.zaijia_tu)
                            .into(imageViewHolderThree.iv_icon2);
                }
                if (!TextUtils.isEmpty(imgUrls[2])) {
                    Picasso.with(context).load(imgUrls[2]).resize(200, 134)
                            .placeholder(R.drawable.zaijia_tu)
                            .error(R.drawable.zaijia_tu)
                            .into(imageViewHolderThree.iv_icon3);
                    imageViewHolderThree.iv_icon3.setVisibility(View.VISIBLE);
                }
                imageViewHolderThree.tv_img_count.setVisibility(View.VISIBLE);
                imageViewHolderThree.tv_img_count.setText(imgUrls.length + "图");
            }
        }
        // The tag shows the special info's source name, while the subtitle below is read from the
        // outer entry.
        imageViewHolderThree.tv_tag.setText(entity.getSpecial_entry_info().getSource_name());
        if (!TextUtils.isEmpty(entity.getSubtitle())) {
            imageViewHolderThree.tv_zt.setVisibility(View.VISIBLE);
            imageViewHolderThree.tv_zt.setText(entity.getSubtitle());
        } else {
            imageViewHolderThree.tv_zt.setVisibility(View.GONE);
        }
    }

    //每个convert view都会因为布局的变化而改变
    class LandscapeViewHolder {
        /**
         * Caches the child views of other_item_news for rows of type TYPE_LANDSCAPE. The fields
         * are filled once when the row is inflated.
         */
        TextView tv_title;
        ImageView iv_blank;
        ImageView news_item_video_icon;
        /**
         * This layout is made visible when a source name or subtitle is present; this adapter
         * never hides it.
         */
        LinearLayout news_detail_bottom_layoutut;
        TextView tv_tag;
        TextView tv_zt;
    }

    /**
     * Caches the child views of item_news for rows of type TYPE_IMAGE_ONE.
     */
    class ImageViewHolderOne {
        ImageView iv_icon;
        /**
         * This container wraps the left image and is hidden for type "6" entries that have no
         * cover.
         */
        RelativeLayout rl_img;
        TextView tv_zt;
        TextView tv_title;
        TextView tv_tag;
        TextView tv_time;
        /**
         * Shows the play count for type "4" rows and is hidden otherwise.
         */
        TextView text_play_num;
    }

    /**
     * Caches the child views of img_item_news for rows of type TYPE_IMAGE_THREE.
     */
    class ImageViewHolderThree {
        TextView tvname;
        TextView tv_tag;
        TextView tv_zt;
        /**
         * Image slots are filled in order from the content list. Slots 2 and 3 are reset to
         * INVISIBLE on every bind.
         */
        ImageView iv_icon1;
        ImageView iv_icon2;
        ImageView iv_icon3;
        /**
         * Visible only when three or more content images exist, showing the total count.
         */
        TextView tv_img_count;
    }


}
