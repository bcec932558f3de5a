package com.nortevia.xecure.util;

/**
 * Called back by a screen when its work is done (handed over through ActivityData.parameters).
 */
public interface CallBack {
	public void onCallBack();
}
