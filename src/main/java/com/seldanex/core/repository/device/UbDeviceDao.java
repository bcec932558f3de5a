/*
 * Supplies device data such as app hash, unique ID, phone number and carrier name, and identifies
 * itself as a block and an option user typed to device options. getVmTypeNumber translates the
 * carrier name through the shared carrier table, and the push token arrives through a callback.
 */
package com.seldanex.core.repository.device;

import com.seldanex.core.block.UbBlock;
import com.seldanex.core.block.option.UbOptionUser;

public interface UbDeviceDao extends UbBlock, UbOptionUser<UbDeviceOption> {
  @Override
  public default Class<UbDeviceDao> getType() {
    return UbDeviceDao.class;
  }

  @Override
  public default Class<UbDeviceOption> getOptionType() {
    return UbDeviceOption.class;
  }

  public String getAppHash();
  public String getDeviceUniqueId();
  public String getPhoneNumber();
  public String getVmType();

  // Looks up the carrier code for the device's carrier name
  public default String getVmTypeNumber() {
    // Returns null when the carrier name is not a key, for example an unlisted name.
    return UbDeviceDaoKt.getVmMap().get(getVmType());
  }

  public void getPushToken(OnResultPushToken onResultPushToken);

  public static final class DefaultImpls {
    public static Class<UbDeviceDao> getType(UbDeviceDao dao) {
      return UbDeviceDao.class;
    }

    public static Class<UbDeviceOption> getOptionType(UbDeviceDao dao) {
      return UbDeviceOption.class;
    }

    public static String getVmTypeNumber(UbDeviceDao dao) {
      return UbDeviceDaoKt.getVmMap().get(dao.getVmType());
    }
  }
}
