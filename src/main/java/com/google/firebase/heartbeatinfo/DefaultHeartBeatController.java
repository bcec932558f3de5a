/*
 * Records heart-beats in persistent storage and later drains them into one compressed header
 * string. registerHeartBeat stores the current time and user agent on the background executor,
 * getHeartBeatsHeader reads every stored entry, deletes them, and encodes them as gzipped,
 * URL-safe Base64 JSON, and getHeartBeatCode asks storage whether a global heart-beat is due for
 * the current time. All three reach storage while holding this controller's monitor, so their
 * storage calls run one at a time. The two task-returning paths touch storage only while the user
 * is unlocked, and otherwise complete at once with an empty or null result.
 */
package com.google.firebase.heartbeatinfo;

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
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultHeartBeatController
    implements HeartBeatController, HeartBeatInfo {
  private final Context applicationContext;
  /**
   * Each storage access asks this provider afresh, so every method works on whatever storage
   * instance get() returns at that moment.
   */
  private final Provider<HeartBeatInfoStorage> storageProvider;
  /**
   * Only the size of this set is read, as a switch that turns registerHeartBeat into a no-op when
   * the set is empty.
   */
  private final Set<HeartBeatConsumer> consumers;
  private final Executor backgroundExecutor;
  private final Provider<UserAgentPublisher> userAgentProvider;

  /**
   * Every get() builds a new HeartBeatInfoStorage from the context and key, and nothing is cached here.
   */
  private DefaultHeartBeatController(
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

  /**
   * Takes the storage provider directly, so a caller can supply storage other than the kind keyed
   * by the app's persistence key.
   */
  DefaultHeartBeatController(
      Provider<HeartBeatInfoStorage> storageProvider,
      Set<HeartBeatConsumer> heartBeatInfo,
      Executor executor,
      Provider<UserAgentPublisher> userAgentProvider,
      Context context) {
    this.storageProvider = storageProvider;
    this.consumers = heartBeatInfo;
    this.backgroundExecutor = executor;
    this.userAgentProvider = userAgentProvider;
    this.applicationContext = context;
  }

  /**
   * Registers this class under both HeartBeatController and HeartBeatInfo. The same Qualified key is
   * used to declare the executor dependency and to look it up in the factory, so the two always match.
   */
  public static Component<DefaultHeartBeatController> component() {
    final Qualified<Executor> backgroundExecutor = Qualified.qualified(Background.class, Executor.class);
    Component.Builder<DefaultHeartBeatController> builder =
        Component.builder(DefaultHeartBeatController.class, HeartBeatController.class, HeartBeatInfo.class);
    builder.add(Dependency.required(Context.class));
    // The app is needed only for its persistence key, which the factory passes on to build the
    // storage key.
    builder.add(Dependency.required(FirebaseApp.class));
    builder.add(Dependency.setOf(HeartBeatConsumer.class));
    builder.add(Dependency.requiredProvider(UserAgentPublisher.class));
    builder.add(Dependency.required(backgroundExecutor));
    builder.factory(
        container ->
            new DefaultHeartBeatController(
                container.get(Context.class),
                container.get(FirebaseApp.class).getPersistenceKey(),
                container.setOf(HeartBeatConsumer.class),
                container.getProvider(UserAgentPublisher.class),
                container.get(backgroundExecutor)));
    return builder.build();
  }

  @Override
  public Task<String> getHeartBeatsHeader() {
    // When the user is locked, storage is not read or cleared, so stored heart-beats wait for a
    // later call and the task completes with "".
    if (UserManagerCompat.isUserUnlocked(applicationContext)) {
      return Tasks.call(
          backgroundExecutor,
          () -> {
            // Locks the same monitor as getHeartBeatCode() and registerHeartBeat(), so these storage
            // calls never interleave with theirs.
            synchronized (DefaultHeartBeatController.this) {
              HeartBeatInfoStorage storage = DefaultHeartBeatController.this.storageProvider.get();
              List<HeartBeatResult> storedHeartBeats = storage.getAllHeartBeats();
              // Clearing right after reading means each stored heart-beat goes into at most one
              // header. For example, two stored entries become a two-element "heartbeats" array
              // and storage is left empty.
              storage.deleteAllHeartBeats();
              JSONArray heartBeatsJson = new JSONArray();
              for (int i = 0; i < storedHeartBeats.size(); i++) {
                HeartBeatResult storedHeartBeat = storedHeartBeats.get(i);
                JSONObject singleHeartBeatJson = new JSONObject();
                singleHeartBeatJson.put("agent", storedHeartBeat.getUserAgent());
                singleHeartBeatJson.put("dates", new JSONArray(storedHeartBeat.getUsedDates()));
                heartBeatsJson.put(singleHeartBeatJson);
              }
              JSONObject heartBeatPayload = new JSONObject();
              heartBeatPayload.put("heartbeats", heartBeatsJson);
              // The version is written as the string "2", not the number 2.
              heartBeatPayload.put("version", "2");

              // The payload is gzipped and then Base64 encoded.
              ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
              // Resources close in reverse order: gzip first, writing its trailer into the Base64
              // stream, then Base64, which flushes its last bytes. The buffer is read only after
              // this block, so it holds the complete output.
              try (Base64OutputStream base64OutputStream =
                      new Base64OutputStream(
                          byteArrayOutputStream,
                          Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
                  GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(base64OutputStream)) {
                gZIPOutputStream.write(heartBeatPayload.toString().getBytes("UTF-8"));
              }
              // Base64 output is plain ASCII, so decoding it as UTF-8 returns exactly the encoded
              // text.
              return byteArrayOutputStream.toString("UTF-8");
            }
          });
    } else {
      return Tasks.forResult("");
    }
  }

  /**
   * Synchronized on the same monitor as the background tasks. postHeartBeatCleanUp runs only on
   * the GLOBAL path, after storage has said a global heart-beat is due at currentTime.
   */
  @Override
  public synchronized HeartBeatInfo.HeartBeat getHeartBeatCode(String heartBeatTag) {
    long currentTime = System.currentTimeMillis();
    HeartBeatInfoStorage storage = storageProvider.get();
    if (storage.shouldSendGlobalHeartBeat(currentTime)) {
      storage.postHeartBeatCleanUp();
      return HeartBeatInfo.HeartBeat.GLOBAL;
    } else {
      return HeartBeatInfo.HeartBeat.NONE;
    }
  }

  /**
   * Stores a heart-beat with the current user agent, unless there are no registrars or
   * {@code UserManagerCompat.isUserUnlocked(context)} is false.
   */
  public Task<Void> registerHeartBeat() {
    // With no consumers, nothing is written and the task is already complete with null.
    if (consumers.size() <= 0) {
      return Tasks.forResult(null);
    } else if (UserManagerCompat.isUserUnlocked(applicationContext)) {
      return Tasks.call(
          backgroundExecutor,
          () -> {
            synchronized (DefaultHeartBeatController.this) {
              HeartBeatInfoStorage storage = storageProvider.get();
              // The user agent is read when the task runs, not when registerHeartBeat() is called.
              storage.storeHeartBeat(System.currentTimeMillis(), userAgentProvider.get().getUserAgent());
              return null;
            }
          });
    } else {
      // Locked user: the heart-beat is dropped, not queued for later.
      return Tasks.forResult(null);
    }
  }
}
