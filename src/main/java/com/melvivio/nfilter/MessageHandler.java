package com.melvivio.nfilter;

import android.os.Message;

/**
 * interface that encapsulates the action on the message-handler
 */
public interface MessageHandler {
    public void handleMessage(Message msg);
}
