package com.ralbedor.healthservicedoctor.activity;

import com.hacker.okhttputil.OkHttpUtils;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

import okhttp3.Dispatcher;

/**
 * The app as every test hosts it (robolectric.properties): after each test it waits for the HTTP
 * replies still on their way and delivers them, so that none lands in the next test (where the
 * looper runs it before that test's application exists).
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // a call that has ended has posted its reply: idling delivers it (and whatever it starts)
            boolean ended = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0;
            try {
                ShadowLooper.idleMainLooper();
            } catch (RuntimeException e) {
                // a late reply whose screen the test has left: nothing to check any more
            }
            if (ended && dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0
                    || System.currentTimeMillis() > deadline) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
