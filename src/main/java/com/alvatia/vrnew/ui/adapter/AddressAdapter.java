/*
 * Shows saved delivery addresses in a RecyclerView and turns taps into AddressListener calls; the
 * adapter never changes the list or any address itself. setData copies the given list and
 * refreshes. onBindViewHolder reads each row's default status from the bean's is_default field,
 * and only the exact string "1" counts as default. Each bind attaches new click handlers that
 * capture that row's position and bean, so after the host changes the data it must call setData
 * again for positions and default markers to match. Tapping the info area of a non-default row
 * first asks for it to become default, then asks to return to ordering.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.GoodsAddressEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表（LiveGoodsFragment）：每行收货人、电话、地址，“默认地址”勾选、编辑、删除。
 * 点一行选它作收货地址（不是默认的先设为默认）并回到下单；各操作回调 AddressListener。
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressHolder> {

    /**
     * Every location is an index into the list last passed to setData, as it stood when the row
     * was bound.
     */
    public interface AddressListener {
        /** 选好地址，回到下单弹窗 */
        void returnToGoodsList();

        /** 把第 location 个地址设为默认 */
        void onAddressDefaultSelected(int location);

        void onAddressEdit(int location);

        /**
         * addressId is read from the row's bean when the delete button is tapped, not looked up by
         * location.
         */
        void onAddressDelete(int location, String addressId);
    }

    private final Context context;
    private List<GoodsAddressEntity.ReturnDataBean.ListBean> addresses;
    /**
     * May stay null; every click handler checks it first and then does nothing.
     */
    private AddressListener listener;

    public AddressAdapter(Context context) {
        this.context = context;
    }

    /** 存一份自己的列表：LiveGoodsFragment 清空它传来的列表时不会告诉这里 */
    public void setData(List<GoodsAddressEntity.ReturnDataBean.ListBean> addresses) {
        this.addresses = new ArrayList<>(addresses);
        notifyDataSetChanged();
    }

    public void setListener(AddressListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Zero before the first setData, because addresses starts out null.
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public AddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_address, parent, false));
    }

    @Override
    public void onBindViewHolder(AddressHolder holder, final int position) {
        final GoodsAddressEntity.ReturnDataBean.ListBean bean = addresses.get(position);
        // Any is_default value other than exactly "1", including null, shows as not default.
        final boolean isDefault = "1".equals(bean.getIs_default());
        holder.consignee.setText(bean.getConsignee());
        holder.phone.setText(bean.getPhone());
        // Province, city, county and street address are joined by single spaces in that order.
        holder.detail.setText(bean.getProv() + " " + bean.getCity() + " " + bean.getCounty() + " " + bean.getAddress());
        holder.setDefault.setText(isDefault ? "默认地址" : "设为默认");
        holder.setDefault.setSelected(isDefault);
        // The icon goes on the left with no other drawables. The checked icon and main color mark
        // the default row; the unchecked icon and dark grey mark the rest.
        holder.setDefault.setCompoundDrawablesWithIntrinsicBounds(isDefault ? R.drawable.xuanzhong : R.drawable.weixuanzhong, 0, 0, 0);
        holder.setDefault.setTextColor(context.getResources().getColor(isDefault ? R.color.main_color : R.color.color_333333));

        holder.setDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label of the row that is already default sends nothing.
                if (listener != null && !isDefault) {
                    listener.onAddressDefaultSelected(position);
                }
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddressEdit(position);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddressDelete(position, bean.getAddress_id());
                }
            }
        });
        holder.info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // A non-default address is made default before returning, so the address picked
                // becomes the default one; an address that is already default only returns.
                if (!"1".equals(bean.getIs_default())) {
                    listener.onAddressDefaultSelected(position);
                }
                listener.returnToGoodsList();
            }
        });
    }

    /**
     * Holds the row's views, looked up once when the row is created so that later binds reuse
     * them.
     */
    static class AddressHolder extends RecyclerView.ViewHolder {
        View info;
        TextView consignee;
        TextView phone;
        TextView detail;
        TextView setDefault;
        TextView edit;
        TextView delete;

        AddressHolder(View view) {
            super(view);
            info = view.findViewById(R.id.ll_address_info);
            consignee = (TextView) view.findViewById(R.id.tv_address_consignee);
            phone = (TextView) view.findViewById(R.id.tv_address_phone);
            detail = (TextView) view.findViewById(R.id.tv_address_detail);
            setDefault = (TextView) view.findViewById(R.id.tv_address_default);
            edit = (TextView) view.findViewById(R.id.tv_address_edit);
            delete = (TextView) view.findViewById(R.id.tv_address_delete);
        }
    }
}
