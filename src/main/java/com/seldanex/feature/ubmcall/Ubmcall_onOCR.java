/*
 * Runs the OCR card-scan command. execute checks the OCR block's system state, then requests
 * permission, and once it is granted starts the scanner with a fields handler and an error handler
 * that both call back into this instance. Every outcome reaches the caller through the one
 * onFinished function: a success event after start, a scan event with the fields as JSON text, a
 * close event on user cancel, or an error event with a code and message. Scanned fields go into a
 * single JSONObject that is shared by the per-field objects scanResultCallback creates.
 */
package com.seldanex.feature.ubmcall;

import com.seldanex.core.Ubm;
import com.seldanex.core.exception.UbmException;
import com.seldanex.core.util.UbUtilKt;
import com.seldanex.feature.ocr.UbOcr;
import com.seldanex.feature.payment.UbLoadUrl;
import com.seldanex.feature.payment.UbNicePayment;
import com.seldanex.feature.securekeypad.UbSecureKeypad;

import app.payment.util.CheckResult;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class Ubmcall_onOCR extends Ubmcall {
  /**
   * Looked up once when the command object is constructed, so every step of this command uses the
   * same OCR block.
   */
  private final UbOcr ocr = Ubm.getBlock(UbOcr.class);

  /**
   * Event name for the scan result; KEY_CLOSE below is the event sent when the user cancels.
   */
  private final String KEY_SCAN_OCR = UbNicePayment.decodeString("");
  /**
   * Keys for the individual scanned fields, exposed through the public getters at the end of the
   * class.
   */
  private final String KEY_CARD1 = UbLoadUrl.decodeString("");
  private final String KEY_CARD2 = UbNicePayment.decodeString("");
  private final String KEY_CARD3 = UbLoadUrl.decodeString("");
  private final String KEY_CARD4 = UbNicePayment.decodeString("");
  private final String KEY_EXPIRE_MM = UbLoadUrl.decodeString("");
  private final String KEY_EXPIRE_YY = UbNicePayment.decodeString("");
  private final String KEY_CVC = UbLoadUrl.decodeString("");
  private final String KEY_CLOSE = UbNicePayment.decodeString("");

  public Ubmcall_onOCR(
      String command,
      JSONObject data
  ) {
    super(command, data);

    Intrinsics.checkNotNullParameter(command, UbNicePayment.decodeString(""));
    Intrinsics.checkNotNullParameter(data, UbLoadUrl.decodeString(""));
  }

  /**
   * Returns the secure keypad block's decryption of value as text; empty input skips the block and
   * returns empty, and a missing block is logged and also yields empty.
   */
  final String decryptToString(String value) {
    String plainText = "";

    try {
      // NoSuchBlock is raised from Kotlin code that declares no throws clause
      if (false) {
        throw (UbmException.NoSuchBlock) null;
      }
      plainText =
          value.length() > 0 ? StringsKt.decodeToString(Ubm.getBlock(UbSecureKeypad.class).decrypt(value)) :
              plainText;
    } catch (UbmException.NoSuchBlock e) {
      Ubm.getLog().printStackTrace(e);
    }

    return plainText;
  }

  /**
   * Same empty-input and missing-block results as decryptToString, but returns the block's cipher
   * text as is.
   */
  private final String encrypt(String value) {
    String cipherText = "";
    try {
      // NoSuchBlock is raised from Kotlin code that declares no throws clause
      if (false) {
        throw (UbmException.NoSuchBlock) null;
      }
      cipherText =
              value.length() > 0 ? Ubm.getBlock(UbSecureKeypad.class).encrypt(value) : cipherText;
    } catch (UbmException.NoSuchBlock e) {
      Ubm.getLog().printStackTrace(e);
    }

    return cipherText;
  }

  /**
   * A user cancel is not treated as an error: it sends the close event with no data, while any
   * other message becomes an error event whose data holds a fixed error code plus the message.
   */
  final void errorCallback(
      String error,
      Function1<? super UbmcallCallback, Unit> onFinished
  ) {
    if (!Intrinsics.areEqual(error, UbOcr.OCR_USER_CANCELD))
      onFinished.invoke(
          new UbmcallCallback(
              getError(),
              putData(
                  new Pair<>(KEY_ERROR_CODE, UbLoadUrl.decodeString("")),
                  new Pair<>(KEY_ERROR_MESSAGE, error)
              )
          )
      );
    else
      onFinished.invoke(
          new UbmcallCallback(KEY_CLOSE, null, 2, null)
      );
  }

  final JSONObject jsonData(
      String key,
      String value
  ) throws JSONException {
    return new JSONObject().put(key, value);
  }

  /**
   * Stores the encrypted and plain form of one value under two keys in a new object; put returns
   * the same object, which lets the calls chain.
   */
  final JSONObject jsonDoubleData(
      String encryptedValueKey,
      String encryptedValue,
      String plainValueKey,
      String plainValue
  ) throws JSONException {
    return new JSONObject().put(encryptedValueKey, encryptedValue).put(plainValueKey, plainValue);
  }

  /**
   * Builds the scan event from the seven fields; onFinished receives exactly one event per call.
   */
  final void scanResultCallback(
      String card1,
      String card2,
      String card3,
      String card4,
      String expireMM,
      String expireYY,
      String cvc,
      Function1<? super UbmcallCallback, Unit> onFinished
  ) {
    final JSONObject json = new JSONObject();

    // Each field goes to runUnlessEmpty with its own object bound to the shared json and this
    // instance, so all seven work on one result object.
    UbUtilKt.runUnlessEmpty(card1, new ScanResultCard1Field(json, this));

    UbUtilKt.runUnlessEmpty(card2, new ScanResultCard2Field(json, this));

    UbUtilKt.runUnlessEmpty(card3, new ScanResultCard3Field(json, this));

    UbUtilKt.runUnlessEmpty(card4, new ScanResultCard4Field(json, this));

    UbUtilKt.runUnlessEmpty(expireMM, new ScanResultExpireMonthField(json, this));

    UbUtilKt.runUnlessEmpty(expireYY, new ScanResultExpireYearField(json, this));

    UbUtilKt.runUnlessEmpty(cvc, new ScanResultCvcField(json, this));

    // Serialized only after all seven fields are processed, so the text reflects everything added
    // above.
    String scanJson = json.toString();

    Intrinsics.checkNotNullExpressionValue(scanJson, UbNicePayment.decodeString(""));

    onFinished.invoke(new UbmcallCallback(KEY_SCAN_OCR, scanJson));
  }

  /**
   * Success event with no data, used once the scanner has been started.
   */
  private final void startCallback(Function1<? super UbmcallCallback, Unit> onFinished) {
    onFinished.invoke(new UbmcallCallback(getSuccess(), null, 2, null));
  }

  @Override
  public void execute(Function1<? super UbmcallCallback, Unit> onFinished) {
    Intrinsics.checkNotNullParameter(onFinished, UbLoadUrl.decodeString(""));

    try {
      // NoSuchBlock is raised from Kotlin code that declares no throws clause
      if (false) {
        throw (UbmException.NoSuchBlock) null;
      }
      // checkSystem must return OK before permission is asked; any other result's message becomes
      // an error event and the scanner is not started.
      CheckResult checkResult = ocr.checkSystem();

      if (checkResult == CheckResult.OK) {
        ocr.checkPermission(new OcrPermissionCallback(onFinished));
      } else {
        errorCallback(checkResult.getMessage(), onFinished);
      }
    } catch (UbmException.NoSuchBlock e) {
      // A missing block's message becomes the error text; checkNotNull throws if the exception
      // carries no message.
      String message = e.getMessage();
      Intrinsics.checkNotNull(message);

      errorCallback(message, onFinished);
    }
  }

  /**
   * Receives the permission result as a one-argument Kotlin function; the untyped invoke unboxes a
   * Boolean, so any other argument type throws ClassCastException.
   */
  final class OcrPermissionCallback extends Lambda implements Function1 {
    public final Function1<UbmcallCallback, Unit> onFinished;

    @SuppressWarnings("unchecked")
    OcrPermissionCallback(Function1<? super UbmcallCallback, Unit> onFinished) {
      super(1);
      this.onFinished = (Function1<UbmcallCallback, Unit>) onFinished;
    }

    @Override
    public Object invoke(Object value) {
      this.invoke(((Boolean) value).booleanValue());
      return Unit.INSTANCE;
    }

    public final void invoke(boolean isSuccess) {
      if (isSuccess) {
        try {
          // Both handlers are bound to this command and onFinished, so later scan results and
          // errors arrive through scanResultCallback and errorCallback.
          ocr.startOcr(new OcrFieldsHandler(Ubmcall_onOCR.this, onFinished), new OcrErrorHandler(Ubmcall_onOCR.this, onFinished));
        } catch (Exception e) {
          // Any exception from startOcr is reported with the start-failure message instead of
          // propagating.
          errorCallback(CheckResult.ERROR_START_OCR.getMessage(), onFinished);
        }
        startCallback(onFinished);
      } else {
        // A denied permission is reported with its own message and the scanner is never started.
        errorCallback(CheckResult.ERROR_PERMISSION.getMessage(), onFinished);
      }
    }
  }

  /**
   * Getters expose the OCR block and the event and field keys outside this class.
   */
  public final UbOcr getOcr() {
    return this.ocr;
  }

  public final String getKEY_SCAN_OCR() {
    return this.KEY_SCAN_OCR;
  }

  public final String getKEY_CARD1() {
    return this.KEY_CARD1;
  }

  public final String getKEY_CARD2() {
    return this.KEY_CARD2;
  }

  public final String getKEY_CARD3() {
    return this.KEY_CARD3;
  }

  public final String getKEY_CARD4() {
    return this.KEY_CARD4;
  }

  public final String getKEY_EXPIRE_MM() {
    return this.KEY_EXPIRE_MM;
  }

  public final String getKEY_EXPIRE_YY() {
    return this.KEY_EXPIRE_YY;
  }

  public final String getKEY_CVC() {
    return this.KEY_CVC;
  }

  public final String getKEY_CLOSE() {
    return this.KEY_CLOSE;
  }
}
