/*
 * Describes application configuration: app and package identity, build, module and server types,
 * domain, splash and status bar settings, required permissions and version.
 */
package com.seldanex.core.config;

import com.seldanex.core.block.UbBlock;

import java.util.ArrayList;

public interface UbAppConfig extends UbBlock  {
  @Override
  public default Class<UbAppConfig> getType() {
    return UbAppConfig.class;
  }

  public String getAppType();
  public String getPackageName();
  public UbBuildType getBuildType();
  public UbModuleType getModuleType();
  public String getDomain();
  public boolean getUsingStagingServer();
  public UbServerType getServerType();
  public boolean getUsingUbSplash();
  public String getStatusbarMainColor();

  public ArrayList<String> getEssentialPermissions();

  public String getVersion();

  public String getUrlName(String type);

  /**
   * Static form of the default getType; it ignores the passed config and returns the same
   * interface class.
   */
  public static final class DefaultImpls {
    public static Class<UbAppConfig> getType(UbAppConfig config) {
      return UbAppConfig.class;
    }
  }
}
