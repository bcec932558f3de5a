/*
 * Declares the abstract data binding for a checkbox list item. Its constructor takes the item's
 * checkbox, layout and text views by position and hands only the component, root and field count
 * to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * 체크박스 항목 바인딩 (뷰를 필드로 보관하지 않음)
 */
public abstract class LayoutItemSmartCancelBinding extends ViewDataBinding {

    protected LayoutItemSmartCancelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.CheckBox checkboxOne,
        android.widget.LinearLayout contentLayout,
        android.widget.TextView labelText,
        android.widget.TextView checkboxText,
        android.widget.TextView contentText,
        android.widget.TextView detailLayout) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
