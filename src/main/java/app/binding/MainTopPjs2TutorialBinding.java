/*
 * Binds a layout that exposes no views as fields; it only forwards the component, root and local
 * field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MainTopPjs2TutorialBinding extends ViewDataBinding {

    protected MainTopPjs2TutorialBinding(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

}
