package com.google.firebase.u;

import android.content.Context;

import com.google.firebase.components.m;
import com.google.firebase.components.t;

public class h_2 {
    public interface a_2<T> {
        public String a(T t);
    }

    /**
     * The version is fixed when the component is registered.
     */
    public static m<?> a(String libraryName, String version) {
        return m.j(g_2.a(libraryName, version), g_2.class);
    }

    /**
     * The version is computed from the container's Context each time the component is created, not
     * at registration.
     */
    public static m<?> b(String libraryName, final a_2<Context> versionExtractor) {
        m.b_2 builder = m.k(g_2.class);
        builder.b(t.j(Context.class));
        builder.e(c -> g_2.a(libraryName, versionExtractor.a(c.a(Context.class))));
        return builder.d();
    }
}
