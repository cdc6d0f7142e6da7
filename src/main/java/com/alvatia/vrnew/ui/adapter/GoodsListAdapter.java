/*
 * Lists goods in a RecyclerView and turns a tap on a row into a GoodsListListener call with the
 * goods id and company id from that row's bean. setData keeps the given list and refreshes.
 * formatPrice builds the price line from the RMB price and the coin price strings, treating empty
 * or zero values as absent.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.LiveGoodsEntity;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 直播商城的商品列表（LiveGoodsFragment）：每行图片、名称、简介和价格（元、金币或两者）；
 * 点一行回调 GoodsListListener.onGoodsClick(商品 id, 店铺 id)。
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsHolder> {

    public interface GoodsListListener {
        void onGoodsClick(String goodsId, String shopId);
    }

    private final Context context;
    /**
     * Fixed at construction and may be null; the click handler checks it before calling.
     */
    private final GoodsListListener listener;
    private List<LiveGoodsEntity.ReturnDataBean> goodsList;

    public GoodsListAdapter(Context context, GoodsListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<LiveGoodsEntity.ReturnDataBean> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        final LiveGoodsEntity.ReturnDataBean bean = goodsList.get(position);
        Glide.with(context).load(bean.getBanner_image()).placeholder(R.drawable.zaijia_tu)
                .error(R.drawable.zaijia_tu).into(holder.image);
        holder.name.setText(bean.getGoods_name());
        holder.abstracts.setText(bean.getAbstract_zh());
        holder.price.setText(formatPrice(bean.getRmb_price(), bean.getHuiwenbi()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The bean's company id is what gets sent as the shop id.
                    listener.onGoodsClick(bean.getGoods_id(), bean.getCompany_id());
                }
            }
        });
    }

    /** "¥12+30金币"；只有一种价格时只显示那一种 */
    private static String formatPrice(String rmb, String coins) {
        // A price counts only if it is non-empty and does not parse as zero. Text that fails to
        // parse still counts as a price, because isZero returns false for it.
        boolean hasRmb = !TextUtils.isEmpty(rmb) && !isZero(rmb);
        boolean hasCoins = !TextUtils.isEmpty(coins) && !isZero(coins);
        if (hasRmb && hasCoins) {
            return "¥" + rmb + "+" + coins + "金币";
        }
        // Coins alone: rmb "0" and coins "30" give "30金币".
        if (hasCoins) {
            return coins + "金币";
        }
        // Reached when there are no coins. For example, rmb "12" gives "¥12", rmb "0.00" gives
        // "¥0.00", and an empty rmb gives "¥0".
        return "¥" + (TextUtils.isEmpty(rmb) ? "0" : rmb);
    }

    private static boolean isZero(String number) {
        try {
            // Only called after the emptiness check, because parseDouble throws
            // NullPointerException on null, which this catch does not handle. parseDouble trims
            // whitespace and accepts forms such as "0.00", so those count as zero too.
            return Double.parseDouble(number) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView abstracts;
        TextView price;

        GoodsHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_goods_image);
            name = (TextView) view.findViewById(R.id.tv_goods_name);
            abstracts = (TextView) view.findViewById(R.id.tv_goods_abstract);
            price = (TextView) view.findViewById(R.id.tv_goods_price);
        }
    }
}
