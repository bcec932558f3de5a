/*
 * Defines the library's checked exceptions as one abstract base with nested final subclasses, each
 * building a fixed English message from its arguments. The base constructor is private, so only
 * classes nested here can extend it. Some subclasses add a constructor taking an int mask and a
 * marker object, where a set bit swaps an argument for an empty string before delegating to the
 * main constructor.
 */
package com.seldanex.core.exception;

import com.seldanex.core.block.UbBlock;
import com.seldanex.core.repository.repo.Repo;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class UbmException extends Exception {
  /**
   * Passes the composed message to Exception unchanged, so getMessage returns exactly the
   * subclass's text.
   */
  private UbmException(String s) {
    super(s);
  }

  public static final class NotActivityContext extends UbmException {
    public NotActivityContext() {
      super("Context must be an activity for this.");
    }
  }

  public static final class SystemNotSupport extends UbmException {
    public SystemNotSupport(String reason) {
      super("System does not support. " + reason);
    }
  }

  public static final class NotNfcformat extends UbmException {
    public NotNfcformat() {
      super("The intent data is not a correct NFC data format.");
    }
  }

  public static final class NoActivityInitialized extends UbmException {
    public NoActivityInitialized() {
      super("Activity has not initialized before.");
    }
  }

  public static final class FailToDecryptSecureKeypad extends UbmException {
    public FailToDecryptSecureKeypad() {
      super("Fail to decrypt secure keypad.\n");
    }
  }

  public static final class FailToRsaEncrypt extends UbmException {
    public FailToRsaEncrypt(String reason) {
      super("Fail to RSA encrypt. " + reason + "\n");
    }

    /**
     * When bit 1 of mask is set, reason is ignored and replaced by an empty string; the marker is
     * not used.
     */
    public FailToRsaEncrypt(String reason, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? "" : reason);
    }

    /**
     * Passes null with mask 1, so the message becomes the prefix followed by an empty reason and a
     * newline.
     */
    public FailToRsaEncrypt() {
      this((String) null, 1, (DefaultConstructorMarker) null);
    }
  }

  public static final class WrongFormatParameterUbmcall extends UbmException {
    public WrongFormatParameterUbmcall(String url) {
      super("UBMCALL(" + url + ") parameter format is incorrect.\n");
    }
  }

  public static final class UndefinedUbmcall extends UbmException {
    public UndefinedUbmcall(String url) {
      super("UBMCALL(" + url + ") is undefined in app.\n");
    }
  }

  public static final class UnauthenticatedUser extends UbmException {
    public UnauthenticatedUser() {
      super("This user is not authenticated.");
    }
  }

  public static final class FailToGetSavedInfo extends UbmException {
    public FailToGetSavedInfo(String info, String cause) {
      // The message text matches FailToGetDeviceInfo exactly, so only the exception type tells the
      // two apart.
      super("Fail to get device infoToSet -> " + info + " : " + cause);
    }

    /**
     * Bit 2 of mask replaces cause with an empty string, giving a message that ends in a colon and
     * a space.
     */
    public FailToGetSavedInfo(String info, String cause, int mask, DefaultConstructorMarker marker) {
      this(info, (mask & 2) != 0 ? "" : cause);
    }
  }

  public static final class FailToGetDeviceInfo extends UbmException {
    public FailToGetDeviceInfo(String info, String cause) {
      super("Fail to get device infoToSet -> " + info + " : " + cause);
    }

    public FailToGetDeviceInfo(String info, String cause, int mask, DefaultConstructorMarker marker) {
      this(info, (mask & 2) != 0 ? "" : cause);
    }
  }

  public static final class NotDeletableRepository extends UbmException {
    public NotDeletableRepository(Repo<?, ?, ?, ?> repo) {
      // Uses the runtime class name of the repository, so a subclass instance reports its own name
      // rather than the declared type.
      super(repo.getClass().getName() + " is not a deletable repository.");
    }

  }

  public static final class NotSettableRepository extends UbmException {
    public NotSettableRepository(Repo<?, ?, ?, ?> repo) {
      super(repo.getClass().getName() + " is not a settable repository.");
    }
  }

  public static final class NotGettableRepository extends UbmException {
    public NotGettableRepository(Repo<?, ?, ?, ?> repo) {
      super(repo.getClass().getName() + " is not a gettable repository.");
    }
  }

  public static final class NoSuchBlock extends UbmException {
    public NoSuchBlock(Class<?> block) {
      // Concatenating a Class uses its toString, which prefixes the name with class or interface.
      super("No Such block as " + block + "\n");
    }
  }

  public static final class WrongBlock extends UbmException {
    public WrongBlock(UbBlock block) {
      super(block + " -> Block cannot have type UbBlock itself.\nMust have sub-interface of it\n");
    }
  }
}
