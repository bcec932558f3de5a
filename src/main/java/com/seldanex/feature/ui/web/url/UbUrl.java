package com.seldanex.feature.ui.web.url;

import com.seldanex.core.Ubm;
import com.seldanex.core.config.UbAppConfig;
import com.seldanex.core.config.UbServerType;

import app.net.ServerSetting;

/**
 * The UBpay web pages. toString() gives the page's address on the server the app config selects;
 * the page part comes from UbAppConfig.getUrlName(name()).
 */
public enum UbUrl {
    Main,
    Splash,
    LocalError,
    SplashFirstTime,
    Auth,
    Tou,
    PayMain,
    History,
    RsaTest,
    PopupTest,
    NfilterTest;

    private static final String SERVER_LIVE = "https://m.ubpay.example/";
    private static final String SERVER_DEV = "https://dev.ubpay.example/";
    private static final String SERVER_TEST = "https://stg.ubpay.example/";

    private static String server(UbServerType serverType) {
        switch (serverType) {
            case Dev:
                return SERVER_DEV;
            case Test:
                return SERVER_TEST;
            default:
                return SERVER_LIVE;
        }
    }

    @Override
    public String toString() {
        UbAppConfig config = Ubm.getBlock(UbAppConfig.class);
        String page = config.getUrlName(name());
        // LocalError is a local page (about:blank), not one on the server
        if (page.startsWith("about:")) {
            return page;
        }
        return ServerSetting.url(server(config.getServerType()) + config.getDomain() + page);
    }
}
