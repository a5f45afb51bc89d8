/*
 * Stand-in for the image picker's preview screen with delete: shows the picked pictures one at a
 * time (a tap moves to the next), deletes the shown one after the DeleteWindow confirmation, and
 * on leaving hands back what is left (result 1005, "extra_image_items").
 */
package com.lzy.imagepicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.R;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImagePreviewDelActivity extends AppCompatActivity {
    public static final int RESULT_CODE_BACK = 1005;
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";

    private ArrayList<ImageItem> images;
    private int position;
    private TextView tvTitle;
    private ImageView ivImage;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_activity_preview);
        images = (ArrayList<ImageItem>) getIntent().getSerializableExtra(EXTRA_IMAGE_ITEMS);
        position = getIntent().getIntExtra("selected_image_position", 0);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitle = (TextView) findViewById(R.id.toolbar_title);
        TextView tvDelete = (TextView) findViewById(R.id.tv_save);
        tvDelete.setText("删除");
        tvDelete.setVisibility(View.VISIBLE);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        ivImage = (ImageView) findViewById(R.id.iv_image);
        // A tap moves to the next picture and wraps from the last back to the first. The
        // ImagePicker library's preview pages through the pictures by swiping instead.
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = (position + 1) % images.size();
                show();
            }
        });
        show();
    }

    private void show() {
        tvTitle.setText((position + 1) + "/" + images.size());
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ImagePicker.getInstance().getImageLoader().displayImage(this, images.get(position).path, ivImage, dm.widthPixels, dm.heightPixels);
    }

    private void confirmDelete() {
        DeleteWindow window = new DeleteWindow(this, "要删除这张照片吗？");
        window.setOnButtonClickListener(new DeleteWindow.OnButtonClickListener() {
            @Override
            public void onButtonDeleteClick() {
                images.remove(position);
                if (images.isEmpty()) {
                    onBackPressed();
                } else {
                    position = Math.min(position, images.size() - 1);
                    show();
                }
            }
        });
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CODE_BACK, new Intent().putExtra(EXTRA_IMAGE_ITEMS, images));
        finish();
    }
}
