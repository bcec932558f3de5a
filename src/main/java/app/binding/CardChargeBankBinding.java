package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mcard.add.CardChargeBankActivity;

/**
 * Base binding for the bank charge screen. Subclasses pass views in constructor parameter order,
 * which differs from field order.
 */
public abstract class CardChargeBankBinding extends ViewDataBinding {

    // UI 컴포넌트
    public final Button btnBack;
    public final Button btnClose;
    public final Button btnCancel;
    public final Button btnConfirm;
    public final Button btnSearch;
    public final EditText editText;
    public final IncludeCardBottomBinding includeBottom;
    public final ButtonBarBinding3 includeTop;
    public final LinearLayout layoutContent;
    public final LinearLayout layoutInput;
    public final ConstraintLayout layoutRoot;
    public final TextView hintText;
    public final TextView noticeText;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Every final field must be set here. Views of the same type, such as the five Buttons, can be
     * swapped without a compile error.
     */
    protected CardChargeBankBinding(Object bindingComponent, View root, int localFieldCount,
                                    TextView titleText, TextView subtitleText, EditText editText,
                                    TextView hintText, LinearLayout layoutInput, Button btnSearch,
                                    Button btnConfirm, Button btnCancel, Button btnBack, Button btnClose,
                                    ConstraintLayout layoutRoot, LinearLayout layoutContent,
                                    IncludeCardBottomBinding includeBottom, ButtonBarBinding3 includeTop,
                                    TextView noticeText, LinearLayout layoutExtra) {
        super(bindingComponent, root, localFieldCount);

        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.editText = editText;
        this.hintText = hintText;
        this.layoutInput = layoutInput;
        this.btnSearch = btnSearch;
        this.btnConfirm = btnConfirm;
        this.btnCancel = btnCancel;
        this.btnBack = btnBack;
        this.btnClose = btnClose;
        this.layoutRoot = layoutRoot;
        this.layoutContent = layoutContent;
        this.includeBottom = includeBottom;
        // Registers the bottom bar as contained so its rebind requests go through this binding
        // instead of being scheduled on their own.
        setContainedBinding(includeBottom);
        this.includeTop = includeTop;
        // The top bar is registered the same way, so both included layouts rebind with this one.
        setContainedBinding(includeTop);
        this.noticeText = noticeText;
    }

    // 액티비티 setter
    public abstract void setActivity(@Nullable CardChargeBankActivity activity);

}
