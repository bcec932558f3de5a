/*
 * Holds a fixed table from carrier names to code strings, built once when the class loads.
 */
package com.seldanex.core.repository.device;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.Map;

public final class UbDeviceDaoKt {
  private static final Map<String, String> vmMap;

  static {
    // Keys must match the getVmType output exactly; for example, KT maps to 24.
    vmMap = MapsKt.mapOf(TuplesKt.to("SKT","16"), TuplesKt.to("KT","24"), TuplesKt.to("LGU+","34"), TuplesKt.to("SK알뜰폰","46"), TuplesKt.to("KT알뜰폰","54"), TuplesKt.to("LG알뜰폰","64"));
  }

  public static final Map<String, String> getVmMap() {
    return vmMap;
  }
}
