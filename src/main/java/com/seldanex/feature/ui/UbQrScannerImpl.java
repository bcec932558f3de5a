/*
 * Routes camera requests to the most recently attached UbCameraUser. attach adds a user only if no
 * equal entry is present, and detach removes every equal entry. onCamera and offCamera log, then
 * forward to the last list element, and do nothing when the list is empty.
 */
package com.seldanex.feature.ui;

import com.seldanex.core.Ubm;
import com.seldanex.feature.offlinepay.UbOfflinePayImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import com.seldanex.core.block.option.UbOption;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UbQrScannerImpl implements UbQrScanner {
    private ArrayList<UbCameraUser> userList = new ArrayList<>();

    public UbQrScannerImpl() {
    }

    @Override
    public void attach(UbCameraUser cameraUser) {
        Iterator<UbCameraUser> iterator = this.userList.iterator();
        boolean attached = false;

        while (iterator.hasNext()) {
            // The whole list is scanned without stopping early; Intrinsics.areEqual also treats
            // two nulls as equal.
            if (Intrinsics.areEqual(iterator.next(), cameraUser)) {
                attached = true;
            }
        }

        // A user is kept only once
        if (!attached) {
            // A user that is already present keeps its place rather than moving to the end, so
            // attaching it again does not make it the camera target.
            this.userList.add(cameraUser);
        }

    }

    @Override
    public void detach(UbCameraUser cameraUser) {
        Iterator<UbCameraUser> iterator = this.userList.iterator();

        while (iterator.hasNext()) {
            if (Intrinsics.areEqual(iterator.next(), cameraUser)) {
                // Removing through the iterator avoids a ConcurrentModificationException and
                // clears every equal entry.
                iterator.remove();
            }
        }

    }

    @Override
    public List<UbOption> getOptions() {
        // The published option forwards to this scanner's onCamera.
        return CollectionsKt.listOf(new UbOverrideOnCameraOption() {
            @Override
            public void overrideOnCamera(Function1<? super String, Unit> callback) {
                UbQrScannerImpl.this.onCamera(callback);
            }
        });
    }

    @Override
    public Class<UbQrScanner> getType() {
        return UbQrScanner.class;
    }

    @Override
    public void offCamera() {
        Ubm.getLog().v(UbOfflinePayImpl.decodeText(""));
        // Example: fragments A and then B attach, so B gets the request; after B detaches, A gets
        // it.
        if (!userList.isEmpty())
            CollectionsKt.last(userList).offCamera();

    }

    @Override
    public void onCamera(Function1<? super String, Unit> callback) {
        Ubm.getLog().v(UbOfflinePayImpl.decodeText(""));
        if (!userList.isEmpty())
            CollectionsKt.last(userList).onCamera(callback);

    }
}
