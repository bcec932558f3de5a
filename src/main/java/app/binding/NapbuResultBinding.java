/*
 * Declares the views of a result screen for data binding, with a top back bar held as a nested
 * binding. A subclass implements one setter per activity class, so the same layout can be bound
 * from either screen.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.manless.ManLessMinapNapbuResultActivity;
import com.ex.plus_hipasscard.minap.MinapNapbuResultActivity;

public abstract class NapbuResultBinding extends ViewDataBinding {
    @NonNull
    public final Button btnNapbuGo;
    @NonNull
    public final Button buttonSmart;
    @NonNull
    public final LinearLayout layoutTop;
    @NonNull
    public final IncludeTopBackBinding menuTop;
    @NonNull
    public final TextView minapCount;
    @NonNull
    public final LinearLayout minapHidden;
    @NonNull
    public final TextView infoText;

    /**
     * layoutBottom and layoutMain are accepted without fields; the other seven views are stored.
     */
    protected NapbuResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnNapbuGo
        , Button buttonSmart
        , LinearLayout layoutTop
        , IncludeTopBackBinding menuTop
        , LinearLayout layoutBottom
        , LinearLayout layoutMain
        , TextView minapCount
        , LinearLayout minapHidden
        , TextView infoText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNapbuGo = btnNapbuGo;
        this.buttonSmart = buttonSmart;
        this.layoutTop = layoutTop;
        this.menuTop = menuTop;
        // The nested binding is linked right after its field is set.
        setContainedBinding(this.menuTop);
        this.minapCount = minapCount;
        this.minapHidden = minapHidden;
        this.infoText = infoText;
    }
    /**
     * Each setter takes a different activity class, and this class holds no field for either
     * value.
     */
    public abstract void setManLessActivity(@Nullable ManLessMinapNapbuResultActivity manLessActivity);
    public abstract void setMinapActivity(@Nullable MinapNapbuResultActivity minapActivity);
}
