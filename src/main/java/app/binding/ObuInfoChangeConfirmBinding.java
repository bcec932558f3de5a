/*
 * Gives the ObuInfoChangeConfirm screen typed access to its agreement check box, three check
 * images, three info texts, next and cancel controls, and the included top bar binding, which the
 * constructor registers as a child. A subclass passes the views by position and implements
 * setActivity.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mypage.MyPageObuInfoChangeConfirmActivity;

public abstract class ObuInfoChangeConfirmBinding extends ViewDataBinding {
    public final CheckBox checkAgree;
    public final ImageView imageCheck1;
    public final ImageView imageCheck2;
    public final ImageView imageCheck3;
    public final IncludeTopBackBinding includeTopBar;
    public final LinearLayout layoutBody;
    public final TextView textInfo1;
    public final TextView textInfo2;
    public final TextView textInfo3;
    /**
     * btnNext and btnCancel are typed TextView, not Button, so callers handle them as plain text
     * views.
     */
    public final TextView btnNext;
    public final TextView btnCancel;

    /**
     * imageCheck1 to imageCheck3 and textInfo1 to textInfo3 are matched by position within
     * same-typed runs, so a shifted argument swaps fields without a compile error.
     */
    protected ObuInfoChangeConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView btnCancel, ImageView imageCheck1, ImageView imageCheck2, ImageView imageCheck3
        , TextView btnNext, CheckBox checkAgree, LinearLayout layoutBody
        , IncludeTopBackBinding includeTopBar, TextView textInfo1, TextView textInfo2
        , TextView textInfo3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.imageCheck1 = imageCheck1;
        this.imageCheck2 = imageCheck2;
        this.imageCheck3 = imageCheck3;
        this.btnNext = btnNext;
        this.checkAgree = checkAgree;
        this.layoutBody = layoutBody;
        this.includeTopBar = includeTopBar;
        setContainedBinding(this.includeTopBar);
        this.textInfo1 = textInfo1;
        this.textInfo2 = textInfo2;
        this.textInfo3 = textInfo3;
    }

    public abstract void setActivity(MyPageObuInfoChangeConfirmActivity activity);

}
