/*
 * Makes a span of text clickable and passes the url it was built with to the listener on each
 * click. With no listener, clicks do nothing.
 */
package com.misaza.sm;

import android.text.style.ClickableSpan;
import android.view.View;

public class CustomClickUrlSpan extends ClickableSpan {
    private String url;
    private OnLinkClickListener mListener;

    public interface OnLinkClickListener {
        public void onLinkClick(String url);
    }

    public CustomClickUrlSpan(String url,OnLinkClickListener l) {
        this.url = url;
        this.mListener = l;
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null){
            mListener.onLinkClick(url);
        }
    }
}
