/*
 * Fills the two ImageView fields of an ImageTxtImteAdapter.ViewHolder from its inflated row, and
 * clears them again in unbind.
 */
package com.alvatia.vrnew.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alvatia.vrnew.R;

public class ImageTxtImteAdapter$ViewHolder$$ViewBinder<T extends ImageTxtImteAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * A missing id or a view of another type throws an exception that names the field, so the row
     * must hold both ids as ImageViews.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.one_image, "field 'one_image'");
        target.one_image = (ImageView) finder.castView(view, R.id.one_image, "field 'one_image'");
        view = (View) finder.findRequiredView(source, R.id.it_playing_btn, "field 'it_playing_btn'");
        target.it_playing_btn =
                (ImageView) finder.castView(view, R.id.it_playing_btn, "field 'it_playing_btn'");
    }

    @Override public void unbind(T target) {
        target.one_image = null;
        target.it_playing_btn = null;
    }
}
