/*
 * Chooses the main activity and the fragment for each tag. getMainActivity takes the last option
 * in the list that overrides the main activity, and falls back to UbA23MainActivity. getUbFragment
 * caches fragments by tag in the fragment map. The main fragment tag gets the camera web view
 * fragment, every other tag is delegated to the superclass, and the instance is stored so later
 * calls with the same tag get the same fragment.
 */
package com.seldanex.android.ubpay.ui;

import com.seldanex.feature.ui.UbBaseActivity;
import com.seldanex.feature.ui.UbMainActivity;
import com.seldanex.feature.ui.UbOverrideMainActivityOption;
import com.seldanex.feature.ui.UbUiOption;
import com.seldanex.feature.ui.UbUiSettingImpl;
import com.seldanex.feature.ui.fragment.UbBaseFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class UbA23UiSettingImpl extends UbUiSettingImpl {

	@Override
	public Class<? extends UbBaseActivity> getMainActivity() {
		try {
			// The last option that overrides the main activity wins; otherwise the default is used.
			List<UbUiOption> uiOptionList = getUiOptions();
			// The iterator starts after the last element, so previous() walks from the end. An
			// empty list, or one with no override option, throws on the first check that finds no
			// previous element and lands in the fallback.
			ListIterator<UbUiOption> iterator = uiOptionList.listIterator(uiOptionList.size());
			UbUiOption uiOption;
			do {
				if (!iterator.hasPrevious()) {
					throw new NoSuchElementException("List contains no element matching the predicate.");
				}
				uiOption = iterator.previous();
			} while (!(uiOption instanceof UbOverrideMainActivityOption));
			return ((UbOverrideMainActivityOption) uiOption).overrideMainActivity();
		} catch (NoSuchElementException e) {
			return UbA23MainActivity.class;
		}
	}

	@Override
	public UbBaseFragment getUbFragment(String tagName) {
		Intrinsics.checkNotNullParameter(tagName, "tagName");

		// A tag already in the map is never rebuilt. If its stored value is null, checkNotNull
		// throws instead of creating a new fragment.
		if (getFragmentMap().containsKey(tagName)) {
			UbBaseFragment ubBaseFragment = getFragmentMap().get(tagName);
			Intrinsics.checkNotNull(ubBaseFragment);
			return ubBaseFragment;
		}

		UbBaseFragment ubBaseFragment = Intrinsics.areEqual(tagName, UbMainActivity.MAIN_FRAGMENT_TAG) ?
				new UbA23WebviewCameraFragment() : super.getUbFragment(tagName);
		getFragmentMap().put(tagName, ubBaseFragment);
		return ubBaseFragment;
	}
}
