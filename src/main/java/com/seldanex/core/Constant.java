/*
 * Holds string constants shared across the core: one charset name and several web command
 * identifiers, kept as static fields on a class that cannot be created from outside.
 */
package com.seldanex.core;

public final class Constant {
  public static final Constant INSTANCE = new Constant();
  public static final String EUC_KR = "euc-kr";

  public static final String UB_WEB_COMMAND_PAYMENT = "ub.web.payment";
  public static final String UB_WEB_COMMAND_CANCEL = "ub.web.cancel";

  public static final String UB_WEB_COMMAND_ZERO_QR_REQ = "ub.web.zeroPointQrReq";
  public static final String UB_WEB_COMMAND_ZERO_REQ = "ub.web.zeroPointPaymentReq";
  public static final String UB_WEB_COMMAND_ZEROQR = "ub.web.zeroQR";
  public static final String UB_WEB_COMMAND_PUSH = "ub.web.push";

  private Constant() {}
}
