/*
 * attachOption appends to one list that getOptions returns directly, so holders of it see later
 * attachments; the two type methods defer to the interface's DefaultImpls.
 */
package com.seldanex.feature.ui.web;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the web options published to it, in attach order, for the web views to run.
 */
public final class UbWebOptionContainerImpl implements UbWebOptionContainer {
    private final ArrayList<UbWebOption> options = new ArrayList<>();

    @Override
    public void attachOption(UbWebOption option) {
        Intrinsics.checkNotNullParameter(option, "option");
        // Null is rejected with an exception; the same option attached twice appears twice.
        this.options.add(option);
    }

    @Override
    public List<UbWebOption> getOptions() {
        return this.options;
    }

    @Override
    public Class<UbWebOption> getOptionType() {
        return UbWebOptionContainer.DefaultImpls.getOptionType(this);
    }

    @Override
    public Class<UbWebOptionContainer> getType() {
        return UbWebOptionContainer.DefaultImpls.getType(this);
    }
}
