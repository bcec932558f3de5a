/*
 * Abstract binding for a use-guide screen that holds a root layout, a header and a footer include,
 * and twelve step layouts. Implementations are left to supply setActivity. The constructor
 * receives a content layout too, but stores only the fields listed here.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.useguide.UseGuideActivity;

public abstract class UseGuideBinding extends ViewDataBinding {
  public final LinearLayout rootLayout;

  public final IncludeTopHomeBinding headerBinding;

  public final IncludeCardBottomBinding footerBinding;

  public final LinearLayout stepOne;

  public final LinearLayout stepTwo;

  public final LinearLayout stepThree;

  public final LinearLayout stepFour;

  public final LinearLayout stepFive;

  public final LinearLayout stepSix;

  public final LinearLayout stepSeven;

  public final LinearLayout stepEight;

  public final LinearLayout stepNine;

  public final LinearLayout stepTen;

  public final LinearLayout stepEleven;

  public final LinearLayout stepTwelve;

  /**
   * Kept at protected scope so subclasses can use it.
   */
  protected UseGuideActivity activity;

  protected UseGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, IncludeTopHomeBinding headerBinding,
      IncludeCardBottomBinding footerBinding, LinearLayout content, LinearLayout step_one,
      LinearLayout step_two, LinearLayout step_three, LinearLayout step_four, LinearLayout step_five,
      LinearLayout step_six, LinearLayout step_seven, LinearLayout step_eight,
      LinearLayout step_nine, LinearLayout step_ten, LinearLayout step_eleven,
      LinearLayout step_twlve) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.headerBinding = headerBinding;
    // The header and footer bindings are each registered as contained right after they are
    // assigned.
    setContainedBinding(this.headerBinding);
    this.footerBinding = footerBinding;
    setContainedBinding(this.footerBinding);
    // The step parameters map one to one, in order, onto stepOne through stepTwelve, with
    // step_twlve becoming stepTwelve.
    this.stepOne = step_one;
    this.stepTwo = step_two;
    this.stepThree = step_three;
    this.stepFour = step_four;
    this.stepFive = step_five;
    this.stepSix = step_six;
    this.stepSeven = step_seven;
    this.stepEight = step_eight;
    this.stepNine = step_nine;
    this.stepTen = step_ten;
    this.stepEleven = step_eleven;
    this.stepTwelve = step_twlve;
  }

  /**
   * Takes the guide activity, which may be null.
   */
  public abstract void setActivity(@Nullable UseGuideActivity activity);
}
