/*
 * Opens the image picker in camera mode for one shot and returns the photo to the caller as a
 * Base64 string placed in DataHolder. The activity has no layout of its own: it starts the picker
 * once and finishes on whatever the picker answers, setting RESULT_OK only when a photo came back.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.imageloader.GlideImageLoader;
import com.ralbedor.healthservicedoctor.utils.DataHolder;
import com.ralbedor.healthservicedoctor.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 给居民的签名拍照; 照片以 Base64 放入 DataHolder, 返回 RESULT_OK. 未拍照则取消返回.
 */
public class SignaturePhotoActivity extends BaseCompatActivity {
    private static final int REQUEST_TAKE = 100;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SignaturePhotoActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation; after a recreation the picker's result is still delivered,
        // so starting it again would open a second picker.
        if (savedInstanceState == null) {
            ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra("TAKE", true);
            startActivityForResult(intent, REQUEST_TAKE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<ImageItem> images = data == null ? null : (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        // Success needs the picker's result code 1004 and a non-empty item list. Any other answer,
        // including a cancel with null data, falls through to finish with the default cancelled
        // result. Every request code is handled the same way.
        if (resultCode == 1004 && images != null && !images.isEmpty()) {
            // With the select limit set to 1, only the first item is read.
            byte[] bytes = ImageUtil.readRealFileToByte(new File(images.get(0).path));
            DataHolder.getInstance().setData(ImageUtil.getEncoded64ImageStringFromByte(bytes));
            setResult(RESULT_OK);
        }
        finish();
    }
}
