/*
 * Asks the server for the latest app version without login and compares its versionCode with
 * BuildConfig.VERSION_CODE. A higher server code opens a dialog whose update button opens the
 * server's URL. The auto flag decides whether failures and the up-to-date case also appear as
 * toasts. getInstance creates the instance on first use and returns that same object afterwards.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthservicedoctor.BuildConfig;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.vo.VersionInfo;

import okhttp3.Call;

/**
 * 版本检查: 服务器上的版本号大于当前版本时提示下载新版本
 */
public class VersionManager {
    private static VersionManager instance;

    public static VersionManager getInstance() {
        if (instance == null) {
            instance = new VersionManager();
        }
        return instance;
    }

    /**
     * @param auto true 为自动检查 (登录页): 已是最新或检查失败时不提示
     */
    public void checkNewVersionSimple(final Activity activity, final boolean auto) {
        RequestEntity requestEntity = new RequestEntity();
        // 无需登录
        requestEntity.setAuthen(false);
        OkHttpUtils.get().url(Contants.APIURL.GET_EXTRA_LOADAPPVERSION.getUrl()).headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<VersionInfo>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        if (!auto) {
                            ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                        }
                    }

                    @Override
                    public void onResponse(ResponseEntity<VersionInfo> responseEntity, RequestCall requestCall) {
                        VersionInfo versionInfo = responseEntity.getRstData();
                        // A failed status and a missing payload are handled alike; in manual mode,
                        // the server's error message is shown.
                        if (!responseEntity.isOK() || versionInfo == null) {
                            if (!auto) {
                                ToastUtil.showLongToast(responseEntity.getErrorMsg());
                            }
                        } else if (versionInfo.getVersionCode() > BuildConfig.VERSION_CODE) {
                            // Example: a server code of 12 against a local 11 shows the dialog, in
                            // auto mode too. A server code of 11 or lower only gives the "already
                            // latest" toast, and only in manual mode.
                            showUpdateDialog(activity, versionInfo);
                        } else if (!auto) {
                            ToastUtil.showLongToast("当前已是最新版本");
                        }
                    }
                });
    }

    private void showUpdateDialog(final Activity activity, final VersionInfo versionInfo) {
        // The reply arrives asynchronously and the activity may be closing by then; showing a
        // dialog on a finishing activity can fail, so the prompt is dropped.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 V" + versionInfo.getVersionName())
                .setMessage(versionInfo.getDescription())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the server-supplied URL with ACTION_VIEW, leaving it to whichever
                        // app handles that link.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.getUrl())));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
