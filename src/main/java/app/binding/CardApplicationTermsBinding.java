/*
 * Declares the typed view holder for the card-application terms screen. An implementation subclass
 * maps the inflated layout and passes each view to the constructor. The constructor keeps the
 * views in public final fields that callers reach directly, and registers the bottom and top
 * includes as contained bindings. setActivity is the hook through which the subclass receives the
 * screen's activity.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.application.CardApplicationTermsActivity;

public abstract class CardApplicationTermsBinding extends ViewDataBinding {
    public final android.widget.LinearLayout layoutRoot;
    public final android.widget.CheckBox cbAgree;
    public final android.widget.LinearLayout layoutTerms;
    public final android.widget.LinearLayout layoutContent;
    public final android.widget.Button btnNext;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.LinearLayout layoutHeader;
    public final app.binding.IncludeCardBottomBinding includeBottom;
    public final app.binding.CardMenuTopBinding includeTop;
    public final android.widget.LinearLayout layoutSection1;
    public final android.widget.LinearLayout layoutSection2;
    public final android.widget.LinearLayout layoutSection3;
    public final android.widget.CheckBox cbAgree1;
    public final android.widget.CheckBox cbAgree2;
    public final android.widget.CheckBox cbAgree3;
    public final android.widget.LinearLayout layoutSection4;
    public final android.widget.LinearLayout layoutSection5;

    /**
     * Parameters are positional and many share a type (LinearLayout, CheckBox, ImageView), so
     * passing two of them in the wrong order still compiles but wires the wrong view to a field.
     */
    protected CardApplicationTermsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout layoutRoot
        , android.widget.CheckBox cbAgree
        , android.widget.LinearLayout layoutTerms
        , android.widget.LinearLayout layoutContent
        , android.widget.Button btnNext
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.ImageView ImageViewGoToTerm1
        , android.widget.ImageView ImageViewGoToTerm2
        , android.widget.TextView tvSubTitle
        , android.widget.LinearLayout layoutHeader
        , app.binding.IncludeCardBottomBinding includeBottom
        , app.binding.CardMenuTopBinding includeTop
        , android.widget.LinearLayout layoutSection1
        , android.widget.LinearLayout layoutSection2
        , android.widget.LinearLayout layoutSection3
        , android.widget.CheckBox cbAgree1
        , android.widget.CheckBox cbAgree2
        , android.widget.CheckBox cbAgree3
        , android.widget.LinearLayout layoutSection4
        , android.widget.LinearLayout layoutSection5
        , android.widget.LinearLayout layoutSection6
    ) {
        // _localFieldCount is the number of observable fields the subclass tracks, and the
        // superclass sizes its field listeners from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.cbAgree = cbAgree;
        this.layoutTerms = layoutTerms;
        this.layoutContent = layoutContent;
        this.btnNext = btnNext;
        this.rootLayout = rootLayout;
        this.layoutHeader = layoutHeader;
        this.includeBottom = includeBottom;
        // Registering the include sends its rebind requests through this binding, so both are
        // refreshed in the same pass.
        setContainedBinding(this.includeBottom);
        this.includeTop = includeTop;
        setContainedBinding(this.includeTop);
        this.layoutSection1 = layoutSection1;
        this.layoutSection2 = layoutSection2;
        this.layoutSection3 = layoutSection3;
        // cbAgree1 to cbAgree3 are separate CheckBoxes from cbAgree, and all four are kept as
        // given.
        this.cbAgree1 = cbAgree1;
        this.cbAgree2 = cbAgree2;
        this.cbAgree3 = cbAgree3;
        this.layoutSection4 = layoutSection4;
        this.layoutSection5 = layoutSection5;
    }
    /**
     * Implemented by the subclass, which decides what the activity value drives.
     */
    public abstract void setActivity(CardApplicationTermsActivity vm);
}
