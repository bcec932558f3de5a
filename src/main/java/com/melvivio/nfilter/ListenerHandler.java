/*
 * Forwards each message this Android Handler receives to a MessageHandler that it holds only
 * through a weak reference, so the handler does not keep that listener reachable; once
 * clearListener runs or the listener is collected, messages are dropped.
 */
package com.melvivio.nfilter;

import android.os.Handler;
import android.os.Message;

import com.melvivio.nfilter.crypto.Logger;

import java.lang.ref.WeakReference;

public class ListenerHandler extends Handler {
    public WeakReference<MessageHandler> listenerRef = null;

    public ListenerHandler(MessageHandler messageListener) {
        listenerRef = new WeakReference<>(messageListener);
    }

    public void clearListener() {
        listenerRef = null;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        // Reading the field once into a local keeps the null check and the get on the same
        // reference even if clearListener runs meanwhile.
        WeakReference<MessageHandler> ref = listenerRef;
        if(ref == null) {
            Logger.log(KeyboardSettings.decode(""), TextDecoder.decode(""));
            return;
        }
        MessageHandler messageHandler = ref.get();
        if(messageHandler == null) {
            return;
        }

        messageHandler.handleMessage(message);
    }
}
