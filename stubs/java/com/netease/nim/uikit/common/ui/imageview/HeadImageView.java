/*
 * Stand-in for the NetEase IM UI kit avatar view: the in-process IM keeps no avatar pictures, so
 * every account shows the default avatar.
 */
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralbedor.beichen.healthservicedoctor.R;

public class HeadImageView extends ImageView {

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadBuddyAvatar(String account) {
        setImageResource(R.drawable.nim_avatar_default);
    }
}
