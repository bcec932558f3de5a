/*
 * Collects keypad settings in fields and turns them into a KeyboardSettings object. That object
 * goes to an NFilterInitializer when overlayMode is set, and otherwise to a PopupController. There
 * are two ways in. shouldOverrideUrl reads options from the query string of a WebView URL whose
 * last path segment starts with a given prefix. createView, or create, takes the keypad type
 * directly as a long. Both choose the keyboard view in the same ways, store it in keyboardView,
 * and replace the initializer or controller, which setVisibility(View.GONE) later tears down. The
 * setters only take effect when called before one of these entry points, because the fields are
 * read only while the settings object is built.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Debug;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.melvivio.nfilter.listener.CompletionCallback;
import com.melvivio.nfilter.listener.KeyClickListener;
import com.melvivio.nfilter.listener.SessionData;
import com.melvivio.nfilter.crypto.Logger;
import com.melvivio.nfilter.crypto.StringXorDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class NfilterWebView {
	private String theme;
	private String label;
	private String tag;
	private String fontName;
	private String buttonText;
	private String prefix;
	private String language;
	private String hint;
	private String header;
	private String footer;
	private String ime;
	private String password;
	private String action;
	private String pageUrl;
	private String returnUrl;
	private String caption;
	private String titleText;
	private String defaultLabel;
	private String keyName;
	
	/**
	 * Bytes from setData; only createView passes them on, while the URL path uses the initial
	 * value found in the URL query instead.
	 */
	private byte[] initialData;
	/**
	 * Key bytes from setKeyBytes; used only while keyName is null or empty, otherwise keyName is
	 * passed instead.
	 */
	private byte[] keyBytes;
	private byte[] signature;
	
	/**
	 * The view most recently looked up or inflated for a keypad; null until the first keypad is
	 * built, and both getVisibility and setVisibility depend on it.
	 */
	private View keyboardView;
	/**
	 * Root under which createView looks up the keyboard view for the fourth keypad type when
	 * useActivityView is false.
	 */
	private View parentView;
	
	private int minHeight;
	private int minWidth;
	/**
	 * Length limit for createView only, 0x40 (64) by default; processUrl computes its own limit
	 * from the URL.
	 */
	private int maxLength;
	private int foreground;
	private int color;
	private int elevation;
	private int padding;
	private int gravity;
	private int radius;
	private int offset;
	private int rotation;
	private int scale;
	private int alignment;
	private int inputType;
	private int margin;
	private int mode;
	private int timeout;
	private int positions[];
	private int iconRes;
	private int keyboardType;
	private int style;
	
	private long seed;
	
	private float alphaValue;
	
	private boolean transparent;
	private boolean sizeFixed;
	private boolean secure;
	private boolean shuffleEnabled;
	private boolean vertical;
	private boolean clickable;
	private boolean enabled;
	private boolean enlarged;
	private boolean visible;
	private boolean autoFocus;
	private boolean autoSubmit;
	/**
	 * Chooses between the two consumers of the settings: when true an NFilterInitializer is built
	 * and the view is always inflated, otherwise a PopupController is built.
	 */
	private boolean overlayMode;
	private boolean cache;
	private boolean usePrefix;
	private boolean verbose;
	private boolean lockOrientation;
	private boolean fullscreen;
	private boolean cancelable;
	private boolean locked;
	private boolean showKeys;
	private boolean searchable;
	private boolean showTitle;
	/**
	 * Defaults to true in the constructor, so unless changed the keyboard view is found with
	 * findViewById on the Activity rather than inflated.
	 */
	private boolean useActivityView;
	private boolean roundCorners;
	private boolean shadow;
	private boolean animate;
	private boolean hideKeyboard;
	private boolean readOnly;
	private boolean hasSubmit;
	private boolean closeOnTouch;
	/**
	 * Written only by setDebug and handed to the settings of the keypad type that uses the long
	 * 6868156910171058480L.
	 */
	private boolean dismissed;

	private HashMap<Integer, String> extras;
	private String[] fields;
	private String[] labels;
	private Boolean boxedFlag;
	
	/**
	 * Public, and also settable through setKeyClickListener; read only when the settings object is
	 * built.
	 */
	public KeyClickListener keyClickListener;
	public CompletionCallback completionCallback;
	private Context context;
	/**
	 * Created in the constructor with the no-argument Handler constructor, so it posts to the
	 * Looper of the constructing thread; that thread must have a Looper.
	 */
	private Handler handler;
	/**
	 * Present only in non-overlay mode; pause and setVisibility act on it and null it when the
	 * view is hidden.
	 */
	private PopupController pageController;
	private NFilterInitializer initializer;

	/**
	 * Shared by every instance and passed only to the fourth keypad type in createView.
	 */
	private static String defaultTag = "";
	
	/**
	 * Fills the defaults first and assigns context only afterwards, then logs logPrefix and the
	 * native heap size, free size and allocated size through Logger. logPrefix is already set by
	 * the static block, since that runs at class load. The context must be an Activity for the URL
	 * path and for any lookup made while useActivityView is true.
	 */
	public NfilterWebView(Context context) {
		handler = new Handler();
		mode = 0x01;
		this.context = null;
		keyboardView = null;
		pageController = null;
		initializer = null;
		initialData = null;
		keyName = null;
		maxLength= 0x40;
		prefix = "";
		charset = NativeCrypto.decodeXor("");
		timeout = 10;
		SessionData.decodeScrambled("");
		seed = 4634733121445232331L;
		showTitle = true;
		roundCorners = true;
		shadow = true;
		animate = true;
		hint = "";
		cache = true;
		usePrefix = true;
		alphaValue = (float) 0.4;
		color = android.graphics.Color.parseColor(NativeCrypto.decodeXor(""));
		keyboardView = null;
		fields = new String[0x02];
		labels = new String[0x02];
		sizeFixed = true;
		useActivityView = true;
		searchable = true;
		defaultLabel = SessionData.decodeScrambled("");
		signature = null;
		boxedFlag = false;
		dismissed = false;
		keyClickListener = null;
		completionCallback = null;
		this.context = context;
		Logger.log(NativeCrypto.decodeXor(""), SessionData.decodeScrambled(""));
		Logger.log(NativeCrypto.decodeXor(""), SessionData.decodeScrambled("") + logPrefix);
		Logger.log(NativeCrypto.decodeXor(""), SessionData.decodeScrambled("") + Debug.getNativeHeapSize());
		Logger.log(NativeCrypto.decodeXor(""), SessionData.decodeScrambled("") + Debug.getNativeHeapFreeSize());
		Logger.log(NativeCrypto.decodeXor(""), SessionData.decodeScrambled("") + Debug.getNativeHeapAllocatedSize());
		
		// language has not been assigned yet in this constructor, so this check always succeeds
		// and the field takes the display language of the device's current locale.
		if (language == null || language.trim().equals("")) {
			language = context.getResources().getConfiguration().locale.getDisplayLanguage();
		}
	}
	
	/**
	 * Static accessor for the context stored by the constructor; that is null only while the
	 * constructor is still running.
	 */
	public static Context getContext(NfilterWebView webView) {
		return webView.context;
	}

	/**
	 * Charset name for URLDecoder.decode in processUrl; it is assigned in the constructor even
	 * though it is declared here.
	 */
	private String charset;
	/**
	 * Hides and tears down any visible keyboard first, then checks the part of the URL after the
	 * last '/'. If that part does not start with the expected prefix, nothing is built and false
	 * is returned. userMode is not read here.
	 */
	private boolean processUrl(WebView webView, String url, int userMode) {
		if (keyboardView != null) {
			setVisibility(View.GONE);
		}
		
		boolean match = false;
		LayoutInflater inflater;
		inflater = (LayoutInflater) ((Activity) context).getSystemService(SessionData.decodeScrambled(""));
		// For a URL with no '/', lastIndexOf returns -1, so the whole URL is treated as the
		// filename.
		String filename = url.substring(url.lastIndexOf('/') + 1);
		if (filename.startsWith(NativeCrypto.decodeXor(""))) {
			// read the keypad options from the query part of the url
			String arguments = filename.substring(filename.lastIndexOf('?') + 1);
			String parameters[] = arguments.split(SessionData.decodeScrambled(""));
			// Upper bound on the length limit; a limit taken from the URL can lower it but never
			// raise it above 64.
			int charCount = 0x40;

			String type = "";
			String initString = "";
			String hasCharCount = "";
			String operation = "";
			for (int i = 0; i < parameters.length; i++) {
				if (parameters[i].startsWith(NativeCrypto.decodeXor(""))) {
					// Every value is the text after the last '=' of its parameter, so a parameter
					// such as "k=a=b" yields "b", and one without '=' yields the whole parameter.
					operation = parameters[i].substring(parameters[i].lastIndexOf('=') + 1);
				} else if (parameters[i].startsWith(SessionData.decodeScrambled(""))) {
					type = parameters[i].substring(parameters[i].lastIndexOf('=') + 1);
				} else if (parameters[i].startsWith(NativeCrypto.decodeXor(""))) {
					initString = parameters[i].substring(parameters[i].lastIndexOf('=') + 1);
					// If the charset is rejected, the exception is swallowed and initString keeps
					// its raw, still-encoded form.
					try {
						initString = URLDecoder.decode(initString, charset);
					} catch (UnsupportedEncodingException e) {}
				} else if (parameters[i].startsWith(SessionData.decodeScrambled(""))) {
					hasCharCount = parameters[i].substring(parameters[i].lastIndexOf('=') + 1);
				} else if (parameters[i].startsWith(NativeCrypto.decodeXor(""))) {
					try {
						URLDecoder.decode(parameters[i].substring(parameters[i].lastIndexOf('=') + 1), charset);
					} catch (UnsupportedEncodingException e) {}
				} else if (parameters[i].startsWith(SessionData.decodeScrambled(""))) {
					try {
						URLDecoder.decode(parameters[i].substring(parameters[i].lastIndexOf('=') + 1), charset);
					} catch (UnsupportedEncodingException e) {}
				} else if (parameters[i].startsWith(NativeCrypto.decodeXor(""))) {
					try {
						URLDecoder.decode(parameters[i].substring(parameters[i].lastIndexOf('=') + 1), charset);
					} catch (UnsupportedEncodingException e) {}
				} else if (parameters[i].startsWith(SessionData.decodeScrambled(""))) {
					try {
						URLDecoder.decode(parameters[i].substring(parameters[i].lastIndexOf('=') + 1), charset);
					} catch (UnsupportedEncodingException e) {}
				}
			}

			KeyboardSettings keyboardSettings = new KeyboardSettings();
			keyboardSettings.setInitialData(initString.getBytes());
			keyboardSettings.setSecure(secure);
			keyboardSettings.setShuffleEnabled(shuffleEnabled);
			if (keyName == null || keyName.equals("")) {
				keyboardSettings.setKeyBytes(keyBytes);
			} else {
				keyboardSettings.setKeyName(keyName);
			}
			keyboardSettings.setTimeout(timeout);
			// With no count given the limit is 64. A count of "10" gives min(10, 64) = 10, and
			// "100" gives min(100, 64) = 64. A non-numeric count throws NumberFormatException from
			// parseInt.
			keyboardSettings.setMaxLength(hasCharCount.equals("") ? charCount : Math.min(Integer.parseInt(hasCharCount), charCount));
			
			// The view lookup and the type-specific settings below happen only for this operation;
			// for any other operation the shared settings are still applied and a controller is
			// still built around the previous keyboardView.
			if (operation.equals(NativeCrypto.decodeXor(""))) {
				// Posted at the front of the queue so that hiding the system soft keyboard for the
				// WebView's window runs before other pending messages on this handler.
				handler.postAtFrontOfQueue(new Runnable() {
					@Override
					public void run() {
						InputMethodManager inputMethodManager = (InputMethodManager) NfilterWebView.this.context.getSystemService(StringXorDecoder.xorDecode(""));
						inputMethodManager.hideSoftInputFromWindow(webView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
				});
				
				if (type.equals(SessionData.decodeScrambled(""))) {
					// Each branch stores its own long keypad type; createView checks the same
					// three constants, so both entry points describe a given keypad the same way.
					keyboardSettings.setKeypadType(-2516352365369848050L);
					keyboardSettings.setButtonText(buttonText);
					keyboardSettings.setIconRes(iconRes);
					keyboardSettings.setLabel(label);
					keyboardSettings.setAlpha(alphaValue);
					keyboardSettings.setColors(foreground, color);
					keyboardSettings.setTheme(theme);
					// The view is chosen in one of three ways. In overlay mode a fresh layout is
					// inflated with no parent. When useActivityView is set, an existing view is
					// found in the Activity. Otherwise a layout is inflated and given a resource
					// id so it can be found later.
					if (overlayMode) {
						keyboardView = inflater.inflate(context.getResources().getIdentifier(NativeCrypto.decodeXor(""), SessionData.decodeScrambled(""), context.getPackageName()), null);
					} else if (useActivityView) {
						Activity activity = (Activity) context;
						keyboardView = activity.findViewById(context.getResources().getIdentifier(NativeCrypto.decodeXor(""), SessionData.decodeScrambled(""), context.getPackageName()));
					} else {
						keyboardView = inflater.inflate(context.getResources().getIdentifier(NativeCrypto.decodeXor(""), SessionData.decodeScrambled(""), context.getPackageName()), null);
						keyboardView.setId(context.getResources().getIdentifier(NativeCrypto.decodeXor(""), SessionData.decodeScrambled(""), context.getPackageName()));
					}
				} else if (type.equals(NativeCrypto.decodeXor(""))) {
					keyboardSettings.setKeypadType(-2515736638855147762L);
					keyboardSettings.setButtonText(buttonText);
					keyboardSettings.setIconRes(iconRes);
					keyboardSettings.setLabel(label);
					keyboardSettings.setAlpha(alphaValue);
					keyboardSettings.setColors(foreground, color);
					keyboardSettings.setMinSize(minHeight);
					keyboardSettings.setFontName(fontName);
					keyboardSettings.setCompletionCallback(completionCallback);
					if (overlayMode) {
						keyboardView = inflater.inflate(context.getResources().getIdentifier(SessionData.decodeScrambled(""), NativeCrypto.decodeXor(""), context.getPackageName()), null);
					} else if (useActivityView) {
						Activity activity = (Activity) context;
						keyboardView = activity.findViewById(context.getResources().getIdentifier(SessionData.decodeScrambled(""), NativeCrypto.decodeXor(""), context.getPackageName()));
					} else {
						keyboardView = inflater.inflate(context.getResources().getIdentifier(SessionData.decodeScrambled(""), NativeCrypto.decodeXor(""), context.getPackageName()), null);
						keyboardView.setId(context.getResources().getIdentifier(SessionData.decodeScrambled(""), NativeCrypto.decodeXor(""), context.getPackageName()));
					}
				} else if (type.equals(SessionData.decodeScrambled(""))) {
					keyboardSettings.setInputType(inputType);
					keyboardSettings.setKeypadType(6868156910171058480L);
					keyboardSettings.setMode(mode);
					keyboardSettings.setClickable(clickable);
					keyboardSettings.setSeed(seed);
					keyboardSettings.setEnabled(enabled);
					keyboardSettings.setEnlarged(enlarged);
					keyboardSettings.setVisible(visible);
					keyboardSettings.setAlignment(alignment);
					keyboardSettings.setMargin(margin);
					keyboardSettings.setMinSize(minWidth);
					keyboardSettings.setIme(ime);
					keyboardSettings.setCaption(caption);
					keyboardSettings.setDismissed(dismissed);
					keyboardSettings.setTitleText(titleText);
					if (overlayMode) {
						keyboardView = inflater.inflate(context.getResources().getIdentifier(NativeCrypto.decodeXor(""), SessionData.decodeScrambled(""), context.getPackageName()), null);
					} else if (useActivityView) {
						Activity activity = (Activity) context;
						keyboardView = activity.findViewById(context.getResources().getIdentifier(NativeCrypto.decodeXor(""), SessionData.decodeScrambled(""), context.getPackageName()));
					} else {
						keyboardView = inflater.inflate(context.getResources().getIdentifier(NativeCrypto.decodeXor(""), SessionData.decodeScrambled(""), context.getPackageName()), null);
						keyboardView.setId(context.getResources().getIdentifier(NativeCrypto.decodeXor(""), SessionData.decodeScrambled(""), context.getPackageName()));
					}
				}
			}
			keyboardSettings.setVertical(vertical);
			keyboardSettings.setHeader(header);
			keyboardSettings.setAutoSubmit(autoSubmit);
			keyboardSettings.setFullscreen(fullscreen);
			keyboardSettings.setShowTitle(showTitle);
			keyboardSettings.setRoundCorners(roundCorners);
			keyboardSettings.setAnimate(animate);
			keyboardSettings.setLockOrientation(lockOrientation);
			keyboardSettings.setShadow(shadow);
			keyboardSettings.setShowKeys(showKeys);
			keyboardSettings.setHideKeyboard(hideKeyboard);
			keyboardSettings.setLanguage(language);
			keyboardSettings.setReadOnly(readOnly);
			keyboardSettings.setPadding(padding);
			keyboardSettings.setGravity(gravity);
			keyboardSettings.setHint(hint);
			keyboardSettings.setAutoFocus(autoFocus);
			keyboardSettings.setVerbose(verbose);
			keyboardSettings.setHasSubmit(hasSubmit);
			keyboardSettings.setAction(action);
			keyboardSettings.setFooter(footer);
			keyboardSettings.setPassword(password);
			keyboardSettings.setElevation(elevation);
			keyboardSettings.setCache(cache);
			keyboardSettings.setUsePrefix(usePrefix);
			keyboardSettings.setRadius(radius);
			keyboardSettings.setOffset(offset);
			keyboardSettings.setRotation(rotation);
			keyboardSettings.setScale(scale);
			keyboardSettings.setPositions(positions);
			keyboardSettings.setPageUrl(pageUrl);
			keyboardSettings.setCancelable(cancelable);
			keyboardSettings.setKeyboardView(keyboardView);
			keyboardSettings.setKeyClickListener(keyClickListener);
			// Zero counts as unset for keyboardType and style, so the settings object keeps its
			// own values for them.
			if (keyboardType != 0) {
				keyboardSettings.setKeyboardType(keyboardType);
			}
			if (style != 0) {
				keyboardSettings.setStyle(style);
			}
			keyboardSettings.setExtras(extras);
			keyboardSettings.setTag(tag);
			keyboardSettings.setFields(fields);
			keyboardSettings.setLabels(labels);
			keyboardSettings.setLocked(locked);
			keyboardSettings.setSizeFixed(sizeFixed);
			keyboardSettings.setSearchable(searchable);
			keyboardSettings.setReturnUrl(returnUrl);
			keyboardSettings.setCloseOnTouch(closeOnTouch);
			keyboardSettings.setCancelable(cancelable);
			keyboardSettings.setUseActivityView(useActivityView);
			
			// A new initializer or controller replaces the previous one each time a URL matches.
			if (overlayMode) {
				initializer = new NFilterInitializer(context, keyboardSettings);
			} else {
				pageController = new PopupController(context, keyboardSettings);
			}
			// Reached for every URL whose filename matched, whatever its operation or type.
			match = true;
		}
		
		return match;
	}
	
	/**
	 * Reports View.GONE when no keyboard view has been chosen yet, otherwise the view's own
	 * visibility.
	 */
	public int getVisibility() {
		if (keyboardView == null) {
			return View.GONE;
		} else {
			return keyboardView.getVisibility();
		}
	}

	/**
	 * Returns true without changing anything when there is no keyboard view or it is not currently
	 * VISIBLE; otherwise returns false. View.GONE hides the view, pauses and then destroys the
	 * controller, and drops both the controller and initializer references. View.INVISIBLE only
	 * hides the view, and View.VISIBLE changes nothing.
	 */
	public boolean setVisibility(int visibility) {
		if (keyboardView == null || keyboardView.getVisibility() != View.VISIBLE) {
			return true;
		}

		if (visibility == View.GONE) {
			keyboardView.setVisibility(View.GONE);
			if (pageController != null) {
				pageController.pause();
				pageController.destroy();
				pageController = null;
			}
			if (initializer != null) {
				initializer = null;
			}
		} else if (visibility == View.INVISIBLE) {
			keyboardView.setVisibility(visibility);
		}
		return false;
	}
	
	/**
	 * Builds settings from the fields and picks a view for the given keypad type, then creates an
	 * initializer or controller and returns keyboardView. For a type that matches none of the four
	 * constants no view is chosen, so the earlier keyboardView, or null, is returned and passed
	 * along. The dialog argument is not read.
	 */
	public View createView(long type, boolean dialog) {
		KeyboardSettings config = new KeyboardSettings();
		LayoutInflater inflater;
		inflater = (LayoutInflater) context.getSystemService(SessionData.decodeScrambled(""));
		config.setInitialData(initialData);

		// Same key rule as the URL path: a non-empty keyName takes precedence over keyBytes.
		if (keyName == null || keyName.equals("")) {
			config.setKeyBytes(keyBytes);
		} else {
			config.setKeyName(keyName);
		}
		config.setMaxLength(maxLength);
		config.setSecure(secure);
		config.setShuffleEnabled(shuffleEnabled);
		config.setVertical(vertical);

		if (type == 6868156910171058480L) {
			config.setMode(mode);
			config.setClickable(clickable);
			config.setInputType(inputType);
			config.setSeed(seed);
			config.setEnabled(enabled);
			config.setEnlarged(enlarged);
			config.setAlignment(alignment);
			config.setMargin(margin);
			config.setIme(ime);
			config.setCaption(caption);
			config.setMinSize(minWidth);
			config.setDismissed(dismissed);
			config.setTitleText(titleText);
			if (overlayMode) {
				keyboardView = inflater.inflate(context.getResources().getIdentifier(NativeCrypto.decodeXor(""), SessionData.decodeScrambled(""), context.getPackageName()), null);
			} else if (useActivityView) {
				Activity activity = (Activity) context;
				keyboardView = activity.findViewById(context.getResources().getIdentifier(NativeCrypto.decodeXor(""), SessionData.decodeScrambled(""), context.getPackageName()));
			} else {
				keyboardView = inflater.inflate(context.getResources().getIdentifier(NativeCrypto.decodeXor(""), SessionData.decodeScrambled(""), context.getPackageName()), null);
				keyboardView.setId(context.getResources().getIdentifier(NativeCrypto.decodeXor(""), SessionData.decodeScrambled(""), context.getPackageName()));
			}
		} else if (type == -2516352365369848050L) {
			config.setButtonText(buttonText);
			config.setIconRes(iconRes);
			config.setLabel(label);
			config.setAlpha(alphaValue);
			config.setColors(foreground, color);
			config.setMinSize(minHeight);
			config.setTheme(theme);
			if (overlayMode) {
				keyboardView = inflater.inflate(context.getResources().getIdentifier(NativeCrypto.decodeXor(""), SessionData.decodeScrambled(""), context.getPackageName()), null);
			} else if (useActivityView) {
				Activity activity = (Activity) context;
				keyboardView = activity.findViewById(context.getResources().getIdentifier(NativeCrypto.decodeXor(""), SessionData.decodeScrambled(""), context.getPackageName()));
			} else {
				keyboardView = inflater.inflate(context.getResources().getIdentifier(NativeCrypto.decodeXor(""), SessionData.decodeScrambled(""), context.getPackageName()), null);
				keyboardView.setId(context.getResources().getIdentifier(NativeCrypto.decodeXor(""), SessionData.decodeScrambled(""), context.getPackageName()));
			}
		} else if (type == -2515736638855147762L) {
			config.setButtonText(buttonText);
			config.setIconRes(iconRes);
			config.setLabel(label);
			config.setAlpha(alphaValue);
			config.setColors(foreground, color);
			config.setMinSize(minHeight);
			config.setFontName(fontName);
			config.setCompletionCallback(completionCallback);
			if (overlayMode) {
				keyboardView = inflater.inflate(context.getResources().getIdentifier(NativeCrypto.decodeXor(""), SessionData.decodeScrambled(""), context.getPackageName()), null);
			} else if (useActivityView) {
				Activity activity = (Activity) context;
				keyboardView = activity.findViewById(context.getResources().getIdentifier(NativeCrypto.decodeXor(""), SessionData.decodeScrambled(""), context.getPackageName()));
			} else {
				keyboardView = inflater.inflate(context.getResources().getIdentifier(NativeCrypto.decodeXor(""), SessionData.decodeScrambled(""), context.getPackageName()), null);
				keyboardView.setId(context.getResources().getIdentifier(NativeCrypto.decodeXor(""), SessionData.decodeScrambled(""), context.getPackageName()));
			}
		} else if (type == -5966904678378991858L) {
			config.setButtonText(buttonText);
			config.setIconRes(iconRes);
			config.setLabel(label);
			config.setAlpha(alphaValue);
			config.setColors(foreground, color);
			config.setMinSize(minHeight);
			config.setPrefix(prefix);
			config.setDefaultTag(defaultTag);
			config.setDefaultLabel(defaultLabel);
			if (!useActivityView) {
				keyboardView = parentView.findViewById(context.getResources().getIdentifier(NativeCrypto.decodeXor(""), SessionData.decodeScrambled(""), context.getPackageName()));
				config.setParentView(parentView);
			} else {
				Activity activity = (Activity) context;
				keyboardView = activity.findViewById(context.getResources().getIdentifier(NativeCrypto.decodeXor(""), SessionData.decodeScrambled(""), context.getPackageName()));
			}
		}
		config.setAutoSubmit(autoSubmit);
		config.setTimeout(timeout);
		config.setFullscreen(fullscreen);
		config.setShowTitle(showTitle);
		config.setRoundCorners(roundCorners);
		config.setAnimate(animate);
		config.setShadow(shadow);
		config.setLockOrientation(lockOrientation);
		config.setShowKeys(showKeys);
		config.setHideKeyboard(hideKeyboard);
		config.setLanguage(language);
		config.setReadOnly(readOnly);
		config.setPadding(padding);
		config.setGravity(gravity);
		// The type is recorded as given, including a value that matched none of the branches
		// above.
		config.setKeypadType(type);
		config.setReadOnly(readOnly);
		config.setPadding(padding);
		config.setGravity(gravity);
		config.setHint(hint);
		config.setAutoFocus(autoFocus);
		config.setKeyboardView(keyboardView);
		config.setUseActivityView(useActivityView);
		config.setTransparent(transparent);
		config.setHasSubmit(hasSubmit);
		config.setAction(action);
		config.setFooter(footer);
		config.setPassword(password);
		config.setElevation(elevation);
		config.setCache(cache);
		config.setUsePrefix(usePrefix);
		config.setRadius(radius);
		config.setOffset(offset);
		config.setRotation(rotation);
		config.setScale(scale);
		config.setPositions(positions);
		config.setVerbose(verbose);
		config.setPageUrl(pageUrl);
		config.setCancelable(cancelable);
		config.setKeyboardView(keyboardView);
		config.setKeyClickListener(keyClickListener);
		if (keyboardType != 0) {
			config.setKeyboardType(keyboardType);
		}
		if (style != 0) {
			config.setStyle(style);
		}
		config.setExtras(extras);
		config.setTag(tag);
		config.setFields(fields);
		config.setLabels(labels);
		config.setLocked(locked);
		config.setSizeFixed(sizeFixed);
		config.setSearchable(searchable);
		config.setReturnUrl(returnUrl);
		config.setHeader(header);
		config.setCloseOnTouch(closeOnTouch);
		config.setBoxedFlag(boxedFlag);
		config.setSignature(signature);

		// Each call replaces the previous initializer or controller with a new one built from
		// these settings.
		if (overlayMode) {
			initializer = new NFilterInitializer(context, config);
		} else {
			pageController = new PopupController(context, config);
		}

		return keyboardView;
	}

	/**
	 * Builds the keypad like createView but discards the returned view.
	 */
	public void create(long type) {
		createView(type, false);
	}
	
	/**
	 * Only a PopupController is paused, so in overlay mode this does nothing.
	 */
	public void pause() {
		if(pageController != null) {
			pageController.pause();
		}
	}

	/**
	 * Converted with the platform default charset, which is UTF-8 on Android; createView reads it,
	 * processUrl does not.
	 */
	public void setData(String data) {
		initialData = data.getBytes();
	}
	
	public void setKeyClickListener(KeyClickListener listener) {
		keyClickListener = listener;
	}

	/**
	 * Returns true only when the URL's last segment matched the prefix and a keypad was set up
	 * from its query.
	 */
	public boolean shouldOverrideUrl(WebView webView, String url, int userMode) {
		return processUrl(webView, url, userMode);
	}

	public void setShuffleEnabled(boolean changeKey) {
		shuffleEnabled = changeKey;
	}

	/**
	 * Rejects null with NullPointerException and an empty string with IllegalArgumentException.
	 * Any length other than 0x48 (72) characters throws StringIndexOutOfBoundsException. An
	 * accepted value is stored as default-charset bytes.
	 */
	public void setKeyBytes(String bytes) {
		if (bytes == null) {
			throw new NullPointerException(NativeCrypto.decodeXor(""));
		}

		if (bytes.equals("")) {
			throw new IllegalArgumentException(SessionData.decodeScrambled(""));
		}

		if (bytes.length() != 0x48) {
			throw new StringIndexOutOfBoundsException(NativeCrypto.decodeXor(""));
		}

		keyBytes = bytes.getBytes();
	}

	public void setTitle(String title) {
		titleText = title;
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public void setHeaderVisible(boolean visible) {
		showTitle = visible;
	}

	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	/**
	 * Stored in vertical, which both entry points pass to the settings for every keypad type.
	 */
	public void setForceKeyboard(boolean forceMOI) {
		vertical = forceMOI;
	}

	/**
	 * Stored in dismissed, which reaches the settings only for the keypad type using
	 * 6868156910171058480L.
	 */
	public void setDebug(boolean debug) {
		dismissed = debug;
	}
	
	/**
	 * Set once by the static block at class load and appended to the second constructor log line.
	 */
	private static String logPrefix;

	static {
		// Runs once when the class loads, before any constructor; only the result of the last call
		// below is kept, in logPrefix.
		NativeCrypto.decodeXor("");
		SessionData.decodeScrambled("");
		NativeCrypto.decodeXor("");
		SessionData.decodeScrambled("");
		NativeCrypto.decodeXor("");
		SessionData.decodeScrambled("");
		NativeCrypto.decodeXor("");
		SessionData.decodeScrambled("");
		NativeCrypto.decodeXor("");
		SessionData.decodeScrambled("");
		NativeCrypto.decodeXor("");
		SessionData.decodeScrambled("");
		NativeCrypto.decodeXor("");
		SessionData.decodeScrambled("");
		NativeCrypto.decodeXor("");
		SessionData.decodeScrambled("");
		NativeCrypto.decodeXor("");
		SessionData.decodeScrambled("");
		NativeCrypto.decodeXor("");
		logPrefix = SessionData.decodeScrambled("");
	}
	
}
