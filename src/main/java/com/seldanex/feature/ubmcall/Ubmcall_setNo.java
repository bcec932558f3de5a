/*
 * Handles a command that either clears or records the user serial. An empty serial wipes the
 * stored serial and phone number and finishes at once with the command echoed back. A non-empty
 * serial is stored, the device phone number is copied into storage, and then a push token is
 * requested from UbPush. When the token arrives, or when a block lookup fails with NoSuchBlock, an
 * app whose type equals UBPAY_APPTYE queues a WebView command that rewrites the user agent with an
 * MD5 of the stored serial; any other app finishes directly. Because onFinished is invoked inside
 * those callbacks, completion can come after execute returns.
 */
package com.seldanex.feature.ubmcall;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.seldanex.core.Ubm;
import com.seldanex.core.config.UbAppConfig;
import com.seldanex.core.exception.UbmException;
import com.seldanex.core.repository.Key;
import com.seldanex.core.repository.device.OnResultPushToken;
import com.seldanex.core.repository.device.UbDeviceDao;
import com.seldanex.core.repository.storage.UbStorageDao;
import com.seldanex.feature.base.attacher.UbAppInitializer;
import com.seldanex.feature.base.push.UbPush;
import com.seldanex.feature.base.security.UbMd5Kt;
import com.seldanex.feature.base.sys.apps.UbApp;
import com.seldanex.feature.base.sys.apps.UbInstalledApps;
import com.seldanex.feature.base.sys.device.UbDeviceIdGetter;
import com.seldanex.feature.ui.UbMainActivity;
import com.seldanex.feature.ui.dialog.UbDialogFactory;
import com.seldanex.feature.ui.web.gateway.UbWebViewCommand;
import com.seldanex.feature.ui.web.gateway.UbWebViewGateway;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Ubmcall_setNo extends Ubmcall {
    /**
     * App type compared with UbAppConfig.getAppType to choose the WebView rewrite path;
     * TextUtils.equals also treats two nulls as equal.
     */
    public static final String UBPAY_APPTYE = UbInstalledApps.decodeString("");

    public Ubmcall_setNo(String type, JSONObject rawData) {
        super(type, rawData);
    }

    @Override
    public void execute(final Function1<? super UbmcallCallback, Unit> onFinished) {
        try {
            // JSONObject.get throws JSONException when the key is absent, which the outer catch
            // passes on. The cast on the next line throws ClassCastException for a non-string
            // value such as a number.
            Object bizData = this.getRawData().get(UbInstalledApps.decodeString(""));
            String serial = (String) bizData;
            // An empty serial means clear: both stored values become empty strings, and the result
            // carries the command plus a second fixed pair built through putData, with no push or
            // WebView work.
            if (serial.length() == 0) {
                Ubm.getBlock(UbStorageDao.class).setUserSerial("");
                Ubm.getBlock(UbStorageDao.class).setPhoneNumber("");

                onFinished.invoke(new UbmcallCallback(getSuccess(), this.putData(
                        new Pair<>(UbInstalledApps.decodeString(""), getCommand()),
                        new Pair<>(UbAppInitializer.decodeString(""), UbInstalledApps.decodeString("")))));
                // Without this return the clear path would fall through and store values again.
                return;
            }

            UbStorageDao storage = Ubm.getBlock(UbStorageDao.class);
            // The serial that is stored is read again through its own key; the length check above
            // only decides between clearing and storing.
            String userSerial = (String) this.getRawData().get(UbAppInitializer.decodeString(""));
            storage.setUserSerial(userSerial != null ? userSerial : "");
            // Overwrites any earlier stored phone number with the one UbDeviceDao currently
            // reports.
            Ubm.getBlock(UbStorageDao.class).setPhoneNumber(Ubm.getBlock(UbDeviceDao.class).getPhoneNumber());
            try {
                Ubm.getBlock(UbPush.class).getPushToken(new OnResultPushToken() {
                    @Override
                    public void onResult(String token) {
                        // The token is saved before the app-type branch, so it is persisted on
                        // both paths.
                        Ubm.getBlock(UbStorageDao.class).setPushToken(token);
                        if (TextUtils.equals(Ubm.getBlock(UbAppConfig.class).getAppType(), Ubmcall_setNo.UBPAY_APPTYE)) {
                            // The try counter is reset to 0 before the WebView command is queued.
                            Ubm.getBlock(UbStorageDao.class).setInt(Key.KEY_TRY_COUNT, 0);
                            // The command targets the main fragment. onFinished runs inside its
                            // execute, so completion waits until the WebView command actually
                            // runs. The trailing lambda only returns Unit.
                            Ubm.getBlock(UbWebViewGateway.class).immediateCommand(new UbWebViewCommand(null, 1, null) {
                                @Override
                                public void execute(WebView webView) {
                                    WebSettings settings = webView.getSettings();
                                    String storedSerial = Ubm.getBlock(UbStorageDao.class).getUserSerial();
                                    // A null or empty stored serial skips the rewrite; the user
                                    // agent is still logged and onFinished is still called.
                                    if (!(storedSerial == null || storedSerial.length() == 0)) {
                                        String plainSerial = Ubm.getBlock(UbStorageDao.class).getUserSerial();
                                        if (plainSerial == null) {
                                            plainSerial = "";
                                        }
                                        String hashedSerial = UbMd5Kt.toMd5(plainSerial);
                                        // Group 1 of this pattern is taken as the device id
                                        // embedded in the current user agent.
                                        Matcher matcher = Pattern.compile(UbDeviceIdGetter.decodeString(""))
                                                .matcher(settings.getUserAgentString());
                                        if (matcher.find()) {
                                            String deviceId;
                                            String group = matcher.group(1);
                                            if (group != null) {
                                                // The group is trimmed. If the group did not take
                                                // part in the match, deviceId stays null, "null" is
                                                // logged as text, and nothing is replaced.
                                                deviceId = StringsKt.trim(group).toString();
                                            } else {
                                                deviceId = null;
                                            }
                                            StringBuilder sb = new StringBuilder();
                                            sb.append(UbAppInitializer.decodeString(""));
                                            sb.append(deviceId);
                                            sb.append(UbDeviceIdGetter.decodeString(""));
                                            sb.append(hashedSerial);
                                            Ubm.getLog().d(sb.toString());
                                            if (deviceId != null) {
                                                String userAgent = settings.getUserAgentString();
                                                // Every occurrence is replaced case-sensitively
                                                // (ignoreCase false). For example, "Foo abc Bar"
                                                // with deviceId "abc" becomes "Foo <md5> Bar".
                                                settings.setUserAgentString(StringsKt.replace(userAgent, deviceId, hashedSerial, false));
                                            }
                                            StringBuilder agentLog = new StringBuilder();
                                            agentLog.append(UbDeviceIdGetter.decodeString(""));
                                            agentLog.append(settings.getUserAgentString());
                                            Ubm.getLog().d(agentLog.toString());
                                        } else {
                                            // When the pattern finds nothing, a prefix string, the
                                            // hash and a closing '|' are appended to the end of
                                            // the existing user agent.
                                            StringBuilder newAgent = new StringBuilder();
                                            newAgent.append(settings.getUserAgentString());
                                            newAgent.append(UbAppInitializer.decodeString(""));
                                            newAgent.append(hashedSerial);
                                            newAgent.append('|');
                                            settings.setUserAgentString(newAgent.toString());
                                        }
                                    }
                                    StringBuilder finalLog = new StringBuilder();
                                    finalLog.append(UbDeviceIdGetter.decodeString(""));
                                    finalLog.append(settings.getUserAgentString());
                                    Ubm.getLog().d(finalLog.toString());
                                    // Reports success with no data after the user agent has been
                                    // updated.
                                    onFinished.invoke(new UbmcallCallback(Ubmcall_setNo.this.getSuccess(), null, 2, null));
                                }
                            }, UbMainActivity.MAIN_FRAGMENT_TAG, () -> Unit.INSTANCE);
                            // Prevents the fallback invoke below from calling onFinished a second
                            // time.
                            return;
                        }
                        onFinished.invoke(new UbmcallCallback(Ubmcall_setNo.this.getSuccess(), null, 2, null));
                    }
                });
            } catch (Exception e) {
                // getBlock declares no exceptions, so NoSuchBlock is caught through its supertype
                if (!(e instanceof UbmException.NoSuchBlock)) {
                    // Any exception other than NoSuchBlock is rethrown unchanged.
                    throw e;
                }
                // NoSuchBlock from any getBlock reached inside the try, including the UbPush
                // lookup, lands here. The push token is then not stored, but the app-type handling
                // still runs.
                Ubm.getLog().w(String.valueOf(e.getMessage()));
                if (!TextUtils.equals(Ubm.getBlock(UbAppConfig.class).getAppType(), UBPAY_APPTYE)) {
                    onFinished.invoke(new UbmcallCallback(Ubmcall_setNo.this.getSuccess(), null, 2, null));
                } else {
                    Ubm.getBlock(UbStorageDao.class).setInt(Key.KEY_TRY_COUNT, 0);
                    // Same rewrite as the token path, with its strings drawn through
                    // UbDialogFactory and UbApp.decodeXor; a change to one copy needs the same
                    // change in the other.
                    Ubm.getBlock(UbWebViewGateway.class).immediateCommand(new UbWebViewCommand(null, 1, null) {
                        @Override
                        public void execute(WebView webView) {
                            WebSettings settings = webView.getSettings();
                            String storedSerial = Ubm.getBlock(UbStorageDao.class).getUserSerial();
                            if (!(storedSerial == null || storedSerial.length() == 0)) {
                                String plainSerial = Ubm.getBlock(UbStorageDao.class).getUserSerial();
                                if (plainSerial == null) {
                                    plainSerial = "";
                                }
                                String hashedSerial = UbMd5Kt.toMd5(plainSerial);
                                // Group 1 again holds the device id that will be swapped for the
                                // hash.
                                Matcher matcher = Pattern.compile(UbDialogFactory.decodeString(""))
                                        .matcher(settings.getUserAgentString());
                                if (matcher.find()) {
                                    String deviceId;
                                    String group = matcher.group(1);
                                    if (group != null) {
                                        deviceId = StringsKt.trim(group).toString();
                                    } else {
                                        deviceId = null;
                                    }
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(UbApp.decodeXor(""));
                                    sb.append(deviceId);
                                    sb.append(UbDialogFactory.decodeString(""));
                                    sb.append(hashedSerial);
                                    Ubm.getLog().d(sb.toString());
                                    if (deviceId != null) {
                                        String userAgent = settings.getUserAgentString();
                                        // Case-sensitive replacement of every occurrence of the
                                        // device id with the MD5 of the serial.
                                        settings.setUserAgentString(StringsKt.replace(userAgent, deviceId, hashedSerial, false));
                                    }
                                    StringBuilder agentLog = new StringBuilder();
                                    agentLog.append(UbDialogFactory.decodeString(""));
                                    agentLog.append(settings.getUserAgentString());
                                    Ubm.getLog().d(agentLog.toString());
                                } else {
                                    // No match: the prefix, the hash and '|' are appended to the
                                    // unchanged user agent.
                                    StringBuilder newAgent = new StringBuilder();
                                    newAgent.append(settings.getUserAgentString());
                                    newAgent.append(UbApp.decodeXor(""));
                                    newAgent.append(hashedSerial);
                                    newAgent.append('|');
                                    settings.setUserAgentString(newAgent.toString());
                                }
                            }
                            StringBuilder finalLog = new StringBuilder();
                            finalLog.append(UbDialogFactory.decodeString(""));
                            finalLog.append(settings.getUserAgentString());
                            Ubm.getLog().d(finalLog.toString());
                            // Completion is reported only once the queued command has run.
                            onFinished.invoke(new UbmcallCallback(Ubmcall_setNo.this.getSuccess(), null, 2, null));
                        }
                    }, UbMainActivity.MAIN_FRAGMENT_TAG, () -> Unit.INSTANCE);
                }
            }
        } catch (JSONException e) {
            // JSONObject.get declares JSONException; it is passed on unchanged
            throw rethrow(e);
        }
    }

    /**
     * The unchecked cast to the generic T lets a checked exception such as JSONException escape
     * without being declared. The RuntimeException return type lets callers write throw
     * rethrow(e), so the compiler treats that branch as ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
