package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.mypage.MypageCarActivity;

/**
 * Base binding for the car list page. Only some of the constructor's views are kept as public
 * fields.
 */
public abstract class MypageCarBase extends ViewDataBinding {
    @NonNull
    public final TextView btnRegist;
    @NonNull
    public final TextView btnSearch;
    @NonNull
    public final LinearLayout layoutSearch;
    @NonNull
    public final IncludeTopBarBasicBinding topBarBinding;
    @NonNull
    public final ListView listview;
    @NonNull
    public final TextView textView4;

    /**
     * Subclasses must pass views in this exact order. Adjacent parameters of the same type compile
     * even when swapped.
     */
    protected MypageCarBase(Object bindingComponent, View root, int localFieldCount
        , TextView btnRegist, TextView btnSearch, LinearLayout layoutSearch, IncludeTopBarBasicBinding topBarBinding
        , LinearLayout layoutSub, LinearLayout layoutTop, ListView listview, TextView textView4
        ) {
        super(bindingComponent, root, localFieldCount);
        this.btnRegist = btnRegist;
        this.btnSearch = btnSearch;
        this.layoutSearch = layoutSearch;
        this.topBarBinding = topBarBinding;
        // Registers the top bar include so it rebinds as part of this binding's passes.
        setContainedBinding(this.topBarBinding);
        this.listview = listview;
        this.textView4 = textView4;
    }

    /**
     * A subclass may ignore the value.
     */
    public abstract void setActivity(@Nullable MypageCarActivity activity);
}
