/*
 * Lays out goods attribute values in a RecyclerView and reports taps without changing the
 * selection itself. selectedPosition starts at -1, which means no cell is highlighted. The host
 * calls setSelectedPosition and then refreshes so onBindViewHolder can redraw the highlight.
 * setData keeps the given list and refreshes at once.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.GoodsDetailsEntity;

import java.util.List;

/**
 * 商品详情弹窗里的规格网格（LiveGoodsFragment）：每格一个规格值，选中的一格高亮；
 * 点一格回调 GoodsAttrListener，由页面改选中位置和价格。
 */
public class GoodsAttrAdapter extends RecyclerView.Adapter<GoodsAttrAdapter.AttrHolder> {

    public interface GoodsAttrListener {
        void onAttrClick(int location, GoodsDetailsEntity.ReturnDataBean.AttrListBean.ListBean listBean);
    }

    private final Context context;
    private List<GoodsDetailsEntity.ReturnDataBean.AttrListBean.ListBean> attrs;
    private GoodsAttrListener listener;
    /**
     * -1 matches no index, so every cell draws as unselected until the host picks one.
     */
    private int selectedPosition = -1;

    public GoodsAttrAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GoodsDetailsEntity.ReturnDataBean.AttrListBean.ListBean> attrs) {
        this.attrs = attrs;
        notifyDataSetChanged();
    }

    public void setOnAttrClickListener(GoodsAttrListener listener) {
        this.listener = listener;
    }

    /** 选中的位置，没有选中时为 -1；刷新由调用方做 */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Nothing is checked here; a value outside the list simply highlights no cell.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return attrs == null ? 0 : attrs.size();
    }

    @Override
    public AttrHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttrHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_attr, parent, false));
    }

    @Override
    public void onBindViewHolder(AttrHolder holder, final int position) {
        final GoodsDetailsEntity.ReturnDataBean.AttrListBean.ListBean bean = attrs.get(position);
        // Selection is decided by index alone. After setData changes the list, the old index
        // highlights whatever cell now sits there unless the host resets it.
        boolean selected = position == selectedPosition;
        holder.name.setText(bean.getValues_content());
        holder.name.setSelected(selected);
        // Background, text color and selected state all follow the same flag. With
        // selectedPosition 2, the third cell gets the shape_item_live_bet background and main
        // color, and the others get the grey background and dark text.
        holder.name.setBackgroundResource(selected ? R.drawable.shape_item_live_bet : R.drawable.shape_item_live_bet_grey);
        holder.name.setTextColor(context.getResources().getColor(selected ? R.color.main_color : R.color.color_333333));
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the tapped index and its bean; calling setSelectedPosition is left to
                    // the listener.
                    listener.onAttrClick(position, bean);
                }
            }
        });
    }

    static class AttrHolder extends RecyclerView.ViewHolder {
        TextView name;

        AttrHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_goods_attr);
        }
    }
}
