/*
 * Binds a list of ListBean news entries to three row layouts: image-strip rows, news rows with a
 * single cover, and wide cover rows, plus an error layout for entries with an empty type.
 * getItemViewType picks the layout from the entry's own type and full status, or from its special
 * entry info when the type is "3". getView then inflates a new row or reuses a recycled one, takes
 * the matching holder from the view tag, and fills it. Type "3" entries that carry special entry
 * info are filled by the bindSpecial methods from that nested object instead of from the entry
 * itself. All images load through Picasso at fixed resize sizes with drawable placeholders.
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
import com.alvatia.vrnew.ui.utils.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 新闻列表adapter
 */
public class NewsListAdapter3 extends BaseAdapter {
    /**
     * View type ids returned by getItemViewType alongside -100 for entries with an empty type;
     * getViewTypeCount reports three types.
     */
    final int TYPE_OTHER = 0;
    final int TYPE_NEWS = 1; // 新闻
    final int TYPE_IMAGES = 2; // 图片
    private Context context;
    /**
     * May be null. getCount then reports zero rows, while getItem, getItemViewType and getView
     * index it without a null check.
     */
    private List<SubDeatilListEntity.ReturnDataBean.ListBean> items;


    public NewsListAdapter3(Context context, List<SubDeatilListEntity.ReturnDataBean.ListBean> items) {
        this.context = context;
        this.items = items;

    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty or null type yields -100 before any other check. For type "3" the nested
        // special entry info decides: full status "1" or nested type "3" gives TYPE_OTHER, nested
        // 4, 6 or 7 gives TYPE_NEWS, anything else gives TYPE_IMAGES, and a missing nested object
        // gives TYPE_OTHER.
        SubDeatilListEntity.ReturnDataBean.ListBean bean = items.get(position);
        String type = bean.getType();
        if (TextUtils.isEmpty(type)) {  // type 为空时使用错误布局
            return -100;
        }
        int result = -1;
        if (type.equals("3")) {
                if (bean.getSpecial_entry_info() != null) {
                String specialEntryInfoType = bean.getSpecial_entry_info().getType();
                // The single | does not short-circuit, so both equals calls run. A null nested
                // type therefore throws NullPointerException even when the nested full status is
                // "1".
                if(bean.getSpecial_entry_info().getFull_status().equals("1")|specialEntryInfoType.equals("3")){
                    result = TYPE_OTHER;
                }else if (specialEntryInfoType.equals("4")|specialEntryInfoType.equals("6")|specialEntryInfoType.equals("7")){
                    result = TYPE_NEWS;
                }else{
                    result = TYPE_IMAGES;
                }
                }else {
                result = TYPE_OTHER;
            }
        } else {
            // Outside type "3", full status "1" wins over the type code. For example, type "5"
            // with full status "0" is not 2, 4, 6 or 7 and lands on TYPE_IMAGES. A null full
            // status throws here.
            if (bean.getFull_status().equals("1")) {
                result = TYPE_OTHER;
            } else if (type.equals("2") | type.equals("4")|type.equals("6")|type.equals("7")) {
                result = TYPE_NEWS;
            } else {
                result = TYPE_IMAGES;
            }
        }
        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view type is computed once and steers inflation, holder lookup and binding below.
        // type1 is the raw type string, used again to route type "3" entries to the special
        // binders.
        int type = getItemViewType(position);
        SubDeatilListEntity.ReturnDataBean.ListBean bean = items.get(position);
        String type1 = bean.getType();

        ImageItemHolder imagesHolder = null;
        NewsItemHolder newsHolder = null;
        OtherItemHolder otherHolder = null;

        // On a fresh row, the layout for the view type is inflated and its child views are looked
        // up once into a holder stored as the view tag, so later reuse skips findViewById.
        if (convertView == null) {
            switch (type) {
                case -100:
                    convertView = View.inflate(context, R.layout.type_error, null);
                    break;
                case TYPE_IMAGES:
                    imagesHolder = new ImageItemHolder();
                    convertView = View.inflate(context, R.layout.img_item_news, null);
                    imagesHolder.titleView = (TextView) convertView.findViewById(R.id.tv_name);
                    imagesHolder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);
                    imagesHolder.statusView = (TextView) convertView.findViewById(R.id.tv_zt);
                    imagesHolder.countView = (TextView) convertView.findViewById(R.id.tv_img_count);
                    imagesHolder.icon1 = (ImageView) convertView.findViewById(R.id.iv_icon1);
                    imagesHolder.icon2 = (ImageView) convertView.findViewById(R.id.iv_icon2);
                    imagesHolder.icon3 = (ImageView) convertView.findViewById(R.id.iv_icon3);
                    convertView.setTag(imagesHolder);
                    break;
                case TYPE_OTHER:
                    otherHolder = new OtherItemHolder();
                    convertView = View.inflate(context, R.layout.other_item_news, null);
                    otherHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                    otherHolder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);
                    otherHolder.statusView = (TextView) convertView.findViewById(R.id.tv_zt);
                    otherHolder.coverImage = (ImageView) convertView.findViewById(R.id.iv_blank);
                    otherHolder.videoIcon = (ImageView) convertView.findViewById(R.id.news_item_video_icon);
                    otherHolder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.news_detail_bottom_layoutut);

                    convertView.setTag(otherHolder);
                    break;
                case TYPE_NEWS:
                    newsHolder = new NewsItemHolder();
                    convertView = View.inflate(context, R.layout.item_news, null);
                    newsHolder.coverImage = (ImageView) convertView.findViewById(R.id.iv_icon);
                    newsHolder.imageContainer = (RelativeLayout) convertView.findViewById(R.id.rl_img);
                    newsHolder.statusView = (TextView) convertView.findViewById(R.id.tv_zt);
                    newsHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                    newsHolder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);
                    newsHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                    convertView.setTag(newsHolder);
                    break;

            }
        } else {
            // The casts rely on convertView having been built for the same view type as this
            // position. The error layout is inflated anew on every call and carries no holder.
            switch (type) {
                case -100:
                    convertView = View.inflate(context, R.layout.type_error, null);
                    break;
                case TYPE_IMAGES:
                    imagesHolder = (ImageItemHolder) convertView.getTag();
                    break;
                case TYPE_OTHER:
                    otherHolder = (OtherItemHolder) convertView.getTag();
                    break;
                case TYPE_NEWS:
                    newsHolder = (NewsItemHolder) convertView.getTag();
                    break;

            }
        }

        // Only the holder created or fetched for this type is non-null, so each case touches only
        // its own holder. The error type falls through to default and is left unbound.
        switch (type) {
            case TYPE_IMAGES:
                // Type "3" entries with nested info are filled from that object by
                // bindSpecialImages. All other entries use their own title and content.
                if(type1.equals("3") && bean.getSpecial_entry_info() != null){
                    bindSpecialImages(bean, imagesHolder);
                }else {
                    if (!TextUtils.isEmpty(bean.getTitle())) {
                        imagesHolder.titleView.setText(bean.getTitle());
                    } else {
                        imagesHolder.titleView.setText("");
                    }

                    // The count label starts hidden and each icon goes through
                    // ImageUtils.clearImage first, so a recycled row shows a count only when this
                    // entry reaches the three-image branch.
                    imagesHolder.countView.setVisibility(View.GONE);
                    ImageUtils.clearImage(imagesHolder.icon1);
                    ImageUtils.clearImage(imagesHolder.icon2);
                    ImageUtils.clearImage(imagesHolder.icon3);
                    if (bean.getContent() != null) {
                    List<ImgTextEntity> listBeen = bean.getContent();

                    // Collects each content item's image URL in list order. An empty content list
                    // gives a zero-length array, and none of the branches below loads or shows
                    // anything.
                    final String images[] = new String[listBeen.size()];
                    for (int i = 0; i < listBeen.size(); i++) {
                        ImgTextEntity imgText = listBeen.get(i);
                        images[i] = imgText.getImg();
                    }
                    if (images.length == 1) {
                        imagesHolder.countView.setVisibility(View.GONE);
                        // TextUtils.isEmpty is true for null as well as empty strings, so a
                        // missing URL skips both the load and the visibility change for that icon.
                        if (!TextUtils.isEmpty(images[0])) {
                            Picasso.with(context).load(images[0]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imagesHolder.icon1);
                            imagesHolder.icon1.setVisibility(View.VISIBLE);
                        }
                    }
                    // With exactly two images, icons 1 and 2 are filled and icon 3 keeps its
                    // cleared state.
                    if (images.length == 2) {
                        imagesHolder.countView.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(images[0])) {
                            Picasso.with(context).load(images[0]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imagesHolder.icon1);
                            imagesHolder.icon1.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(images[1])) {
                            imagesHolder.icon2.setVisibility(View.VISIBLE);
                            Picasso.with(context).load(images[1]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imagesHolder.icon2);
                        }
                    }
                    // With three or more images, only the first three are shown and the label
                    // gives the total. For example, five content items load icons 1 to 3 and set
                    // the label to "5图".
                    if (images.length >= 3) {
                        if (!TextUtils.isEmpty(images[0])) {
                            Picasso.with(context).load(images[0]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imagesHolder.icon1);
                            imagesHolder.icon1.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(images[1])) {
                            imagesHolder.icon2.setVisibility(View.VISIBLE);
                            Picasso.with(context).load(images[1]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imagesHolder.icon2);
                        }
                        if (!TextUtils.isEmpty(images[2])) {
                            Picasso.with(context).load(images[2]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imagesHolder.icon3);
                            imagesHolder.icon3.setVisibility(View.VISIBLE);
                        }
                        imagesHolder.countView.setVisibility(View.VISIBLE);
                        imagesHolder.countView.setText(images.length+"图");
                    }
                }
                    // Tag and status labels are hidden for every non-special image row;
                    // bindSpecialImages does the same for special ones.
                    imagesHolder.tagView.setVisibility(View.GONE);
                    imagesHolder.statusView.setVisibility(View.GONE);
                }
                break;
            case TYPE_OTHER:
                if(type1.equals("3") && bean.getSpecial_entry_info() != null){
                    bindSpecialOther(bean,otherHolder);
                }else {
                    // Title choice: with full status "1" the full title is used when non-empty,
                    // otherwise the plain title. Any other status uses the plain title.
                    if (bean.getFull_status().equals("1")) {
                    if (!TextUtils.isEmpty(bean.getFull_title())) {
                        otherHolder.titleView.setText(bean.getFull_title());
                    } else {
                        otherHolder.titleView.setText(bean.getTitle());
                    }
                } else {
                    otherHolder.titleView.setText(bean.getTitle());
                }
                ImageUtils.clearImage(otherHolder.coverImage);
                // Cover choice: with full status "1", a non-empty full cover that
                // ImageUrlUtils.isValidImageUrl accepts is loaded at 600x200. Otherwise the plain
                // cover is loaded when non-empty. When neither applies, nothing is loaded after
                // the clear.
                if (bean.getFull_status().equals("1")) {
                    if (!TextUtils.isEmpty(bean.getFull_cover_image())) {
                        if (ImageUrlUtils.isValidImageUrl(bean.getFull_cover_image())) {
                            Picasso.with(context).load(bean.getFull_cover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherHolder.coverImage);
                        } else {
                            if (!TextUtils.isEmpty(bean.getCover_image()))
                                Picasso.with(context).load(bean.getCover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherHolder.coverImage);
                        }
                    } else {
                        if (!TextUtils.isEmpty(bean.getCover_image()))
                            Picasso.with(context).load(bean.getCover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherHolder.coverImage);
                    }
                } else {
                    if (!TextUtils.isEmpty(bean.getCover_image()))
                        Picasso.with(context).load(bean.getCover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherHolder.coverImage);
                }
                }
                break;
            case TYPE_NEWS: // 新闻
                if(type1.equals("3") && bean.getSpecial_entry_info() != null){
                    bindSpecialNews(bean,newsHolder);
                }else {
                    // Non-special news rows take the entry's own title, cover, type and duration.
                    newsHolder.titleView.setText(bean.getTitle());
                // Type "6" without a cover hides the image container. The empty-cover branch below
                // also hides it for any type, and type "4" then turns it back on.
                if (type1.equals("6") && TextUtils.isEmpty(bean.getCover_image())) {
                    newsHolder.imageContainer.setVisibility(View.GONE);
                } else {
                    newsHolder.imageContainer.setVisibility(View.VISIBLE);
                }
                // The status label is hidden on every news row, including recycled ones that may
                // have shown it.
                newsHolder.statusView.setVisibility(View.GONE);  //隐藏 状态
                if (!TextUtils.isEmpty(bean.getCover_image())) {
                    Picasso.with(context).load(bean.getCover_image()).resize(200, 138).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(newsHolder.coverImage);
                } else{
                    newsHolder.imageContainer.setVisibility(View.GONE);
                }
                // Type "4" forces the container visible even without a cover, loads the cover
                // again when present, and shows the duration text in the time label.
                if (type1.equals("4")) {  //显示时长
                    newsHolder.imageContainer.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(bean.getCover_image())) {
                        Picasso.with(context).load(bean.getCover_image()).resize(200, 138).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(newsHolder.coverImage);
                    }
                    newsHolder.timeView.setVisibility(View.VISIBLE);
                    newsHolder.timeView.setText(bean.getDuration());
                    if (bean.getPlay_count() != null) {
                    }
                } else {
                    // Every type other than "4" hides the time label, so a recycled type "4" row
                    // does not keep its duration.
                    newsHolder.timeView.setVisibility(View.GONE);
                }
                newsHolder.tagView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Child views of an img_item_news row: title, tag, status and count labels plus the three
     * strip icons filled in order.
     */
    class ImageItemHolder {
        TextView titleView, tagView, statusView, countView;
        ImageView icon1, icon2, icon3;
    }

    /**
     * Child views of an other_item_news row. The video icon is set to GONE only in
     * bindSpecialOther.
     */
    class OtherItemHolder {
        TextView titleView, tagView, statusView;
        ImageView coverImage, videoIcon;
        LinearLayout bottomLayout;
    }

    /**
     * Child views of an item_news row. imageContainer wraps coverImage and is hidden or shown
     * independently of the image load.
     */
    class NewsItemHolder {
        TextView titleView, tagView, statusView, timeView;
        ImageView coverImage;
        RelativeLayout imageContainer;
    }


    /**
     * Follows the same title and cover rules as the non-special TYPE_OTHER branch, but reads
     * title, full title, covers and full status from the special entry info. It then hides the
     * video icon. The caller must already have checked that the special entry info is non-null,
     * and a null nested full status throws.
     */
    private void bindSpecialOther(SubDeatilListEntity.ReturnDataBean.ListBean bean, OtherItemHolder otherHolder) {
        if (bean.getSpecial_entry_info().getFull_status().equals("1")) {
            if (!TextUtils.isEmpty(bean.getSpecial_entry_info().getFull_title())) {
                otherHolder.titleView.setText(bean.getSpecial_entry_info().getFull_title());
            } else {
                otherHolder.titleView.setText(bean.getSpecial_entry_info().getTitle());
            }
        } else {
            otherHolder.titleView.setText(bean.getSpecial_entry_info().getTitle());
        }

        ImageUtils.clearImage(otherHolder.coverImage);
        // Same cover fallback as the non-special branch: the full cover is used only when
        // non-empty and accepted by ImageUrlUtils.isValidImageUrl; otherwise the plain cover is
        // used when non-empty, both drawn at 600x200 with the huodongtu placeholder.
        if (bean.getSpecial_entry_info().getFull_status().equals("1")) {
            if (!TextUtils.isEmpty(bean.getSpecial_entry_info().getFull_cover_image())) {
                if (ImageUrlUtils.isValidImageUrl(bean.getSpecial_entry_info().getFull_cover_image())) {
                    Picasso.with(context).load(bean.getSpecial_entry_info().getFull_cover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherHolder.coverImage);
                } else {
                    if (!TextUtils.isEmpty(bean.getSpecial_entry_info().getCover_image()))
                        Picasso.with(context).load(bean.getSpecial_entry_info().getCover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherHolder.coverImage);
                }
            } else {
                if (!TextUtils.isEmpty(bean.getSpecial_entry_info().getCover_image()))
                    Picasso.with(context).load(bean.getSpecial_entry_info().getCover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherHolder.coverImage);
            }
        } else {
            if (!TextUtils.isEmpty(bean.getSpecial_entry_info().getCover_image()))
                Picasso.with(context).load(bean.getSpecial_entry_info().getCover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(otherHolder.coverImage);
        }
        otherHolder.videoIcon.setVisibility(View.GONE);
    }

    /**
     * Fills a news row from the special entry info. Nested type "6" without a cover hides the
     * image container, nested type "4" shows the duration, and the status and tag labels are
     * always hidden. Unlike the non-special path, an empty cover does not hide the container for
     * other nested types.
     */
    private void bindSpecialNews(SubDeatilListEntity.ReturnDataBean.ListBean bean, NewsItemHolder newsHolder) {
        newsHolder.titleView.setText(bean.getSpecial_entry_info().getTitle());
        if (bean.getSpecial_entry_info().getType().equals("6") && TextUtils.isEmpty(bean.getSpecial_entry_info().getCover_image())) {
            newsHolder.imageContainer.setVisibility(View.GONE);
        } else {
            newsHolder.imageContainer.setVisibility(View.VISIBLE);
        }
        newsHolder.statusView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bean.getSpecial_entry_info().getCover_image())) {
            Picasso.with(context).load(bean.getSpecial_entry_info().getCover_image()).resize(200, 138).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(newsHolder.coverImage);
        }
        // The cover is loaded a second time here when present, and the time label then shows the
        // nested duration as given.
        if (bean.getSpecial_entry_info().getType().equals("4")) {  //显示时长
            if (!TextUtils.isEmpty(bean.getSpecial_entry_info().getCover_image())) {
                Picasso.with(context).load(bean.getSpecial_entry_info().getCover_image()).resize(200, 138).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(newsHolder.coverImage);
            }
            newsHolder.timeView.setVisibility(View.VISIBLE);
            newsHolder.timeView.setText(bean.getSpecial_entry_info().getDuration());
            if (bean.getSpecial_entry_info().getPlay_count() != null) {
            }
        } else {
            // Hiding the time label for every nested type other than "4" resets rows recycled from
            // a type "4" entry.
            newsHolder.timeView.setVisibility(View.GONE);
        }
        newsHolder.tagView.setVisibility(View.GONE);
    }

    /**
     * Public, unlike the other two binders, but it needs non-null special entry info and an
     * ImageItemHolder from an img_item_news row. The title falls back to an empty string so a
     * recycled row's title is replaced.
     */
    public void bindSpecialImages(SubDeatilListEntity.ReturnDataBean.ListBean bean, ImageItemHolder imagesHolder) {
        if (!TextUtils.isEmpty(bean.getSpecial_entry_info().getTitle())) {
            imagesHolder.titleView.setText(bean.getSpecial_entry_info().getTitle());
        } else {
            imagesHolder.titleView.setText("");
        }
        imagesHolder.countView.setVisibility(View.GONE);
        ImageUtils.clearImage(imagesHolder.icon1);
        ImageUtils.clearImage(imagesHolder.icon2);
        ImageUtils.clearImage(imagesHolder.icon3);
        // Null nested content leaves the icons cleared and the count hidden.
        if (bean.getSpecial_entry_info().getContent() != null) {
            List<ImgTextEntity> listBeen = bean.getSpecial_entry_info().getContent();
            // Builds the URL array from the nested content in list order. A null URL is treated as
            // empty by TextUtils.isEmpty, so that icon is skipped.
            final String images[] = new String[listBeen.size()];
            for (int p = 0; p < listBeen.size(); p++) {
                ImgTextEntity imgText = listBeen.get(p);
                images[p] = imgText.getImg();
            }
            // One or two images fill icons 1 and 2 only and keep the count hidden.
            if (images.length == 1) {
                imagesHolder.countView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(images[0])) {
                    Picasso.with(context).load(images[0]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imagesHolder.icon1);
                    imagesHolder.icon1.setVisibility(View.VISIBLE);
                }
            }
            if (images.length == 2) {
                imagesHolder.countView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(images[0])) {
                    Picasso.with(context).load(images[0]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imagesHolder.icon1);
                    imagesHolder.icon1.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(images[1])) {
                    imagesHolder.icon2.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(images[1]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imagesHolder.icon2);
                }
            }
            // From three images upward, the first three icons are filled and the label shows the
            // total count followed by "图". For example, four items give "4图".
            if (images.length >= 3) {
                if (!TextUtils.isEmpty(images[0])) {
                    Picasso.with(context).load(images[0]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imagesHolder.icon1);
                    imagesHolder.icon1.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(images[1])) {
                    imagesHolder.icon2.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(images[1]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imagesHolder.icon2);
                }
                if (!TextUtils.isEmpty(images[2])) {
                    Picasso.with(context).load(images[2]).resize(200, 134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imagesHolder.icon3);
                    imagesHolder.icon3.setVisibility(View.VISIBLE);
                }
                imagesHolder.countView.setVisibility(View.VISIBLE);
                imagesHolder.countView.setText(images.length+"图");
            }
        }
        // Tag and status labels are hidden on every special image row as well.
        imagesHolder.tagView.setVisibility(View.GONE);
        imagesHolder.statusView.setVisibility(View.GONE);
    }



}
