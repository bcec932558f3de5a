package com.google.firebase.u;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class h_2 {
    public interface a_2<T> {
        public String a(T t);
    }

    /**
     * The version is fixed when the component is registered.
     */
    public static Component<?> a(String libraryName, String version) {
        return Component.intoSet(LibraryVersion.create(libraryName, version), LibraryVersion.class);
    }

    /**
     * The version is computed from the container's Context each time the component is created, not
     * at registration.
     */
    public static Component<?> b(String libraryName, final a_2<Context> versionExtractor) {
        Component.Builder<LibraryVersion> builder = Component.intoSetBuilder(LibraryVersion.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(c -> LibraryVersion.create(libraryName, versionExtractor.a(c.get(Context.class))));
        return builder.build();
    }
}
