/*
 * Loads a local image file into an ImageView for the image picker, decoding it at a power-of-two
 * reduced size chosen from the target width and height.
 */
package com.ralbedor.healthservicedoctor.imageloader;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;

/**
 * 图片选择器的图片加载: 按显示尺寸缩小采样后解码本地图片
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The sample size doubles while the next halving still covers the target. For a 4000×3000
        // file and a 500×500 target it goes to 2, then 4, and stops because 3000 / 8 < 500, so the
        // image decodes at 1000×750. A target width or height of zero or less keeps full size.
        while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }
}
