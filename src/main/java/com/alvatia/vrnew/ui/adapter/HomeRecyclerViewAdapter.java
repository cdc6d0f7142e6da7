/*
 * Shows a list of NewsListEntity.ReturnDataBean items in a RecyclerView using four card layouts,
 * picked per item from its type, its full_status and, for type "3" items, its special_entry_info.
 * getItemViewType maps each item to one of four int codes, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder recomputes the same code to choose a bind
 * method, using the special variant when a type "3" item has special_entry_info. Images are loaded
 * with Picasso through the adapter's context. Taps on a whole card go to an ItemClickListener and
 * taps on a live card's yuyue view go to a SubscribeClickListener; both are set after construction
 * and checked for null only when a tap happens.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.ImgTextEntity;
import com.alvatia.vrnew.model.NewsListEntity;
import com.alvatia.vrnew.ui.utils.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
      /**
       * Stored by reference from the constructor and also handed to ItemClickListener on each card
       * tap. getItemCount treats null as empty, while getItemViewType and onBindViewHolder index
       * it directly.
       */
      private List<NewsListEntity.ReturnDataBean> dataList;
      /**
       * Used for Picasso requests and for drawable resources; layouts are inflated with the
       * parent's context instead.
       */
      private Context context;
      /**
       * These view-type codes are final ints with constant initializers, which makes them constant
       * variables, so onBindViewHolder can use them as switch case labels. They must stay
       * distinct, since RecyclerView recycles holders by this value.
       */
      final int typeLandscape = 0;
      final int typeImageOne = 1;
      final int typeImageThree = 2;
      final int typeLive = 3;

      public HomeRecyclerViewAdapter(Context context, List<NewsListEntity.ReturnDataBean> dataList){
         super();
         this.dataList = dataList;
         this.context = context;
      }

      /**
       * Inflates the layout matching viewType into parent with attachToRoot false, because
       * RecyclerView attaches the item view itself, and wraps it in the holder whose bindings
       * expect that layout's ids. getItemViewType returns only the four codes, so the null result
       * for other values is not reached from it. A new view type needs a branch here, in
       * getItemViewType and in onBindViewHolder.
       */
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          RecyclerView.ViewHolder hold = null;
          View view = null;
          if(viewType == typeLandscape){
              view = LayoutInflater.from(parent.getContext()).inflate(R.layout.other_item_news,parent,false);
              hold =  new LandscapeViewHolder(view);
          }else if(viewType == typeImageOne){
              view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news,parent,false);
              hold =  new ImageViewHolderOne(view);
          }else if(viewType == typeImageThree){
              view = LayoutInflater.from(parent.getContext()).inflate(R.layout.img_item_news,parent,false);
              hold = new ImageViewHolderThree(view);
          }else if(viewType == typeLive){
              view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_live_items,parent,false);
              hold =  new LiveCardViewHolder(view);
          }
          return hold;
      }

      /**
       * Each cast below relies on getItemViewType giving the same code for this position as when
       * the holder was created; if an item's type fields change without the adapter being
       * notified, the holder can be of another class and the cast throws ClassCastException.
       */
      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder hold, int position) {
           if(null != hold){
               NewsListEntity.ReturnDataBean returnDataBean = dataList.get(position);
               // Every item needs a non-null type, because equals is called on it here and in
               // getItemViewType.
               String newsType = returnDataBean.getType();//新闻类型
               int type = getItemViewType(position);
               switch (type){
                   case typeLandscape:
                       LandscapeViewHolder landscapeViewHolder = (LandscapeViewHolder)hold;
                       // This check repeats the one in getItemViewType, so a type "3" item with
                       // special_entry_info is filled from that nested object and one without it
                       // from the item's own fields.
                       if(newsType.equals("3") && null != returnDataBean.getSpecial_entry_info()){//专题
                           bindSpecialLandscape(returnDataBean,landscapeViewHolder);
                       }else{
                           bindLandscape(returnDataBean,landscapeViewHolder);
                       }
                       break;
                   case typeImageOne:
                       ImageViewHolderOne imageViewHolderOne = (ImageViewHolderOne)hold;
                       if(newsType.equals("3") && null != returnDataBean.getSpecial_entry_info()){//专题
                           bindSpecialImageOne(returnDataBean,imageViewHolderOne);
                       }else{
                           bindImageOne(newsType,returnDataBean,imageViewHolderOne);
                       }
                       break;
                   case typeImageThree:
                       ImageViewHolderThree imageViewHolderThree = (ImageViewHolderThree)hold;
                       if(newsType.equals("3") && null != returnDataBean.getSpecial_entry_info()){//专题
                           bindSpecialImageThree(returnDataBean,imageViewHolderThree);
                       }else{
                           bindImageThree(returnDataBean,imageViewHolderThree);
                       }
                       break;
                   case typeLive:
                       LiveCardViewHolder liveCardViewHolder = (LiveCardViewHolder)hold;
                       // position is passed on so the yuyue click handler can report it.
                       bindLiveCard(returnDataBean,liveCardViewHolder,position);
                       break;
               }
           }
      }

      /**
       * A null list gives 0, so RecyclerView asks for no positions and getItemViewType and
       * onBindViewHolder never index it.
       */
      @Override
      public int getItemCount() {
          return dataList == null ? 0 : dataList.size();
      }

      //决定元素的布局使用哪种类型
      @Override
      public int getItemViewType(int position) {
          // The order of checks settles overlaps. Type "3" items with special_entry_info become
          // landscape when the special type is "3" or its full_status is "1", three-image when the
          // special type is "5", else one-image; without special_entry_info they are landscape.
          // Other items: full_status "1" or type "8" gives landscape, then "5" three-image, then
          // "4", "6" or "7" one-image, and any other type a live card. Example: type "5" with
          // full_status "1" is landscape because full_status is checked first; type "2" with
          // full_status "0" is a live card.
          NewsListEntity.ReturnDataBean bean = dataList.get(position);
          int viewType = typeImageOne;
          String type = bean.getType();//这种根据类型来区分
          if(type.equals("3")){//专题
              if(null != bean.getSpecial_entry_info()){
                  String specialType = bean.getSpecial_entry_info().getType();//专题的类型(3:头图 5：三图 其他：一张）
                  // The single | evaluates both sides, so the special full_status is read even
                  // when specialType is "3" and must be non-null.
                  if(specialType.equals("3") | bean.getSpecial_entry_info().getFull_status().equals("1")){
                     viewType = typeLandscape;
                  }else if(specialType.equals("5")){
                     viewType = typeImageThree;
                  }else{
                     viewType = typeImageOne;
                  }
              }else{
                 viewType = typeLandscape;
              }
          }else{
              // Both sides are evaluated here too, so every non-type-"3" item needs a non-null
              // full_status.
              if(bean.getFull_status().equals("1") | type.equals("8")){//直接判断是否为头条
                 viewType = typeLandscape;
              }else if(type.equals("5")){
                 viewType = typeImageThree;
              }else if(type.equals("4") || type.equals("6") || type.equals("7")){
                 viewType = typeImageOne;
              }else{
                 viewType = typeLive;
              }
          }

          return viewType;
      }

    /**
     * 绑定头图
     * @param bean
     * @param landscapeViewHolder
     */
    private void bindLandscape(NewsListEntity.ReturnDataBean bean,LandscapeViewHolder landscapeViewHolder){

        //标题
        if(bean.getFull_status().equals("1")){
            // Title rule: with full_status "1" a non-empty full_title wins and an empty one falls
            // back to title; otherwise title is used. Example: full_status "1", full_title "" and
            // title "A" shows "A".
            if(TextUtils.isEmpty(bean.getFull_title())){
                landscapeViewHolder.tv_title.setText(bean.getTitle());
            }else{
                landscapeViewHolder.tv_title.setText(bean.getFull_title());
            }
        }else{
            landscapeViewHolder.tv_title.setText(bean.getTitle());
        }

        //设置图片 如果封面图不为空则显示
        ImageUtils.clearImage(landscapeViewHolder.iv_blank);
        // The cover follows the same preference: with full_status "1" a non-empty
        // full_cover_image, else a non-empty cover_image; otherwise cover_image. When no URL
        // qualifies no Picasso load starts, so iv_blank keeps what the clearImage call above left.
        // Picasso shows huodongtu while loading and on failure.
        if(bean.getFull_status().equals("1")){
            if(TextUtils.isEmpty(bean.getFull_cover_image())){
                if(!TextUtils.isEmpty(bean.getCover_image())){
                    Picasso.with(context).load(bean.getCover_image()).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(landscapeViewHolder.iv_blank);
                }
            }else{
                Picasso.with(context).load(bean.getFull_cover_image()).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(landscapeViewHolder.iv_blank);
                Log.e("imageUrl++",bean.getFull_cover_image());
            }
        }else{
            if(!TextUtils.isEmpty(bean.getCover_image())){
                Picasso.with(context).load(bean.getCover_image()).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(landscapeViewHolder.iv_blank);
            }
        }

        //来源
        landscapeViewHolder.news_detail_bottom_layoutut.setVisibility(View.GONE);
        // news_detail_bottom_layoutut is hidden on each bind and shown again only when the source
        // name or the subtitle is non-empty, so a recycled holder does not keep the row from an
        // earlier item. Example: empty source and subtitle "S" leaves tv_tag blank but shows the
        // row with tv_zt.
        if(TextUtils.isEmpty(bean.getSource_name())){
            landscapeViewHolder.tv_tag.setText("");
        }else{
            landscapeViewHolder.news_detail_bottom_layoutut.setVisibility(View.VISIBLE);
            landscapeViewHolder.tv_tag.setText(bean.getSource_name());
        }

        //专题
        if(TextUtils.isEmpty(bean.getSubtitle())){
            landscapeViewHolder.tv_zt.setVisibility(View.GONE);
        }else{
            landscapeViewHolder.news_detail_bottom_layoutut.setVisibility(View.VISIBLE);
            landscapeViewHolder.tv_zt.setVisibility(View.VISIBLE);
            landscapeViewHolder.tv_zt.setText(bean.getSubtitle());
        }

        // Only type "4" shows the video icon; both branches set it because holders are reused
        // across items.
        if(bean.getType().equals("4")){
            landscapeViewHolder.news_item_video_icon.setVisibility(View.VISIBLE);//视频图标
        }else{
            landscapeViewHolder.news_item_video_icon.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定专题fullImg
     * @param bean
     * @param specialDetailHeadFullImgViewHolder
     */
    private void bindSpecialLandscape(NewsListEntity.ReturnDataBean bean,LandscapeViewHolder specialDetailHeadFullImgViewHolder){

        //标题
        if(bean.getSpecial_entry_info().getFull_status().equals("1")){
            // Same title, cover and bottom-row rules as bindLandscape, but the values come from
            // special_entry_info, with images resized to 600x200; the subtitle alone is read from
            // the outer bean.
            if(TextUtils.isEmpty(bean.getSpecial_entry_info().getFull_title())){
                specialDetailHeadFullImgViewHolder.tv_title.setText(bean.getSpecial_entry_info().getTitle());
            }else{
                specialDetailHeadFullImgViewHolder.tv_title.setText(bean.getSpecial_entry_info().getFull_title());
            }
        }else{
            specialDetailHeadFullImgViewHolder.tv_title.setText(bean.getSpecial_entry_info().getTitle());
        }
        //设置图片 如果封面图不为空则显示
        ImageUtils.clearImage(specialDetailHeadFullImgViewHolder.iv_blank);
        if(bean.getSpecial_entry_info().getFull_status().equals("1")){
            if(TextUtils.isEmpty(bean.getSpecial_entry_info().getFull_cover_image())){
                if(!TextUtils.isEmpty(bean.getSpecial_entry_info().getCover_image())){
                    Picasso.with(context).load(bean.getSpecial_entry_info().getCover_image()).resize(600,200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(specialDetailHeadFullImgViewHolder.iv_blank);
                }
            }else{
                Picasso.with(context).load(bean.getSpecial_entry_info().getFull_cover_image()).resize(600,200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(specialDetailHeadFullImgViewHolder.iv_blank);
            }
        }else{
            if(!TextUtils.isEmpty(bean.getSpecial_entry_info().getCover_image())){
                Picasso.with(context).load(bean.getSpecial_entry_info().getCover_image()).resize(600,200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(specialDetailHeadFullImgViewHolder.iv_blank);
            }
        }

        //来源
        specialDetailHeadFullImgViewHolder.news_detail_bottom_layoutut.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(bean.getSpecial_entry_info().getSource_name())){
            specialDetailHeadFullImgViewHolder.news_detail_bottom_layoutut.setVisibility(View.VISIBLE);
            specialDetailHeadFullImgViewHolder.tv_tag.setText(bean.getSpecial_entry_info().getSource_name());
        }else{
            specialDetailHeadFullImgViewHolder.tv_tag.setText("");
        }

        //专题
        if(TextUtils.isEmpty(bean.getSubtitle())){
            specialDetailHeadFullImgViewHolder.tv_zt.setVisibility(View.GONE);
        }else{
            specialDetailHeadFullImgViewHolder.news_detail_bottom_layoutut.setVisibility(View.VISIBLE);
            specialDetailHeadFullImgViewHolder.tv_zt.setVisibility(View.VISIBLE);
            specialDetailHeadFullImgViewHolder.tv_zt.setText(bean.getSubtitle());
        }
        // The video icon is hidden for every special landscape item, whatever its special type.
        specialDetailHeadFullImgViewHolder.news_item_video_icon.setVisibility(View.GONE);
    }

    /**
     * 绑定一张图片
     * @param newsType
     * @param bean
     * @param imageViewHolderOne
     */
    private void bindImageOne(String newsType,NewsListEntity.ReturnDataBean bean,ImageViewHolderOne imageViewHolderOne){
        //标题
        imageViewHolderOne.tv_title.setText(bean.getTitle());
        // rl_img visibility is written several times and the last write wins, so the order of
        // these blocks matters. By newsType and cover_image: "6" with an empty cover ends GONE;
        // "7" with an empty cover is set VISIBLE here and then GONE by the image check; "4" with
        // an empty cover is set GONE by the image check and then VISIBLE by the type "4" block,
        // showing the frame with no load started; any type with a cover ends VISIBLE.
        if(newsType.equals("6") && TextUtils.isEmpty(bean.getCover_image())){
            imageViewHolderOne.rl_img.setVisibility(View.GONE);
        }else{
            imageViewHolderOne.rl_img.setVisibility(View.VISIBLE);
        }

        //专题
        if(TextUtils.isEmpty(bean.getSubtitle())){
            imageViewHolderOne.tv_zt.setVisibility(View.GONE);
        }else{
            imageViewHolderOne.tv_zt.setVisibility(View.VISIBLE);
            imageViewHolderOne.tv_zt.setText(bean.getSubtitle());
        }

        //图片
        if(TextUtils.isEmpty(bean.getCover_image())){
            imageViewHolderOne.rl_img.setVisibility(View.GONE);
        }else{
            // Loads the cover resized to 200x138, with zaijia_tu shown while loading and on
            // failure.
            Picasso.with(context).load(bean.getCover_image()).resize(200,138).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageViewHolderOne.iv_icon);
        }

        // Only type "4" shows tv_time, filled with the duration; the else branch hides tv_time and
        // text_play_num so a recycled holder from a type "4" item does not keep them.
        if(newsType.equals("4")){
            imageViewHolderOne.rl_img.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(bean.getCover_image())){
                Picasso.with(context).load(bean.getCover_image()).resize(200,138).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageViewHolderOne.iv_icon);
            }
            imageViewHolderOne.tv_time.setVisibility(View.VISIBLE);
            imageViewHolderOne.tv_time.setText(bean.getDuration());
            if(null != bean.getPlay_count()){
            }
        }else{
            imageViewHolderOne.text_play_num.setVisibility(View.GONE);
            imageViewHolderOne.tv_time.setVisibility(View.GONE);
            imageViewHolderOne.text_play_num.setVisibility(View.GONE);
        }
        //来源
        imageViewHolderOne.tv_tag.setText(bean.getSource_name());

    }

    /**
     * 绑定专题一张图
     * @param bean
     * @param specialDetailImageOneViewHolder
     */
    private void bindSpecialImageOne(NewsListEntity.ReturnDataBean bean,ImageViewHolderOne specialDetailImageOneViewHolder){
        //标题
        specialDetailImageOneViewHolder.tv_title.setText(bean.getSpecial_entry_info().getTitle());
        // Mirrors bindImageOne but reads title, type, cover, duration and source name from
        // special_entry_info and the subtitle from the outer bean. Unlike bindImageOne, the
        // special type "4" branch does not set rl_img VISIBLE, so a special video entry with no
        // cover keeps rl_img GONE.
        if(bean.getSpecial_entry_info().getType().equals("6") && TextUtils.isEmpty(bean.getSpecial_entry_info().getCover_image())){
            specialDetailImageOneViewHolder.rl_img.setVisibility(View.GONE);
        }else{
            specialDetailImageOneViewHolder.rl_img.setVisibility(View.VISIBLE);
        }

        //专题
        if(TextUtils.isEmpty(bean.getSubtitle())){
            specialDetailImageOneViewHolder.tv_zt.setVisibility(View.GONE);
        }else{
            specialDetailImageOneViewHolder.tv_zt.setVisibility(View.VISIBLE);
            specialDetailImageOneViewHolder.tv_zt.setText(bean.getSubtitle());
        }

        //图片
        if(TextUtils.isEmpty(bean.getSpecial_entry_info().getCover_image())){
            specialDetailImageOneViewHolder.rl_img.setVisibility(View.GONE);
        }else{
            Picasso.with(context).load(bean.getSpecial_entry_info().getCover_image()).resize(200,138).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(specialDetailImageOneViewHolder.iv_icon);
        }

        if(bean.getSpecial_entry_info().getType().equals("4")){
            if(!TextUtils.isEmpty(bean.getSpecial_entry_info().getCover_image())){
                Picasso.with(context).load(bean.getSpecial_entry_info().getCover_image()).resize(200,138).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(specialDetailImageOneViewHolder.iv_icon);
            }
            specialDetailImageOneViewHolder.tv_time.setVisibility(View.VISIBLE);
            specialDetailImageOneViewHolder.tv_time.setText(bean.getSpecial_entry_info().getDuration());
            if(null != bean.getSpecial_entry_info().getPlay_count()){
            }
        }else{
            specialDetailImageOneViewHolder.text_play_num.setVisibility(View.GONE);
            specialDetailImageOneViewHolder.tv_time.setVisibility(View.GONE);
            specialDetailImageOneViewHolder.text_play_num.setVisibility(View.GONE);
        }

        //来源
        specialDetailImageOneViewHolder.tv_tag.setText(bean.getSpecial_entry_info().getSource_name());

    }

    /**
     * 绑定三张图片
     * @param bean
     * @param imageViewHolderThree
     */
    private void bindImageThree(NewsListEntity.ReturnDataBean bean,ImageViewHolderThree imageViewHolderThree){
        // An empty or null title becomes "", so the text never stays from an earlier item.
        if(TextUtils.isEmpty(bean.getTitle())){
            imageViewHolderThree.tvname.setText("");
        }else{
            imageViewHolderThree.tvname.setText(bean.getTitle());
        }
        // Before filling, the count label is hidden and the second and third slots are made
        // INVISIBLE rather than GONE, which keeps their space in the row.
        imageViewHolderThree.tv_img_count.setVisibility(View.GONE);
        imageViewHolderThree.iv_icon2.setVisibility(View.INVISIBLE);
        imageViewHolderThree.iv_icon3.setVisibility(View.INVISIBLE);
        if(null != bean.getContent()){
            List<ImgTextEntity> imgTextEntityList = bean.getContent();
            // Holds one entry per content item, in order. An empty content list loads no image
            // slot.
            String[] imgs = new String[imgTextEntityList.size()];
            for (int i = 0;i < imgTextEntityList.size();i++){
                imgs[i] = imgTextEntityList.get(i).getImg();
            }
            // Slots are filled by list size: one entry fills iv_icon1, two fill iv_icon1 and
            // iv_icon2, and three or more fill all three from the first three entries and show the
            // count. An empty URL skips its slot, leaving iv_icon2 or iv_icon3 INVISIBLE. Example:
            // five entries load entries 0 to 2 and put "5图" in tv_img_count.
            if(imgs.length == 1){
                imageViewHolderThree.tv_img_count.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(imgs[0])){
                    Picasso.with(context).load(imgs[0]).resize(200,134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageViewHolderThree.iv_icon1);
                    imageViewHolderThree.iv_icon1.setVisibility(View.VISIBLE);
                }
            }
            if(imgs.length == 2){
                imageViewHolderThree.tv_img_count.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(imgs[0])){
                    Picasso.with(context).load(imgs[0]).resize(200,134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageViewHolderThree.iv_icon1);
                    imageViewHolderThree.iv_icon1.setVisibility(View.VISIBLE);
                }
                if(!TextUtils.isEmpty(imgs[1])){
                    imageViewHolderThree.iv_icon2.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(imgs[1]).resize(200,134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageViewHolderThree.iv_icon2);
                }
            }
            if(imgs.length >= 3){
                if(!TextUtils.isEmpty(imgs[0])){
                    Picasso.with(context).load(imgs[0]).resize(200,134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageViewHolderThree.iv_icon1);
                    imageViewHolderThree.iv_icon1.setVisibility(View.VISIBLE);
                }
                if(!TextUtils.isEmpty(imgs[1])){
                    imageViewHolderThree.iv_icon2.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(imgs[1]).resize(200,134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageViewHolderThree.iv_icon2);
                }
                if(!TextUtils.isEmpty(imgs[2])){
                    Picasso.with(context).load(imgs[2]).resize(200,134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageViewHolderThree.iv_icon3);
                    imageViewHolderThree.iv_icon3.setVisibility(View.VISIBLE);
                }
                imageViewHolderThree.tv_img_count.setVisibility(View.VISIBLE);
                // The label uses the full list size, not the number of slots shown.
                imageViewHolderThree.tv_img_count.setText(imgs.length+"图");
            }
        }
        //来源
        imageViewHolderThree.tv_tag.setText(bean.getSource_name());

        // tv_zt is shown only with a non-empty subtitle, and hidden otherwise so a reused holder
        // drops an earlier one.
        if(TextUtils.isEmpty(bean.getSubtitle())){
            imageViewHolderThree.tv_zt.setVisibility(View.GONE);
        }else {
            imageViewHolderThree.tv_zt.setVisibility(View.VISIBLE);
            imageViewHolderThree.tv_zt.setText(bean.getSubtitle());
        }
    }

    /**
     * 绑定专题三图
     * @param bean
     * @param imageViewHolderThree
     */
    public void bindSpecialImageThree(NewsListEntity.ReturnDataBean bean,ImageViewHolderThree imageViewHolderThree){
        // Same slot rules as bindImageThree, but title, content and source name come from
        // special_entry_info; the subtitle is still read from the outer bean.
        if(TextUtils.isEmpty(bean.getSpecial_entry_info().getTitle())){
            imageViewHolderThree.tvname.setText("");
        }else{
            imageViewHolderThree.tvname.setText(bean.getSpecial_entry_info().getTitle());
        }
        imageViewHolderThree.tv_img_count.setVisibility(View.GONE);
        imageViewHolderThree.iv_icon2.setVisibility(View.INVISIBLE);
        imageViewHolderThree.iv_icon3.setVisibility(View.INVISIBLE);
        if(null != bean.getSpecial_entry_info().getContent()){
            List<ImgTextEntity> imgTextEntityList = bean.getSpecial_entry_info().getContent();
            String[] imgs = new String[imgTextEntityList.size()];
            for (int i = 0;i < imgTextEntityList.size();i++){
                imgs[i] = imgTextEntityList.get(i).getImg();
            }
            if(imgs.length == 1){
                imageViewHolderThree.tv_img_count.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(imgs[0])){
                    Picasso.with(context).load(imgs[0]).resize(200,134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageViewHolderThree.iv_icon1);
                    imageViewHolderThree.iv_icon1.setVisibility(View.VISIBLE);
                }
            }
            if(imgs.length == 2){
                imageViewHolderThree.tv_img_count.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(imgs[0])){
                    Picasso.with(context).load(imgs[0]).resize(200,134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageViewHolderThree.iv_icon1);
                    imageViewHolderThree.iv_icon1.setVisibility(View.VISIBLE);
                }
                if(!TextUtils.isEmpty(imgs[1])){
                    imageViewHolderThree.iv_icon2.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(imgs[1]).resize(200,134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageViewHolderThree.iv_icon2);
                }
            }
            if(imgs.length >= 3){
                if(!TextUtils.isEmpty(imgs[0])){
                    Picasso.with(context).load(imgs[0]).resize(200,134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageViewHolderThree.iv_icon1);
                    imageViewHolderThree.iv_icon1.setVisibility(View.VISIBLE);
                }
                if(!TextUtils.isEmpty(imgs[1])){
                    imageViewHolderThree.iv_icon2.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(imgs[1]).resize(200,134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageViewHolderThree.iv_icon2);
                }
                if(!TextUtils.isEmpty(imgs[2])){
                    Picasso.with(context).load(imgs[2]).resize(200,134).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageViewHolderThree.iv_icon3);
                    imageViewHolderThree.iv_icon3.setVisibility(View.VISIBLE);
                }
                imageViewHolderThree.tv_img_count.setVisibility(View.VISIBLE);
                imageViewHolderThree.tv_img_count.setText(imgs.length+"图");
            }
        }
        //来源
        imageViewHolderThree.tv_tag.setText(bean.getSpecial_entry_info().getSource_name());

        if(TextUtils.isEmpty(bean.getSubtitle())){
            imageViewHolderThree.tv_zt.setVisibility(View.GONE);
        }else {
            imageViewHolderThree.tv_zt.setVisibility(View.VISIBLE);
            imageViewHolderThree.tv_zt.setText(bean.getSubtitle());
        }
    }

    /**
     * 绑定直播
     * @param bean
     * @param liveCardViewHolder
     * @param position
     */
    private void bindLiveCard(NewsListEntity.ReturnDataBean bean,LiveCardViewHolder liveCardViewHolder,int position){
        // living is shown and yuyue hidden first, and only the status "3" branch swaps them, so
        // every bind starts from the same state whatever the holder showed before.
        liveCardViewHolder.living.setVisibility(View.VISIBLE);
        liveCardViewHolder.yuyue.setVisibility(View.GONE);
        // Concatenating with "" turns a null title into the text "null" instead of throwing.
        liveCardViewHolder.title.setText("" + bean.getTitle());
        // Cover choice: with full_status "1" a non-empty full_cover_image, else a non-empty
        // cover_image, and nothing loads if both are empty; otherwise cover_image, falling back to
        // loading the huodongtu drawable itself when it is empty. URL loads are resized to
        // 600x200.
        if(bean.getFull_status().equals("1")){
            if(TextUtils.isEmpty(bean.getFull_cover_image())){
                if(!TextUtils.isEmpty(bean.getCover_image())){
                    Picasso.with(context).load(bean.getCover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(liveCardViewHolder.imageView);
                }
            }else{
                Picasso.with(context).load(bean.getFull_cover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(liveCardViewHolder.imageView);
            }
        }else{
            if(!TextUtils.isEmpty(bean.getCover_image())){
                Picasso.with(context).load(bean.getCover_image()).resize(600, 200).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(liveCardViewHolder.imageView);
            }else{
                Picasso.with(context).load(R.drawable.huodongtu).placeholder(R.drawable.huodongtu).error(R.drawable.huodongtu).into(liveCardViewHolder.imageView);
            }

        }
        // The "" concatenation turns live_play_count into text whatever its type; a null object
        // shows as "null".
        liveCardViewHolder.renshu.setText(""+bean.getLive_play_count());
        // status picks the badge: "4", "2" and any unmatched value style living with a background,
        // an alpha and a left icon, while "3" hides living and shows yuyue. setAlpha takes 0 to
        // 255, so 200 is about 78% opaque and 180 about 71%.
        if (bean.getStatus().equals("4")) {

            liveCardViewHolder.living.setText("正在直播");
            liveCardViewHolder.living.setBackgroundResource(R.drawable.shape_color_129aee);
            liveCardViewHolder.living.getBackground().setAlpha(200);
            Drawable drawable = context.getResources().getDrawable(R.drawable.zhibo);
            // Places the icon left of the text at its intrinsic size; the three nulls leave top,
            // right and bottom empty.
            liveCardViewHolder.living.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else if (bean.getStatus().equals("2")) {

            liveCardViewHolder.living.setBackgroundResource(R.drawable.shape_color_999999);
            liveCardViewHolder.living.getBackground().setAlpha(180);
            liveCardViewHolder.living.setText("直播結束");
            Drawable drawable = context.getResources().getDrawable(R.drawable.news_list_jieshu);
            liveCardViewHolder.living.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }else if(bean.getStatus().equals("3")){
            liveCardViewHolder.living.setVisibility(View.GONE);
            liveCardViewHolder.yuyue.setVisibility(View.VISIBLE);
            // live_is_subscribe must be non-null for status "3" items, since equals is called on
            // it; "1" gives one style and any other value the other.
            if(bean.getLive_is_subscribe().equals("1")){
                liveCardViewHolder.yuyue.setText("已预约");
                liveCardViewHolder.yuyue.setBackgroundResource(R.drawable.guess_icon_style_no);
                liveCardViewHolder.yuyue.getBackground().setAlpha(180);
                Drawable drawable = context.getResources().getDrawable(R.drawable.news_list_yuyue);
                liveCardViewHolder.yuyue.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,null);

            }else{
                liveCardViewHolder.yuyue.setBackgroundResource(R.drawable.shape_ee1212);
                liveCardViewHolder.yuyue.setText("预约直播");
                liveCardViewHolder.yuyue.getBackground().setAlpha(180);
                Drawable drawable = context.getResources().getDrawable(R.drawable.news_list_yuyue);
                liveCardViewHolder.yuyue.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }else {
            // 直播回顾
            liveCardViewHolder.living.setBackgroundResource(R.drawable.shape_color_999999);
            liveCardViewHolder.living.getBackground().setAlpha(180);
            liveCardViewHolder.living.setText("直播回顾");
            Drawable drawable = context.getResources().getDrawable(R.drawable.zhibo);
            liveCardViewHolder.living.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        // A new listener is set on each bind and captures the position given to this call, not
        // getAdapterPosition, so the reported index is the one from the latest bind.
        // subscribeListener is read at tap time, so one set after binding is still used.
        liveCardViewHolder.yuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subscribeListener != null) {
                    subscribeListener.onSubscribeClick(v, position);
                }
            }
        });
    }


      class LandscapeViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {//头图有视频的布局
          @Bind(R.id.tv_title)
          TextView tv_title;
          @Bind(R.id.tv_tag)
          TextView tv_tag;
          @Bind(R.id.tv_zt)
          TextView tv_zt;
          @Bind(R.id.iv_blank)
          ImageView iv_blank;
          @Bind(R.id.news_item_video_icon)
          ImageView news_item_video_icon;
          /**
           * The bind methods hide this row unless the source name or the subtitle is non-empty.
           */
          @Bind(R.id.news_detail_bottom_layoutut)
          LinearLayout news_detail_bottom_layoutut;

          LandscapeViewHolder(View view){
              super(view);
              ButterKnife.bind(this,view);
              view.setOnClickListener(this);
          }

          /**
           * getAdapterPosition is read at tap time; RecyclerView returns NO_POSITION (-1) when the
           * holder is being removed or layout is pending, and that value goes to the listener as
           * is.
           */
          @Override
          public void onClick(View v) {
              if(itemClickListener!=null)
                  itemClickListener.onItemClick(getAdapterPosition(), v, dataList);
          }
      }

      /**
       * Holds the views of item_news and, like the other holders, binds its fields and routes a
       * tap anywhere on the card to itemClickListener.
       */
      class ImageViewHolderOne extends RecyclerView.ViewHolder  implements View.OnClickListener {//一张图片布局
          @Bind(R.id.tv_title)
          TextView tv_title;
          @Bind(R.id.tv_tag)
          TextView tv_tag;
          @Bind(R.id.tv_zt)
          TextView tv_zt;
          @Bind(R.id.iv_icon)
          ImageView iv_icon;
          @Bind(R.id.rl_img)
          RelativeLayout rl_img;
          @Bind(R.id.tv_time)
          TextView tv_time;
          @Bind(R.id.text_play_num)
          TextView text_play_num;

          ImageViewHolderOne(View view){
              super(view);
              ButterKnife.bind(this,view);
              view.setOnClickListener(this);
          }

          @Override
          public void onClick(View v) {
              if(itemClickListener!=null)
                  itemClickListener.onItemClick(getAdapterPosition(), v, dataList);
          }
      }

      /**
       * Holds the views of img_item_news; its field tvname is bound to the id tv_name.
       */
      class ImageViewHolderThree extends RecyclerView.ViewHolder  implements View.OnClickListener {//三张图片布局
          @Bind(R.id.tv_name)
          TextView tvname;
          @Bind(R.id.tv_tag)
          TextView tv_tag;
          @Bind(R.id.tv_zt)
          TextView tv_zt;
          @Bind(R.id.tv_img_count)
          TextView tv_img_count;
          @Bind(R.id.iv_icon1)
          ImageView iv_icon1;
          @Bind(R.id.iv_icon2)
          ImageView iv_icon2;
          @Bind(R.id.iv_icon3)
          ImageView iv_icon3;
          ImageViewHolderThree(View view){
              super(view);
              ButterKnife.bind(this,view);
              view.setOnClickListener(this);
          }

          @Override
          public void onClick(View v) {
              if(itemClickListener!=null)
                  itemClickListener.onItemClick(getAdapterPosition(), v, dataList);
          }
      }


     /**
      * Holds the views of news_live_items; the whole card reports taps to itemClickListener, while
      * yuyue gets its own listener in bindLiveCard.
      */
     class LiveCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
         @Bind(R.id.tv_news_list_live_title)
         TextView title;
         @Bind(R.id.image_news_list_live_img)
         ImageView imageView;
         @Bind(R.id.tv_news_list_list_renshu)
         TextView renshu;
         @Bind(R.id.tv_news_list_live_living)
         TextView living;
         @Bind(R.id.tv_news_list_live_yuyue)
         TextView yuyue;

         LiveCardViewHolder(View view) {
             super(view);
             ButterKnife.bind(this,view);
             view.setOnClickListener(this);
         }

         @Override
         public void onClick(View v) {
             if(itemClickListener!=null)
                 itemClickListener.onItemClick(getAdapterPosition(), v, dataList);
         }
     }

     /**
      * Null until setSubscribeListener is called; yuyue taps are ignored while it is null.
      */
     private SubscribeClickListener subscribeListener = null;
    /**
     *直播预约监听
     *
     */
    public interface SubscribeClickListener {
        /**
         * position is the index passed to bindLiveCard when the listener was attached, and view is
         * the tapped yuyue view.
         */
        void onSubscribeClick(View view, int position);
    }

    /**
     * Takes effect on the next tap without rebinding, since the click handler reads this field at
     * that moment.
     */
    public void setSubscribeListener(SubscribeClickListener listener){
         this.subscribeListener = listener;
    }

    /**
     * Null until set; card taps are ignored while it is null.
     */
    private ItemClickListener itemClickListener;

    /**
     * item监听
     * */
    public interface ItemClickListener{
        //position代表点击的位置，view是适配器的根布局
        void onItemClick(int position, View view, List<NewsListEntity.ReturnDataBean> dataList);
    }

    /**
     * Replaces any earlier listener; every holder reads this field on each tap.
     */
    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

}
