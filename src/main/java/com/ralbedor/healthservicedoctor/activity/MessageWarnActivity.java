/*
 * Settings screen for new-message alerts that shows and edits whether notifications are on,
 * whether they show message content, and whether they ring or vibrate, along with the chosen sound
 * and the quiet-hours range. Values are read from UserPreferences when the screen opens, and every
 * checkbox change is written back to UserPreferences and then applied to NIMClient. Choosing a
 * sound opens NotifyVoiceSelectActivity for a result that updates the sound label. Quiet hours are
 * edited in PersionalNoDisturbActivity and reread in onResume whenever this screen returns.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.ralbedor.beichen.healthservicedoctor.R;
import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public class MessageWarnActivity extends BaseCompatActivity implements
        CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.tv_new_msg_sound_note)
    TextView notifyVioceNameTv = null;

    @BindView(R.id.ch_switch_open_new_message_warn)
    CheckBox ch_switch_open_new_message_warn;//是否接受新消息提醒

    @BindView(R.id.ch_switch_open_show_detail)
    CheckBox ch_switch_open_show_detail;//通知展示详情

    @BindView(R.id.ch_switch_open_sound)
    CheckBox ch_switch_open_sound; //消息声音

    @BindView(R.id.ch_switch_open_shake)
    CheckBox ch_switch_open_shake;//消息震动

    @BindView(R.id.rlty_new_msg_sound)
    RelativeLayout rlty_new_msg_sound;

    @BindView(R.id.no_disturb_layout)
    View noDisturbLayout = null;


    @BindView(R.id.no_disturb_tv)
    TextView noDisturbTv = null;

    /**
     * Request code passed to NotifyVoiceSelectActivity; onActivityResult only acts on results
     * carrying it.
     */
    public static final int REQUEST_CODE_NOTIFY_VOICE = 16;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_warn);
        // Binding runs before initView so the checkboxes exist, which also means each setChecked
        // call in initView that changes a box's state reaches onCheckedChanged and writes the same
        // stored value straight back.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar,true);
        toolbarTitle.setText(R.string.message_warn);
        initView();
    }

    /**
     * 初始化解析view
     */
    private void initView(){
        // One config read feeds the three boxes below; the show-detail box shows the inverse of
        // hideContent, so hideContent true leaves it unchecked.
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();

        ch_switch_open_new_message_warn.setChecked(UserPreferences.getNotificationToggle());

        //通知展示详情
        ch_switch_open_show_detail.setChecked(!statusBarNotificationConfig.hideContent);
        //消息提示的声音
        ch_switch_open_sound.setChecked(statusBarNotificationConfig.ring);
        //消息提示的震动
        ch_switch_open_shake.setChecked(statusBarNotificationConfig.vibrate);

        // Any failure while parsing the stored uri or reading its ringtone title falls back to the
        // same label used when no specific sound is picked.
        try {
            //spf获取当前消息的音频
            Uri uri = Uri.parse(UserPreferences.getRingVoiceUri());
            //ringtone获得当前uri的ringtone
            Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
            //ringtone.getTitle获取当前音频的名字
            notifyVioceNameTv.setText(ringtone.getTitle(this));

        }catch (Exception e){
            notifyVioceNameTv.setText("跟随系统");
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed here rather than in onCreate so that a range set in PersionalNoDisturbActivity
        // shows as soon as this screen is back in front.
        showNoDisturb();
    }


    private void showNoDisturb(){
        //获取消息提醒详情
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        // With the toggle on, the label joins the two stored times with a separator, for example
        // begin 22:00 and end 08:00 give "22:00 至 08:00"; with it off, a fixed off text is shown.
        if(config.downTimeToggle){
            noDisturbTv.setText(config.downTimeBegin+" 至 "+config.downTimeEnd);
        }else{
            noDisturbTv.setText("已关闭");
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick({R.id.rlty_new_msg_sound, R.id.no_disturb_layout})
    public void onClick(View view){
        final Intent intent;
        // Both bound views share this handler and are told apart by id; any other id does nothing.
        switch (view.getId()) {
            default:
                break;
            case R.id.rlty_new_msg_sound:
                intent = new Intent(MessageWarnActivity.this, NotifyVoiceSelectActivity.class);
                // Started for a result so the chosen sound comes back through onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_NOTIFY_VOICE);
                break;
            case R.id.no_disturb_layout:
                intent = new Intent(MessageWarnActivity.this, PersionalNoDisturbActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    @OnCheckedChanged({ R.id.ch_switch_open_new_message_warn, R.id.ch_switch_open_show_detail, R.id.ch_switch_open_sound, R.id.ch_switch_open_shake })
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            default:
                break;
            //是否接收新消息提醒
            case R.id.ch_switch_open_new_message_warn:
                try {
                    // The preference is saved before the SDK call, so if NIMClient throws, the
                    // stored toggle is still updated and the error is only printed.
                    UserPreferences.setNotificationToggle(isChecked);
                    NIMClient.toggleNotification(isChecked);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            //通知展现详情
            case R.id.ch_switch_open_show_detail:
                // Each case rereads the stored config, changes one field, saves it and pushes the
                // whole object to NIMClient, so the other settings keep their stored values.
                StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
                statusBarNotificationConfig.hideContent = !isChecked;
                UserPreferences.setStatusConfig(statusBarNotificationConfig);
                // apply
                NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
                break;
            //消息声音
            case R.id.ch_switch_open_sound:
                StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                config.ring = isChecked;
                UserPreferences.setStatusConfig(config);
                // apply
                NIMClient.updateStatusBarNotificationConfig(config);
                // The sound picker row takes clicks only while sound is on.
                rlty_new_msg_sound.setClickable(isChecked);
                break;
            //消息震动
            case R.id.ch_switch_open_shake:
                StatusBarNotificationConfig configure = UserPreferences.getStatusConfig();
                configure.vibrate = isChecked;
                UserPreferences.setStatusConfig(configure);
                // apply
                NIMClient.updateStatusBarNotificationConfig(configure);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or another request code leaves the label unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_NOTIFY_VOICE) {
            String value = data.getStringExtra(NotifyVoiceSelectActivity.EXTRA_NOTIFY_VOICE_URI);
            // An empty uri means no specific sound was picked and shows the fallback label;
            // otherwise the ringtone title is shown, or the fallback again if the lookup throws.
            if (TextUtils.isEmpty(value)) {
                notifyVioceNameTv.setText("跟随系统");
            } else {
                try {
                    Uri uri = Uri.parse(value);
                    Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
                    notifyVioceNameTv.setText(ringtone.getTitle(this));
                } catch (Exception e) {
                    notifyVioceNameTv.setText("跟随系统");
                    e.printStackTrace();
                }
            }
        }
    }
}
