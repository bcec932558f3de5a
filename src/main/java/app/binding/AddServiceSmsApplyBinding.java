/*
 * Abstract data-binding base for a screen with an input field and confirm and cancel buttons.
 * ViewDataBinding receives the binding component, root view and local field count, the three
 * widgets are kept as public final fields, and a subclass implements bindAddService to attach an
 * AddServiceApplyFragment as the model.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.addservice.AddServiceApplyFragment;

public abstract class AddServiceSmsApplyBinding extends ViewDataBinding
{
    public final Button cancelButton;

    public final Button confirmButton;

    public final EditText inputField;

    protected AddServiceApplyFragment model;

    protected AddServiceSmsApplyBinding(Object bindingComponent, View root, int localFieldCount,
                                    Button btnAddServiceCancel, Button btnAddServiceOk, EditText etAddService,
                                    LinearLayout llAddServiceBottom)
    {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = btnAddServiceCancel;
        this.confirmButton = btnAddServiceOk;
        this.inputField = etAddService;
    }

    public abstract void bindAddService(AddServiceApplyFragment model);
}
