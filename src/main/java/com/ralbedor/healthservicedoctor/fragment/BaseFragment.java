/*
 * Gives subclasses one progress dialog at a time: showing a new one dismisses and forgets the old
 * one, and any open dialog is closed when the fragment is destroyed.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import com.ralbedor.healthservicedoctor.utils.DialogUtil;

/**
 * 公共的 Fragment 基类: 阻塞式进度框
 */
public class BaseFragment extends Fragment {
    private ProgressDialog progressDialog;

    protected void showProgressDialog(String message, String cancelBtnStr, DialogInterface.OnClickListener cancelBtnListener) {
        dismissProgressDialog();
        progressDialog = DialogUtil.showProgressDialog(getActivity(), message, cancelBtnStr, cancelBtnListener);
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared so that a second dismiss, or onDestroy after a manual dismiss, does nothing.
            progressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
