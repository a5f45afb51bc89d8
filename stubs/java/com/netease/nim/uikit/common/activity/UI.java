/*
 * Stand-in for the NetEase IM UI kit's base activity (the UI kit cannot be had): a plain
 * AppCompatActivity with the keyboard helper the app calls.
 */
package com.netease.nim.uikit.common.activity;

import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public abstract class UI extends AppCompatActivity {
    private final Handler handler = new Handler();

    public void showKeyboardDelayed(final View focus) {
        if (focus != null) {
            focus.requestFocus();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = focus != null ? focus : getCurrentFocus();
                if (view == null || isFinishing()) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }
}
