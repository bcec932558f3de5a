/*
 * Abstract base for the tutorial bottom-menu binding; it holds no view fields and only forwards
 * its constructor arguments.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class IncludeCardBottomTutorialBinding extends ViewDataBinding
{
    protected IncludeCardBottomTutorialBinding(Object bindingComponent, View root, int localFieldCount)
    {
        super(bindingComponent, root, localFieldCount);
    }
}
