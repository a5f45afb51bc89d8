/*
 * Keeps the login state of the running app in one shared object: the auth token, user name, user
 * info, the re-login flag and the avatar. getInstance() creates the object on first use and
 * returns the same one afterwards. Avatars come in as a Drawable or a Bitmap, are stored as a
 * round bitmap, and are wrapped in a cached Drawable on demand. clear() resets the token, name and
 * avatar.
 */
package com.ralbedor.healthservicedoctor.comm;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ralbedor.healthservicedoctor.utils.ImageUtil;
import com.ralbedor.healthservicedoctor.vo.UserInfo;

public class UserSession {

    // 单例实例
    public static UserSession instance;

    // token
    private volatile String token = null;

    private String userName = null;

    private Bitmap headerIcon = null;

    private Drawable headerIconDrawable = null;

    private boolean needRelogin = false;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    private UserInfo userInfo = null;

    private UserSession() {
    }

    /**
     * 获取单例实例
     */
    public static UserSession getInstance() {
        // The first call creates the instance, and later calls return that same object.
        if (instance == null)
            instance = new UserSession();
        return instance;
    }

    /**
     * 查询用户是否登录
     */
    public boolean isLogin() {
        // An empty token counts as logged out, the same as null.
        if (token == null || "".equals(token))
            return false;
        else
            return true;
    }

    /**
     * 获取token
     */
    public String getToken() {
        return token;
    }

    /**
     * 设置token
     */
    public void setToken(String token) {
        this.token = token;
    }


    /**
     * 获取用户
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 设置用户名
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }


    /**
     * 清除所有东西
     */
    public void clear() {
        // Leaves userInfo and needRelogin as they are, so callers reset those separately.
        token = null;
        userName = null;
        headerIcon = null;
        headerIconDrawable = null;
    }

    /**
     * 获取头像图片
     */
    public Bitmap getHeaderIcon() {
        return headerIcon;
    }

    /**
     * 设置头像图片
     */
    public void setHeaderIcon(Drawable headerDrawable) {
        setBitMapHeaderIcon(ImageUtil.drawableToBitmap(headerDrawable));
    }

    /**
     * 设置头像图片
     */
    public void setHeaderIcon(Bitmap headerBitmap) {
        setBitMapHeaderIcon(headerBitmap);
    }


    // 按较长边缩放为正方形（最小240），再裁成圆形
    public void setBitMapHeaderIcon(Bitmap headerBitmap) {
        int size;
        // The longer side sets the size, e.g. 300x200 gives 300; a null bitmap throws here.
        if (headerBitmap.getHeight() >= headerBitmap.getWidth()) {
            size = headerBitmap.getHeight();
        } else {
            size = headerBitmap.getWidth();
        }

        // Sides at or below 240 become 240, so a 100x80 avatar is enlarged to 240x240.
        if (size <= 240) {
            size = 240;
        }
        // Scales to a size-by-size square, which stretches non-square images, then rounds with
        // radius size/2, making a full circle.
        headerIcon = ImageUtil.getRoundedCornerBitmap(Bitmap.createScaledBitmap(headerBitmap, size, size, true), (float) size / 2);
        // Drops the cached Drawable so the next getHeaderIconDrawable() wraps the new bitmap.
        headerIconDrawable = null;
    }

    /**
     * 获取头像图片
     */
    public Drawable getHeaderIconDrawable() {
        // Built from headerIcon on first request and reused until clear() or a new avatar sets it back to null.
        if (headerIconDrawable == null && headerIcon != null)
            headerIconDrawable = new BitmapDrawable(headerIcon);
        return headerIconDrawable;
    }

    public boolean isNeedRelogin() {
        return needRelogin;
    }

    public void setNeedRelogin(boolean needRelogin) {
        this.needRelogin = needRelogin;
    }
}
