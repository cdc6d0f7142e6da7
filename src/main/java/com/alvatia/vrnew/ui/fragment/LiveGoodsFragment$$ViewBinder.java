/*
 * Binds the views of a LiveGoodsFragment layout to the fragment's fields and wires up their
 * clicks, in the form ButterKnife's ViewBinder interface expects. bind finds each required view by
 * id in source through the Finder, casts it to the field's type and stores it on target. Four
 * views also get a DebouncingOnClickListener that forwards the click to target.OnClick, which
 * tells them apart by view id. unbind sets the same seventeen fields back to null. bind must run
 * before any bound field is read, and after unbind every bound field is null again.
 */
package com.alvatia.vrnew.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class LiveGoodsFragment$$ViewBinder<T extends LiveGoodsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are assigned in the order listed, so if an id is absent binding stops partway, after
   * the earlier fields are already set. findRequiredView throws instead of returning null, and its
   * message includes the quoted description string.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.live_goods_recyclerview, "field 'mRecyclerView'"), R.id.live_goods_recyclerview, "field 'mRecyclerView'");
    target.mAddressRecyclerview = finder.castView((View) finder.findRequiredView(source, R.id.live_adress_recyclerview, "field 'mAddressRecyclerview'"), R.id.live_adress_recyclerview, "field 'mAddressRecyclerview'");
    target.my_money_name = finder.castView((View) finder.findRequiredView(source, R.id.my_money_name, "field 'my_money_name'"), R.id.my_money_name, "field 'my_money_name'");
    target.mMoney = finder.castView((View) finder.findRequiredView(source, R.id.my_money_num, "field 'mMoney'"), R.id.my_money_num, "field 'mMoney'");
    // view is reused for each view that needs both a field and a click handler, so the listener
    // goes on the same object that was just stored in the field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.live_goods_recharge, "field 'mRecharge' and method 'OnClick'");
    target.mRecharge = finder.castView(view, R.id.live_goods_recharge, "field 'mRecharge'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.live_goods_order, "field 'mOrder' and method 'OnClick'");
    target.mOrder = finder.castView(view, R.id.live_goods_order, "field 'mOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.goods_bottom_ll = finder.castView((View) finder.findRequiredView(source, R.id.goods_bottom_ll, "field 'goods_bottom_ll'"), R.id.goods_bottom_ll, "field 'goods_bottom_ll'");
    target.live_goods_no_address = finder.castView((View) finder.findRequiredView(source, R.id.live_goods_no_address, "field 'live_goods_no_address'"), R.id.live_goods_no_address, "field 'live_goods_no_address'");
    target.live_goods_top = finder.castView((View) finder.findRequiredView(source, R.id.live_goods_top, "field 'live_goods_top'"), R.id.live_goods_top, "field 'live_goods_top'");
    // live_goods_top_view is declared as a plain View, so the found view is stored without going
    // through castView.
    target.live_goods_top_view = (View) finder.findRequiredView(source, R.id.live_goods_top_view, "field 'live_goods_top_view'");
    view = (View) finder.findRequiredView(source, R.id.goods_payment, "field 'goods_payment' and method 'OnClick'");
    target.goods_payment = finder.castView(view, R.id.goods_payment, "field 'goods_payment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.goods_merchant_msg = finder.castView((View) finder.findRequiredView(source, R.id.goods_merchant_msg, "field 'goods_merchant_msg'"), R.id.goods_merchant_msg, "field 'goods_merchant_msg'");
    target.merchant_name = finder.castView((View) finder.findRequiredView(source, R.id.merchant_name, "field 'merchant_name'"), R.id.merchant_name, "field 'merchant_name'");
    target.merchant_person = finder.castView((View) finder.findRequiredView(source, R.id.merchant_person, "field 'merchant_person'"), R.id.merchant_person, "field 'merchant_person'");
    target.merchant_phone = finder.castView((View) finder.findRequiredView(source, R.id.merchant_phone, "field 'merchant_phone'"), R.id.merchant_phone, "field 'merchant_phone'");
    target.merchant_email = finder.castView((View) finder.findRequiredView(source, R.id.merchant_email, "field 'merchant_email'"), R.id.merchant_email, "field 'merchant_email'");
    target.back_goods_list = finder.castView((View) finder.findRequiredView(source, R.id.back_goods_list, "field 'back_goods_list'"), R.id.back_goods_list, "field 'back_goods_list'");
    // goods_add_address has no field on the fragment; only its click is bound, which is why unbind
    // has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.goods_add_address, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay on their views and
   * still refer to target until those views are discarded.
   */
  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mAddressRecyclerview = null;
    target.my_money_name = null;
    target.mMoney = null;
    target.mRecharge = null;
    target.mOrder = null;
    target.goods_bottom_ll = null;
    target.live_goods_no_address = null;
    target.live_goods_top = null;
    target.live_goods_top_view = null;
    target.goods_payment = null;
    target.goods_merchant_msg = null;
    target.merchant_name = null;
    target.merchant_person = null;
    target.merchant_phone = null;
    target.merchant_email = null;
    target.back_goods_list = null;
  }
}
