/*
 * Stand-in for the NetEase IM UI kit's round avatar view (the UI kit cannot be had): an ImageView
 * that shows a default avatar for any account.
 */
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class HeadImageView extends AppCompatImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the default avatar: a grey circle. */
    public void loadBuddyAvatar(String account) {
        ShapeDrawable avatar = new ShapeDrawable(new OvalShape());
        avatar.getPaint().setColor(Color.LTGRAY);
        setImageDrawable(avatar);
    }
}
