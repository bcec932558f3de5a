package com.nortevia.xecure.util;

import java.lang.reflect.Method;

/**
 * The method XCoreWrapperAsyncCaller runs off the UI thread, and the object it runs on.
 */
public class XCoreWrapperAsyncParam {
	private Method mMethod;
	private Object mTarget;

	public XCoreWrapperAsyncParam(Method method, Object target) {
		mMethod = method;
		mTarget = target;
	}

	public Method getMethod() {
		return mMethod;
	}

	public Object getTarget() {
		return mTarget;
	}
}
