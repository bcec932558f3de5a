package com.google.firebase.r;

import android.content.Context;
import android.util.Base64;
import android.util.Base64OutputStream;

import androidx.core.os.UserManagerCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Qualified;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.heartbeatinfo.HeartBeatResult;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.UserAgentPublisher;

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
  private final Provider<HeartBeatInfoStorage> a;
  private final Set<HeartBeatConsumer> d_4;
  private final Executor e;
  private final Provider<UserAgentPublisher> c_4;

  /**
   * Every get() builds a new HeartBeatInfoStorage from the context and key, and nothing is cached here.
   */
  private f_2(
      final Context context,
      String persistenceKey,
      Set<HeartBeatConsumer> heartBeatInfo,
      Provider<UserAgentPublisher> userAgentProvider,
      Executor executor) {
    this(
        new Provider<HeartBeatInfoStorage>() {
          @Override
          public HeartBeatInfoStorage get() {
            return new HeartBeatInfoStorage(context, persistenceKey);
          }
        },
        heartBeatInfo,
        executor,
        userAgentProvider,
        context);
  }

  f_2(
      Provider<HeartBeatInfoStorage> storageProvider,
      Set<HeartBeatConsumer> heartBeatInfo,
      Executor executor,
      Provider<UserAgentPublisher> userAgentProvider,
      Context context) {
    this.a = storageProvider;
    this.d_4 = heartBeatInfo;
    this.e = executor;
    this.c_4 = userAgentProvider;
    this.b = context;
  }

  /**
   * Registers f_2 under both i and j. The same Qualified key is used to declare the executor dependency
   * and to look it up in the factory, so the two always match.
   */
  public static Component<f_2> c() {
    final Qualified<Executor> backgroundExecutor = Qualified.qualified(Background.class, Executor.class);
    Component.Builder<f_2> builder = Component.builder(f_2.class, i.class, j.class);
    builder.add(Dependency.required(Context.class));
    builder.add(Dependency.required(FirebaseApp.class));
    builder.add(Dependency.setOf(HeartBeatConsumer.class));
    builder.add(Dependency.requiredProvider(UserAgentPublisher.class));
    builder.add(Dependency.required(backgroundExecutor));
    builder.factory(
        container ->
            new f_2(
                container.get(Context.class),
                container.get(FirebaseApp.class).getPersistenceKey(),
                container.setOf(HeartBeatConsumer.class),
                container.getProvider(UserAgentPublisher.class),
                container.get(backgroundExecutor)));
    return builder.build();
  }

  @Override
  public Task<String> a() {
    if (UserManagerCompat.isUserUnlocked(b)) {
      return Tasks.call(
          e,
          () -> {
            // Locks the same monitor as b() and h(), so these storage calls never interleave with
            // theirs.
            synchronized (f_2.this) {
              HeartBeatInfoStorage storage = f_2.this.a.get();
              List<HeartBeatResult> storedHeartBeats = storage.getAllHeartBeats();
              storage.deleteAllHeartBeats();
              JSONArray heartBeatsJson = new JSONArray();
              for (int i = 0; i < storedHeartBeats.size(); i++) {
                HeartBeatResult storedHeartBeat = storedHeartBeats.get(i);
                JSONObject singleHeartBeatJson = new JSONObject();
                singleHeartBeatJson.put("agent", storedHeartBeat.getUserAgent());
                singleHeartBeatJson.put("dates", new JSONArray(storedHeartBeat.getUsedDates()));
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
      return Tasks.forResult("");
    }
  }

  @Override
  public synchronized j.a_2 b(String heartBeatTag) {
    long currentTime = System.currentTimeMillis();
    HeartBeatInfoStorage storage = a.get();
    // Only GLOBAL or NONE is ever returned, and the tag does not affect which.
    if (storage.shouldSendGlobalHeartBeat(currentTime)) {
      storage.postHeartBeatCleanUp();
      return j.a_2.GLOBAL;
    } else {
      return j.a_2.NONE;
    }
  }

  /**
   * Stores a heart-beat with the current user agent, unless there are no registrars or
   * {@code UserManagerCompat.isUserUnlocked(context)} is false.
   */
  public Task<Void> h() {
    if (d_4.size() <= 0) {
      return Tasks.forResult(null);
    } else if (UserManagerCompat.isUserUnlocked(b)) {
      return Tasks.call(
          e,
          () -> {
            synchronized (f_2.this) {
              HeartBeatInfoStorage storage = a.get();
              // The user agent is read when the task runs, not when h() is called.
              storage.storeHeartBeat(System.currentTimeMillis(), c_4.get().getUserAgent());
              return null;
            }
          });
    } else {
      return Tasks.forResult(null);
    }
  }
}
