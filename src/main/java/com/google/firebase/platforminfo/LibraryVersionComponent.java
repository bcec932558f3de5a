/*
 * Builds components that add a LibraryVersion to the container's LibraryVersion set. create fixes
 * the version string up front. fromContext declares a Context dependency and runs the extractor on
 * that Context inside the factory, so the version is worked out only when the container builds the
 * component.
 */
package com.google.firebase.platforminfo;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class LibraryVersionComponent {
    public interface VersionExtractor<T> {
        public String extract(T t);
    }

    public static Component<?> create(String libraryName, String version) {
        return Component.intoSet(LibraryVersion.create(libraryName, version), LibraryVersion.class);
    }

    public static Component<?> fromContext(String libraryName, final VersionExtractor<Context> versionExtractor) {
        Component.Builder<LibraryVersion> builder = Component.intoSetBuilder(LibraryVersion.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(c -> LibraryVersion.create(libraryName, versionExtractor.extract(c.get(Context.class))));
        return builder.build();
    }
}
