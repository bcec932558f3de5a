/*
 * Assembles the full list of blocks this module runs with. initFeatures creates one fresh instance
 * of each shared base block and of each module-specific block. It gathers them through
 * baseFeatures and a23Features and merges the two lists with the core utility. The application
 * context goes to the blocks that take one: permissions, device data, app config, push and
 * storage. The argument order of each helper sets the order of the list it returns.
 */
package com.seldanex.mod.a23;

import android.content.Context;

import com.seldanex.android.ubpay.ui.UbA23UiSettingImpl;
import com.seldanex.common.init.UbInitializer;
import com.seldanex.common.init.UbInitializerImpl;
import com.seldanex.core.Ubm;
import com.seldanex.core.block.UbBlock;
import com.seldanex.core.config.UbAppConfig;
import com.seldanex.core.repository.device.UbDeviceDao;
import com.seldanex.core.repository.storage.UbStorageDao;
import com.seldanex.core.security.UbRsaEncrypter;
import com.seldanex.core.security.UbRsaEncrypterImpl;
import com.seldanex.core.util.base64.UbBase64;
import com.seldanex.core.util.log.UbLog;
import com.seldanex.feature.base.UbActivityHolder;
import com.seldanex.feature.base.UbActivityHolderImpl;
import com.seldanex.feature.base.UbBaseFeature;
import com.seldanex.feature.base.attacher.UbAppInitializer;
import com.seldanex.feature.base.permission.UbPermission;
import com.seldanex.feature.base.permission.UbPermissionImpl;
import com.seldanex.feature.base.push.UbPush;
import com.seldanex.feature.base.storage.UbStorageDaoImpl;
import com.seldanex.feature.base.sys.device.UbDeviceDaoImpl;
import com.seldanex.feature.base.util.base64.UbBase64AndroidImpl;
import com.seldanex.feature.base.util.log.UbAndroidLogImpl;
import com.seldanex.feature.base.util.rsablock.UbRsaEncoder;
import com.seldanex.feature.base.util.rsablock.UbRsaEncoderImpl;
import com.seldanex.feature.ocr.UbOcr;
import com.seldanex.feature.ocr.UbOcrSelvas;
import com.seldanex.feature.offlinepay.UbOfflinePay;
import com.seldanex.feature.offlinepay.UbOfflinePayImpl;
import com.seldanex.feature.push.UbPushFcm;
import com.seldanex.feature.securekeypad.UbSecureKeypad;
import com.seldanex.feature.securekeypad.UbSecureKeypadNfilter;
import com.seldanex.feature.ubmcall.UbmcallFactory;
import com.seldanex.feature.ubmcall.UbmcallFactoryImpl;
import com.seldanex.feature.ui.UbActivityLifeCycle;
import com.seldanex.feature.ui.UbActivityLifeCycleImpl;
import com.seldanex.feature.ui.UbQrScanner;
import com.seldanex.feature.ui.UbQrScannerImpl;
import com.seldanex.feature.ui.UbUiSetting;
import com.seldanex.feature.ui.dialog.UbDialog;
import com.seldanex.feature.ui.dialog.UbDialogImpl;
import com.seldanex.feature.ui.web.UbWebOptionContainer;
import com.seldanex.feature.ui.web.UbWebOptionContainerImpl;
import com.seldanex.feature.ui.web.gateway.UbWebViewGateway;
import com.seldanex.feature.ui.web.gateway.UbWebViewGatewayImpl;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class UbAppInitializerA23 extends UbAppInitializer implements UbBaseFeature {
    /**
     * The super call must come first in Java, so the context reaches the base initializer before
     * the null check runs.
     */
    public UbAppInitializerA23(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Collects the module-specific blocks in a fixed order: config, push, storage, keypad, offline
     * pay, OCR, QR scanner.
     */
    public final List<UbBlock> a23Features(UbAppConfig ubAppConfig, UbPush ubPush, UbStorageDao ubStorageDao, UbSecureKeypad ubSecureKeypad, UbOfflinePay ubOfflinePay, UbOcr ubOcr, UbQrScanner ubQrScanner) {
        Intrinsics.checkNotNullParameter(ubAppConfig, "appConfig");
        Intrinsics.checkNotNullParameter(ubPush, "push");
        Intrinsics.checkNotNullParameter(ubStorageDao, "storage");
        Intrinsics.checkNotNullParameter(ubSecureKeypad, "secureKeypad");
        Intrinsics.checkNotNullParameter(ubOfflinePay, "offlinePay");
        Intrinsics.checkNotNullParameter(ubOcr, "");
        Intrinsics.checkNotNullParameter(ubQrScanner, "qrScanner");
        return CollectionsKt.listOf(ubAppConfig, ubPush, ubStorageDao, ubSecureKeypad, ubOfflinePay, ubOcr, ubQrScanner);
    }

    @Override // com.seldanex.feature.base.UbBaseFeature
    public List<UbBlock> baseFeatures(UbLog ubLog, UbActivityHolder ubActivityHolder, UbUiSetting ubUiSetting, UbDialog ubDialog, UbWebViewGateway ubWebViewGateway, UbWebOptionContainer ubWebOptionContainer, UbmcallFactory ubmcallFactory, UbPermission ubPermission, UbBase64 ubBase64, UbDeviceDao ubDeviceDao, UbRsaEncrypter ubRsaEncrypter, UbRsaEncoder ubRsaEncoder, UbInitializer ubInitializer, UbActivityLifeCycle ubActivityLifeCycle) {
        // Delegates to the default body the interface supplies, passing all fourteen shared blocks
        // through unchanged.
        return UbBaseFeature.DefaultImpls.baseFeatures(this, ubLog, ubActivityHolder, ubUiSetting, ubDialog, ubWebViewGateway, ubWebOptionContainer, ubmcallFactory, ubPermission, ubBase64, ubDeviceDao, ubRsaEncrypter, ubRsaEncoder, ubInitializer, ubActivityLifeCycle);
    }

    @Override // com.seldanex.feature.base.UbBaseFeature
    public List<UbBlock> optionalFeatures(Context applicationContext) {
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        // This module adds no optional blocks, so the returned list is always empty.
        return CollectionsKt.emptyList();
    }

    @Override // com.seldanex.feature.base.UbBaseFeature
    public List<UbBlock> initFeatures(Context applicationContext) {
        // A null application context fails this check before any block is created.
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        // Every call builds a new set of instances, so a second call yields separate blocks that
        // share no state with the first, such as a fresh web-view gateway with no observers and an
        // empty buffer. The base list is passed to merge first and the module list second.
        return Ubm.INSTANCE.getUtil().merge(baseFeatures(new UbAndroidLogImpl(), new UbActivityHolderImpl(), new UbA23UiSettingImpl(), new UbDialogImpl(), new UbWebViewGatewayImpl(), new UbWebOptionContainerImpl(), new UbmcallFactoryImpl(), new UbPermissionImpl(applicationContext), new UbBase64AndroidImpl(), new UbDeviceDaoImpl(applicationContext), new UbRsaEncrypterImpl(), new UbRsaEncoderImpl(), new UbInitializerImpl(), new UbActivityLifeCycleImpl()), a23Features(new UbAppConfigA23(applicationContext), new UbPushFcm(applicationContext), new UbStorageDaoImpl(applicationContext), new UbSecureKeypadNfilter(), new UbOfflinePayImpl(), new UbOcrSelvas(), new UbQrScannerImpl()));
    }
}
