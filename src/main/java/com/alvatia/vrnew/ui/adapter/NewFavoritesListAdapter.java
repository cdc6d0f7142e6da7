/*
 * Binds a list of favorite entries to ListView rows in one of three layouts: a wide banner row, a
 * single-image row, or a row of up to three images. getItemViewType maps each entry's string type
 * and full-screen flag to a layout index. getView then inflates a row of that layout, or reuses a
 * recycled one, keeping its child views in a matching holder stored as the row's tag. An entry
 * whose type is "3" and that carries special entry info is drawn from that nested info by one of
 * three helper methods, though its subtitle still comes from the outer entry. Images load through
 * Picasso, with local drawables as placeholder and error images.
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
import com.alvatia.vrnew.model.TempEntity.MyFavoritesListBean;
import com.alvatia.vrnew.ui.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Rows are recycled by the ListView, so getView sets or resets most child views on each bind
 * instead of relying on the defaults of a freshly inflated layout.
 */
public class NewFavoritesListAdapter extends BaseAdapter {
    /**
     * The entries shown. It may be null, in which case getCount reports zero rows. setList
     * replaces it as a whole.
     */
    private List<MyFavoritesListBean.ReturnDataBean> list;
    /**
     * Used both to inflate row layouts and as the context passed to Picasso.
     */
    private Context context;
    /**
     * Layout indices returned by getItemViewType. They must stay between 0 and getViewTypeCount
     * minus one, because ListView keeps one recycle pool per index.
     */
    final int TYPE_LANDSCAPE = 0;//横式
    final int TYPE_IMAGE_ONE = 1;//单图
    final int TYPE_IMAGE_THREE = 2;//三图

    /**
     * Keeps the caller's list by reference, so changes the caller makes to that list appear once
     * the adapter is notified.
     */
    public NewFavoritesListAdapter(List<MyFavoritesListBean.ReturnDataBean> list, Context context) {
        this.list = list;
        this.context = context;

    }


    /**
     * Swaps in a new list without notifying observers, so the caller has to call
     * notifyDataSetChanged afterwards for the ListView to redraw.
     */
    public void setList(List<MyFavoritesListBean.ReturnDataBean> list) {
        this.list = list;
    }

    /**
     * A null list yields zero rows, so the ListView never asks getItem or getView for a position
     * in it.
     */
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Returns the raw entry. The position must be in range, because the list is indexed directly.
     */
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The position doubles as the id, so an id can point to a different entry after setList.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One recycle pool for each TYPE_ constant; getItemViewType only ever returns 0, 1 or 2.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * For type "3", the nested special entry info decides: its full_status "1" gives
     * TYPE_LANDSCAPE, otherwise its own type picks the layout. If that info is null, the result
     * stays TYPE_LANDSCAPE. Any other type is decided the same way from the entry's own
     * full_status and type. Examples: type "2" with full_status "0" gives 1; type "7" gives 1;
     * type "5" gives 2; type "3" whose info has type "6" and full_status "0" gives 1, and with
     * full_status "1" gives 0.
     */
    @Override
    public int getItemViewType(int position) {

        // getType and getFull_status must be non-null, as must the info's getType and
        // getFull_status for type "3" with info, because equals is called on each of them
        // directly.
        MyFavoritesListBean.ReturnDataBean entity = list.get(position);


        String type = entity.getType();
        // Stays 0 when the type is "3" but there is no special entry info; getView then draws such
        // an entry as a banner from the outer entry's own fields.
        int dataType = 0;
        if (type.equals("3")) {
            if (entity.getSpecial_entry_info() != null) {
                // The | operators in the ternary below evaluate all three equals calls. Codes "2",
                // "4", "6" and "7" map to the single-image layout; every other code maps to the
                // three-image layout.
                String special_type = entity.getSpecial_entry_info().getType();
                //1为全面屏样式
                if (entity.getSpecial_entry_info().getFull_status().equals("1")) {
                    // Full screen takes priority over content type: a full-screen special entry
                    // becomes a banner whatever its type.
                    dataType = 0;
                } else {
                    //判断数据的类型 是单图 三图  还是横式
                    dataType = (special_type.equals("2") | special_type.equals("4") | special_type.equals("6")) ? 1 : special_type.equals("7") ? 1 : 2;
                }
            }


        } else {
            //1为全面屏样式
            if (entity.getFull_status().equals("1")) {
                // The same priority applies to ordinary entries: full_status "1" means a banner
                // regardless of type.
                dataType = 0;
            } else {
                //判断数据的类型 是单图 三图  还是横式
                dataType = (type.equals("2") | type.equals("4") | type.equals("6")) ? 1 : type.equals("7") ? 1 : 2;
            }

        }

        // Always one of the three TYPE_ values.
        return dataType;
    }

    /**
     * Fills one row in three phases. It picks the layout, then either inflates a new row with a
     * new holder or takes the holder from a recycled row's tag, and finally binds the entry's data
     * to the holder's views.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder for this row's layout is assigned; the other two stay null for the whole
        // call.
        ImageViewHolderOne imageViewHolderOne = null;
        ImageViewHolderThree imageViewHolderThree = null;
        LandscapeViewHolder landscapeViewHolder = null;
        // Computed once, so the same index drives the inflate switch, the tag cast and the bind
        // switch, and the holder always matches the layout.
        int viewType = getItemViewType(position);
        MyFavoritesListBean.ReturnDataBean entity = list.get(position);
        String type = entity.getType();
        // A null convertView means the ListView has no recycled row of this type to offer, so a
        // new one is inflated.
        if (convertView == null) {

            switch (viewType) {
                case TYPE_LANDSCAPE:
                    landscapeViewHolder = new LandscapeViewHolder();
                    // Inflated with a null root, so layout_ attributes on the layout's root
                    // element are not applied.
                    convertView = View.inflate(context, R.layout.other_item_news, null);

                    landscapeViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    landscapeViewHolder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
                    landscapeViewHolder.tv_zt = (TextView) convertView.findViewById(R.id.tv_zt);
                    landscapeViewHolder.iv_blank = (ImageView) convertView.findViewById(R.id.iv_blank);
                    landscapeViewHolder.news_item_video_icon = (ImageView) convertView.findViewById(R.id.news_item_video_icon);
                    landscapeViewHolder.news_detail_bottom_layoutut = (LinearLayout) convertView.findViewById(R.id.news_detail_bottom_layoutut);

                    // Storing the holder as the tag lets later calls for this recycled row skip
                    // the findViewById lookups.
                    convertView.setTag(landscapeViewHolder);
                    break;
                case TYPE_IMAGE_ONE:
                    imageViewHolderOne = new ImageViewHolderOne();
                    // Single-image rows use their own layout file. Each id looked up below must
                    // exist in it, or the matching holder field is null.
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
                case TYPE_IMAGE_THREE:
                    imageViewHolderThree = new ImageViewHolderThree();
                    // The layout's tv_name view is kept in the holder's tvname field.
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
            // The ListView only hands back a recycled view from the pool of the same view type, so
            // the tag is the holder class matching viewType.
            switch (viewType) {
                case TYPE_LANDSCAPE:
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
        // Bind phase. In each case, a type "3" entry with special entry info is handed to a helper
        // and the switch is left. Only the remaining entries are bound from the outer entry's own
        // fields.
        switch (viewType) {
            case TYPE_LANDSCAPE:
                // The break inside the inner if leaves the whole switch. A type "3" entry without
                // info falls through to the generic banner code below.
                if (type.equals("3")) {
                    if (entity.getSpecial_entry_info() != null) {
                        setSpecialFullColumn(entity, landscapeViewHolder);
                        break;
                    }
                }
                //判断 全面屏样式

                if (entity.getFull_status().equals("1")) {
                    //全面屏

                    if (!TextUtils.isEmpty(entity.getFull_title())) {
                        // Full-screen banners prefer full_title and fall back to title when
                        // full_title is empty or null.
                        landscapeViewHolder.tv_title.setText(entity.getFull_title());
                    } else {
                        landscapeViewHolder.tv_title.setText(entity.getTitle());
                    }
                } else {
                    //非全面屏
                    landscapeViewHolder.tv_title.setText(entity.getTitle());
                }
                // The full-screen cover is used only when it is non-empty and passes
                // ImageUrlUtils.isValidUrl. Otherwise cover_image is tried.
                Picasso.with(context).cancelRequest(landscapeViewHolder.iv_blank);
                // The cancel stops a load still running for the row's previous entry from landing
                // here later. The drawable reset leaves the placeholder in place when no URL below
                // is usable.
                landscapeViewHolder.iv_blank.setImageResource(R.drawable.huodongtu);
                // Every banner load is resized to 600 by 200 pixels and uses the same drawable as
                // placeholder and error image.
                if (entity.getFull_status().equals("1")) {
                    //全面屏
                    if (!TextUtils.isEmpty(entity.getFull_cover_image()) && ImageUrlUtils.isValidUrl(entity.getFull_cover_image())) {
                        //图片
                        Picasso.with(context).load(entity.getFull_cover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(landscapeViewHolder.iv_blank);
                    } else if (!TextUtils.isEmpty(entity.getCover_image())) {
                        Picasso.with(context).load(entity.getCover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(landscapeViewHolder.iv_blank);
                    }

                } else {
                    //非全面屏
                    if (!TextUtils.isEmpty(entity.getCover_image())) {

                        //图片
                        Picasso.with(context).load(entity.getCover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(landscapeViewHolder.iv_blank);
                    }

                }
                // Hidden first, then shown if the source name or the subtitle is non-empty, so the
                // bottom bar appears only when it has content.
                landscapeViewHolder.news_detail_bottom_layoutut.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(entity.getSource_name())) {

                    landscapeViewHolder.news_detail_bottom_layoutut.setVisibility(View.VISIBLE);
                    landscapeViewHolder.tv_tag.setText(entity.getSource_name());
                } else {
                    // Cleared so a recycled row does not keep the previous entry's source name.
                    landscapeViewHolder.tv_tag.setText("");
                }
                if (!TextUtils.isEmpty(entity.getSubtitle())) {

                    landscapeViewHolder.news_detail_bottom_layoutut.setVisibility(View.VISIBLE);
                    landscapeViewHolder.tv_zt.setVisibility(View.VISIBLE);
                    landscapeViewHolder.tv_zt.setText(entity.getSubtitle());
                } else {
                    landscapeViewHolder.tv_zt.setVisibility(View.GONE);
                }

                // In the banner layout, only type "4" entries show the video icon.
                if (entity.getType().equals("4")) {


                    landscapeViewHolder.news_item_video_icon.setVisibility(View.VISIBLE);
                } else {
                    landscapeViewHolder.news_item_video_icon.setVisibility(View.GONE);
                }
                break;
            case TYPE_IMAGE_ONE:
                // The same hand-off as in the banner case. setSpecialTypeOne reads the title,
                // image, type checks and source from the special entry info.
                if (type.equals("3")) {
                    if (entity.getSpecial_entry_info() != null) {
                        setSpecialTypeOne(entity, imageViewHolderOne);
                        break;
                    }
                }
                imageViewHolderOne.tv_title.setText(entity.getTitle());

                // 如果type为6&&没有图片的情况下 则隐藏图片
                if (type.equals("6") && TextUtils.isEmpty(entity.getCover_image())) {
                    // Type "6" with no cover drops the whole image area. Every other entry keeps
                    // it visible, which also undoes an earlier hide on a recycled row.
                    imageViewHolderOne.rl_img.setVisibility(View.GONE);
                } else {
                    imageViewHolderOne.rl_img.setVisibility(View.VISIBLE);
                }

                //标题副标题  如果为空则不显示
                if (!TextUtils.isEmpty(entity.getSubtitle())) {
                    imageViewHolderOne.tv_zt.setVisibility(View.VISIBLE);
                    imageViewHolderOne.tv_zt.setText(entity.getSubtitle());
                } else {
                    imageViewHolderOne.tv_zt.setVisibility(View.GONE);
                }
                //加载图片
                if (!TextUtils.isEmpty(entity.getCover_image())) {
                    Picasso.with(context).load(entity.getCover_image()).resize(200, 138)
                            .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                            .into(imageViewHolderOne.iv_icon);
                } else {
                    // With no URL, any pending load for the recycled view is cancelled and the
                    // placeholder drawable is set directly, so an earlier entry's image does not
                    // remain.
                    Picasso.with(context).cancelRequest(imageViewHolderOne.iv_icon);
                    imageViewHolderOne.iv_icon.setImageResource(R.drawable.zaijia_tu);
                }


                // Type "4" rows show a play count and the duration; the count reads "0" when it is
                // empty. Every other type hides both fields.
                if (type.equals("4")) {

                    //显示播放量
                    imageViewHolderOne.text_play_num.setVisibility(View.VISIBLE);
                    //显示播放量
                    imageViewHolderOne.text_play_num.setText(TextUtils.isEmpty(entity.getPlay_count()) ? "0" : entity.getPlay_count());
                    //加载图片
                    if (!TextUtils.isEmpty(entity.getCover_image())) {
                        Picasso.with(context).load(entity.getCover_image()).resize(200, 138)
                                .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                                .into(imageViewHolderOne.iv_icon);
                    }
                    //显示时间
                    imageViewHolderOne.tv_time.setVisibility(View.VISIBLE);
                    //时间
                    imageViewHolderOne.tv_time.setText(entity.getDuration());
                    if (!TextUtils.isEmpty(entity.getPlay_count())) {
                        imageViewHolderOne.text_play_num.setVisibility(View.VISIBLE);
                        imageViewHolderOne.text_play_num.setText("" + entity.getPlay_count());
                    }
                } else {
                    // Hides both fields so a row recycled from a type "4" entry does not keep
                    // them.
                    imageViewHolderOne.text_play_num.setVisibility(View.GONE);
                    imageViewHolderOne.tv_time.setVisibility(View.GONE);
                    imageViewHolderOne.text_play_num.setVisibility(View.GONE);
                }
                // The source name is set on every bind, so no stale tag carries over.
                imageViewHolderOne.tv_tag.setText(entity.getSource_name());
                break;
            case TYPE_IMAGE_THREE:
                // The same hand-off, here to setSpecialTypeThree, for type "3" entries with
                // special entry info.
                if (type.equals("3")) {
                    if (entity.getSpecial_entry_info() != null) {
                        setSpecialTypeThree(entity, imageViewHolderThree);
                        break;
                    }
                }
                if (!TextUtils.isEmpty(entity.getTitle())) {

                    imageViewHolderThree.tvname.setText(entity.getTitle());
                } else {

                    imageViewHolderThree.tvname.setText("");
                }
                // Resets the image count and the second and third slots before filling them,
                // because a recycled row may hold a previous entry's images. INVISIBLE, unlike
                // GONE, keeps their space in the layout.
                imageViewHolderThree.tv_img_count.setVisibility(View.GONE);
                imageViewHolderThree.iv_icon2.setVisibility(View.INVISIBLE);
                imageViewHolderThree.iv_icon3.setVisibility(View.INVISIBLE);
                // A null content list leaves the slots as reset above and binds only the text.
                if (entity.getContent() != null) {

                    List<ImgTextEntity> list3 = entity.getContent();
                    // Collects each content item's image URL in order. Only the first three are
                    // ever displayed, and a zero-length list matches none of the branches below.
                    String[] imgUrls = new String[list3.size()];
                    for (int i = 0; i < list3.size(); i++) {
                        imgUrls[i] = list3.get(i).getImg();
                    }


                    // One URL fills only the first slot and two URLs fill the first two. In both
                    // cases the count label stays hidden.
                    if (imgUrls.length == 1) {
                        imageViewHolderThree.tv_img_count.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(imgUrls[0])) {
                            Picasso.with(context).load(imgUrls[0]).resize(200, 134)
                                    .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                                    .into(imageViewHolderThree.iv_icon1);
                            imageViewHolderThree.iv_icon1.setVisibility(View.VISIBLE);
                        }

                    }
                    if (imgUrls.length == 2) {
                        imageViewHolderThree.tv_img_count.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(imgUrls[0])) {
                            Picasso.with(context).load(imgUrls[0]).resize(200, 134)
                                    .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                                    .into(imageViewHolderThree.iv_icon1);
                            imageViewHolderThree.iv_icon1.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(imgUrls[1])) {
                            imageViewHolderThree.iv_icon2.setVisibility(View.VISIBLE);
                            Picasso.with(context).load(imgUrls[1]).resize(200, 134)
                                    .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                                    .into(imageViewHolderThree.iv_icon2);
                        }
                    }

                    // Three or more URLs fill all three slots and show the total count; for
                    // example, five content items give the label "5图". If the second or third URL
                    // is empty, that slot stays invisible as reset above.
                    if (imgUrls.length >= 3) {


                        //加载图片
                        if (!TextUtils.isEmpty(imgUrls[0])) {
                            Picasso.with(context).load(imgUrls[0]).resize(200, 134)
                                    .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                                    .into(imageViewHolderThree.iv_icon1);
                            imageViewHolderThree.iv_icon1.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(imgUrls[1])) {
                            imageViewHolderThree.iv_icon2.setVisibility(View.VISIBLE);
                            Picasso.with(context).load(imgUrls[1]).resize(200, 134)
                                    .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                                    .into(imageViewHolderThree.iv_icon2);
                        }
                        if (!TextUtils.isEmpty(imgUrls[2])) {
                            Picasso.with(context).load(imgUrls[2]).resize(200, 134)
                                    .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                                    .into(imageViewHolderThree.iv_icon3);
                            imageViewHolderThree.iv_icon3.setVisibility(View.VISIBLE);
                        }

                        imageViewHolderThree.tv_img_count.setVisibility(View.VISIBLE);
                        imageViewHolderThree.tv_img_count.setText(imgUrls.length + "图");
                    }


                }


                // Source name and subtitle come from the outer entry; the subtitle view is hidden
                // when it has no text.
                imageViewHolderThree.tv_tag.setText(entity.getSource_name());
                if (!TextUtils.isEmpty(entity.getSubtitle())) {
                    imageViewHolderThree.tv_zt.setVisibility(View.VISIBLE);
                    imageViewHolderThree.tv_zt.setText(entity.getSubtitle());
                } else {
                    imageViewHolderThree.tv_zt.setVisibility(View.GONE);
                }
                break;
        }
        // Returns the inflated or recycled row, now bound to this position's entry.
        return convertView;
    }

    /**
     * Banner binding for a type "3" entry, read from its special entry info, including that info's
     * full_status. Unlike the generic path, the subtitle is read from the outer entry and the
     * video icon is always hidden. The caller has already checked that the info is non-null.
     */
    private void setSpecialFullColumn(MyFavoritesListBean.ReturnDataBean entity, LandscapeViewHolder landscapeViewHolder) {

        //判断 全面屏样式
        if (entity.getSpecial_entry_info().getFull_status().equals("1")) {
            //全面屏
            if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getFull_title())) {
                landscapeViewHolder.tv_title.setText(entity.getSpecial_entry_info().getFull_title());
            } else {
                landscapeViewHolder.tv_title.setText(entity.getSpecial_entry_info().getTitle());
            }
        } else {
            //非全面屏
            landscapeViewHolder.tv_title.setText(entity.getSpecial_entry_info().getTitle());
        }
        // Cancelled and reset to the placeholder for the same recycled-row reason as in the
        // generic banner path.
        Picasso.with(context).cancelRequest(landscapeViewHolder.iv_blank);
        landscapeViewHolder.iv_blank.setImageResource(R.drawable.huodongtu);
        // The info's full cover is used only when it is non-empty and accepted by
        // ImageUrlUtils.isValidUrl. Otherwise the info's cover_image is tried, and with neither
        // the placeholder stays.
        if (entity.getSpecial_entry_info().getFull_status().equals("1")) {
            //全面屏
            if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getFull_cover_image()) && ImageUrlUtils.isValidUrl(entity.getSpecial_entry_info().getFull_cover_image())) {
                Picasso.with(context).load(entity.getSpecial_entry_info().getFull_cover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(landscapeViewHolder.iv_blank);
            } else if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getCover_image())) {
                Picasso.with(context).load(entity.getSpecial_entry_info().getCover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(landscapeViewHolder.iv_blank);
            }
        } else {
            //非全面屏
            if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getCover_image())) {
                //图片
                Picasso.with(context).load(entity.getSpecial_entry_info().getCover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(landscapeViewHolder.iv_blank);
            }
        }

        // The bottom bar shows when the info's source name or the outer entry's subtitle is
        // non-empty.
        landscapeViewHolder.news_detail_bottom_layoutut.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getSource_name())) {
            landscapeViewHolder.news_detail_bottom_layoutut.setVisibility(View.VISIBLE);
            landscapeViewHolder.tv_tag.setText(entity.getSpecial_entry_info().getSource_name());
        } else {
            landscapeViewHolder.tv_tag.setText("");
        }
        if (!TextUtils.isEmpty(entity.getSubtitle())) {
            landscapeViewHolder.news_detail_bottom_layoutut.setVisibility(View.VISIBLE);
            landscapeViewHolder.tv_zt.setVisibility(View.VISIBLE);
            landscapeViewHolder.tv_zt.setText(entity.getSubtitle());
        } else {
            landscapeViewHolder.tv_zt.setVisibility(View.GONE);
        }

        // Hidden unconditionally, whereas the generic path shows the icon for type "4".
        landscapeViewHolder.news_item_video_icon.setVisibility(View.GONE);


    }

    /**
     * Single-image binding for a type "3" entry. The type "6" and "4" checks use the info's type,
     * which must be non-null, while the subtitle comes from the outer entry. Requires non-null
     * special entry info.
     */
    private void setSpecialTypeOne(MyFavoritesListBean.ReturnDataBean entity, ImageViewHolderOne imageViewHolderOne) {

        imageViewHolderOne.tv_title.setText(entity.getSpecial_entry_info().getTitle());

        // 如果type为6&&没有图片的情况下 则隐藏图片
        if (entity.getSpecial_entry_info().getType().equals("6") && TextUtils.isEmpty(entity.getSpecial_entry_info().getCover_image())) {
            imageViewHolderOne.rl_img.setVisibility(View.GONE);
        } else {
            imageViewHolderOne.rl_img.setVisibility(View.VISIBLE);
        }

        //标题副标题  如果为空则不显示
        if (!TextUtils.isEmpty(entity.getSubtitle())) {
            imageViewHolderOne.tv_zt.setVisibility(View.VISIBLE);
            imageViewHolderOne.tv_zt.setText(entity.getSubtitle());
        } else {
            imageViewHolderOne.tv_zt.setVisibility(View.GONE);
        }
        //加载图片
        if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getCover_image())) {
            Picasso.with(context).load(entity.getSpecial_entry_info().getCover_image()).resize(200, 138)
                    .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                    .into(imageViewHolderOne.iv_icon);
        } else {
            // With no cover URL, cancelling and setting the placeholder directly keep a recycled
            // row from showing the previous entry's picture.
            Picasso.with(context).cancelRequest(imageViewHolderOne.iv_icon);
            imageViewHolderOne.iv_icon.setImageResource(R.drawable.zaijia_tu);
        }


        // Info type "4" shows the play count, "0" when it is empty, along with the duration; other
        // info types hide both.
        if (entity.getSpecial_entry_info().getType().equals("4")) {

            //显示播放量
            imageViewHolderOne.text_play_num.setVisibility(View.VISIBLE);
            //显示播放量
            imageViewHolderOne.text_play_num.setText(TextUtils.isEmpty(entity.getSpecial_entry_info().getPlay_count()) ? "0" : entity.getSpecial_entry_info().getPlay_count());
            //加载图片
            if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getCover_image())) {
                Picasso.with(context).load(entity.getSpecial_entry_info().getCover_image()).resize(200, 138)
                        .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                        .into(imageViewHolderOne.iv_icon);
            }
            //显示时间
            imageViewHolderOne.tv_time.setVisibility(View.VISIBLE);
            //时间
            imageViewHolderOne.tv_time.setText(entity.getSpecial_entry_info().getDuration());
            if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getPlay_count())) {
                imageViewHolderOne.text_play_num.setVisibility(View.VISIBLE);
                imageViewHolderOne.text_play_num.setText("" + entity.getSpecial_entry_info().getPlay_count());
            }
        } else {
            imageViewHolderOne.text_play_num.setVisibility(View.GONE);
            imageViewHolderOne.tv_time.setVisibility(View.GONE);
            imageViewHolderOne.text_play_num.setVisibility(View.GONE);
        }
        // The tag always shows the info's source name, not the outer entry's.
        imageViewHolderOne.tv_tag.setText(entity.getSpecial_entry_info().getSource_name());

    }


    /**
     * Three-image binding for a type "3" entry, using the same slot rules as the generic path: up
     * to three images from the content list, and a count label only for three or more. Title,
     * content and source come from the info, the subtitle from the outer entry.
     */
    public void setSpecialTypeThree(MyFavoritesListBean.ReturnDataBean entity, ImageViewHolderThree imageViewHolderThree) {

        if (!TextUtils.isEmpty(entity.getSpecial_entry_info().getTitle())) {

            imageViewHolderThree.tvname.setText(entity.getSpecial_entry_info().getTitle());
        } else {

            imageViewHolderThree.tvname.setText("");
        }
        // The same reset of count label and trailing slots as the generic path, for recycled rows.
        imageViewHolderThree.tv_img_count.setVisibility(View.GONE);
        imageViewHolderThree.iv_icon2.setVisibility(View.INVISIBLE);
        imageViewHolderThree.iv_icon3.setVisibility(View.INVISIBLE);
        // When the info has no content list, only the title, tag and subtitle are bound.
        if (entity.getSpecial_entry_info().getContent() != null) {

            List<ImgTextEntity> list3 = entity.getSpecial_entry_info().getContent();
            String[] imgUrls = new String[list3.size()];
            for (int i = 0; i < list3.size(); i++) {
                imgUrls[i] = list3.get(i).getImg();
            }


            if (imgUrls.length == 1) {
                imageViewHolderThree.tv_img_count.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(imgUrls[0])) {
                    Picasso.with(context).load(imgUrls[0]).resize(200, 134)
                            .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                            .into(imageViewHolderThree.iv_icon1);
                    imageViewHolderThree.iv_icon1.setVisibility(View.VISIBLE);
                }

            }
            if (imgUrls.length == 2) {
                imageViewHolderThree.tv_img_count.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(imgUrls[0])) {
                    Picasso.with(context).load(imgUrls[0]).resize(200, 134)
                            .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                            .into(imageViewHolderThree.iv_icon1);
                    imageViewHolderThree.iv_icon1.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(imgUrls[1])) {
                    imageViewHolderThree.iv_icon2.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(imgUrls[1]).resize(200, 134)
                            .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                            .into(imageViewHolderThree.iv_icon2);
                }
            }

            // For example, four content items fill all three slots and label the row "4图".
            if (imgUrls.length >= 3) {


                //加载图片
                if (!TextUtils.isEmpty(imgUrls[0])) {
                    Picasso.with(context).load(imgUrls[0]).resize(200, 134)
                            .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                            .into(imageViewHolderThree.iv_icon1);
                    imageViewHolderThree.iv_icon1.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(imgUrls[1])) {
                    imageViewHolderThree.iv_icon2.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(imgUrls[1]).resize(200, 134)
                            .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                            .into(imageViewHolderThree.iv_icon2);
                }
                if (!TextUtils.isEmpty(imgUrls[2])) {
                    Picasso.with(context).load(imgUrls[2]).resize(200, 134)
                            .placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu)
                            .into(imageViewHolderThree.iv_icon3);
                    imageViewHolderThree.iv_icon3.setVisibility(View.VISIBLE);
                }

                imageViewHolderThree.tv_img_count.setVisibility(View.VISIBLE);
                imageViewHolderThree.tv_img_count.setText(imgUrls.length + "图");
            }


        }


        // The tag comes from the info; the subtitle visibility follows the outer entry's subtitle.
        imageViewHolderThree.tv_tag.setText(entity.getSpecial_entry_info().getSource_name());
        if (!TextUtils.isEmpty(entity.getSubtitle())) {
            imageViewHolderThree.tv_zt.setVisibility(View.VISIBLE);
            imageViewHolderThree.tv_zt.setText(entity.getSubtitle());
        } else {
            imageViewHolderThree.tv_zt.setVisibility(View.GONE);
        }

    }


    /**
     * Child views of the single-image layout, looked up once at inflation and reused on every bind
     * of a recycled row.
     */
    class ImageViewHolderOne {
        ImageView iv_icon;
        TextView tv_zt;
        TextView tv_title;
        TextView tv_tag;
        TextView tv_time;
        RelativeLayout rl_img;
        TextView text_play_num;
    }

    /**
     * Child views of the three-image layout; tvname holds the title and tv_img_count the total
     * image count.
     */
    class ImageViewHolderThree {
        TextView tvname;
        TextView tv_tag;
        TextView tv_zt;
        TextView tv_img_count;
        ImageView iv_icon1;
        ImageView iv_icon2;
        ImageView iv_icon3;
    }

    /**
     * Child views of the banner layout. iv_blank is the banner image, and
     * news_detail_bottom_layoutut is the bottom bar whose visibility follows the source name and
     * subtitle.
     */
    class LandscapeViewHolder {
        TextView tv_title;
        TextView tv_tag;
        TextView tv_zt;
        ImageView iv_blank;
        ImageView news_item_video_icon;
        LinearLayout news_detail_bottom_layoutut;
    }
}
