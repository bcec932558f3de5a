/*
 * Holds two buttons and an included top-back layout for the contract main screen, plus a nullable
 * activity reference that the constructor leaves unset.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.contract.ContractMainActivity;

public abstract class ContractMainBinding extends ViewDataBinding {

    @NonNull
    public final Button btnFirst;
    @NonNull
    public final Button btnSecond;
    @NonNull
    public final IncludeTopBackBinding includeTop;
    @Nullable
    protected ContractMainActivity activity;

    protected ContractMainBinding(Object _bindingComponent, View _root, int _localFieldCount
                                  , Button btnFirst, Button btnSecond, IncludeTopBackBinding includeTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFirst = btnFirst;
        this.btnSecond = btnSecond;
        this.includeTop = includeTop;
        // Registers the include as a child binding, after its field is assigned so that it is
        // non-null.
        setContainedBinding(this.includeTop);
    }

    /**
     * Implemented by a subclass and accepts null.
     */
    public abstract void setActivity(@Nullable ContractMainActivity activity);
}
