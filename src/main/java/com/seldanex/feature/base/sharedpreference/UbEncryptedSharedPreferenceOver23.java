/*
 * Provides a SharedPreferences whose keys and values are encrypted at rest, backed by
 * EncryptedSharedPreferences. The constructor builds the encrypted store once. Every read, edit
 * and listener call is then forwarded to it unchanged, so the class holds no state beyond the
 * delegate and the context.
 */
package com.seldanex.feature.base.sharedpreference;

import android.annotation.Nullable;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.seldanex.feature.base.security.UbMd5Kt;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.Set;

public final class UbEncryptedSharedPreferenceOver23 implements SharedPreferences {

    /**
     * Used only as the context argument to EncryptedSharedPreferences.create.
     */
    private final Context mContext;
    private final SharedPreferences delegate;

    public UbEncryptedSharedPreferenceOver23(Context context, String name) {
        mContext = context;
        try {
            // The file name is the decodeString result with name appended, so different names give
            // different files. The master key alias comes from MasterKeys.getOrCreate, which
            // creates the AES-256-GCM key in the Android keystore on first use and reuses it
            // afterwards. Keys are encrypted with AES-256-SIV, which is deterministic, so lookups
            // by key still match; values are encrypted with AES-256-GCM.
            delegate = EncryptedSharedPreferences.create(
                    UbMd5Kt.decodeString("") + name,
                    MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                    mContext,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (GeneralSecurityException | IOException e) {
            // Failures in key or file setup are rethrown as an unchecked exception, so
            // construction fails instead of returning an object with no store.
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean contains(String key) {
        return delegate.contains(key);
    }

    @Override
    public Editor edit() {
        // Writes go through the delegate's editor, which encrypts each key and value before
        // storing them.
        return delegate.edit();
    }

    @Override
    public Map<String, ?> getAll() {
        return delegate.getAll();
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return delegate.getBoolean(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return delegate.getFloat(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return delegate.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return delegate.getLong(key, defValue);
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return delegate.getString(key, defValue);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return delegate.getStringSet(key, defValues);
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        delegate.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        delegate.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }
}
