/*
 * Gives the find ID or password menu typed access to its close button, three find buttons and the
 * included top bar binding, which the constructor registers as a child. A subclass passes the
 * views by position and implements setActivity, which takes the activity that the protected
 * activity field can hold.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.ex.plus_hipasscard.login.FindIdPwMainActivity;

public abstract class FindIdPwMainBinding extends ViewDataBinding {
    protected FindIdPwMainActivity activity;
    public final Button btnClose;
    public final Button btnFindId;
    public final Button btnFindPw;
    public final Button btnFindCorpPw;
    public final IncludeTopBackBinding includeTopBar;

    protected FindIdPwMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnFindId, Button btnFindPw, Button btnClose, IncludeTopBackBinding includeTopBar
        , RelativeLayout layoutId, RelativeLayout layoutPw, Button btnFindCorpPw) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFindId = btnFindId;
        this.btnFindPw = btnFindPw;
        this.btnClose = btnClose;
        this.btnFindCorpPw = btnFindCorpPw;
        this.includeTopBar = includeTopBar;
        setContainedBinding(this.includeTopBar);
    }

    public abstract void setActivity(FindIdPwMainActivity activity);

}
