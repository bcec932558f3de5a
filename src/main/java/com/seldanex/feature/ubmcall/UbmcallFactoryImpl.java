/*
 * Parses a command string into an Ubmcall by loading a class reflectively. The public create
 * checks the scheme, URI-decodes the string and splits it into a class name and a JSON parameter
 * text, then parses the JSON. The private create then loads PACKAGE + '.' + UBMCALL_PREFIX + name
 * and calls its first public constructor with the short name and the JSON object. A missing class
 * gives an UbmcallError instead of an exception; other failures reach the caller as thrown.
 */
package com.seldanex.feature.ubmcall;

import android.net.Uri;

import com.seldanex.core.Ubm;
import com.seldanex.core.exception.UbmException;
import com.seldanex.feature.ui.dialog.UbDialogFactory;
import com.seldanex.feature.ui.web.gateway.UbWebViewCommand;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public final class UbmcallFactoryImpl implements UbmcallFactory{

  @Override
  public Ubmcall create(String nUbmcall) throws UbmException.UndefinedUbmcall {
    try {

    Intrinsics.checkNotNullParameter(nUbmcall, UbDialogFactory.decodeXor(""));
    // The prefix test is case-sensitive and runs on the raw string, before URI decoding.
    if(!StringsKt.startsWith(nUbmcall, UbmcallFactory.UBM_SCHEME, false))
      throw new UbmException.UndefinedUbmcall(nUbmcall);

    // Decoding comes before slicing, so percent-escaped markers in the text are found by the
    // indexOf calls below.
    String ubmcall = Uri.decode(nUbmcall);
    Intrinsics.checkNotNullExpressionValue(ubmcall, UbWebViewCommand.decodeString(""));
    // The scheme's length is cut from the front of the decoded string; a scheme of length 6 leaves
    // everything from index 6 onward.
    String className = ubmcall.substring(UbmcallFactory.UBM_SCHEME.length(), ubmcall.length());
    Intrinsics.checkNotNullExpressionValue(className, UbDialogFactory.decodeXor(""));
    // Keeps this default when the name holds no marker or the slicing below fails.
    String parameter = UbWebViewCommand.decodeString("");;
    try{
      if(StringsKt.indexOf(className, UbDialogFactory.decodeXor(""), 0, false) >= 0) {
        // className is trimmed before parameter is computed, so if the parameter slice throws, the
        // trimmed name is kept with the default parameter.
        className = className.substring(0, StringsKt.indexOf(className, UbWebViewCommand.decodeString(""), 0, false));
        Intrinsics.checkNotNullExpressionValue(className, UbDialogFactory.decodeXor(""));
        // The parameter runs from the first start marker in the whole decoded string to the last
        // end marker, searched backwards from the last index, and includes that end marker.
        parameter = ubmcall.substring(StringsKt.indexOf(ubmcall, UbWebViewCommand.decodeString(""), 0, false), StringsKt.lastIndexOf(ubmcall, UbDialogFactory.decodeXor(""), StringsKt.getLastIndex(ubmcall), false) + 1);
        Intrinsics.checkNotNullExpressionValue(parameter, UbWebViewCommand.decodeString(""));
      }
    }catch(Exception e){
      // Index errors from the slicing are printed and swallowed, not thrown.
      e.printStackTrace();
    }

    JSONObject jo;
    try{
      jo = new JSONObject(parameter);
    }catch(JSONException je){
      Ubm.getLog().printStackTrace(je);
      // Unparseable parameter text becomes WrongFormatParameterUbmcall, which carries the original
      // undecoded string.
      throw new UbmException.WrongFormatParameterUbmcall(nUbmcall);
    }

    try{
      Ubm.getLog().v(UbDialogFactory.decodeXor("") + className + UbWebViewCommand.decodeString("") + Ubm.INSTANCE.getUtil().prettyJson(parameter));
      // Only ClassNotFoundException is caught here; access, instantiation and constructor errors
      // escape through the outer catch.
      return create(className, jo);
    }catch(ClassNotFoundException ce){
      Ubm.getLog().printStackTrace(ce);
    }

    // An unknown command still returns an object, built from the trimmed name and the parsed JSON,
    // and does not throw.
    return new UbmcallError(className, jo);
    } catch (Throwable undeclared) {
      // Every throwable, including the UbmException cases above, passes through unchanged.
      throw rethrow(undeclared);
    }
  }


  private  Ubmcall create(String mClsName, JSONObject mObject) throws ClassNotFoundException, IllegalAccessException, InstantiationException, InvocationTargetException {
    final String className = new StringBuilder().append(UBMCALL_PREFIX).append(mClsName).toString();
    // For the name "action", the class loaded is PACKAGE, a dot, UBMCALL_PREFIX and "action"
    // joined; only the short name is later passed to the constructor.
    final Constructor<?>[] constructors = Class.forName(new StringBuilder().append(PACKAGE).append('.').append(className).toString()).getConstructors();
    // Takes the first public constructor, which must accept (String, JSONObject); Ubmcall_action
    // and Ubmcall_approvalPayment each declare exactly one public constructor of that shape. A
    // class with no public constructor fails here with ArrayIndexOutOfBoundsException.
    Constructor<Object> constructor = (Constructor<Object>)constructors[0];
    Intrinsics.checkNotNullExpressionValue(constructor, UbDialogFactory.decodeXor(""));;
    final Object result = createEntity(constructor, mClsName, mObject);
    if (result == null) {
      throw new NullPointerException(UbWebViewCommand.decodeString(""));
    }
    // The cast throws ClassCastException if the loaded class is not an Ubmcall.
    return (Ubmcall) result;
  }

  private final <T> T createEntity(Constructor<T> constructor, String mClsName, JSONObject mParams) throws IllegalAccessException, InstantiationException, InvocationTargetException {
    // Exceptions thrown inside the constructor arrive wrapped in InvocationTargetException.
    return constructor.newInstance(mClsName, mParams);
  }

  @Override
  public Class<UbmcallOption> getOptionType() {
    return UbmcallOption.class;
  }

  @Override
  public Class<UbmcallFactory> getType() {
    return UbmcallFactory.DefaultImpls.getType(this);
  }

  @Override
  public void attachOption(UbmcallOption option) {
    Intrinsics.checkNotNullParameter(option, UbDialogFactory.decodeXor(""));
    String msg = UbWebViewCommand.decodeString("");
    // After the null check every call throws NotImplementedError, so options cannot be attached to
    // this factory.
    throw new NotImplementedError(new StringBuilder().append(UbDialogFactory.decodeXor(""))
            .append(msg).toString());
  }

  @Override
  public boolean isUbmcall(String mCall) {
    Intrinsics.checkNotNullParameter(mCall, UbWebViewCommand.decodeString(""));
    // This is the same case-sensitive prefix test that create applies, so a true result is needed,
    // but not enough, for create to succeed.
    return StringsKt.startsWith(mCall, UbmcallFactory.UBM_SCHEME, false);
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The erased cast lets the throwable leave unchanged even when it is a checked exception.
    throw (T) thrown;
  }

}
