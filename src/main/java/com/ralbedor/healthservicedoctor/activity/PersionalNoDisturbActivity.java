/*
 * Edits the do-not-disturb switch and its start and end times in the NIM status-bar notification
 * config. The config is loaded once in onCreate, and missing times default to 22:00 and 08:00. The
 * check box and both time pickers change that same object and then call save(). save() stores the
 * config, pushes it to NIM and redraws the screen.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.ralbedor.beichen.healthservicedoctor.R;

import java.util.Locale;

/**
 * 免打扰: 开关与起止时间 (HH:mm); 每次修改都保存到 UserPreferences 并用于云信的通知
 */
public class PersionalNoDisturbActivity extends BaseCompatActivity implements View.OnClickListener {
    /**
     * The one config object that every listener edits; save() always writes this whole object.
     */
    private StatusBarNotificationConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persional_no_disturb);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.no_disturb);

        config = UserPreferences.getStatusConfig();
        // Defaults are filled in before any view reads the times, so the split in onClick always
        // has an "HH:mm" string to parse.
        if (config.downTimeBegin == null) {
            config.downTimeBegin = "22:00";
        }
        if (config.downTimeEnd == null) {
            config.downTimeEnd = "08:00";
        }
        CheckBox checkBox = (CheckBox) findViewById(R.id.ch_no_disturb);
        checkBox.setChecked(config.downTimeToggle);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                config.downTimeToggle = isChecked;
                save();
            }
        });
        findViewById(R.id.rlty_begin).setOnClickListener(this);
        findViewById(R.id.rlty_end).setOnClickListener(this);
        // The time rows are shown only while the switch is on; showConfig applies that and writes
        // both times.
        showConfig();
    }

    private void showConfig() {
        findViewById(R.id.ll_no_disturb_time).setVisibility(config.downTimeToggle ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_begin)).setText(config.downTimeBegin);
        ((TextView) findViewById(R.id.tv_end)).setText(config.downTimeEnd);
    }

    private void save() {
        UserPreferences.setStatusConfig(config);
        NIMClient.updateStatusBarNotificationConfig(config);
        showConfig();
    }

    @Override
    public void onClick(View view) {
        // Only the begin and end rows use this listener, so any click that is not the begin row
        // edits the end time.
        final boolean begin = view.getId() == R.id.rlty_begin;
        // For example, "22:00" splits into ["22", "00"], which opens the picker at 22 and 0.
        String[] time = (begin ? config.downTimeBegin : config.downTimeEnd).split(":");
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                // Zero-pads to two digits, so hour 8 and minute 5 become "08:05", the same form
                // the split above expects next time.
                String text = String.format(Locale.CHINA, "%02d:%02d", hour, minute);
                if (begin) {
                    config.downTimeBegin = text;
                } else {
                    config.downTimeEnd = text;
                }
                save();
            }
        }, Integer.parseInt(time[0]), Integer.parseInt(time[1]), true).show();
    }
}
