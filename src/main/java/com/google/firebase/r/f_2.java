package com.google.firebase.r;

import android.content.Context;
import android.util.Base64;
import android.util.Base64OutputStream;

import com.google.firebase.components.d0;
import com.google.firebase.components.m;
import com.google.firebase.components.t;
import com.google.firebase.s.b_2;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class f_2
    implements i, j {
  private final Context b;
  private final b_2<k> a;
  private final Set<g_2> d_4;
  private final Executor e;
  private final b_2<com.google.firebase.u.i> c_4;

  /**
   * Every get() builds a new k from the context and key, and nothing is cached here.
   */
  private f_2(
      final Context context,
      String persistenceKey,
      Set<g_2> heartBeatInfo,
      b_2<com.google.firebase.u.i> userAgentProvider,
      Executor executor) {
    this(
        new b_2<>() {
          @Override
          public k get() {
            return new k(context, persistenceKey);
          }
        },
        heartBeatInfo,
        executor,
        userAgentProvider,
        context);
  }

  f_2(
      b_2<k> storageProvider,
      Set<g_2> heartBeatInfo,
      Executor executor,
      b_2<com.google.firebase.u.i> userAgentProvider,
      Context context) {
    this.a = storageProvider;
    this.d_4 = heartBeatInfo;
    this.e = executor;
    this.c_4 = userAgentProvider;
    this.b = context;
  }

  /**
   * Registers f_2 under both i and j. The same d0 key is used to declare the executor dependency
   * and to look it up in the factory, so the two always match.
   */
  public static m<f_2> c() {
    final d0<Executor> backgroundExecutor = d0.a(com.google.firebase.n.a.a_2.class, Executor.class);
    m.b_2 builder = m.d(f_2.class, i.class, j.class);
    builder.b(t.j(Context.class));
    builder.b(t.j(com.google.firebase.i.class));
    builder.b(t.l(g_2.class));
    builder.b(t.k(com.google.firebase.u.i.class));
    builder.b(t.i(backgroundExecutor));
    builder.e(
        container ->
            new f_2(
                container.a(Context.class),
                container.a(com.google.firebase.i.class).l(),
                container.c(g_2.class),
                container.e(com.google.firebase.u.i.class),
                container.b(backgroundExecutor)));
    return builder.d();
  }

  @Override
  public d.c.a.b.g.i<String> a() {
    if (c.h.j.n.a(b)) {
      return d.c.a.b.g.l.c(
          e,
          () -> {
            // Locks the same monitor as b() and h(), so these storage calls never interleave with
            // theirs.
            synchronized (f_2.this) {
              k storage = f_2.this.a.get();
              List<l> storedHeartBeats = storage.c();
              storage.b();
              JSONArray heartBeatsJson = new JSONArray();
              for (int i = 0; i < storedHeartBeats.size(); i++) {
                l storedHeartBeat = storedHeartBeats.get(i);
                JSONObject singleHeartBeatJson = new JSONObject();
                singleHeartBeatJson.put("agent", storedHeartBeat.c());
                singleHeartBeatJson.put("dates", new JSONArray(storedHeartBeat.b()));
                heartBeatsJson.put(singleHeartBeatJson);
              }
              // Shape: {"heartbeats":[{"agent":...,"dates":[...]}],"version":"2"}, with one entry
              // per stored item.
              JSONObject heartBeatPayload = new JSONObject();
              heartBeatPayload.put("heartbeats", heartBeatsJson);
              heartBeatPayload.put("version", "2");

              // The payload is gzipped and then Base64 encoded.
              ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
              // Resources close in reverse order. gzip closes first and writes its trailer into
              // the Base64 stream, which then flushes its last bytes. The buffer is read only
              // after both have closed.
              try (Base64OutputStream base64OutputStream =
                      new Base64OutputStream(
                          byteArrayOutputStream,
                          Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
                  GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(base64OutputStream)) {
                gZIPOutputStream.write(heartBeatPayload.toString().getBytes("UTF-8"));
              }
              return byteArrayOutputStream.toString("UTF-8");
            }
          });
    } else {
      // On this path storage is neither read nor changed.
      return d.c.a.b.g.l.e("");
    }
  }

  @Override
  public synchronized j.a_2 b(String heartBeatTag) {
    long currentTime = System.currentTimeMillis();
    k storage = a.get();
    // Only GLOBAL or NONE is ever returned, and the tag does not affect which.
    if (storage.i(currentTime)) {
      storage.g();
      return j.a_2.GLOBAL;
    } else {
      return j.a_2.NONE;
    }
  }

  /**
   * Stores a heart-beat with the current user agent, unless there are no registrars or
   * {@code c.h.j.n.a(context)} is false.
   */
  public d.c.a.b.g.i<Void> h() {
    if (d_4.size() <= 0) {
      return d.c.a.b.g.l.e(null);
    } else if (c.h.j.n.a(b)) {
      return d.c.a.b.g.l.c(
          e,
          () -> {
            synchronized (f_2.this) {
              k storage = a.get();
              // The user agent is read when the task runs, not when h() is called.
              storage.k(System.currentTimeMillis(), c_4.get().a());
              return null;
            }
          });
    } else {
      return d.c.a.b.g.l.e(null);
    }
  }
}
