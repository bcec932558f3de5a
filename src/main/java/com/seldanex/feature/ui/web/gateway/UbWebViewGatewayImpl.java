/*
 * Keeps a list of observers and sends web-view commands to them, either to all of them or only to
 * fragments whose tag matches. When no observer is subscribed, a notified command goes into a
 * single-slot buffer. The next subscribe delivers that command to the new observer and then clears
 * the slot. immediateCommand finds its target fragment by tag through the activity holder and
 * subscribes it before sending.
 */
package com.seldanex.feature.ui.web.gateway;

import com.seldanex.core.Ubm;
import com.seldanex.feature.base.UbActivityHolder;
import com.seldanex.feature.base.attacher.UbAppInitializer;
import com.seldanex.feature.ui.fragment.UbBaseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class UbWebViewGatewayImpl implements UbWebViewGateway {
    /**
     * Holds at most one pending command; null means nothing is waiting.
     */
    private UbWebViewCommand buffer;
    private String currentUrl = "";
    private final ArrayList<UbWebViewGatewayObserver> observers = new ArrayList<>();

    @Override
    public UbWebViewCommand getBufferCommand() {
        return this.buffer;
    }

    @Override
    public String getCurrentUrl() {
        return this.currentUrl;
    }

    @Override
    public void setCurrentUrl(String url) {
        Intrinsics.checkNotNullParameter(url, UbAppInitializer.decodeString(""));
        this.currentUrl = url;
    }

    @Override
    public boolean isAvailable() {
        // The gateway counts as available once any single observer is subscribed, whatever its
        // tag.
        return !this.observers.isEmpty();
    }

    @Override
    public void immediateCommand(UbWebViewCommand ubWebViewCommand, String tag, Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(ubWebViewCommand, UbWebViewCommand.decodeString(""));
        Intrinsics.checkNotNullParameter(tag, UbAppInitializer.decodeString(""));
        Intrinsics.checkNotNullParameter(callback, UbWebViewCommand.decodeString(""));
        Unit unit = null;
        // Looks up the fragment by tag; the command is delivered only if that fragment exists and
        // implements the observer interface.
        UbBaseFragment fragmentFromTag = Ubm.getBlock(UbActivityHolder.class).getFragmentFromTag(tag);
        if (fragmentFromTag != null) {
            UbWebViewGatewayObserver ubWebViewGatewayObserver = fragmentFromTag instanceof UbWebViewGatewayObserver ? (UbWebViewGatewayObserver) fragmentFromTag : null;
            if (ubWebViewGatewayObserver != null) {
                // Subscribes through the gateway block Ubm holds rather than through this
                // instance; subscribing first hands any buffered command to the fragment, so it
                // arrives before the new one.
                Ubm.getBlock(UbWebViewGateway.class).subscribe(ubWebViewGatewayObserver);
                ubWebViewGatewayObserver.notifyCommand(ubWebViewCommand);
                callback.invoke();
                unit = Unit.INSTANCE;
            }
        }
        // The callback runs on both paths, so the caller is told the call finished either way; a
        // miss also logs a warning whose text ends with the tag followed by a closing bracket.
        if (unit == null) {
            callback.invoke();
            StringBuilder sb = new StringBuilder();
            sb.insert(0, UbAppInitializer.decodeString(""));
            sb.append(tag);
            sb.append(']');
            Ubm.getLog().w(sb.toString());
        }
    }

    @Override
    public void notifyCommand(UbWebViewCommand ubWebViewCommand) {
        Intrinsics.checkNotNullParameter(ubWebViewCommand, UbWebViewCommand.decodeString(""));
        // With no observers, notifying A and then B leaves only B in the buffer, because each
        // unobserved notify overwrites the last.
        if (!isAvailable()) {
            this.buffer = ubWebViewCommand;
            return;
        }
        Iterator<UbWebViewGatewayObserver> it = this.observers.iterator();
        while (it.hasNext()) {
            it.next().notifyCommand(ubWebViewCommand);
        }
    }

    @Override
    public void notifyCommand(String tag, UbWebViewCommand ubWebViewCommand) {
        Intrinsics.checkNotNullParameter(tag, UbAppInitializer.decodeString(""));
        Intrinsics.checkNotNullParameter(ubWebViewCommand, UbWebViewCommand.decodeString(""));
        // Buffers only when the list is empty; if observers exist but none is a fragment with this
        // tag, the command is neither delivered nor kept.
        if (!isAvailable()) {
            this.buffer = ubWebViewCommand;
            return;
        }
        for (UbWebViewGatewayObserver ubWebViewGatewayObserver : this.observers) {
            if (ubWebViewGatewayObserver instanceof UbBaseFragment) {
                if (Intrinsics.areEqual(((UbBaseFragment) ubWebViewGatewayObserver).getTag(), tag)) {
                    ubWebViewGatewayObserver.notifyCommand(ubWebViewCommand);
                }
            }
        }
    }

    @Override
    public void subscribe(UbWebViewGatewayObserver ubWebViewGatewayObserver) {
        Intrinsics.checkNotNullParameter(ubWebViewGatewayObserver, UbWebViewCommand.decodeString(""));
        Ubm.getLog().v(UbAppInitializer.decodeString("") + ubWebViewGatewayObserver.getClass().getName());
        // A second subscription of the same observer is ignored, so one command never reaches it
        // twice.
        if (!this.observers.contains(ubWebViewGatewayObserver)) {
            this.observers.add(ubWebViewGatewayObserver);
        }
        UbWebViewCommand ubWebViewCommand = this.buffer;
        if (ubWebViewCommand != null) {
            Ubm.getLog().v(UbWebViewCommand.decodeString(""));
            ubWebViewGatewayObserver.notifyCommand(ubWebViewCommand);
        }
        // The slot is cleared even when nothing was waiting, so a pending command goes only to the
        // first observer that subscribes after it was stored.
        this.buffer = null;
    }

    @Override
    public void unsubscribe(UbWebViewGatewayObserver ubWebViewGatewayObserver) {
        Intrinsics.checkNotNullParameter(ubWebViewGatewayObserver, UbAppInitializer.decodeString(""));
        this.observers.remove(ubWebViewGatewayObserver);
    }

    @Override
    public Class<UbWebViewGateway> getType() {
        return UbWebViewGateway.DefaultImpls.getType(this);
    }
}
