/*
 * Block contract, registered under UbUiSetting.class, that consumes options of type UbUiOption. It
 * exposes a UI type, overlay views for a layout, a main activity class, and a camera entry taking
 * a string callback. It also keeps a map of fragments by key, with lookup and removal.
 */
package com.seldanex.feature.ui;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldanex.core.block.UbBlock;
import com.seldanex.core.block.option.UbOptionUser;
import com.seldanex.feature.ui.fragment.UbBaseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;
import java.util.List;

public interface UbUiSetting extends UbBlock, UbOptionUser<UbUiOption> {
    @Override
    default Class<UbUiSetting> getType() {
        return UbUiSetting.class;

    }

    @Override
    default Class<UbUiOption> getOptionType() {
        return UbUiOption.class;

    }


    UiType getUiType();

    List<View> getOverlayView(Context context, ConstraintLayout layoutOverlap);

    Class<? extends UbBaseActivity> getMainActivity();

    void onCamera(Function1<? super String, Unit> callback);

    HashMap<String, UbBaseFragment> getFragmentMap();

    UbBaseFragment getUbFragment(String key);

    void removeUbFragment(String key);
}
