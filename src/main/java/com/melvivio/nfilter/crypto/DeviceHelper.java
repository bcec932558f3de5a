/*
 * Collects display measurements and wraps a NativeCrypto object for byte transforms, Base64
 * conversion, hashing and random numbers. Screen size, size class, status bar height, tablet check
 * and the two Base64 helpers are static and need no instance. Every instance method except
 * digestHex and getLanguage uses the static crypto field, which only the private constructor sets,
 * so getInstance must run before them.
 */
package com.melvivio.nfilter.crypto;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.melvivio.nfilter.NativeCrypto;
import com.melvivio.nfilter.XorStringB;
import com.melvivio.nfilter.XorStrings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class DeviceHelper {
    private static byte[] keyA;
    private static byte[] keyB;
    private static DeviceHelper instance;
    /**
     * Null until the first getInstance call; the static Base64 helpers build their own
     * NativeCrypto instead of using this one.
     */
    private static NativeCrypto crypto;

    private DeviceHelper() {
        crypto = new NativeCrypto();
        // Element 0 becomes keyB and element 1 keyA, and deriveKey receives them in that order.
        byte[][] keys = crypto.generateKeyPair();
        keyB = keys[0];
        keyA = keys[1];
        crypto.deriveKey(keyB, keyA);
    }

    public static byte[] encryptString(String data) {
        NativeCrypto crypto = new NativeCrypto();
        return crypto.fromBase64(data);
    }

    public static String encodeBytes(byte[] data) {
        NativeCrypto crypto = new NativeCrypto();
        return crypto.toBase64(data);
    }

    /**
     * Synchronized so concurrent first calls run the key setup only once.
     */
    public static synchronized DeviceHelper getInstance() {
        if (instance == null) {
            instance = new DeviceHelper();
        }
        return instance;
    }

    public static float dpToPixels(float inDip, Context context) {
        // Scales by densityDpi over the 160 dpi baseline, as a float so 240/160 stays 1.5; for
        // example 10 dp at 320 dpi gives 20 px.
        return inDip * ((float) context.getResources().getDisplayMetrics().densityDpi / 160);
    }

    public static int[] getScreenSize(Context mContext) {
        int[] size = new int[]{0, 0};
        try {
            Display display = ((WindowManager) mContext.getSystemService(XorStringB.decode(""))).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            size[0] = metrics.widthPixels;
            size[1] = metrics.heightPixels;
            // A zero dimension is routed to the logging handler; the array keeps what was read,
            // such as {1080, 0}, and any other caught failure leaves {0, 0}.
            if (size[0] == 0 || size[1] == 0) {
                throw new NullPointerException();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            Log.e(XorStrings.xorDecode(""), XorStringB.decode(""));
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 7 to 10 gives 2, 11 to 14 gives 3, 15 to 20 gives 4, 21 to 29 gives 5, 30 and up gives 6,
     * and anything below 7 gives 0; for example 12 returns 3.
     */
    public static int getScreenSizeClass(int screenInches) {
        int sizeClass;
        if (7 <= screenInches && screenInches <= 10) {
            sizeClass = 2;
        } else if (11 <= screenInches && screenInches <= 14) {
            sizeClass = 3;
        } else if (screenInches > 14 && screenInches <= 20) {
            sizeClass = 4;
        } else if (screenInches > 20 && screenInches <= 29) {
            sizeClass = 5;
        } else if (screenInches > 29) {
            sizeClass = 6;
        } else {
            sizeClass = 0;
        }
        return sizeClass;
    }

    public static int getStatusBarHeight(Activity activity) {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        // A zero top for the visible frame falls back to two resource lookups in turn; a found
        // size is scaled to three quarters and truncated, so 25 px becomes 18, and if neither
        // lookup resolves the result stays 0.
        if (statusBarHeight == 0) {
            int resourceId = activity.getResources().getIdentifier(XorStringB.decode(""), XorStrings.xorDecode(""), XorStringB.decode(""));
            if (resourceId > 0) {
                statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
                statusBarHeight = (int) (statusBarHeight * 0.75);
            } else {
                int resId = activity.getResources().getIdentifier(XorStrings.xorDecode(""), XorStringB.decode(""), XorStrings.xorDecode(""));
                if (resId > 0) {
                    statusBarHeight = activity.getResources().getDimensionPixelSize(resId);
                    statusBarHeight = (int) (statusBarHeight * 0.75);
                }
            }
        }
        return statusBarHeight;
    }

    public static int getStatusBarHeightFromContext(Context ctx) {
        Rect rect = new Rect();
        // The cast means any Context that is not an Activity throws ClassCastException.
        Window window = ((Activity) ctx).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        if (statusBarHeight == 0) {
            int resourceId = ctx.getResources().getIdentifier(XorStrings.xorDecode(""), XorStringB.decode(""), XorStrings.xorDecode(""));
            if (resourceId > 0) {
                statusBarHeight = ctx.getResources().getDimensionPixelSize(resourceId);
                statusBarHeight = (int) (statusBarHeight * 0.75);
            } else {
                int resId = ctx.getResources().getIdentifier(XorStringB.decode(""), XorStrings.xorDecode(""), XorStringB.decode(""));
                if (resId > 0) {
                    statusBarHeight = ctx.getResources().getDimensionPixelSize(resId);
                    statusBarHeight = (int) (statusBarHeight * 0.75);
                }
            }
        }
        return statusBarHeight;
    }

    public static boolean isTablet(Context context) {
        // Masks out the size bits and accepts extra-large (4) or large, so small and normal
        // screens return false.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    /**
     * A null argument or an unset crypto raises NullPointerException, which is logged and returned
     * as the bytes of the exception's text.
     */
    public byte[] encrypt(String plaintext) {
        try {
            byte[] derived = crypto.decryptWithSessionKey(plaintext.getBytes());
            return derived;
        } catch (NullPointerException e) {
            Log.e(XorStringB.decode(""), XorStrings.xorDecode(""));
            return e.toString().getBytes();
        }
    }

    public byte[] encryptBytes(byte[] plaintext) {
        return crypto.decryptData(plaintext);
    }

    public byte[] decryptBytes(byte[] ciphertext) {
        return crypto.encryptData(ciphertext);
    }

    /**
     * The Base64 step goes through the static encodeBytes and a fresh NativeCrypto; decryptWithKey
     * does the same steps on the shared one.
     */
    public String decryptToString(byte[] ciphertext) {
        byte[] plaintext = decryptBytes(ciphertext);
        return encodeBytes(plaintext);
    }

    public String digestHex(String bytes) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance(XorStrings.xorDecode(""));
            md.update(bytes.getBytes());
            byte[] byteData = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < byteData.length; i++) {
                // Adding 0x100 forces three hex digits so dropping the first keeps a leading zero:
                // 0x0a gives 266, "10a", then "0a"; null is returned only if the algorithm is
                // unavailable.
                String hex = Integer.toString((byteData[i] & 0xff) + 0x100, 16);
                hexString.append(hex.substring(1));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getLanguage(Context ctx) {
        Resources configRes = ctx.getResources();
        Locale locale = configRes.getConfiguration().locale;
        return locale.getLanguage();
    }

    public byte[] decryptString(String ciphertext) {
        // Null yields an empty array without calling fromBase64.
        if (ciphertext == null) return new byte[0];
        byte[] decoded = crypto.fromBase64(ciphertext);
        return crypto.decryptData(decoded);
    }

    public byte[] transformBytes(byte[] ciphertext) {
        return crypto.encryptWithDerivedKey(ciphertext);
    }

    public String decryptWithKey(byte[] ciphertext) {
        byte[] msg = crypto.encryptData(ciphertext);
        return crypto.toBase64(msg);
    }

    public int[] randomInts(int count) {
        byte[] data = crypto.generateRandom(count);
        int[] random = new int[count];
        for (int i = 0; i < data.length; i++) {
            // Masking maps signed bytes to 0 to 255, so -1 becomes 255; entries past the returned
            // byte count stay 0.
            int val = data[i] & 0x000000ff;
            random[i] = val;
        }
        return random;
    }
}
