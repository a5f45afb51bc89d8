/*
 * Converts images between forms: Base64 text to a cache file, a file to bytes and then Base64,
 * drawables to bitmaps, and bitmaps to rounded-corner copies. Decoded images are written under
 * dirPath, which deleteFolderFile can empty. The file and decode methods report failure with empty
 * results instead of throwing.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.ralbedor.healthservicedoctor.activity.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具: Drawable 转 Bitmap, 圆角头像, 图片文件与 Base64 互转
 */
public class ImageUtil {
    /** 由 Base64 还原的图片所在目录 (应用缓存目录下) */
    public static String dirPath = MyApplication.getInstance().getCacheDir().getPath() + "/images/";

    /**
     * Base64 图片写入 dirPath/fileName.jpg, 返回文件路径; 失败返回 ""
     */
    public static String GenerateImage(String base64, String fileName) {
        // An existing file with the same name is overwritten.
        File file = new File(dirPath, fileName + ".jpg");
        // Creates the images directory when needed. Its result is ignored because a failure shows
        // up when the stream is opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
            return file.getPath();
        } catch (IOException | IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * 删除目录下的全部文件 (含子目录中的文件), 目录本身保留
     */
    public static void deleteFolderFile(String dir) {
        File[] files = new File(dir).listFiles();
        // listFiles returns null when dir is missing or is not a directory.
        if (files == null) return;
        for (File file : files) {
            // A subdirectory is emptied first, so the delete() that follows can remove it too.
            // Only dir itself survives.
            if (file.isDirectory()) {
                deleteFolderFile(file.getPath());
            }
            file.delete();
        }
    }

    /**
     * 读取整个文件; 失败返回空数组
     */
    public static byte[] readRealFileToByte(File file) {
        // The buffer is sized from file.length(). A missing file fails when the stream is opened
        // and yields an empty array.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked for, so the loop runs until the buffer is
            // full. If the stream ends early, the loop stops and the remaining bytes stay zero.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return bytes;
        } catch (IOException e) {
            return new byte[0];
        }
    }

    /**
     * Base64 编码, 不换行 (多张图片用 § 拼接)
     */
    public static String getEncoded64ImageStringFromByte(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned directly, so the caller shares it with the
        // drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1. Taking the max with 1 keeps createBitmap
        // from getting a zero or negative size.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        // Clears to transparent so the corners outside the rounded rectangle stay see-through.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
        // SRC_IN keeps source pixels only where the rounded rectangle was drawn, which clips the
        // bitmap to that shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
