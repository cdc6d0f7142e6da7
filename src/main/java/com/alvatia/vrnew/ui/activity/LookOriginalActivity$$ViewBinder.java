/*
 * Connects LookOriginalActivity's WebView and retry label to its fields and its click handlers:
 * the retry label calls reload and the back view calls back. unbind clears both fields; the back
 * view is never stored.
 */
package com.alvatia.vrnew.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvatia.vrnew.R;

@SuppressWarnings("unchecked")
public class LookOriginalActivity$$ViewBinder<T extends LookOriginalActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.webView = (WebView) finder.castView((View) finder.findRequiredView(
                source, R.id.lookoriginal_webview, "field 'webView'"),
                R.id.lookoriginal_webview, "field 'webView'");
        View view;
        // One required lookup serves both the lookoriginal_retry field and its reload listener.
        // The message text appears in ButterKnife's error if the id is missing.
        view = (View) finder.findRequiredView(source, R.id.lookoriginal_retry,
                "field 'lookoriginal_retry' and method 'reload'");
        target.lookoriginal_retry = (TextView) finder.castView(view,
                R.id.lookoriginal_retry, "field 'lookoriginal_retry'");
        // The debouncing listener runs reload once for rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.reload();
            }
        });

        view = (View) finder.findRequiredView(source,
                R.id.lookoriginal_back, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.back();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.webView = null;
        target.lookoriginal_retry = null;
    }
}
