/*
 * Assigns the gift image, name and price fields of a gift row holder from the views with matching
 * ids, failing when a view is missing or of another type, and nulls the fields on unbind. The
 * quoted strings name the holder fields, which differ from the view ids.
 */
package com.alvatia.vrnew.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class SendGiftsRecyclerViewAdapter$SendGiftsViewHolder$$ViewBinder<T extends SendGiftsRecyclerViewAdapter.SendGiftsViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_send_gift, "field 'mGiftImg'");
        target.mGiftImg = finder.castView(view, R.id.iv_send_gift, "field 'mGiftImg'");
        view = finder.findRequiredView(source, R.id.iv_send_gift_name, "field 'mGiftTv'");
        target.mGiftTv = finder.castView(view, R.id.iv_send_gift_name, "field 'mGiftTv'");
        view = finder.findRequiredView(source, R.id.iv_send_gift_price, "field 'mGiftPrice'");
        target.mGiftPrice = finder.castView(view, R.id.iv_send_gift_price, "field 'mGiftPrice'");
    }

    @Override
    public void unbind(T target) {
        target.mGiftImg = null;
        target.mGiftTv = null;
        target.mGiftPrice = null;
    }
}
