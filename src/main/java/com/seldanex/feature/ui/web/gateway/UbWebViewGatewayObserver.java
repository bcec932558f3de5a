package com.seldanex.feature.ui.web.gateway;

/**
 * Receives each web-view command that the gateway delivers to its subscribed observers.
 */
public interface UbWebViewGatewayObserver {
    void notifyCommand(UbWebViewCommand command);
}
