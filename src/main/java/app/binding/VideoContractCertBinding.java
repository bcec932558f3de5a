/*
 * Exposes two image views and an included top-bar binding for a video contract certification
 * screen, with setActivity left to subclasses to connect the activity.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.contract.VideoContractCertActivity;

public abstract class VideoContractCertBinding extends ViewDataBinding {

  public final ImageView imageViewFirst;

  public final ImageView imageViewSecond;

  public final IncludeTopBackBinding topBarBinding;

  protected VideoContractCertActivity activity;

  protected VideoContractCertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button nextButton, ImageView imageViewFirst, ImageView imageViewSecond,
      IncludeTopBackBinding topBarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewFirst = imageViewFirst;
    this.imageViewSecond = imageViewSecond;
    this.topBarBinding = topBarBinding;
    // The top bar is registered only after its field is assigned, because the call reads that
    // field; this binding then manages the top bar's pending updates along with its own.
    setContainedBinding(this.topBarBinding);
  }

  public abstract void setActivity(VideoContractCertActivity activity);

}
