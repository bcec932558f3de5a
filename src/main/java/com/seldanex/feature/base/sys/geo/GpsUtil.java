/*
 * Checks whether the location provider is on. When it is off, asks the Play services settings
 * client whether the high-accuracy request built in the constructor can be met. requestGpsOn
 * chains the steps: an optional permission check, then turnGPSOn, then, if a resolution
 * PendingIntent comes back, launching it through the activity holder and reporting whether the
 * result was RESULT_OK. Inside turnGPSOn, a delayed main-thread runnable and the settings-check
 * failure listener coordinate through the shared runnable field, so only one of them answers.
 * decode rebuilds string constants by XOR, while xorDecode and decodeText return their argument
 * unchanged.
 */
package com.seldanex.feature.base.sys.geo;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.seldanex.core.Ubm;
import com.seldanex.core.exception.UbmException;
import com.seldanex.feature.base.UbActivityHolder;
import com.seldanex.feature.base.permission.UbPermission;
import com.seldanex.feature.base.sys.apps.UbInstalledApps;
import com.seldanex.feature.base.sys.device.UbUsimInfo;
import com.seldanex.feature.ui.UbBaseActivity;
import com.seldanex.feature.ui.code.UbRequestCode;
import com.seldanex.feature.ui.dialog.UbCustomDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GpsUtil {

    /**
     * Milliseconds the settings check has to fail before turnGPSOn reports false with no intent.
     */
    private final long DELAY_TIME = 3000L;
    /**
     * Holds the pending timeout of the current turnGPSOn call. It is set before the check starts
     * and nulled by whichever of the timeout or the failure listener runs first, which tells the
     * other one to do nothing.
     */
    private Runnable runnable;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread whatever thread called
     * turnGPSOn.
     */
    private final Handler gpsResCheckHandler = new Handler(Looper.getMainLooper());
    private final Context context;

    public interface onGpsListener {
        void gpsStatus(boolean isGPSEnable, PendingIntent pendingIntent);
    }

    public GpsUtil(Context context) {
        this.context = context;
        // Looked up once here, and both isEnabled and turnGPSOn query this manager.
        this.locationManager = (LocationManager) context.getSystemService(UbCustomDialogKt.decode(""));
        this.mSettingsClient = LocationServices.getSettingsClient(context);

        // High accuracy, a 10 s interval and a 2 s fastest interval. These values only feed the
        // settings request built below, and no location updates are requested with them.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10 * 1000L);
        locationRequest.setFastestInterval(2 * 1000L);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // Built once here and reused by every turnGPSOn call.
        mLocationSettingsRequest = builder.build();

        builder.setAlwaysShow(true);
    }

    private final LocationManager locationManager;
    private final SettingsClient mSettingsClient;
    private final LocationRequest locationRequest;
    private final LocationSettingsRequest mLocationSettingsRequest;

    // Decodes the string constants kept in scrambled form.
    public static String decode(Object encoded) {
        // Throws ClassCastException unless the argument is a String.
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        // Walks from the last character down in pairs: the character at index is XORed with 0x21
        // and the one before it with 0x54. For length 3, index 2 uses 0x21, index 1 uses 0x54 and
        // index 0 uses 0x21, so the parity is counted from the end, not the start.
        int index = length - 1;
        while (index >= 0) {
            char current = text.charAt(index);
            int next = index - 1;
            chars[index] = (char) (current ^ 0x21);
            // With an odd length, the final step lands on index 0 and there is no partner left, so
            // the loop stops here.
            if (next < 0) {
                break;
            }
            index = next - 1;
            chars[next] = (char) (text.charAt(next) ^ 0x54);
        }
        return new String(chars);
    }

    // 숨긴 문자열은 풀지 않고 그대로 돌려준다
    public static String xorDecode(Object encoded) {
        return (String) encoded;
    }

    public static String decodeText(Object encoded) {
        // Returns the argument cast to String, unchanged.
        return (String) encoded;
    }

    /**
     * GPS가 켜져있는지 체크
     */
    public final boolean isEnabled() {
        // Answers from the provider state alone; it neither checks permission nor asks Play
        // services.
        return locationManager.isProviderEnabled(UbInstalledApps.decode(""));
    }

    /**
     * Calls back with true if GPS is already on or the user accepts the resolution dialog. It
     * calls back with false on denied permission, a missing activity, a refused dialog,
     * unchangeable settings or the timeout.
     */
    public final void requestGpsOn(Function1<? super Boolean, Unit> callback) {
        isGpsPermissionGranted(isGranted -> {
            Ubm.getLog().w(UbCustomDialogKt.decode("") + isGranted);
            if (isGranted) {
                try {
                    // the call does not declare the checked exception it may throw
                    if (false) {
                        throw (UbmException.NoActivityInitialized) null;
                    }
                    turnGPSOn(new onGpsListener() {
                        @Override
                        public void gpsStatus(boolean isGPSEnable, PendingIntent pendingIntent) {
                            // turn on GPS
                            Ubm.getLog().w(UbUsimInfo.decode("") + isGPSEnable);
                            if (isGPSEnable) {
                                callback.invoke(true);
                            } else if (!isGPSEnable && pendingIntent != null) {
                                // The listener returns the same REQUEST_GEO code it is started
                                // with, and only RESULT_OK counts as GPS turned on.
                                Ubm.getBlock(UbActivityHolder.class).startIntentSenderForResult(pendingIntent.getIntentSender(), UbRequestCode.INSTANCE.getREQUEST_GEO(), new UbBaseActivity.OnActivityResultListener() {
                                    private final int requestCode = UbRequestCode.INSTANCE.getREQUEST_GEO();

                                    @Override
                                    public int getRequestCode() {
                                        return requestCode;
                                    }

                                    @Override
                                    public void onActivityResult(int resultCode, Intent intent) {
                                        callback.invoke(resultCode == Activity.RESULT_OK);
                                    }
                                });
                            } else {
                                callback.invoke(false);
                            }
                        }
                    });
                } catch (UbmException.NoActivityInitialized e) {
                    // Having no activity to run turnGPSOn against is treated the same as a
                    // refusal.
                    callback.invoke(false);
                    Ubm.getLog().printStackTrace(e);
                }
            } else {
                callback.invoke(false);
            }
            return Unit.INSTANCE;
        });
    }

    private void isGpsPermissionGranted(Function1<? super Boolean, Unit> callback) {
        // Each outcome of the optional permission check is turned into a boolean for callback.
        Ubm.getBlock(UbPermission.class).checkOptionalPermission(
                () -> {
                    callback.invoke(true);
                    return Unit.INSTANCE;
                },
                () -> {
                    callback.invoke(false);
                    return Unit.INSTANCE;
                },
                UbCustomDialogKt.decode("")
        );
    }

    /**
     * 콜백 사용.
     * Reports the GPS state through the listener. When GPS is off and the settings can be
     * resolved, the resolution PendingIntent is passed to the listener; if the settings check
     * does not fail within DELAY_TIME, the listener gets false without one.
     */
    public final void turnGPSOn(onGpsListener listener) {
        // If the provider is already on, the listener is answered at once with no intent, and the
        // settings check and timer are skipped.
        if (locationManager.isProviderEnabled(UbCustomDialogKt.decode(""))) {
            if (listener != null) {
                listener.gpsStatus(true, null);
            }
        } else {
            // Fires if the settings check has not failed within DELAY_TIME. That includes a
            // successful check, since the success listener only logs.
            runnable = () -> {
                if (listener != null) {
                    listener.gpsStatus(false, null);
                }
                runnable = null;
            };
            gpsResCheckHandler.postDelayed(runnable, DELAY_TIME);
            Task<LocationSettingsResponse> task = mSettingsClient.checkLocationSettings(mLocationSettingsRequest);
            // The listeners are bound to the context cast to Activity, so this branch needs an
            // Activity context, and Play services removes the listeners when that activity stops.
            task.addOnSuccessListener((Activity) context, locationSettingsResponse -> {
                Ubm.getLog().d(UbCustomDialogKt.decode(""));
            });
            task.addOnFailureListener((Activity) context, e -> {
                // A null here means the timeout has already reported, so returning prevents a
                // second answer.
                Runnable pending = runnable;
                if (pending == null) {
                    return;
                }
                // Cancels the timer and clears the field so the timeout cannot report as well.
                gpsResCheckHandler.removeCallbacks(pending);
                runnable = null;
                // Expects the failure to be an ApiException; any other exception type throws
                // ClassCastException here.
                int statusCode = ((ApiException) e).getStatusCode();
                Ubm.getLog().d(UbInstalledApps.decode("") + statusCode);
                switch (statusCode) {
                    // Only this case hands the user-fixable resolution intent to the listener.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // the calls do not declare the checked exception
                            if (false) {
                                throw (IntentSender.SendIntentException) null;
                            }
                            ResolvableApiException resolvable = (ResolvableApiException) e;
                            resolvable.getResolution().getIntentSender();
                            if (listener != null) {
                                listener.gpsStatus(false, resolvable.getResolution());
                            }
                        } catch (IntentSender.SendIntentException sie) {
                        }
                        break;
                    // The settings cannot be fixed through a dialog, so the listener gets false
                    // with no intent.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Ubm.getLog().e(UbCustomDialogKt.decode(""));
                        if (listener != null) {
                            listener.gpsStatus(false, null);
                        }
                        break;
                    // Any other status code is also reported as off, without an intent.
                    default:
                        if (listener != null) {
                            listener.gpsStatus(false, null);
                        }
                        break;
                }
            });
        }
    }
}
