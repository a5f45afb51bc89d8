/*
 * Lets the resident draw a signature and hands it back to the calling screen. Clear wipes the pad.
 * Submit encodes the drawing as a Base64 PNG string and stores it in DataHolder rather than in the
 * result intent, then finishes with RESULT_OK, so the caller must read DataHolder once the result
 * arrives.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.utils.DataHolder;
import com.ralbedor.healthservicedoctor.widget.SignaturePadView;

import java.io.ByteArrayOutputStream;

/**
 * 居民在签名板上手写签名; 确定后签名图片以 Base64 (PNG) 放入 DataHolder, 返回 RESULT_OK. 未签名时放入空串.
 */
public class SignaturePadActivity extends BaseCompatActivity {

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SignaturePadActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature_pad);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("用户手输电子签名");
        final SignaturePadView padView = (SignaturePadView) findViewById(R.id.signature_pad);
        findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                padView.clear();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String base64 = "";
                // An untouched pad skips encoding and leaves the empty string, and still returns
                // RESULT_OK, so callers must check for an empty value.
                if (!padView.isEmpty()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument of 100 does not change the output.
                    padView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                    // NO_WRAP keeps the Base64 text on one line, with no newline characters.
                    base64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
                }
                DataHolder.getInstance().setData(base64);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
