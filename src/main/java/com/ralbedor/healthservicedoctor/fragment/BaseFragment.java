package com.ralbedor.healthservicedoctor.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

/**
 * 公共的 Fragment 基类: 阻塞式进度框
 */
public class BaseFragment extends Fragment {
    private ProgressDialog progressDialog;

    protected void showProgressDialog(String message, String cancelBtnStr, DialogInterface.OnClickListener cancelBtnListener) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setButton(cancelBtnStr, cancelBtnListener);
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
