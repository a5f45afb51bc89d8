/*
 * Stand-in for the NetEase IM SDK message service (the IM cloud cannot be had): sent messages are
 * kept in memory per session, oldest first.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgService {
    private final Map<String, List<IMMessage>> sessions = new HashMap<>();

    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        String key = key(message.getSessionId(), message.getSessionType());
        List<IMMessage> messages = sessions.get(key);
        if (messages == null) {
            messages = new ArrayList<>();
            sessions.put(key, messages);
        }
        if (!resend || !messages.contains(message)) {
            messages.add(message);
        }
        return new InvocationFuture<>(200, null);
    }

    /** The messages of one session, oldest first. */
    public synchronized List<IMMessage> queryMessageList(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> messages = sessions.get(key(sessionId, sessionType));
        return messages == null ? new ArrayList<IMMessage>() : new ArrayList<>(messages);
    }

    private static String key(String sessionId, SessionTypeEnum sessionType) {
        return sessionType + "/" + sessionId;
    }
}
