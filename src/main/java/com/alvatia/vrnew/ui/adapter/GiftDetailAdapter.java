/*
 * Lists gifts in a ListView; each row has an icon, name, generated description, quantity stepper
 * and send button. Minus and plus read the row's displayed number into the shared quantity field
 * and change it by one. updateQuantity then clamps it to 1..maxQuantity, greys the button at the
 * limit and writes the number back. The send button reports the row position and the displayed
 * quantity to the listener.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.GiftListBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GiftDetailAdapter extends BaseAdapter {
    List<GiftListBean.ReturnDataBean> gifts;
    Context context;

    public GiftDetailAdapter(Context context, List<GiftListBean.ReturnDataBean> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    int selectedIndex = -1;
    /**
     * One value for the whole adapter, not per row. getView writes it into every row it binds, so
     * after one row is stepped to 5, a newly bound row also shows 5.
     */
    int quantity = 1;
    /**
     * Upper bound applied by updateQuantity.
     */
    int maxQuantity = 99;

    /**
     * 礼物按钮及数量选择器回调
     */
    public interface OnGiftButtonListener {
        void onGiftSelected(View view, int position, int quantity);
    }

    private OnGiftButtonListener listener = null;

    public void setListener(OnGiftButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        GiftDetailViewHolder viewHolder = null;
        if (gifts == null | gifts.size() == 0) {

        } else {
            final GiftListBean.ReturnDataBean gift = gifts.get(position);
            if (convertView == null) {
                viewHolder = new GiftDetailViewHolder();
                // Inflated without a parent, so the layout's root layout parameters are not
                // applied.
                convertView = View.inflate(context, R.layout.gift_detail_items, null);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.gift_detail_image);
                viewHolder.name = (TextView) convertView.findViewById(R.id.gift_detail_items_name);
                viewHolder.minusButton = (TextView) convertView.findViewById(R.id.gift_detail_items_minus);
                viewHolder.numberText = (TextView) convertView.findViewById(R.id.gift_detail_items_number);
                viewHolder.plusButton = (TextView) convertView.findViewById(R.id.gift_detail_items_plus);
                viewHolder.description = (TextView) convertView.findViewById(R.id.gift_detail_items_description);
                viewHolder.giftButton = (TextView) convertView.findViewById(R.id.gift_detail_btn);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GiftDetailViewHolder) convertView.getTag();
            }
            if (!TextUtils.isEmpty(gift.getIcon())) {
                // Icons are resized to 100 by 100 pixels before display.
                Picasso.with(context).load(gift.getIcon())
                        .resize(100,100)
                        .placeholder(R.drawable.zaijia_tu)
                        .error(R.drawable.zaijia_tu)
                        .into(viewHolder.icon);
            } else {
                Picasso.with(context).cancelRequest(viewHolder.icon);
                viewHolder.icon.setImageResource(R.drawable.zaijia_tu);
            }
            viewHolder.name.setText(gift.getName());
            String description = buildDescription(gift);
            viewHolder.description.setText(description);
            // Writes the shared quantity into this row and sets the stepper colours to match.
            updateQuantity(viewHolder);
            final GiftDetailViewHolder finalViewHolder = viewHolder;
            viewHolder.minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's shown number is used rather than the field, so each row steps from
                    // what it displays. Empty text leaves the field as it was.
                    String quantityText = "" + finalViewHolder.numberText.getText();
                    if (!TextUtils.isEmpty(quantityText)) {
                        quantity = Integer.parseInt(quantityText);
                    }
                    // Going below 1 is clamped by updateQuantity: 1 becomes 0, then 1 again, and
                    // minus stays grey.
                    quantity--;
                    updateQuantity(finalViewHolder);
                }
            });
            viewHolder.plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String quantityText = "" + finalViewHolder.numberText.getText();
                    if (!TextUtils.isEmpty(quantityText)) {
                        quantity = Integer.parseInt(quantityText);
                    }
                    // Going above maxQuantity is clamped the same way: 99 becomes 100, then 99.
                    quantity++;
                    updateQuantity(finalViewHolder);

                }
            });
            viewHolder.giftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shown number is read again so the listener gets this row's quantity,
                    // even after another row changed the field.
                    String quantityText = "" + finalViewHolder.numberText.getText();
                    if (!TextUtils.isEmpty(quantityText)) {
                        quantity = Integer.parseInt(quantityText);
                    }
                    if (listener != null) {
                        listener.onGiftSelected(v,position,quantity);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * 构建描述文字
     * @param gift 礼物
     * @return 描述文字
     */
    private String buildDescription(GiftListBean.ReturnDataBean gift) {
        // The measure word is chosen by substring of the name: 花 gives 朵, 鞋 or 靴 gives 双, 跤衣 gives
        // 件, and any other name gets none.
        String unit = "";
        if (gift.getName().contains("花")) {
            unit = "朵";
        } else if (gift.getName().contains("鞋") || gift.getName().contains("靴")) {
            unit = "双";
        } else if (gift.getName().contains("跤衣")) {
            unit = "件";
        }
        // Amount and sentiment value are inserted as their getters return them, with the quantity
        // fixed at 1 in the text.
        return "打赏1" + unit + gift.getName() + "消耗" + gift.getAmount() + "金币，可为选手增加" + gift.getSentiment_value() + "PK人气值";
    }

    /**
     * Clamps and paints the stepper. Values of 1 or less become 1 with minus greyed; maxQuantity
     * or more become maxQuantity with plus greyed; anything in between leaves both transparent.
     * For example, 100 becomes 99.
     */
    private void updateQuantity(GiftDetailViewHolder viewHolder) {
        if (quantity <= 1) {
            quantity = 1;
            viewHolder.minusButton.setBackgroundColor(context.getResources().getColor(R.color.gray_d5d5d5));
            viewHolder.plusButton.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        } else if (quantity >= maxQuantity) {
            quantity = maxQuantity;
            viewHolder.minusButton.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            viewHolder.plusButton.setBackgroundColor(context.getResources().getColor(R.color.gray_d5d5d5));
        } else {
            viewHolder.minusButton.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            viewHolder.plusButton.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
        // The clamped value is written back, so the next read from the text stays within
        // 1..maxQuantity.
        viewHolder.numberText.setText("" + quantity);
    }

    class GiftDetailViewHolder {
        ImageView icon;
        TextView name;
        TextView minusButton;
        TextView numberText;
        TextView plusButton;
        TextView description;
        TextView giftButton;
    }

}
