/*
 * Base for screens tied to one contact. It listens to contact-list refreshes for its whole life
 * and, when a successful refresh no longer holds the screen's contact, tells the user and returns
 * to the main screen. Subclasses supply the contact through getCurrContactData. The callback is
 * registered in onCreate and removed in onDestroy, so refreshes can also arrive while the screen
 * is paused.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.netease.nim.demo.main.activity.MainActivity;

import java.util.List;

/**
 * 需要检测签约用户的activity基类
 *
 */
public abstract class BaseNeedContactActivity extends BaseCompatActivity implements MyContactManager.ContactsCallback {

    protected abstract ContactData getCurrContactData();
    protected String getMobclickPageName(){
        return getClass().getName();
    }
    /**
     * True only between onResume and onPause. A refresh that arrives while the screen is in the
     * background shows no dialog and is not replayed later.
     */
    private boolean isFront = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyContactManager.getInstance().addContactsCallbackOnly(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        MyContactManager.getInstance().removeContactsCallback(this);
    }

    @Override
    public void contactsDataBack(int resultCode, List<ContactData> contactDatas) {
        getMobclickPageName();
        // Only result code 0 is acted on; other codes, or a null current contact, leave the screen
        // as it is. Contacts are matched by comparing getGrdaid with equals.
        if (resultCode == 0) {
            ContactData contactData = getCurrContactData();
            if(contactData == null) {
                return;
            }

            boolean hasContact = false;
            for (ContactData curData : contactDatas) {
                if (curData.getGrdaid().equals(contactData.getGrdaid())) {
                    hasContact = true;
                    break;
                }
            }
            if(!hasContact) {
                if(!isFinishing() && isFront) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("此用户因解约或其他原因已从联系人中移除。");
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            MainActivity.start(BaseNeedContactActivity.this,null);
                            finish();
                        }
                    });
                    // The dialog cannot be cancelled, so the user can only leave through the
                    // button, which opens the main screen and finishes this one.
                    builder.setCancelable(false);
                    builder.show();
                }
                return;
            }
        }
    }
}
