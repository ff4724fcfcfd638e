/*
 * ImageView that plays a frame animation while visible. show makes it visible and starts the
 * animation; hide removes it from the layout and stops it.
 */
package com.renvania.yplive.sdk.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvania.yplive.sdk.R;

public class LoadingView extends ImageView {

    private AnimationDrawable mAnimDrawable;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.yp_loading_anim);
        // The cast expects yp_loading_anim to be an animation-list; show and hide skip the
        // animation calls if the drawable is null.
        mAnimDrawable = (AnimationDrawable) getDrawable();
    }

    public void show() {
        setVisibility(VISIBLE);
        if (mAnimDrawable != null) mAnimDrawable.start();
    }

    public void hide() {
        setVisibility(GONE);
        if (mAnimDrawable != null) mAnimDrawable.stop();
    }
}
