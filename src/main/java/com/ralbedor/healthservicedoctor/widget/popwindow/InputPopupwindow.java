/*
 * Popup with a text field filled from the caller and a cancel control, reporting both the entered
 * text and its own closing through one optional callback interface. Pressing the keyboard's done
 * action or Enter sends the text with onPassData and then dismisses; cancel only dismisses. Every
 * dismissal restores the host activity's opacity, asks SystemUtils to hide the keyboard and then
 * calls onDismiss. A submit therefore produces onPassData followed by onDismiss.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.SystemUtils;

public class InputPopupwindow extends PopupWindow {
    private Activity mContext;
    private View mMainView;
    private EditText editText;
    private TextView tv_cancel;
    private String content;

    public InputPopupwindow(Activity context, String content) {
        super(context);
        mContext = context;
        this.content = content;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.popupwindow_input, null);
        editText = (EditText) mMainView.findViewById(R.id.editTextMessage);
        tv_cancel = (TextView) mMainView.findViewById(R.id.tv_cancel);
        editText.setText(content);
        // 设置PopupWindow的View
        this.setContentView(mMainView);
        // 设置PopupWindow的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This call replaces the mode set just above, so the popup resizes for the keyboard.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置窗口背景变暗
        backgroundAlpha(0.5f);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restoring opacity and hiding the keyboard run before the caller's onDismiss, so
                // the caller sees the screen already restored.
                backgroundAlpha(1f);
                SystemUtils.hideKeyboard(mContext);
                if (anInterface != null) {
                    anInterface.onDismiss();
                }

            }

        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Matches either the IME done action or an Enter key event. The event can be null,
                // hence the null check.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (anInterface != null) {
                        anInterface.onPassData(editText.getText().toString());
                    }
                    // Dismissing after passing the text fires onDismiss too; returning true
                    // consumes the action.
                    dismiss();
                    return true;
                }
                // Other actions fall through to default handling.
                return false;
            }

        });
    }


    /**
     * Exactly 1 restores alpha and clears FLAG_DIM_BEHIND. Any other value, such as 0.5f, sets
     * that alpha on the activity window and adds the flag.
     */
    public void backgroundAlpha(float value) {

        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = value; // 0.0-1.0
        if (value == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);

    }

    /**
     * onPassData fires only on done or Enter, while onDismiss fires on every close, including
     * after a submit.
     */
    public interface InputPopopwindowInterface {
        void onDismiss();

        void onPassData(String content);
    }

    /**
     * Optional; while it is null, submits and dismissals go unreported.
     */
    InputPopopwindowInterface anInterface;

    public void setAnInterface(InputPopopwindowInterface anInterface) {
        this.anInterface = anInterface;
    }
}
