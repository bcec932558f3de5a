/*
 * Wraps the chatbot layout, whose only exposed view is a WebView. A subclass passes it to the
 * protected constructor and implements setActivity to receive the host activity.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.chatbot.ChatBotActivity;

public abstract class ChatBotBinding extends ViewDataBinding {

    public final WebView webView;

    protected ChatBotBinding(Object bindingComponent, View root, int localFieldCount
            , WebView webView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
    }

    public abstract void setActivity(ChatBotActivity Activity);

}
