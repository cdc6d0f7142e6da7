/*
 * Feeds a ListView with favorite entries from a MyFavoritesListBean response, drawing each row
 * with one of three layouts: a wide cover row, a single-thumbnail row, or a row of up to three
 * thumbnails. getItemViewType picks the layout from the entry's type and full_status strings.
 * getView inflates that layout only when no recycled view is offered, and keeps the looked-up
 * child views in a holder stored as the view's tag. When an entry of type "3" carries a nested
 * special_entry_info, getView hands the row to a bindSpecial method, which reads title, images and
 * source from the nested entry but the subtitle from the outer one. Picasso loads all images
 * asynchronously, with fixed resize targets and placeholder drawables.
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
import com.alvatia.vrnew.ui.utils.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter state is just the entry list and a Context; every row is rebuilt from the entry at its
 * position each time getView runs.
 */
public class FavoritesAdapter extends BaseAdapter {
    /**
     * Held by reference as passed in, not copied, and may be null; getCount then reports an empty
     * list.
     */
    private List<MyFavoritesListBean.ReturnDataBean> items;
    /**
     * Used both to inflate the row layouts and as the context handed to Picasso.with for every
     * image load.
     */
    private Context context;

    public FavoritesAdapter(List<MyFavoritesListBean.ReturnDataBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Only swaps the reference. The list shows the new entries once notifyDataSetChanged is called
     * on this adapter or the list otherwise re-lays out.
     */
    public void setItems(List<MyFavoritesListBean.ReturnDataBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView never asks getItem or getView for a
        // position while items is null.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Only valid for positions below getCount; an index outside the list throws from List.get.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when setItems
        // reorders or replaces entries.
        return position;
    }

    /**
     * These codes are what getItemViewType returns and getView switches on; the ListView requires
     * each to lie in 0 to getViewTypeCount() - 1.
     */
    final int TYPE_TEXT = 0, TYPE_SINGLE_IMAGE = 1, TYPE_MULTI_IMAGE = 2;

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct codes above; the ListView keeps one recycle pool per
        // type, so a new layout type needs both a new constant and a larger count here.
        return 3;
    }

    /**
     * Maps an entry to a layout code. For a plain entry, full_status "1" wins first, then types
     * "2", "4", "6" and "7" get the single thumbnail, and everything else gets the multi-image
     * layout. Examples: type "2" with full_status "1" gives TYPE_TEXT, type "6" with full_status
     * "0" gives TYPE_SINGLE_IMAGE, type "5" with full_status "0" gives TYPE_MULTI_IMAGE. Type "3"
     * entries apply the same rule to the nested entry, except that a nested type "3" also yields
     * TYPE_TEXT.
     */
    @Override
    public int getItemViewType(int position) {
        MyFavoritesListBean.ReturnDataBean bean = items.get(position);
        String type = bean.getType();
        String special_entry = bean.getSpecial_entry();
        // Starts at TYPE_TEXT, so a type "3" entry without special_entry_info falls through to the
        // text layout. getView then binds it from the outer entry's own fields.
        int typeReturn = 0;
        if (type.equals("3")) {
            // special entries are classified by the type of the entry they wrap
            if (bean.getSpecial_entry_info() != null) {
                String spe_type = bean.getSpecial_entry_info().getType();
                // The single | evaluates both operands, so the nested getFull_status() and
                // getType() are both dereferenced even when the first comparison is already true;
                // both must be non-null here.
                if (bean.getSpecial_entry_info().getFull_status().equals("1") | spe_type.equals("3")) {
                    typeReturn = TYPE_TEXT;
                } else if (spe_type.equals("2") | spe_type.equals("4") | spe_type.equals("6") | spe_type.equals("7")) {
                    typeReturn = TYPE_SINGLE_IMAGE;
                } else {
                    typeReturn = TYPE_MULTI_IMAGE;
                }
            }
        } else {
            // The plain branch reads full_status before type. For every non-"3" entry, full_status
            // must therefore be non-null, and it overrides whatever type would otherwise choose.
            if (bean.getFull_status().equals("1")) {
                typeReturn = TYPE_TEXT;
            } else if (type.equals("2") | type.equals("4") | type.equals("6") | type.equals("7")) {//单张图
                typeReturn = TYPE_SINGLE_IMAGE;
            } else {//多图
                typeReturn = TYPE_MULTI_IMAGE;
            }
        }
        return typeReturn;
    }


    /**
     * Reuses convertView when the ListView offers one and otherwise inflates the layout for this
     * position's type. It then fills the holder from either the outer entry or, for type "3" with
     * nested info, one of the bindSpecial methods. Only the holder variable matching itemViewType
     * is assigned; the other two stay null and are never read in that pass.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The ListView picks convertView from the pool for this same code, so the holder class
        // cast further down matches the layout that was inflated for it.
        int itemViewType = getItemViewType(position);
        ImageGroupHolder imageGroupHolder = null;
        NewsItemHolder newsItemHolder = null;
        OtherNewsHolder otherNewsHolder = null;
        MyFavoritesListBean.ReturnDataBean bean = items.get(position);
        String type = bean.getType();
        if (convertView == null) {
            switch (itemViewType) {
                case TYPE_TEXT:
                    otherNewsHolder = new OtherNewsHolder();
                    // Inflating with a null root means the layout's own root layout params are not
                    // applied; the ListView gives the row its default list layout params.
                    convertView = View.inflate(context, R.layout.other_item_news, null);
                    otherNewsHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
                    otherNewsHolder.tag = (TextView) convertView.findViewById(R.id.tv_tag);
                    otherNewsHolder.subtitle = (TextView) convertView.findViewById(R.id.tv_zt);
                    otherNewsHolder.cover = (ImageView) convertView.findViewById(R.id.iv_blank);
                    otherNewsHolder.videoIcon = (ImageView) convertView.findViewById(R.id.news_item_video_icon);
                    otherNewsHolder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.news_detail_bottom_layoutut);
                    // Storing the holder as the tag lets later reuse of this view skip every
                    // findViewById lookup.
                    convertView.setTag(otherNewsHolder);
                    break;
                case TYPE_SINGLE_IMAGE://单张图片
                    newsItemHolder = new NewsItemHolder();
                    convertView = View.inflate(context, R.layout.item_news, null);
                    newsItemHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                    newsItemHolder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_img);
                    newsItemHolder.subtitle = (TextView) convertView.findViewById(R.id.tv_zt);
                    newsItemHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
                    newsItemHolder.tag = (TextView) convertView.findViewById(R.id.tv_tag);
                    newsItemHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
                    convertView.setTag(newsItemHolder);
                    break;
                case TYPE_MULTI_IMAGE://多张图片
                    imageGroupHolder = new ImageGroupHolder();
                    convertView = View.inflate(context, R.layout.img_item_news, null);
                    imageGroupHolder.title = (TextView) convertView.findViewById(R.id.tv_name);
                    imageGroupHolder.tag = (TextView) convertView.findViewById(R.id.tv_tag);
                    imageGroupHolder.subtitle = (TextView) convertView.findViewById(R.id.tv_zt);
                    imageGroupHolder.imageCount = (TextView) convertView.findViewById(R.id.tv_img_count);
                    imageGroupHolder.image1 = (ImageView) convertView.findViewById(R.id.iv_icon1);
                    imageGroupHolder.image2 = (ImageView) convertView.findViewById(R.id.iv_icon2);
                    imageGroupHolder.image3 = (ImageView) convertView.findViewById(R.id.iv_icon3);
                    convertView.setTag(imageGroupHolder);
                    break;
            }
        } else {
            // A recycled view already carries the holder created when it was first inflated, and
            // that holder's class matches this view type because of the pool separation described
            // above.
            switch (itemViewType) {
                case TYPE_TEXT:
                    otherNewsHolder = (OtherNewsHolder) convertView.getTag();
                    break;
                case TYPE_SINGLE_IMAGE://单张图片
                    newsItemHolder = (NewsItemHolder) convertView.getTag();
                    break;
                case TYPE_MULTI_IMAGE://多张图片
                    imageGroupHolder = (ImageGroupHolder) convertView.getTag();
                    break;
            }
        }
        // Binding always runs, for both fresh and recycled views, and has to overwrite every field
        // a previous row may have set. For that reason most branches set visibility explicitly in
        // both directions.
        switch (itemViewType) {
            case TYPE_TEXT:
                // The nested path is taken only when info is present; a type "3" entry without it
                // is bound here from its own fields, like any other text row.
                if (type.equals("3") && bean.getSpecial_entry_info() != null) {
                    bindSpecialOther(bean, otherNewsHolder);
                } else {
                    // With full_status "1", full_title is preferred and title is the fallback when
                    // it is null or empty; with any other status only title is shown.
                    if (bean.getFull_status().equals("1")) {
                        if (!TextUtils.isEmpty(bean.getFull_title())) {
                            otherNewsHolder.title.setText(bean.getFull_title());
                        } else {
                            otherNewsHolder.title.setText(bean.getTitle());
                        }
                    } else {
                        otherNewsHolder.title.setText(bean.getTitle());
                    }
                    // Cover choice: use full_cover_image if it is non-empty and passes isValidUrl,
                    // otherwise cover_image if that is non-empty. If both are missing, the cover is
                    // cleared.
                    if (bean.getFull_status().equals("1")) {
                        ImageUtils.clearImage(otherNewsHolder.cover);
                        if (!TextUtils.isEmpty(bean.getFull_cover_image())) {
                            if (ImageUrlUtils.isValidUrl(bean.getFull_cover_image())) {
                                // Picasso decodes to 600x200 pixels, shows huodongtu while
                                // loading, and keeps it if the load fails.
                                Picasso.with(context).load(bean.getFull_cover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherNewsHolder.cover);
                            } else {
                                if (!TextUtils.isEmpty(bean.getCover_image())) {
                                    Picasso.with(context).load(bean.getCover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherNewsHolder.cover);
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(bean.getCover_image())) {
                                Picasso.with(context).load(bean.getCover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherNewsHolder.cover);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(bean.getCover_image())) {
                            Picasso.with(context).load(bean.getCover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherNewsHolder.cover);
                        } else {
                            ImageUtils.clearImage(otherNewsHolder.cover);
                        }
                    }


                    // bottomLayout is only ever switched to VISIBLE in this adapter. Its hidden
                    // state comes from the layout file, or stays as a recycled row left it.
                    if (!TextUtils.isEmpty(bean.getSource_name())) {
                        otherNewsHolder.bottomLayout.setVisibility(View.VISIBLE);
                        otherNewsHolder.tag.setText(bean.getSource_name());
                    } else {
                        // Cleared explicitly so a recycled row does not keep the previous entry's
                        // source name.
                        otherNewsHolder.tag.setText("");
                    }
                    if (!TextUtils.isEmpty(bean.getSubtitle())) {
                        otherNewsHolder.bottomLayout.setVisibility(View.VISIBLE);
                        otherNewsHolder.subtitle.setVisibility(View.VISIBLE);
                        otherNewsHolder.subtitle.setText(bean.getSubtitle());
                    } else {
                        otherNewsHolder.subtitle.setVisibility(View.GONE);
                    }
                    // Type "4" rows show the video badge. Other text rows hide it, which also
                    // resets a badge left by a recycled row.
                    if (bean.getType().equals("4")) {
                        otherNewsHolder.videoIcon.setVisibility(View.VISIBLE);
                    } else {
                        otherNewsHolder.videoIcon.setVisibility(View.GONE);
                    }
                }

                break;
            case TYPE_SINGLE_IMAGE://单张图片
                if (type.equals("3") && bean.getSpecial_entry_info() != null) {
                    // Single-thumbnail rows of type "3" with nested info are bound from the nested
                    // entry instead of the fields below.
                    bindSpecialSingle(bean, newsItemHolder);
                } else {
                    newsItemHolder.title.setText(bean.getTitle());
                    // imageLayout visibility is decided in three passes that must keep this order.
                    // Trace for type "4" with an empty cover: this check gives VISIBLE, the cover
                    // check below gives GONE, and the type "4" block then forces VISIBLE again, so
                    // video rows always keep their image area.
                    if (type.equals("6") && TextUtils.isEmpty(bean.getCover_image())) {
                        newsItemHolder.imageLayout.setVisibility(View.GONE);
                    } else {
                        newsItemHolder.imageLayout.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(bean.getSubtitle())) {
                        newsItemHolder.subtitle.setVisibility(View.VISIBLE);
                        newsItemHolder.subtitle.setText(bean.getSubtitle());
                    } else {
                        newsItemHolder.subtitle.setVisibility(View.GONE);
                    }
                    // A missing cover hides the whole image area for any type, overriding the
                    // VISIBLE set just above.
                    if (!TextUtils.isEmpty(bean.getCover_image())) {
                        Picasso.with(context).load(bean.getCover_image()).resize(200, 138).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(newsItemHolder.icon);
                    } else {
                        newsItemHolder.imageLayout.setVisibility(View.GONE);
                    }

                    // Video entries show the duration text in the time view; other types hide it
                    // so a recycled row does not keep an old duration.
                    if (type.equals("4")) {
                        newsItemHolder.imageLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(bean.getCover_image())) {
                            Picasso.with(context).load(bean.getCover_image()).resize(200, 138).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(newsItemHolder.icon);
                        } else {
                            // With no cover URL the icon is cleared via ImageUtils.clearImage
                            // rather than left showing a recycled row's thumbnail.
                            ImageUtils.clearImage(newsItemHolder.icon);
                        }

                        newsItemHolder.time.setVisibility(View.VISIBLE);
                        newsItemHolder.time.setText(bean.getDuration());
                        if (bean.getPlay_count() != null) {
                        }
                    } else {
                        newsItemHolder.time.setVisibility(View.GONE);
                    }
                    // Source name is set unconditionally; a null value simply leaves the tag view
                    // empty.
                    newsItemHolder.tag.setText(bean.getSource_name());
                }
                break;
            case TYPE_MULTI_IMAGE://多张图片
                if (type.equals("3") && bean.getSpecial_entry_info() != null) {
                    bindSpecialMulti(bean, imageGroupHolder);
                } else {
                    // An empty or null title is written as "" so a recycled row's title is not
                    // kept.
                    if (!TextUtils.isEmpty(bean.getTitle())) {
                        imageGroupHolder.title.setText(bean.getTitle());
                    } else {
                        imageGroupHolder.title.setText("");
                    }
                    // The counter is hidden up front and only made visible again in the
                    // three-or-more branch below.
                    imageGroupHolder.imageCount.setVisibility(View.GONE);
                    if (bean.getContent() != null) {
                        List<ImgTextEntity> imgBean = bean.getContent();
                        // Collects each content entry's image URL in order; entries whose getImg
                        // is null or empty are skipped by the TextUtils.isEmpty checks below.
                        String[] Img = new String[imgBean.size()];
                        for (int j = 0; j < imgBean.size(); j++) {
                            Img[j] = imgBean.get(j).getImg();
                        }

                        // Exactly one of the three length cases applies. With zero entries none of
                        // the three image views is touched, and they keep the visibility the
                        // layout or a recycled row gave them.
                        if (Img.length == 1) {
                            imageGroupHolder.imageCount.setVisibility(View.GONE);
                            imageGroupHolder.image2.setVisibility(View.GONE);
                            imageGroupHolder.image3.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(Img[0])) {
                                Picasso.with(context).load(Img[0]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageGroupHolder.image1);
                                imageGroupHolder.image1.setVisibility(View.VISIBLE);
                            }
                        }
                        if (Img.length == 2) {
                            imageGroupHolder.imageCount.setVisibility(View.GONE);
                            imageGroupHolder.image3.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(Img[0])) {
                                Picasso.with(context).load(Img[0]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageGroupHolder.image1);
                                imageGroupHolder.image1.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(Img[1])) {
                                imageGroupHolder.image2.setVisibility(View.VISIBLE);
                                Picasso.with(context).load(Img[1]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageGroupHolder.image2);
                            }
                        }
                        // Only the first three URLs are drawn, but the counter shows the full
                        // count. For example, five content entries load Img[0] to Img[2] and set
                        // the counter to "5图".
                        if (Img.length >= 3) {
                            if (!TextUtils.isEmpty(Img[0])) {
                                Picasso.with(context).load(Img[0]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageGroupHolder.image1);
                                imageGroupHolder.image1.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(Img[1])) {
                                imageGroupHolder.image2.setVisibility(View.VISIBLE);
                                Picasso.with(context).load(Img[1]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageGroupHolder.image2);
                            }
                            if (!TextUtils.isEmpty(Img[2])) {
                                Picasso.with(context).load(Img[2]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageGroupHolder.image3);
                                imageGroupHolder.image3.setVisibility(View.VISIBLE);
                            }
                            imageGroupHolder.imageCount.setVisibility(View.VISIBLE);
                            imageGroupHolder.imageCount.setText(Img.length + "图");
                        }
                    }
                    // Source name and subtitle come from the outer entry, like the title and
                    // images above.
                    imageGroupHolder.tag.setText(bean.getSource_name());
                    if (!TextUtils.isEmpty(bean.getSubtitle())) {
                        imageGroupHolder.subtitle.setVisibility(View.VISIBLE);
                        imageGroupHolder.subtitle.setText(bean.getSubtitle());
                    } else {
                        imageGroupHolder.subtitle.setVisibility(View.GONE);
                    }
                }
                break;
        }
        return convertView;
    }

    /**
     * Binds a text-layout row from the nested special_entry_info. It uses the same title and cover
     * choice as the plain text path in getView, including full_title and full_cover_image when the
     * nested full_status is "1". The subtitle still comes from the outer bean. The caller has
     * already checked that special_entry_info is non-null.
     */
    private void bindSpecialOther(MyFavoritesListBean.ReturnDataBean bean, OtherNewsHolder otherNewsHolder) {
        if (bean.getSpecial_entry_info().getFull_status().equals("1")) {
            if (!TextUtils.isEmpty(bean.getSpecial_entry_info().getFull_title())) {
                otherNewsHolder.title.setText(bean.getSpecial_entry_info().getFull_title());
            } else {
                otherNewsHolder.title.setText(bean.getSpecial_entry_info().getTitle());
            }
        } else {
            otherNewsHolder.title.setText(bean.getSpecial_entry_info().getTitle());
        }
        // The cover is cleared before any load for every status here. Each branch below then
        // either starts a Picasso load into it or leaves it cleared when no usable URL exists.
        ImageUtils.clearImage(otherNewsHolder.cover);
        if (bean.getSpecial_entry_info().getFull_status().equals("1")) {
            if (!TextUtils.isEmpty(bean.getSpecial_entry_info().getFull_cover_image())) {
                // The full cover is used only if ImageUrlUtils.isValidUrl accepts it; otherwise
                // the nested cover_image is tried, and the cover stays cleared if that is empty
                // too.
                if (ImageUrlUtils.isValidUrl(bean.getSpecial_entry_info().getFull_cover_image())) {
                    Picasso.with(context).load(bean.getSpecial_entry_info().getFull_cover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherNewsHolder.cover);
                } else {
                    if (!TextUtils.isEmpty(bean.getSpecial_entry_info().getCover_image())) {
                        Picasso.with(context).load(bean.getSpecial_entry_info().getCover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherNewsHolder.cover);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(bean.getSpecial_entry_info().getCover_image())) {
                    Picasso.with(context).load(bean.getSpecial_entry_info().getCover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherNewsHolder.cover);
                }
            }
        } else {
            if (!TextUtils.isEmpty(bean.getSpecial_entry_info().getCover_image())) {
                Picasso.with(context).load(bean.getSpecial_entry_info().getCover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherNewsHolder.cover);
            }
        }


        // Same source-name rule as the plain text row: show it and reveal the bottom bar when
        // present, otherwise blank the tag.
        if (!TextUtils.isEmpty(bean.getSpecial_entry_info().getSource_name())) {
            otherNewsHolder.bottomLayout.setVisibility(View.VISIBLE);
            otherNewsHolder.tag.setText(bean.getSpecial_entry_info().getSource_name());
        } else {
            otherNewsHolder.tag.setText("");
        }
        // The subtitle is taken from the outer favorite entry, not from the nested info.
        if (!TextUtils.isEmpty(bean.getSubtitle())) {
            otherNewsHolder.bottomLayout.setVisibility(View.VISIBLE);
            otherNewsHolder.subtitle.setVisibility(View.VISIBLE);
            otherNewsHolder.subtitle.setText(bean.getSubtitle());
        } else {
            otherNewsHolder.subtitle.setVisibility(View.GONE);
        }
        // Special text rows never show the video badge, even when the nested type is "4".
        otherNewsHolder.videoIcon.setVisibility(View.GONE);
    }

    /**
     * Binds a single-thumbnail row from the nested entry. It uses the nested type to decide
     * whether the image area is hidden (type "6" without cover) and whether the duration is shown
     * (type "4"), while the subtitle again comes from the outer bean.
     */
    private void bindSpecialSingle(MyFavoritesListBean.ReturnDataBean bean, NewsItemHolder newsItemHolder) {
        newsItemHolder.title.setText(bean.getSpecial_entry_info().getTitle());
        if (bean.getSpecial_entry_info().getType().equals("6") && TextUtils.isEmpty(bean.getSpecial_entry_info().getCover_image())) {
            // Unlike the plain path in getView, a missing cover only hides the image area when the
            // nested type is "6"; for other nested types the area stays visible with the icon
            // cleared.
            newsItemHolder.imageLayout.setVisibility(View.GONE);
        } else {
            newsItemHolder.imageLayout.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(bean.getSubtitle())) {
            newsItemHolder.subtitle.setVisibility(View.VISIBLE);
            newsItemHolder.subtitle.setText(bean.getSubtitle());
        } else {
            newsItemHolder.subtitle.setVisibility(View.GONE);
        }
        // The icon is cleared before the optional load, so a nested entry with no cover URL does
        // not start any Picasso request for it.
        ImageUtils.clearImage(newsItemHolder.icon);
        if (!TextUtils.isEmpty(bean.getSpecial_entry_info().getCover_image())) {
            Picasso.with(context).load(bean.getSpecial_entry_info().getCover_image()).resize(200, 138).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(newsItemHolder.icon);
        }

        // Nested video entries show the nested duration; every other nested type hides the time
        // view.
        if (bean.getSpecial_entry_info().getType().equals("4")) {
            if (!TextUtils.isEmpty(bean.getSpecial_entry_info().getCover_image())) {
                Picasso.with(context).load(bean.getSpecial_entry_info().getCover_image()).resize(200, 138).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(newsItemHolder.icon);
            }

            newsItemHolder.time.setVisibility(View.VISIBLE);
            newsItemHolder.time.setText(bean.getSpecial_entry_info().getDuration());
            if (bean.getSpecial_entry_info().getPlay_count() != null) {
            }
        } else {
            newsItemHolder.time.setVisibility(View.GONE);
        }
        // Source name here is the nested entry's, matching the title and cover above.
        newsItemHolder.tag.setText(bean.getSpecial_entry_info().getSource_name());
    }

    /**
     * Binds a multi-image row from the nested entry's content list, with the same one, two and
     * three-or-more cases as the plain path in getView. Title, images and source come from
     * special_entry_info, and the subtitle from the outer bean. It dereferences special_entry_info
     * without a check, so callers must pass an entry whose nested info is non-null.
     */
    public void bindSpecialMulti(MyFavoritesListBean.ReturnDataBean bean, ImageGroupHolder imageGroupHolder) {
        if (!TextUtils.isEmpty(bean.getSpecial_entry_info().getTitle())) {
            imageGroupHolder.title.setText(bean.getSpecial_entry_info().getTitle());
        } else {
            imageGroupHolder.title.setText("");
        }
        imageGroupHolder.imageCount.setVisibility(View.GONE);
        // A null content list leaves all three image views and the hidden counter as they are.
        if (bean.getSpecial_entry_info().getContent() != null) {
            List<ImgTextEntity> imgBean = bean.getSpecial_entry_info().getContent();
            String[] Img = new String[imgBean.size()];
            for (int j = 0; j < imgBean.size(); j++) {
                Img[j] = imgBean.get(j).getImg();
            }

            if (Img.length == 1) {
                imageGroupHolder.imageCount.setVisibility(View.GONE);
                imageGroupHolder.image2.setVisibility(View.GONE);
                imageGroupHolder.image3.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(Img[0])) {
                    Picasso.with(context).load(Img[0]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageGroupHolder.image1);
                    imageGroupHolder.image1.setVisibility(View.VISIBLE);
                }
            }
            if (Img.length == 2) {
                imageGroupHolder.imageCount.setVisibility(View.GONE);
                imageGroupHolder.image3.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(Img[0])) {
                    Picasso.with(context).load(Img[0]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageGroupHolder.image1);
                    imageGroupHolder.image1.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(Img[1])) {
                    imageGroupHolder.image2.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(Img[1]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageGroupHolder.image2);
                }
            }
            if (Img.length >= 3) {
                if (!TextUtils.isEmpty(Img[0])) {
                    Picasso.with(context).load(Img[0]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageGroupHolder.image1);
                    imageGroupHolder.image1.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(Img[1])) {
                    imageGroupHolder.image2.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(Img[1]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageGroupHolder.image2);
                }
                if (!TextUtils.isEmpty(Img[2])) {
                    Picasso.with(context).load(Img[2]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageGroupHolder.image3);
                    imageGroupHolder.image3.setVisibility(View.VISIBLE);
                }
                imageGroupHolder.imageCount.setVisibility(View.VISIBLE);
                // The counter text is the full content size followed by 图, e.g. 4 entries give
                // "4图", even though only three thumbnails are drawn.
                imageGroupHolder.imageCount.setText(Img.length + "图");
            }
        }
        imageGroupHolder.tag.setText(bean.getSpecial_entry_info().getSource_name());
        if (!TextUtils.isEmpty(bean.getSubtitle())) {
            imageGroupHolder.subtitle.setVisibility(View.VISIBLE);
            imageGroupHolder.subtitle.setText(bean.getSubtitle());
        } else {
            imageGroupHolder.subtitle.setVisibility(View.GONE);
        }
    }

    /**
     * View cache for the img_item_news layout, kept as the row's tag; title is the tv_name view in
     * that layout.
     */
    class ImageGroupHolder {
        TextView title;
        TextView tag;
        TextView subtitle;
        TextView imageCount;
        ImageView image1;
        ImageView image2;
        ImageView image3;
    }

    /**
     * View cache for the item_news layout. imageLayout wraps the thumbnail, so hiding it removes
     * the whole image area, and time holds a video entry's duration.
     */
    class NewsItemHolder {
        ImageView icon;
        RelativeLayout imageLayout;
        TextView title;
        TextView tag;
        TextView subtitle;
        TextView time;
    }

    /**
     * View cache for the other_item_news layout. cover takes the 600x200 image, and bottomLayout
     * is the bar holding the source tag and subtitle.
     */
    class OtherNewsHolder {
        TextView title;
        TextView tag;
        TextView subtitle;
        ImageView cover;
        ImageView videoIcon;
        LinearLayout bottomLayout;
    }
}
