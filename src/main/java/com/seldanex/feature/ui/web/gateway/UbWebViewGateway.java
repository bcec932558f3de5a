/*
 * Defines the block that routes web-view commands to subscribed observers, keeps the current page
 * URL, and holds back a command when no observer is there to take it.
 */
package com.seldanex.feature.ui.web.gateway;

import com.seldanex.core.block.UbBlock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface UbWebViewGateway extends UbBlock {
    UbWebViewCommand getBufferCommand();

    String getCurrentUrl();

    @Override
    Class<UbWebViewGateway> getType();

    void immediateCommand(UbWebViewCommand command, String tag, Function0<Unit> callback);

    boolean isAvailable();

    void notifyCommand(UbWebViewCommand command);

    void notifyCommand(String tag, UbWebViewCommand command);

    void setCurrentUrl(String url);

    void subscribe(UbWebViewGatewayObserver ubWebViewGatewayObserver);

    void unsubscribe(UbWebViewGatewayObserver ubWebViewGatewayObserver);

    /**
     * Supplies the getType body that implementations delegate to; it always returns the gateway
     * interface as the block type.
     */
    public static final class DefaultImpls {
        public static Class<UbWebViewGateway> getType(UbWebViewGateway gateway) {
            return UbWebViewGateway.class;
        }
    }
}
