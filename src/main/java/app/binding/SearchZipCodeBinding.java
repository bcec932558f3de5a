/*
 * Holds the zip-code search screen's views: search, close and back buttons, a keyword field, a
 * result list, three address texts, and an included title layout that is registered as a child
 * binding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.join.SearchZipCodeActivity;

public abstract class SearchZipCodeBinding extends ViewDataBinding {

    @NonNull
    public final Button btnSearch;
    @NonNull
    public final Button btnClose;
    @NonNull
    public final Button btnBack;
    @NonNull
    public final LinearLayout layoutSearch;
    @NonNull
    public final EditText editKeyword;
    @NonNull
    public final IncludeTopBackBinding layoutTitle;
    @NonNull
    public final ListView listZipCode;
    @NonNull
    public final TextView txtJibunAddr;
    @NonNull
    public final TextView txtRoadAddr;
    @NonNull
    public final TextView txtZipCode;
    /**
     * Stays null until subclass or same-package code assigns it.
     */
    @Nullable
    protected SearchZipCodeActivity activity;

    /**
     * Arguments are positional. The three Buttons and the three trailing TextViews each share a
     * type, so a swap still compiles but binds the wrong view.
     */
    protected SearchZipCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
                                   , Button btnSearch, Button btnClose, Button btnBack,
                                   LinearLayout layoutSearch, EditText editKeyword,
                                   IncludeTopBackBinding layoutTitle, LinearLayout layoutResult,
                                   LinearLayout layoutEmpty, ListView listZipCode, TextView txtJibunAddr, TextView txtRoadAddr,
                                   TextView txtZipCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSearch = btnSearch;
        this.btnClose = btnClose;
        this.btnBack = btnBack;
        this.layoutSearch = layoutSearch;
        this.editKeyword = editKeyword;
        this.layoutTitle = layoutTitle;
        // Must follow the assignment of layoutTitle, because the final field is null until then.
        setContainedBinding(this.layoutTitle);
        this.listZipCode = listZipCode;
        this.txtJibunAddr = txtJibunAddr;
        this.txtRoadAddr = txtRoadAddr;
        this.txtZipCode = txtZipCode;
    }

    /**
     * Accepts null; the subclass decides its effect.
     */
    public abstract void setActivity(@Nullable SearchZipCodeActivity activity);
}
