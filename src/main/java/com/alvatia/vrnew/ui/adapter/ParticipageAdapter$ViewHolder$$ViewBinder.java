/*
 * Binds the eighteen view fields of ParticipageAdapter's row holder. bind finds each id under
 * source, failing if the layout lacks it, and casts the view to the field's declared type. unbind
 * sets those same fields to null. The fields fall into groups: the two team icons and names with
 * tvVs and tvTime, then three groups that each hold a name text, two number texts and a
 * LinearLayout the adapter shows or hides.
 */
package com.alvatia.vrnew.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

/**
 * ButterKnife.bind locates this class by the holder's class name plus the $$ViewBinder suffix, so
 * it must follow any rename of the holder.
 */
public class ParticipageAdapter$ViewHolder$$ViewBinder<T extends ParticipageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Order of lookups does not matter, but the first missing or mistyped view throws and leaves
   * every later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon1, "field 'ivIcon1'");
    target.ivIcon1 = finder.castView(view, R.id.iv_icon1, "field 'ivIcon1'");
    view = finder.findRequiredView(source, R.id.tv_name1, "field 'tvName1'");
    target.tvName1 = finder.castView(view, R.id.tv_name1, "field 'tvName1'");
    view = finder.findRequiredView(source, R.id.tv_vs, "field 'tvVs'");
    target.tvVs = finder.castView(view, R.id.tv_vs, "field 'tvVs'");
    view = finder.findRequiredView(source, R.id.iv_icon2, "field 'ivIcon2'");
    target.ivIcon2 = finder.castView(view, R.id.iv_icon2, "field 'ivIcon2'");
    view = finder.findRequiredView(source, R.id.tv_name2, "field 'tvName2'");
    target.tvName2 = finder.castView(view, R.id.tv_name2, "field 'tvName2'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_aname, "field 'tvAname'");
    target.tvAname = finder.castView(view, R.id.tv_aname, "field 'tvAname'");
    view = finder.findRequiredView(source, R.id.atouzhu, "field 'atouzhu'");
    target.atouzhu = finder.castView(view, R.id.atouzhu, "field 'atouzhu'");
    view = finder.findRequiredView(source, R.id.anum, "field 'anum'");
    target.anum = finder.castView(view, R.id.anum, "field 'anum'");
    view = finder.findRequiredView(source, R.id.l_a, "field 'lA'");
    target.lA = finder.castView(view, R.id.l_a, "field 'lA'");
    view = finder.findRequiredView(source, R.id.tv_pname, "field 'tvPname'");
    target.tvPname = finder.castView(view, R.id.tv_pname, "field 'tvPname'");
    view = finder.findRequiredView(source, R.id.ptouzhu, "field 'ptouzhu'");
    target.ptouzhu = finder.castView(view, R.id.ptouzhu, "field 'ptouzhu'");
    view = finder.findRequiredView(source, R.id.pnum, "field 'pnum'");
    target.pnum = finder.castView(view, R.id.pnum, "field 'pnum'");
    // l_b is the group the adapter fills with the draw amounts, while l_c below holds team B's, so
    // the letters do not follow team order.
    view = finder.findRequiredView(source, R.id.l_b, "field 'lB'");
    target.lB = finder.castView(view, R.id.l_b, "field 'lB'");
    view = finder.findRequiredView(source, R.id.tv_bname, "field 'tvBname'");
    target.tvBname = finder.castView(view, R.id.tv_bname, "field 'tvBname'");
    view = finder.findRequiredView(source, R.id.ctouzhu, "field 'ctouzhu'");
    target.ctouzhu = finder.castView(view, R.id.ctouzhu, "field 'ctouzhu'");
    view = finder.findRequiredView(source, R.id.bnum, "field 'bnum'");
    target.bnum = finder.castView(view, R.id.bnum, "field 'bnum'");
    view = finder.findRequiredView(source, R.id.l_c, "field 'lC'");
    target.lC = finder.castView(view, R.id.l_c, "field 'lC'");
  }

  /**
   * Mirrors bind one for one, so a field added there needs its null here.
   */
  @Override public void unbind(T target) {
    target.ivIcon1 = null;
    target.tvName1 = null;
    target.tvVs = null;
    target.ivIcon2 = null;
    target.tvName2 = null;
    target.tvTime = null;
    target.tvAname = null;
    target.atouzhu = null;
    target.anum = null;
    target.lA = null;
    target.tvPname = null;
    target.ptouzhu = null;
    target.pnum = null;
    target.lB = null;
    target.tvBname = null;
    target.ctouzhu = null;
    target.bnum = null;
    target.lC = null;
  }
}
