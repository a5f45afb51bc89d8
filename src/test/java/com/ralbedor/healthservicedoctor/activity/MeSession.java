package com.ralbedor.healthservicedoctor.activity;

import static org.junit.Assert.assertEquals;

import com.ralbedor.healthservicedoctor.utils.LoginManager;

import java.io.IOException;

import stubserver.StubServer;

/** For the "me" tests: the shared stub server, and logging in as the app does. */
class MeSession {
    static final String ORG_1 = LoginActivityTest.ORG_1;
    static final String ORG_2 = LoginActivityTest.ORG_2;

    static StubServer server() {
        try {
            return StubServer.ensureStarted();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in through LoginManager (token and UserInfo in UserSession). */
    static void login(String mobile, String password, String org) throws InterruptedException {
        final Object[] error = new Object[2];
        LoginManager.getInstance().login(mobile, password, org, (code, desc) -> {
            error[0] = code;
            error[1] = desc;
        });
        LoginActivityTest.waitFor(() -> error[0] != null);
        assertEquals(String.valueOf(error[1]), 0, error[0]);
    }
}
