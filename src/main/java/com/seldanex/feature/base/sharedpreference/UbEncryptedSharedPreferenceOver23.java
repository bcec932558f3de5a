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

    private final Context mContext;
    private final SharedPreferences delegate;

    public UbEncryptedSharedPreferenceOver23(Context context, String name) {
        mContext = context;
        try {
            delegate = EncryptedSharedPreferences.create(
                    UbMd5Kt.decodeString("") + name,
                    MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                    mContext,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (GeneralSecurityException | IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean contains(String s) {
        return delegate.contains(s);
    }

    @Override
    public Editor edit() {
        return delegate.edit();
    }

    @Override
    public Map<String, ?> getAll() {
        return delegate.getAll();
    }

    @Override
    public boolean getBoolean(String s, boolean b) {
        return delegate.getBoolean(s, b);
    }

    @Override
    public float getFloat(String s, float v) {
        return delegate.getFloat(s, v);
    }

    @Override
    public int getInt(String s, int i) {
        return delegate.getInt(s, i);
    }

    @Override
    public long getLong(String s, long l) {
        return delegate.getLong(s, l);
    }

    @Nullable
    @Override
    public String getString(String s, @Nullable String s1) {
        return delegate.getString(s, s1);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String s, @Nullable Set<String> set) {
        return delegate.getStringSet(s, set);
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
