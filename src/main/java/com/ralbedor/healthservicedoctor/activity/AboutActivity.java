/*
 * Screen that shows the app's version and build revision, with a row that starts a new-version
 * check.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbedor.beichen.healthservicedoctor.BuildConfig;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.SystemUtils;
import com.ralbedor.healthservicedoctor.utils.VersionManager;

public class AboutActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_cur_version)
    TextView tv_cur_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("关于");
        // A fixed label, then " V" and the installed version name, then the SVN revision in
        // parentheses, e.g. label V1.0(build:123).
        String text =  "北辰家医" + " V" + SystemUtils.getVersionName(this) + "(build:" + BuildConfig.SVN_REVISION + ")";
        tv_cur_version.setText(text);
    }

    @OnClick({R.id.rlty_check_new_version})
    public void onClick(View view) {
        // Only this row is bound to onClick, so any other id falls through with no action.
        if(view.getId() == R.id.rlty_check_new_version) {
            VersionManager.getInstance().checkNewVersionSimple(this, false);
        }
    }

}
