/*
 * Lists the system notification sounds under a leading "跟随系统" entry, with the entry's title and
 * URI kept at the same index in two parallel lists. The stored choice is checked in the list when
 * the screen opens. Tapping an entry saves it, pushes the new sound to the NIM status-bar config,
 * returns the URI as the result and closes the screen.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.ralbedor.beichen.healthservicedoctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新消息提示音: "跟随系统" 与系统的通知铃声. 选中的铃声保存到 UserPreferences 并用于云信的通知,
 * 结果 (RESULT_OK) 带 extra_notify_voice_uri, "" 为跟随系统
 */
public class NotifyVoiceSelectActivity extends BaseCompatActivity {
    public static final String EXTRA_NOTIFY_VOICE_URI = "extra_notify_voice_uri";

    /**
     * The titles and uris lists are always the same length, and index i of one matches index i of
     * the other; the ListView position is that index.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<String> uris = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_voice_select);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.msg_warn_sound_select);

        titles.add("跟随系统");
        // Index 0 is "follow system", stored as an empty URI.
        uris.add("");
        RingtoneManager ringtoneManager = new RingtoneManager(this);
        ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
        Cursor cursor = ringtoneManager.getCursor();
        // Reading stops at the end of the cursor; a null cursor leaves only the "follow system"
        // entry.
        while (cursor != null && cursor.moveToNext()) {
            titles.add(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
            uris.add(ringtoneManager.getRingtoneUri(cursor.getPosition()).toString());
        }

        ListView listView = (ListView) findViewById(R.id.lv_voice);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, titles));
        String current = UserPreferences.getRingVoiceUri();
        // indexOf gives -1 when the saved URI is no longer among the system sounds, and Math.max
        // turns that into 0. For example, a stored URI of a removed ringtone checks "跟随系统"
        // instead. A null preference is matched as "".
        listView.setItemChecked(Math.max(uris.indexOf(current == null ? "" : current), 0), true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(uris.get(position));
            }
        });
    }

    /**
     * Saves the choice in three places in order: the raw URI preference, the stored status config,
     * then the live NIM config.
     */
    private void select(String uri) {
        UserPreferences.setRingVoiceUri(uri);
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        // null 为系统默认提示音
        config.notificationSound = uri.equals("") ? null : uri;
        UserPreferences.setStatusConfig(config);
        NIMClient.updateStatusBarNotificationConfig(config);
        // The caller gets the same string that was saved, so "" still means the system default.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_NOTIFY_VOICE_URI, uri));
        finish();
    }
}
