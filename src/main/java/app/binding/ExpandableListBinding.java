/*
 * Declares the data-binding base for a layout with a text input, an image and an expandable list.
 * The generated subclass passes those views to the constructor, which stores them as public final
 * fields for direct access. The subclass also implements setRefundItem to bind a
 * HipassRefundFaqFragment as the layout variable, and null is accepted there.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.hipassRefund.HipassRefundFaqFragment;

public abstract class ExpandableListBinding extends ViewDataBinding {
  public final EditText inputField;

  public final ImageView iconView;

  public final ExpandableListView listView;

  protected ExpandableListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText inputField, ImageView iconView, ExpandableListView listView, LinearLayout mainLayoutId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputField = inputField;
    this.iconView = iconView;
    this.listView = listView;
  }

  public abstract void setRefundItem(@Nullable HipassRefundFaqFragment refundItem);
}
