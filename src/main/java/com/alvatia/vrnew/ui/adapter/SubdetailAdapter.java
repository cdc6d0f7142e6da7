/*
 * Feeds a ListView with the rows of a topic's item list, using one of three row layouts per item:
 * a full-width banner, a single-thumbnail row or a row of up to three thumbnails. getItemViewType
 * picks the layout from the item's type code and full_status string, or from those of its nested
 * special_entry_info when the type is "3". getView asks for that type, inflates the matching
 * layout only when no recycled view is passed in, and keeps the looked-up child views in a holder
 * stored as the view's tag. It then fills the holder from the item, or hands nested entries to the
 * setSpecial helpers, which read the same fields from special_entry_info. The list is held by
 * reference, so changes the caller makes to it show up in the next getCount and getView calls.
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
import com.alvatia.vrnew.model.SubDeatilListEntity;
import com.alvatia.vrnew.ui.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/*
 * 专题 列表页 adapter
 */

public class SubdetailAdapter extends BaseAdapter {
    /**
     * Row type ids returned by getItemViewType; they must stay distinct and inside
     * 0..getViewTypeCount()-1, as BaseAdapter requires, and the switches in getView branch on
     * them.
     */
    final int TYPE_LANDSCAPE = 0;

    final int TYPE_IMAGE_ONE = 1;

    final int TYPE_IMAGE_THREE = 2;

    /**
     * Used both to inflate row layouts and as the Picasso context for every image load.
     */
    private Context context;

    /**
     * Backing rows; may be null, which getCount reports as an empty list, but every other method
     * reads it without a null check.
     */
    private List<SubDeatilListEntity.ReturnDataBean.ListBean> list;

    /**
     * Stores the caller's list as given, without copying it.
     */
    public SubdetailAdapter(Context context,
                            List<SubDeatilListEntity.ReturnDataBean.ListBean> newslist) {
        this.context = context;
        this.list = newslist;

    }

    /**
     * Only swaps the reference; nothing here tells the ListView to redraw, so the new rows appear
     * on its next layout pass.
     */
    public void setList(List<SubDeatilListEntity.ReturnDataBean.ListBean> newslist) {
        this.list = newslist;
    }

    /**
     * A null list counts as zero rows, so the ListView never calls getView before data is set.
     */
    @Override
    public int getCount() {
        int count = 0;

        count = list == null ? 0 : list.size();

        return count;
    }

    /**
     * Returns the raw ListBean; an out-of-range position throws from List.get.
     */
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The id is the position itself, so ids are not stable when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * 多布局
     */
    @Override
    public int getViewTypeCount() {
        // Three layouts, matching TYPE_LANDSCAPE, TYPE_IMAGE_ONE and TYPE_IMAGE_THREE; the
        // ListView recycles views only within the same type, which is what makes the tag casts in
        // getView hold.
        return 2 + 1;
    }

    /*
     * 根据position位置判断，返回的是上面三个type的值 。注意0和1，对应下面if-elseif结构
     */

    @Override
    public int getItemViewType(int position) {
        // Starts as TYPE_LANDSCAPE, so a type "3" item whose special_entry_info is null ends up as
        // a full-width row.
        int type = TYPE_LANDSCAPE;

        SubDeatilListEntity.ReturnDataBean.ListBean entity = list.get(position);
        // Rules for non-nested items: full_status "1" gives a banner; otherwise types "2", "4",
        // "6" and "7" give one thumbnail and any other type gives three. For example, type "5"
        // with full_status "0" yields TYPE_IMAGE_THREE.
        String type1 = entity.getType();
        //如果是嵌套专题
        if (type1.equals("3")) {
            if (entity.getSpecial_entry_info() != null) {
                // For nested items the same decision uses the nested entry's type and full_status;
                // the nested content types that give a single thumbnail are only "4", "6" and "7",
                // without "2".
                String contentType = entity.getSpecial_entry_info().getType();
                String isFull = entity.getSpecial_entry_info().getFull_status();
                if (isFull.equals("1")) {
                    type = TYPE_LANDSCAPE;
                } else {
                    // The single | still yields true if any comparison matches; it only evaluates
                    // every equals call instead of stopping at the first hit.
                    if (contentType.equals("4") |
                            contentType.equals("6") | contentType.equals("7")) {
                        type = TYPE_IMAGE_ONE;
                    } else {
                        type = TYPE_IMAGE_THREE;
                    }

                }
            }

        } else {
            // Both this value and the type code are compared with equals on the string itself, so
            // an item without type or full_status throws here.
            String isFull = entity.getFull_status();

            if (isFull.equals("1")) {
                type = TYPE_LANDSCAPE;
            } else {
                if (type1.equals("2") | type1.equals("4") |
                        type1.equals("6") | type1.equals("7")) {
                    type = TYPE_IMAGE_ONE;
                } else {
                    type = TYPE_IMAGE_THREE;
                }

            }

        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is recomputed per position so the holder cast below matches the layout the
        // ListView recycled for that type.
        int type = getItemViewType(position);
        SubDeatilListEntity.ReturnDataBean.ListBean entity = this.list.get(position);
        String type1 = entity.getType();
        // Only the holder matching the row type gets assigned; the other two stay null and are
        // never touched in the fill switch below.
        LandscapeViewHolder landscapeViewHolder = null;

        ImageViewHolderOne imageViewHolderOne = null;

        ImageViewHolderThree imageViewHolderThree = null;

        // 无缓存
        if (convertView == null) {
            switch (type) {
                case TYPE_LANDSCAPE:
                    landscapeViewHolder = new LandscapeViewHolder();

                    // Inflated with a null parent; the holder keeps the child views so later calls
                    // for recycled views skip findViewById.
                    convertView = View.inflate(context, R.layout.other_item_news,
                            null);
                    landscapeViewHolder.tv_title = (TextView) convertView
                            .findViewById(R.id.tv_title);
                    landscapeViewHolder.tv_tag = (TextView) convertView
                            .findViewById(R.id.tv_tag);
                    landscapeViewHolder.tv_zt = (TextView) convertView
                            .findViewById(R.id.tv_zt);
                    landscapeViewHolder.iv_blank = (ImageView) convertView
                            .findViewById(R.id.iv_blank);
                    landscapeViewHolder.news_item_video_icon = (ImageView) convertView
                            .findViewById(R.id.news_item_video_icon);

                    landscapeViewHolder.news_detail_bottom_layoutut = (LinearLayout) convertView
                            .findViewById(R.id.news_detail_bottom_layoutut);

                    convertView.setTag(landscapeViewHolder);
                    break;

                case TYPE_IMAGE_ONE:
                    imageViewHolderOne = new ImageViewHolderOne();

                    // Layout for the one-thumbnail row; rl_img wraps the thumbnail so the whole
                    // image area can be hidden.
                    convertView = View.inflate(context, R.layout.item_news, null);

                    imageViewHolderOne.iv_icon = (ImageView) convertView
                            .findViewById(R.id.iv_icon);
                    imageViewHolderOne.rl_img=(RelativeLayout)convertView
                            .findViewById(R.id.rl_img);
                    imageViewHolderOne.tv_zt = (TextView) convertView
                            .findViewById(R.id.tv_zt);
                    imageViewHolderOne.tv_title = (TextView) convertView
                            .findViewById(R.id.tv_title);
                    imageViewHolderOne.tv_tag = (TextView) convertView
                            .findViewById(R.id.tv_tag);
                    imageViewHolderOne.tv_time = (TextView) convertView
                            .findViewById(R.id.tv_time);
                    imageViewHolderOne.text_play_num = (TextView) convertView
                            .findViewById(R.id.text_play_num);

                    convertView.setTag(imageViewHolderOne);
                    break;

                case TYPE_IMAGE_THREE:

                    imageViewHolderThree = new ImageViewHolderThree();

                    // Layout for the three-thumbnail row; tv_img_count carries the total image
                    // count label.
                    convertView = View.inflate(context, R.layout.img_item_news,
                            null);

                    imageViewHolderThree.tvname = (TextView) convertView.findViewById(R.id.tv_name);
                    imageViewHolderThree.tv_tag = (TextView) convertView
                            .findViewById(R.id.tv_tag);
                    imageViewHolderThree.tv_zt = (TextView) convertView
                            .findViewById(R.id.tv_zt);
                    imageViewHolderThree.tv_img_count = (TextView) convertView
                            .findViewById(R.id.tv_img_count);
                    imageViewHolderThree.iv_icon1 = (ImageView) convertView
                            .findViewById(R.id.iv_icon1);
                    imageViewHolderThree.iv_icon2 = (ImageView) convertView
                            .findViewById(R.id.iv_icon2);
                    imageViewHolderThree.iv_icon3 = (ImageView) convertView
                            .findViewById(R.id.iv_icon3);
                    convertView.setTag(imageViewHolderThree);

                    break;
                default:
                    break;
            }

        } else { // 有缓存
            switch (type) {
                case TYPE_LANDSCAPE:
                    // A recycled view of the same type already carries its holder in the tag, so
                    // it is reused as is and every field set below overwrites what the previous
                    // row left.
                    landscapeViewHolder = (LandscapeViewHolder) convertView
                            .getTag();
                    break;

                case TYPE_IMAGE_ONE:
                    imageViewHolderOne = (ImageViewHolderOne) convertView
                            .getTag();
                    break;

                case TYPE_IMAGE_THREE:

                    imageViewHolderThree = (ImageViewHolderThree) convertView
                            .getTag();
                    break;
                default:
                    break;
            }

        }
        switch (type) {
            case TYPE_LANDSCAPE://全栏幅
                //嵌套专题 ， 全栏幅
                if (type1.equals("3") && entity.getSpecial_entry_info() != null) {
                    setSpecialFullColumn(entity, landscapeViewHolder);
                    break;
                }

                // Title rule: a non-empty full_title is shown only for full_status "1"; in every
                // other case the plain title is used.
                if (entity.getFull_status().equals("1")) {
                    if (!TextUtils.isEmpty(entity.getFull_title())) {
                        landscapeViewHolder.tv_title.setText(entity.getFull_title());
                    } else {
                        landscapeViewHolder.tv_title.setText(entity.getTitle());
                    }
                } else {
                    landscapeViewHolder.tv_title.setText(entity.getTitle());
                }

                // When neither image URL qualifies, no load is started and iv_blank is left
                // untouched.
                if (entity.getFull_status().equals("1")) {
                    // The full-width image is used only when it is non-empty and passes
                    // ImageUrlUtils.isValidUrl. Otherwise cover_image is tried. Images are resized to
                    // 600x200, a 3:1 banner.
                    if (!TextUtils.isEmpty(entity.getFull_cover_image())
                            && ImageUrlUtils.isValidUrl(entity.getFull_cover_image())) {
                        Picasso.with(context).load(entity.getFull_cover_image()).resize(600, 200)
                                .placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu)
                                .into(landscapeViewHolder.iv_blank);

                    } else {
                        // 当不存在全栏幅的图片时，取coverimage
                        if (!TextUtils.isEmpty(entity.getCover_image())) {
                            Picasso.with(context).load(entity.getCover_image()).resize(600, 200)
                                    .placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu)
                                    .into(landscapeViewHolder.iv_blank);

                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(entity.getCover_image())) {
                        Picasso.with(context).load(entity.getCover_image()).resize(600, 200)
                                .placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu)
                                .into(landscapeViewHolder.iv_blank);

                    }
                }
                break;
            case TYPE_IMAGE_ONE:// 小图 1-1

                //嵌套专题 ， 小图1-1
                if (type1.equals("3") && entity.getSpecial_entry_info() != null) {
                    setSpecialTypeOne(entity, imageViewHolderOne);
                    break;
                }

                imageViewHolderOne.tv_title.setText(entity.getTitle());

            // Type "6" rows with no cover image drop the whole image block; visibility is set in
            // both branches because a recycled view may have hidden it for an earlier row.
            if (type1.equals("6") && TextUtils.isEmpty(entity.getCover_image())){
                imageViewHolderOne.rl_img.setVisibility(View.GONE);
            }else{
                imageViewHolderOne.rl_img.setVisibility(View.VISIBLE);
            }

                // tv_zt and tv_tag are always hidden in this row type for non-nested items.
                imageViewHolderOne.tv_zt.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(entity.getCover_image())) {
                    Picasso.with(context).load(entity.getCover_image()).resize(200, 138)
                            .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                            .into(imageViewHolderOne.iv_icon);

                }

                // Only video items (type "4") show duration and play count; every other type hides
                // both views, so a recycled video row does not leak them.
                if (type1.equals("4")) {// 视頻

                    imageViewHolderOne.text_play_num.setVisibility(View.VISIBLE);
                    // A null or empty play count is shown as "0".
                    imageViewHolderOne.text_play_num.setText(TextUtils.isEmpty(entity.getPlay_count())
                            ? "0" : entity.getPlay_count());

                    if (!TextUtils.isEmpty(entity.getCover_image())) {
                        Picasso.with(context).load(entity.getCover_image()).resize(200, 138)
                                .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                                .into(imageViewHolderOne.iv_icon);
                    }
                    imageViewHolderOne.tv_time.setVisibility(View.VISIBLE);
                    // Duration is set as given, without formatting.
                    imageViewHolderOne.tv_time.setText(entity.getDuration());
                    if (entity.getPlay_count() != null) {
                        imageViewHolderOne.text_play_num.setVisibility(View.VISIBLE);
                        imageViewHolderOne.text_play_num.setText("" + entity.getPlay_count());
                    }

                } else {
                    imageViewHolderOne.text_play_num.setVisibility(View.GONE);
                    imageViewHolderOne.tv_time.setVisibility(View.GONE);
                    imageViewHolderOne.text_play_num.setVisibility(View.GONE);
                }
                imageViewHolderOne.tv_tag.setVisibility(View.GONE);
                break;

            case TYPE_IMAGE_THREE:// 小图 3
                //嵌套专题 ， 小图 3
                if (type1.equals("3") && entity.getSpecial_entry_info() != null) {
                    setSpecialTypeThree(entity, imageViewHolderThree);
                    break;
                }

                // An empty title is written as "" so a recycled row does not keep the previous
                // item's name.
                if (!TextUtils.isEmpty(entity.getTitle())) {
                    imageViewHolderThree.tvname.setText(entity.getTitle());
                } else {
                    imageViewHolderThree.tvname.setText("");
                }

                // The count label starts hidden and is shown again only when there are three or
                // more images.
                imageViewHolderThree.tv_img_count.setVisibility(View.GONE);

                String[] imageUrls = null;

                // Copies the image URLs of the content entries in order; a null content list skips
                // all image handling, and an empty one runs none of the branches below.
                if (entity.getContent() != null) {
                    List<ImgTextEntity> list = entity.getContent();
                    imageUrls = new String[list.size()];

                    for (int i = 0; i < list.size(); i++) {

                        imageUrls[i] = list.get(i).getImg();
                    }
                    // One image: icons 2 and 3 are made INVISIBLE, which keeps their space in the
                    // layout, and only icon 1 is loaded.
                    if (imageUrls.length == 1) {
                        imageViewHolderThree.tv_img_count
                                .setVisibility(View.GONE);
                        imageViewHolderThree.iv_icon2.setVisibility(View.INVISIBLE);
                        imageViewHolderThree.iv_icon3.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(imageUrls[0])) {
                            Picasso.with(context).load(imageUrls[0]).resize(200, 134)
                                    .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                                    .into(imageViewHolderThree.iv_icon1);
                            imageViewHolderThree.iv_icon1
                                    .setVisibility(View.VISIBLE);
                        }

                    }
                    // Two images: icon 3 is made INVISIBLE and icons 1 and 2 are loaded when their
                    // URLs are non-empty.
                    if (imageUrls.length == 2) {
                        imageViewHolderThree.tv_img_count
                                .setVisibility(View.GONE);
                        imageViewHolderThree.iv_icon3.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(imageUrls[0])) {
                            Picasso.with(context).load(imageUrls[0]).resize(200,134)
                                    .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                                    .into(imageViewHolderThree.iv_icon1);
                            imageViewHolderThree.iv_icon1
                                    .setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(imageUrls[1])) {
                            imageViewHolderThree.iv_icon2
                                    .setVisibility(View.VISIBLE);
                            Picasso.with(context).load(imageUrls[1]).resize(200, 134)
                                    .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                                    .into(imageViewHolderThree.iv_icon2);
                        }
                    }
                    // Three or more images: only the first three are shown, while the label gives
                    // the full count; for example five content entries show three thumbnails and
                    // "5图".
                    if (imageUrls.length >= 3) {
                        if (!TextUtils.isEmpty(imageUrls[0])) {
                            Picasso.with(context).load(imageUrls[0]).resize(200, 134)
                                    .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                                    .into(imageViewHolderThree.iv_icon1);
                            imageViewHolderThree.iv_icon1
                                    .setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(imageUrls[1])) {
                            imageViewHolderThree.iv_icon2
                                    .setVisibility(View.VISIBLE);
                            Picasso.with(context).load(imageUrls[1]).resize(200, 134)
                                    .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                                    .into(imageViewHolderThree.iv_icon2);
                        }
                        // An empty URL leaves that icon's visibility and image as the recycled
                        // view had them.
                        if (!TextUtils.isEmpty(imageUrls[2])) {
                            Picasso.with(context).load(imageUrls[2]).resize(200, 134)
                                    .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                                    .into(imageViewHolderThree.iv_icon3);
                            imageViewHolderThree.iv_icon3
                                    .setVisibility(View.VISIBLE);
                        }

                        imageViewHolderThree.tv_img_count
                                .setVisibility(View.VISIBLE);
                        imageViewHolderThree.tv_img_count
                                .setText(imageUrls.length + "图");
                    }
                }

                // These two labels are always hidden in the three-image row.
                imageViewHolderThree.tv_tag.setVisibility(View.GONE);
                imageViewHolderThree.tv_zt.setVisibility(View.GONE);
                break;

            default:
                break;

        }

        // Returns either the freshly inflated view or the recycled one; for a type id outside the
        // three cases it would stay as passed in.
        return convertView;
    }

    /**
     * Fills a full-width row from a nested topic's special_entry_info with the same title and
     * image rules as the non-nested banner: full_status "1" prefers a non-empty full_title and a
     * full_cover_image that passes ImageUrlUtils.isValidUrl, and otherwise falls back to title and
     * cover_image, resized to 600x200. The video icon is always hidden for these rows.
     */
    private void setSpecialFullColumn(SubDeatilListEntity.ReturnDataBean.ListBean entity, LandscapeViewHolder landscapeViewHolder) {
        // Reads special_entry_info without a null check; getView only calls this after confirming
        // it is present.
        if (entity.getSpecial_entry_info().getFull_status().equals("1")) {
            if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getFull_title())) {
                landscapeViewHolder.tv_title.setText(entity.getSpecial_entry_info().getFull_title());
            } else {
                landscapeViewHolder.tv_title.setText(entity.getSpecial_entry_info().getTitle());
            }
        } else {
            landscapeViewHolder.tv_title.setText(entity.getSpecial_entry_info().getTitle());
        }
        if (entity.getSpecial_entry_info().getFull_status().equals("1")) {
            // The full-width image must be non-empty and pass ImageUrlUtils.isValidUrl. Otherwise
            // cover_image is used.
            if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getFull_cover_image())
                    && ImageUrlUtils.isValidUrl(entity.getSpecial_entry_info().getFull_cover_image())) {
                Picasso.with(context).load(entity.getSpecial_entry_info().getFull_cover_image()).resize(600, 200)
                        .placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu)
                        .into(landscapeViewHolder.iv_blank);

            } else {
                // 当不存在全栏幅的图片时，取coverimage
                if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getCover_image())) {
                    Picasso.with(context).load(entity.getSpecial_entry_info().getCover_image()).resize(600, 200)
                            .placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu)
                            .into(landscapeViewHolder.iv_blank);

                }
            }
        } else {
            if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getCover_image())) {
                Picasso.with(context).load(entity.getSpecial_entry_info().getCover_image()).resize(600, 200)
                        .placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu)
                        .into(landscapeViewHolder.iv_blank);

            }
        }

        landscapeViewHolder.news_item_video_icon.setVisibility(View.GONE);
    }

    //嵌套专题 小图 1-1
    private void setSpecialTypeOne(SubDeatilListEntity.ReturnDataBean.ListBean entity, ImageViewHolderOne imageViewHolderOne) {
        // Fills a single-thumbnail row from the nested entry, following the same rules as the
        // non-nested one-image case: a type "6" entry without a cover image hides rl_img, only a
        // type "4" entry shows duration and play count (null or empty shown as "0"), and tv_zt and
        // tv_tag are always hidden.
        imageViewHolderOne.tv_title.setText(entity.getSpecial_entry_info().getTitle());

        if (entity.getSpecial_entry_info().getType().equals("6") && TextUtils.isEmpty(entity.getSpecial_entry_info().getCover_image())){
            imageViewHolderOne.rl_img.setVisibility(View.GONE);
        }else{
            imageViewHolderOne.rl_img.setVisibility(View.VISIBLE);
        }

        imageViewHolderOne.tv_zt.setVisibility(View.GONE);

        // The 200x138 resize matches the thumbnail size used for non-nested single-image rows.
        if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getCover_image())) {
            Picasso.with(context).load(entity.getSpecial_entry_info().getCover_image()).resize(200, 138)
                    .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                    .into(imageViewHolderOne.iv_icon);

        }

        if (entity.getSpecial_entry_info().getType().equals("4")) {// 视頻

            imageViewHolderOne.text_play_num.setVisibility(View.VISIBLE);

            imageViewHolderOne.text_play_num.setText(TextUtils.isEmpty(entity.getSpecial_entry_info().getPlay_count())
                    ? "0" : entity.getSpecial_entry_info().getPlay_count());

            if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getCover_image())) {

                Picasso.with(context).load(entity.getSpecial_entry_info().getCover_image()).resize(200, 138)
                        .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                        .into(imageViewHolderOne.iv_icon);
            }
            imageViewHolderOne.tv_time.setVisibility(View.VISIBLE);
            imageViewHolderOne.tv_time.setText(entity.getSpecial_entry_info().getDuration());
            if (entity.getSpecial_entry_info().getPlay_count() != null) {
                imageViewHolderOne.text_play_num.setVisibility(View.VISIBLE);
                imageViewHolderOne.text_play_num.setText("" + entity.getSpecial_entry_info().getPlay_count());

            }

        } else {
            imageViewHolderOne.text_play_num.setVisibility(View.GONE);
            imageViewHolderOne.tv_time.setVisibility(View.GONE);
            imageViewHolderOne.text_play_num.setVisibility(View.GONE);
        }
        imageViewHolderOne.tv_tag.setVisibility(View.GONE);
    }

    //嵌套专题 小图 3
    public void setSpecialTypeThree(SubDeatilListEntity.ReturnDataBean.ListBean entity, ImageViewHolderThree imageViewHolderThree) {

        // Fills a three-thumbnail row from the nested entry's content list; called only from
        // getView after the null check on special_entry_info.
        if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getTitle())) {
            imageViewHolderThree.tvname.setText(entity.getSpecial_entry_info().getTitle());
        } else {
            imageViewHolderThree.tvname.setText("");
        }

        imageViewHolderThree.tv_img_count.setVisibility(View.GONE);

        String[] imageUrls = null;

        // Same count-based branching as the non-nested case, except that the one- and two-image
        // cases here set only tv_img_count and the loaded icons, leaving iv_icon2 and iv_icon3
        // visibility as the recycled view had it.
        if (entity.getSpecial_entry_info().getContent() != null) {
            List<ImgTextEntity> list = entity.getSpecial_entry_info().getContent();
            imageUrls = new String[list.size()];

            for (int i = 0; i < list.size(); i++) {

                imageUrls[i] = list.get(i).getImg();
            }
            if (imageUrls.length == 1) {
                imageViewHolderThree.tv_img_count
                        .setVisibility(View.GONE);
                if (!TextUtils.isEmpty(imageUrls[0])) {
                    Picasso.with(context).load(imageUrls[0]).resize(200, 134)
                            .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                            .into(imageViewHolderThree.iv_icon1);
                    imageViewHolderThree.iv_icon1
                            .setVisibility(View.VISIBLE);
                }

            }
            if (imageUrls.length == 2) {
                imageViewHolderThree.tv_img_count
                        .setVisibility(View.GONE);
                if (!TextUtils.isEmpty(imageUrls[0])) {
                    Picasso.with(context).load(imageUrls[0]).resize(200,134)
                            .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                            .into(imageViewHolderThree.iv_icon1);
                    imageViewHolderThree.iv_icon1
                            .setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(imageUrls[1])) {
                    imageViewHolderThree.iv_icon2
                            .setVisibility(View.VISIBLE);
                    Picasso.with(context).load(imageUrls[1]).resize(200, 134)
                            .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                            .into(imageViewHolderThree.iv_icon2);
                }
            }
            // With three or more images, the first three URLs are loaded at 200x134 and the label
            // shows the total, such as "4图" for four entries.
            if (imageUrls.length >= 3) {
                if (!TextUtils.isEmpty(imageUrls[0])) {
                    Picasso.with(context).load(imageUrls[0]).resize(200, 134)
                            .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                            .into(imageViewHolderThree.iv_icon1);
                    imageViewHolderThree.iv_icon1
                            .setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(imageUrls[1])) {
                    imageViewHolderThree.iv_icon2
                            .setVisibility(View.VISIBLE);
                    Picasso.with(context).load(imageUrls[1]).resize(200, 134)
                            .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                            .into(imageViewHolderThree.iv_icon2);
                }
                if (!TextUtils.isEmpty(imageUrls[2])) {
                    Picasso.with(context).load(imageUrls[2]).resize(200, 134)
                            .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                            .into(imageViewHolderThree.iv_icon3);
                    imageViewHolderThree.iv_icon3
                            .setVisibility(View.VISIBLE);
                }

                imageViewHolderThree.tv_img_count
                        .setVisibility(View.VISIBLE);
                imageViewHolderThree.tv_img_count
                        .setText(imageUrls.length + "图");
            }
        }

        // Tag and topic labels are hidden for every nested three-image row.
        imageViewHolderThree.tv_tag.setVisibility(View.GONE);
        imageViewHolderThree.tv_zt.setVisibility(View.GONE);
    }

    /*
     * 单个listview里面新闻item的图片展示 总布局 下的viewHolder （全栏幅）
     */
    class LandscapeViewHolder {

        /**
         * The holder fields are set once by findViewById when the row is inflated and then reused
         * through the view's tag.
         */
        TextView tv_title;

        TextView tv_tag;

        TextView tv_zt;

        /**
         * Target of the 600x200 banner load, from the full-width image or the cover image.
         */
        ImageView iv_blank;

        /**
         * Hidden for nested banner rows; the non-nested banner path does not change it.
         */
        ImageView news_item_video_icon;

        LinearLayout news_detail_bottom_layoutut;
    }

    /*
     * 单个listview里面 新闻item的图片展示 总布局 下的viewHolder1 （小图一）
     */

    class ImageViewHolderOne {

        /**
         * Wraps iv_icon; hidden as a whole only for type "6" entries without a cover image.
         */
        RelativeLayout rl_img;

        ImageView iv_icon;

        /**
         * tv_time and text_play_num are shown only for type "4" entries; tv_tag and tv_zt are
         * hidden for every entry of this row type.
         */
        TextView tv_title, tv_tag, tv_time, tv_zt, text_play_num;

    }

    /*
     * 单个listview里面 新闻item的图片展示 总布局 下的viewHolder2 （小图三）
     */
    class ImageViewHolderThree {
        /**
         * Title text, set to "" when the entry has no title.
         */
        TextView tvname;

        TextView tv_tag;

        /**
         * Shows the total image count followed by 图 and is visible only for three or more images.
         */
        TextView tv_img_count;

        TextView tv_zt;

        /**
         * The three thumbnails are fed in order from the first three content image URLs.
         */
        ImageView iv_icon1;

        ImageView iv_icon2;

        ImageView iv_icon3;

    }


}
