/*
 * Lays out selectable gifts in a RecyclerView and reports which gift was tapped. Each row shows
 * the gift's image, name and price, and the row at selectedPosition gets a different background on
 * its image view. The holder catches taps itself and forwards the adapter position, the image view
 * and the whole gift list. The caller decides what changes next and must call setSelectedPosition
 * and refresh rows to move the highlight.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.PropListEntity;

import java.util.List;

public class SendGiftsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   /**
    * Defaults to 0, so the first gift is highlighted until setSelectedPosition is called.
    */
   private int selectedPosition ;//默认选中项
    private OnGiftItemClickListener onItemClickListener;
    private List<PropListEntity.ReturnDataBean.ListBean> gifts;

    private Context context;

    public void setOnItemClickListener(OnGiftItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only stores the index. Rows already on screen keep their old background until the caller
     * triggers a rebind, for example with notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition=selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public SendGiftsRecyclerViewAdapter(Context context, List<PropListEntity.ReturnDataBean.ListBean> gifts) {
        this.gifts = gifts;
        this.context=context;
    }

    @Override
    public int getItemViewType(int position) {
        // There is one row type, so the viewType passed to onCreateViewHolder is always 0.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_send_gifts, parent, false);
        return new SendGiftsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder != null) {
            final PropListEntity.ReturnDataBean.ListBean gift = gifts.get(position);
            final SendGiftsViewHolder holder = (SendGiftsViewHolder) viewHolder;
            // Both branches set a background, so a recycled row cannot keep the highlight of the
            // row it showed before.
            if(position==getSelectedPosition())

            {

                holder.mGiftImg.setBackgroundResource(R.color.bg_527299);

            }else {

                holder.mGiftImg.setBackgroundColor(Color.parseColor("#4c6381"));
            }

            // Glide sets the image as the view's content while the selection color is its
            // background, so loading the image does not replace the highlight.
            Glide.with(context)
                    .load(gift.getProp_img_url())
                    .placeholder(R.drawable.zaijia_tu)
                    .error(R.drawable.zaijia_tu)
                    .into(holder.mGiftImg);

            holder.mGiftTv.setText(gift.getProp_name());
            // The price is followed by the currency sign, so a price of 5 reads 5元.
            holder.mGiftPrice.setText(gift.getProp_price()+"元");

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return gifts == null ? 0 : gifts.size();
    }

    public interface OnGiftItemClickListener {
        void onGiftClick(int position, ImageView mGiftImg, List<PropListEntity.ReturnDataBean.ListBean> gifts);
    }

    class SendGiftsViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        @Bind(R.id.iv_send_gift)
        ImageView mGiftImg;

        @Bind(R.id.iv_send_gift_name)
        TextView mGiftTv;

        @Bind(R.id.iv_send_gift_price)
        TextView mGiftPrice;

        SendGiftsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The holder registers itself as the click listener once for each created view, so
            // binding never adds more handlers.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getAdapterPosition reads the position at tap time, so it stays correct after
                // items move. It returns RecyclerView.NO_POSITION, which is -1, while the row is
                // being removed or while a data change has not yet been laid out.
                onItemClickListener.onGiftClick(getAdapterPosition(), mGiftImg,
                        gifts);
            }
        }
    }
}
