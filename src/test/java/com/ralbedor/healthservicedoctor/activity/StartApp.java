package com.ralbedor.healthservicedoctor.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.comm.Contants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in its host (Robolectric) as a device does: MyApplication, then the LAUNCHER
 * activity the manifest names, against the server at -Dserver.host; prints what the first screen
 * holds. Not part of the normal test run:
 * mvn -B test -Dtest=StartApp -Dserver.host=http://127.0.0.1:8080
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class) // the app exactly as the manifest names it
public class StartApp {

    /** The LAUNCHER activity, started as the host starts it. */
    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        // let the first requests answer
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("server: " + Contants.SERVER_HOST);
        System.out.println("first screen: " + activity.getClass().getName());
        print(activity.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            line.append(" @").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            line.append(" text=\"").append(textView.getText()).append('"');
            if (textView.getHint() != null) {
                line.append(" hint=\"").append(textView.getHint()).append('"');
            }
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
