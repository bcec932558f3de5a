/*
 * Holds the views of the first video contract step screen: a title, two check images, a next label
 * and an embedded top bar binding. The constructor keeps these views and registers the top bar as
 * a contained binding. The four other TextView arguments are accepted but not kept. Subclasses
 * implement setActivity and can keep the activity in the protected field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.contract.VideoContractStep1Activity;

public abstract class VideoContractStep1Binding extends ViewDataBinding {
    public final TextView titleText;
    public final ImageView privacyCheck;
    public final ImageView termsCheck;
    public final TextView nextText;

    // 바인딩된 액티비티
    protected VideoContractStep1Activity activity;
    /**
     * Registered through setContainedBinding in the constructor, so this binding acts as the top
     * bar's container.
     */
    public final IncludeTopBackBinding topBinding;

    protected VideoContractStep1Binding(Object _bindingComponent, View _root, int _localFieldCount,
                                        TextView titleText, ImageView termsCheck, ImageView privacyCheck,
                                        TextView nextText, TextView consent1Text2,
                                        TextView consent2Text2, TextView cardText1,
                                        TextView cardText2, IncludeTopBackBinding topBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        // The parameters arrive as termsCheck then privacyCheck, and each is stored in its
        // same-named field whatever order the assignments run in.
        this.privacyCheck = privacyCheck;
        this.termsCheck = termsCheck;
        this.nextText = nextText;
        this.topBinding = topBinding;
        this.setContainedBinding(this.topBinding);
    }

    // 액티비티 등록을 위한 setter 메서드
    public abstract void setActivity(VideoContractStep1Activity activity);
}
