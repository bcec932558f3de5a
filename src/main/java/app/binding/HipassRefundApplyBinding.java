/*
 * Exposes the HipassRefundApplyFragment screen's buttons, edit fields, image button, optional text
 * view and back-bar include, all stored from a subclass's super call. The include is registered as
 * contained so its rebinds go through this binding. setActivity, which takes the fragment, is left
 * to the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.hipassRefund.HipassRefundApplyFragment;

public abstract class HipassRefundApplyBinding extends ViewDataBinding {

    @NonNull
    public final Button mButtonFour;

    @NonNull
    public final Button mButtonOne;
    @NonNull
    public final Button mButtonThree;
    @NonNull
    public final Button mButtonTwo;

    @NonNull
    public final EditText mEditFirst;
    @NonNull
    public final EditText mEditSecond;
    @NonNull
    public final EditText mEditThird;

    @NonNull
    public final IncludeTopHipassBackBinding mIncludeForm;
    @NonNull
    public final ImageButton mImageButton;
    /**
     * Marked Nullable, unlike the other fields, so check it for null before use.
     */
    @Nullable
    public final TextView mTextView;

    /**
     * btnBank maps to mButtonOne and btnChkOverlap to mButtonTwo; btnIssueA and btnIssueB map to
     * mButtonThree and mButtonFour. btnBankRegist maps to mImageButton, and edtBank, edtBankMy and
     * edtName map to mEditFirst through mEditThird.
     */
    protected HipassRefundApplyBinding(Object _bindingComponent, View _root, int _localFieldCount
                                       , Button btnBank, ImageButton btnBankRegist, Button btnChkOverlap, Button btnIssueA, Button btnIssueB,
                                       EditText edtBank, EditText edtBankMy, EditText edtName, IncludeTopHipassBackBinding childView, TextView mTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mButtonOne = btnBank;
        this.mImageButton = btnBankRegist;
        this.mButtonTwo = btnChkOverlap;
        this.mButtonThree = btnIssueA;
        this.mButtonFour = btnIssueB;
        this.mEditFirst = edtBank;
        this.mEditSecond = edtBankMy;
        this.mEditThird = edtName;
        mIncludeForm = childView;
        setContainedBinding(mIncludeForm);
        this.mTextView = mTextView;
    }

    public abstract void setActivity(@Nullable HipassRefundApplyFragment Activity);

}
