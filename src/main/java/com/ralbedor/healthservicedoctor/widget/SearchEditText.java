/*
 * Builds a single-line field whose keyboard action is set to search. Editor actions, text changes
 * and touch releases all go to one optional listener, and every call is skipped while no listener
 * is set.
 */
package com.ralbedor.healthservicedoctor.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;

/**
 * 搜索框: 左侧搜索图标, 软键盘"搜索"键触发 onSearchClick, 输入变化和点击输入框都回调给监听者
 */
public class SearchEditText extends AppCompatEditText implements TextView.OnEditorActionListener {
    private OnSearchClickListener mListener;

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        // Passing the platform editTextStyle attribute keeps normal EditText styling when the view
        // is built in code.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_edit, 0, 0, 0);
        // A hint given in XML is kept; the default hint is used only when none is set.
        if (TextUtils.isEmpty(getHint())) {
            setHint(R.string.search_hint);
        }
        setSingleLine();
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The view is its own editor-action listener, so a later setOnEditorActionListener call
        // would replace it and stop the search callbacks.
        setOnEditorActionListener(this);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mListener != null) {
                    mListener.beforeTextChanged(s.toString());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mListener != null) {
                    mListener.onTextChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.afterTextChanged(s.toString());
                }
            }
        });
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        mListener = listener;
    }

    /** 恢复初始状态: 清空内容并失去焦点, 显示提示文字 */
    public void setDefault() {
        setText("");
        clearFocus();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fires on every ACTION_UP, including the end of a scroll or long press, before normal
        // touch handling runs. The event still reaches super afterwards.
        if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
            mListener.viewClick();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Some keyboards send the Enter key instead of the search action id. The event is null
        // when the action comes from the IME rather than a key, hence the null check.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (mListener != null) {
                mListener.onSearchClick(this);
            }
            // The action is consumed even when no listener is set, so no default editor action
            // runs.
            return true;
        }
        return false;
    }

    public interface OnSearchClickListener {
        /** 点击软键盘的搜索键 */
        void onSearchClick(View view);

        void afterTextChanged(String s);

        void beforeTextChanged(String s);

        void onTextChanged(String s);

        /** 点击了输入框 */
        void viewClick();
    }
}
