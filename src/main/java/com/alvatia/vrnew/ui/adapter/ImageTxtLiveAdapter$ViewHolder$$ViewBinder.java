/*
 * Fills the eleven view fields of an ImageTxtLiveAdapter.ViewHolder from one inflated entry row
 * and clears them all again. ButterKnife runs bind when the holder's constructor calls
 * ButterKnife.bind. unbind drops every reference so the holder no longer points at the row's
 * views.
 */
package com.alvatia.vrnew.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.widget.CircleImageView;

public class ImageTxtLiveAdapter$ViewHolder$$ViewBinder<T extends ImageTxtLiveAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is looked up and cast in turn. A missing id or a view of another type throws an
     * exception naming the field, so image_txt_adapter_items must declare all eleven ids with
     * these types.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.it_time, "field 'it_time'");
        target.it_time = (TextView) finder.castView(view, R.id.it_time, "field 'it_time'");
        view = (View) finder.findRequiredView(source, R.id.it_avatar, "field 'it_avatar'");
        // The cast is to the CircleImageView widget, so this id must be a CircleImageView and not
        // a plain ImageView.
        target.it_avatar = (CircleImageView) finder.castView(view, R.id.it_avatar, "field 'it_avatar'");
        view = (View) finder.findRequiredView(source, R.id.it_compere, "field 'it_compere'");
        target.it_compere = (TextView) finder.castView(view, R.id.it_compere, "field 'it_compere'");
        view = (View) finder.findRequiredView(source, R.id.it_db, "field 'it_db'");
        target.it_db = (ImageView) finder.castView(view, R.id.it_db, "field 'it_db'");
        view = (View) finder.findRequiredView(source, R.id.it_content, "field 'it_content'");
        target.it_content = (TextView) finder.castView(view, R.id.it_content, "field 'it_content'");
        view = (View) finder.findRequiredView(source, R.id.it_recyclerview, "field 'it_recyclerview'");
        // This is the nested list that ImageTxtLiveAdapter fills with an ImageTxtImteAdapter.
        target.it_recyclerview = (RecyclerView) finder.castView(view, R.id.it_recyclerview, "field 'it_recyclerview'");
        view = (View) finder.findRequiredView(source, R.id.reply_layout, "field 'reply_layout'");
        target.reply_layout =
                (RelativeLayout) finder.castView(view, R.id.reply_layout, "field 'reply_layout'");
        view = (View) finder.findRequiredView(source, R.id.it_user_name, "field 'it_user_name'");
        target.it_user_name =
                (TextView) finder.castView(view, R.id.it_user_name, "field 'it_user_name'");
        view = (View) finder.findRequiredView(source, R.id.it_msg_time, "field 'it_msg_time'");
        target.it_msg_time =
                (TextView) finder.castView(view, R.id.it_msg_time, "field 'it_msg_time'");
        view = (View) finder.findRequiredView(source, R.id.it_user_content, "field 'it_user_content'");
        target.it_user_content =
                (TextView) finder.castView(view, R.id.it_user_content, "field 'it_user_content'");
        view = (View) finder.findRequiredView(source, R.id.top_layout, "field 'top_layout'");
        target.top_layout =
                (LinearLayout) finder.castView(view, R.id.top_layout, "field 'top_layout'");
    }

    /**
     * Sets the same eleven fields to null, one for one with bind; any field added to bind needs a
     * matching line here.
     */
    @Override public void unbind(T target) {
        target.it_time = null;
        target.it_avatar = null;
        target.it_compere = null;
        target.it_db = null;
        target.it_content = null;
        target.it_recyclerview = null;
        target.reply_layout = null;
        target.it_user_name = null;
        target.it_msg_time = null;
        target.it_user_content = null;
        target.top_layout = null;
    }
}
