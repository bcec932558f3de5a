/*
 * Collects the base blocks an app needs into one list: the log, activity holder, UI setting,
 * dialog, web view gateway and option container, call factory, permission, Base64, device DAO, RSA
 * encrypter and encoder, initializer and activity life cycle. An implementation of baseFeatures
 * can delegate to DefaultImpls.baseFeatures, passing itself first, and get the fourteen given
 * blocks back as one list.
 */
package com.seldanex.feature.base;

import com.seldanex.common.init.UbInitializer;
import com.seldanex.core.block.UbBlock;
import com.seldanex.core.repository.device.UbDeviceDao;
import com.seldanex.core.security.UbRsaEncrypter;
import com.seldanex.core.util.base64.UbBase64;
import com.seldanex.core.util.log.UbLog;
import com.seldanex.feature.base.permission.UbPermission;
import com.seldanex.feature.base.util.rsablock.UbRsaEncoder;
import com.seldanex.feature.ubmcall.UbmcallFactory;
import com.seldanex.feature.ui.UbActivityLifeCycle;
import com.seldanex.feature.ui.UbUiSetting;
import com.seldanex.feature.ui.dialog.UbDialog;
import com.seldanex.feature.ui.web.UbWebOptionContainer;
import com.seldanex.feature.ui.web.gateway.UbWebViewGateway;

import kotlin.collections.CollectionsKt;

import java.util.List;

public interface UbBaseFeature {
    /**
     * Each argument is one block, and an implementation returns them together as a list.
     */
    List<UbBlock> baseFeatures(
        UbLog ubLog,
        UbActivityHolder ubActivityHolder,
        UbUiSetting ubUiSetting,
        UbDialog ubDialog,

        UbWebViewGateway ubWebViewGateway,
        UbWebOptionContainer ubWebOptionContainer,
        UbmcallFactory ubmcallFactory,

        UbPermission ubPermission,
        UbBase64 ubBase64,
        UbDeviceDao ubDeviceDao,
        UbRsaEncrypter ubRsaEncrypter,
        UbRsaEncoder ubRsaEncoder,


        UbInitializer initializer,
        UbActivityLifeCycle activityLifeCycle
    );

    final class DefaultImpls {
        public static List<UbBlock> baseFeatures(UbBaseFeature feature, UbLog log, UbActivityHolder holder,
                UbUiSetting setting, UbDialog dialog, UbWebViewGateway gateway, UbWebOptionContainer container,
                UbmcallFactory factory, UbPermission permission, UbBase64 base, UbDeviceDao dao,
                UbRsaEncrypter encrypter, UbRsaEncoder encoder, UbInitializer initializer, UbActivityLifeCycle cycle) {
            // The list keeps the parameter order, so each block sits at its parameter's position.
            // Every argument must be a UbBlock for this array to build. No argument is checked, so
            // a null argument becomes a null element.
            return CollectionsKt.listOf(new UbBlock[]{log, holder, setting, dialog, gateway, container, factory, permission, base, dao,
                    encrypter, encoder, initializer, cycle});
        }
    }
}
