/*
 * Exposes the views of a refund screen as final fields: eight text buttons and an image button,
 * five text inputs, a recycler view list, an image and five text views, including car and card
 * number labels. Each field is assigned once in the constructor, after the superclass constructor
 * has attached the root view, so callers reach the widgets without lookups. The fragment that
 * drives the screen is connected through setActivity, which concrete subclasses implement.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ex.plus_hipasscard.hipassRefund.HipassRefundFragment;

public abstract class HipassRefundBinding extends ViewDataBinding {

  public final Button btnFirst;

  public final Button btnSecond;

  public final Button btnThird;

  public final Button btnFourth;

  public final ImageButton btnImage;

  public final Button btnFifth;

  public final Button btnSixth;

  public final Button btnSeventh;

  public final Button btnEighth;

  public final EditText editFirst;

  public final EditText editSecond;

  public final EditText editThird;

  public final EditText editFourth;

  public final EditText editFifth;

  public final RecyclerView recyclerView;

  public final ImageView imageView;

  public final TextView textFirst;

  public final TextView textSecond;

  public final TextView tvCarNumber;

  public final TextView tvCardNumber;

  public final TextView textFifth;

  /**
   * Arguments are matched to fields by position, so reordering parameters of the same type, such
   * as two Buttons or two TextViews, would still compile but would swap the widgets.
   */
  protected HipassRefundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnFirst, Button btnSecond, Button btnThird, Button btnFourth, ImageButton btnImage,
      Button btnFifth, Button btnSixth, Button btnSeventh, Button btnEighth, EditText editFirst,
      EditText editSecond, EditText editThird, EditText editFourth, EditText editFifth,
      RecyclerView recyclerView, ImageView imageView, LinearLayout layoutFirst,
      LinearLayout layoutForth, TextView textFirst, TextView textSecond, TextView tvCarNumber,
      TextView tvCardNumber, TextView textFifth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFirst = btnFirst;
    this.btnSecond = btnSecond;
    this.btnThird = btnThird;
    this.btnFourth = btnFourth;
    this.btnImage = btnImage;
    this.btnFifth = btnFifth;
    this.btnSixth = btnSixth;
    this.btnSeventh = btnSeventh;
    this.btnEighth = btnEighth;
    this.editFirst = editFirst;
    this.editSecond = editSecond;
    this.editThird = editThird;
    this.editFourth = editFourth;
    this.editFifth = editFifth;
    this.recyclerView = recyclerView;
    this.imageView = imageView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.tvCarNumber = tvCarNumber;
    this.tvCardNumber = tvCardNumber;
    this.textFifth = textFifth;
  }

  /**
   * The parameter is typed as the refund fragment, so a fragment instance, not an activity, is
   * passed here despite the parameter name.
   */
  public abstract void setActivity(HipassRefundFragment activity);

}
