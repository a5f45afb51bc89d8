/*
 * Manages the doctor's saved phrases, which the server stores as one whole list. The list is
 * fetched in onCreate. Every add, edit or delete builds a modified copy of the current list and
 * posts the entire copy. Only after the server accepts it does showWords copy it into words and
 * refresh the rows. In pick mode the add button stays hidden, long press is ignored, and a tap
 * returns the phrase under WordsAction.WORD_CONTENT_EXTRA_KEY.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.netease.nim.demo.session.action.WordsAction;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.widget.popwindow.InputPopupwindow;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 常用语: 选择模式 (extra_key_query_Item) 下点选一条即返回; 否则可添加 (右上角)、
 * 点选修改、长按删除, 每次修改后整体保存
 */
public class CommonLanguageActivity extends BaseCompatActivity {
    /**
     * Shared with the adapter, and changed only by showWords, so the rows match what was last
     * loaded or confirmed by the server.
     */
    private ArrayList<String> words = new ArrayList<>();
    private CommonAdapter<String> adapter;
    /**
     * Read once from the intent; defaults to false, which is edit mode.
     */
    private boolean pick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phrase_list);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("常用语");
        pick = getIntent().getBooleanExtra("extra_key_query_Item", false);
        // The add button is offered only in edit mode.
        if (!pick) {
            TextView tvSave = (TextView) findViewById(R.id.tv_save);
            tvSave.setVisibility(View.VISIBLE);
            tvSave.setText("添加");
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 tells editWord to append a new phrase instead of replacing one.
                    editWord(-1);
                }
            });
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<String>(this, R.layout.listitem_phrase, words) {
            @Override
            protected void convert(ViewHolder holder, String word, int position) {
                holder.setText(R.id.tv_content, word);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (pick) {
                    Intent intent = new Intent();
                    intent.putExtra(WordsAction.WORD_CONTENT_EXTRA_KEY, words.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Outside pick mode a tap opens the same input popup, prefilled with this
                    // phrase.
                    editWord(position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // In pick mode, returning false leaves the long press unhandled, so no delete is
                // offered.
                if (pick) {
                    return false;
                }
                new AlertDialog.Builder(CommonLanguageActivity.this).setMessage("是否删除该常用语？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Works on a copy so words stays unchanged if the save fails. For
                                // example, [a, b, c] with position 1 posts [a, c].
                                ArrayList<String> changed = new ArrayList<>(words);
                                changed.remove(position);
                                saveWords(changed);
                            }
                        }).show();
                // Consumes the long press so it is not treated as a tap.
                return true;
            }
        });
        recyclerView.setAdapter(adapter);
        loadWords();
    }

    /**
     * 输入一条常用语: position 为 -1 时添加, 否则修改该条
     */
    private void editWord(final int position) {
        // Prefills the popup with the existing phrase when editing, and leaves it empty when
        // adding.
        final InputPopupwindow window = new InputPopupwindow(this, position < 0 ? "" : words.get(position));
        window.setAnInterface(new InputPopupwindow.InputPopopwindowInterface() {
            @Override
            public void onDismiss() {
                // Resets the background alpha to 1 when the popup closes.
                window.backgroundAlpha(1f);
            }

            @Override
            public void onPassData(String content) {
                // Blank or whitespace-only input is dropped. Other input is stored untrimmed, so "
                // hi " keeps its spaces.
                if (TextUtils.isEmpty(content.trim())) {
                    return;
                }
                // Builds the full list to post. Adding x to [a] posts [a, x]; editing position 0
                // of [a] posts [x].
                ArrayList<String> changed = new ArrayList<>(words);
                if (position < 0) {
                    changed.add(content);
                } else {
                    changed.set(position, content);
                }
                saveWords(changed);
            }
        });
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Copies the given list into the shared words list. A null list from the server shows as
     * empty.
     */
    private void showWords(ArrayList<String> list) {
        words.clear();
        if (list != null) {
            words.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    private void loadWords() {
        showProgressDialog("加载中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        // Fetches the whole list; the response replaces every row through showWords.
        OkHttpUtils.get().url(Contants.APIURL.GET_CHATS_LOADWORDS.getUrl())
                .headers(requestEntity.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<String>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<String>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            showWords(response.getRstData());
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    private void saveWords(final ArrayList<String> changed) {
        showProgressDialog("处理中", null, null);
        // The whole replacement list goes in the body, not just the changed item.
        RequestEntity<ArrayList<String>> requestEntity = new RequestEntity<>();
        requestEntity.setReqData(changed);
        OkHttpUtils.postString().url(Contants.APIURL.POST_CHATS_UPDATEWORDS.getUrl())
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody()).build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        // On failure the rows stay as they were, because words was never modified.
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            // The screen reflects the change only now, using the same list that
                            // was posted.
                            showWords(changed);
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }
}
