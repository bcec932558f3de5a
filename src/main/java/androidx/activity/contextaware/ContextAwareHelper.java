/*
 * Holds the most recently dispatched Context and notifies listeners about it.
 * dispatchOnContextAvailable stores the context, then calls every registered listener. A listener
 * added after a dispatch is called at once with the stored context. clearAvailableContext drops
 * the stored context, so later additions wait for the next dispatch.
 */
package androidx.activity.contextaware;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextAwareHelper {

    private volatile Context mContext;
    /**
     * A copy-on-write set lets a listener add or remove listeners during dispatch without
     * disturbing the loop in progress.
     */
    private final Set<OnContextAvailableListener> mListeners = new CopyOnWriteArraySet();

    public void addOnContextAvailableListener(OnContextAvailableListener listener) {
        Context context = this.mContext;
        if (context != null) {
            listener.onContextAvailable(context);
        }
        this.mListeners.add(listener);
    }

    public void clearAvailableContext() {
        this.mContext = null;
    }

    public void dispatchOnContextAvailable(Context context) {
        this.mContext = context;
        for (OnContextAvailableListener listener : this.mListeners) {
            listener.onContextAvailable(context);
        }
    }

    public Context peekAvailableContext() {
        return this.mContext;
    }

    public void removeOnContextAvailableListener(OnContextAvailableListener listener) {
        this.mListeners.remove(listener);
    }
}
