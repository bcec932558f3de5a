/*
 * Declares argument key names and nothing else; all screen behaviour is inherited from
 * UbWebviewFragment. Changing a key's text breaks any code that stores or reads the argument under
 * the old name.
 */
package com.seldanex.feature.ui.service;

import com.seldanex.feature.ui.web.UbWebviewFragment;

/**
 * 부가 서비스 화면. UbWebviewFragment 가 arguments 의 서비스 주소와 내용을 띄운다.
 */
public class UbServiceFragment extends UbWebviewFragment {
    public static final String KEY_SERVICE_TITLE = "serviceTitle";
    public static final String KEY_SERVICE_URL = "serviceUrl";
    public static final String KEY_NAVIGATION_USING = "navigationUsing";
    public static final String KEY_CUST_ID = "custId";
    public static final String KEY_NICK_NAME = "nickName";
    public static final String KEY_PAY_LOAD = "payLoad";
    public static final String KEY_ZERO_CALLBACK_URL = "zeroCallbackUrl";
}
