/*
 * Holds every keypad option as a private field with plain getters and setters, without validation
 * and without defaults beyond Java's zero, null and false, except keepInput, which starts true.
 * Keypads read the values in two ways. BaseKeypad's constructor copies the background name, extras
 * map, lock, close-on-touch, title, keys, submit and visible flags and the key click listener
 * once, so changing them later does not reach a keypad that already exists. The keyboard view,
 * completion callback and size-fixed flag are read again on each use.
 */
package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.listener.CompletionCallback;
import com.melvivio.nfilter.listener.KeyClickListener;

import java.util.HashMap;

/**
 * Keypad settings handed from NfilterWebView to the keypads.
 */
public class KeyboardSettings {
	/**
	 * The fields carry no rules of their own. Any value, including null for references and
	 * negative numbers for ints, is accepted and returned as stored.
	 */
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
	private String defaultTag;
	private String keyName;
	/**
	 * The byte arrays are stored and handed back by reference and never copied. If a caller
	 * changes an array after setInitialData, setKeyBytes, setSignature or setInputData, this
	 * object holds the changed contents.
	 */
	private byte[] initialData;
	private byte[] keyBytes;
	private byte[] signature;
	private View keyboardView;
	private View parentView;
	private int minSize;
	private int maxLength;
	/**
	 * foreground and color are assigned only together, through setColors.
	 */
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
	private int[] positions;
	private int iconRes;
	private int keyboardType;
	private int style;
	private long keypadType;
	private long seed;
	private float alpha;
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
	private boolean useActivityView;
	private boolean roundCorners;
	private boolean shadow;
	private boolean animate;
	private boolean hideKeyboard;
	private boolean readOnly;
	private boolean hasSubmit;
	private boolean closeOnTouch;
	private boolean dismissed;
	private HashMap<Integer, String> extras;
	private String[] fields;
	private String[] labels;
	/**
	 * boxedFlag is a Boolean, so unlike the primitive flags it can hold null as a third state
	 * besides true and false.
	 */
	private Boolean boxedFlag;
	private KeyClickListener keyClickListener;
	private CompletionCallback completionCallback;
	private byte[] inputData;
	private String backgroundName;
	private String description;
	private String firstButtonSize;
	private String secondButtonSize;
	private String thirdButtonSize;
	private String iconName;
	private String imageSuffix;
	private String noHeadsetDescription;
	private String version;
	private int controlHeight;
	private int leftMargin;
	private int rightMargin;
	private int bottomMargin;
	private int widthPercent;
	private float ratio;
	private boolean altBackground;
	private boolean compact;
	private boolean encryptEnabled;
	private boolean offscreen;
	private boolean scaleEnabled;
	private boolean sendEncrypted;
	private boolean soundOff;
	private boolean talkbackViaSpeaker;
	private boolean touchMode;
	/**
	 * keepInput is the only field declared with a non-default initial value.
	 */
	private boolean keepInput = true;

	/** hidden strings are not decoded: the text is handed back as it is */
	public static String decode(String text) {
		// Returns the argument itself, so null stays null.
		return text;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}

	public void setIme(String ime) {
		this.ime = ime;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}

	public void setDefaultLabel(String defaultLabel) {
		this.defaultLabel = defaultLabel;
	}

	public void setDefaultTag(String defaultTag) {
		this.defaultTag = defaultTag;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	/**
	 * Returns the stored array itself, so writing into the result changes the settings.
	 */
	public byte[] getInitialData() {
		return initialData;
	}

	public void setInitialData(byte[] initialData) {
		this.initialData = initialData;
	}

	public byte[] getKeyBytes() {
		return keyBytes;
	}

	public void setKeyBytes(byte[] keyBytes) {
		this.keyBytes = keyBytes;
	}

	public void setSignature(byte[] signature) {
		this.signature = signature;
	}

	/**
	 * BaseKeypad.show reads this on every call, makes a non-null view VISIBLE and does nothing
	 * when the view is null.
	 */
	public View getKeyboardView() {
		return keyboardView;
	}

	public void setKeyboardView(View keyboardView) {
		this.keyboardView = keyboardView;
	}

	public void setParentView(View parentView) {
		this.parentView = parentView;
	}

	public int getMinSize() {
		return minSize;
	}

	public void setMinSize(int minSize) {
		this.minSize = minSize;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public int getForeground() {
		return foreground;
	}

	public int getColor() {
		return color;
	}

	public void setElevation(int elevation) {
		this.elevation = elevation;
	}

	public int getPadding() {
		return padding;
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	public void setMargin(int margin) {
		this.margin = margin;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public int[] getPositions() {
		return positions;
	}

	/**
	 * Keeps the caller's array itself, so later edits to it show up through getPositions.
	 */
	public void setPositions(int[] positions) {
		this.positions = positions;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public int getKeyboardType() {
		return keyboardType;
	}

	public void setKeyboardType(int keyboardType) {
		this.keyboardType = keyboardType;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public long getKeypadType() {
		return keypadType;
	}

	public void setKeypadType(long keypadType) {
		this.keypadType = keypadType;
	}

	public void setSeed(long seed) {
		this.seed = seed;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setTransparent(boolean transparent) {
		this.transparent = transparent;
	}

	/**
	 * BaseKeypad.applySize checks this on every call. When it is true, applySize returns at once
	 * and leaves the view's layout params unchanged; otherwise it overwrites their width and
	 * height.
	 */
	public boolean isSizeFixed() {
		return sizeFixed;
	}

	public void setSizeFixed(boolean sizeFixed) {
		this.sizeFixed = sizeFixed;
	}

	public boolean isSecure() {
		return secure;
	}

	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	public boolean isShuffleEnabled() {
		return shuffleEnabled;
	}

	public void setShuffleEnabled(boolean shuffleEnabled) {
		this.shuffleEnabled = shuffleEnabled;
	}

	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setEnlarged(boolean enlarged) {
		this.enlarged = enlarged;
	}

	/**
	 * BaseKeypad copies this into its own visible field once, in its constructor.
	 */
	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setAutoFocus(boolean autoFocus) {
		this.autoFocus = autoFocus;
	}

	public void setAutoSubmit(boolean autoSubmit) {
		this.autoSubmit = autoSubmit;
	}

	public void setCache(boolean cache) {
		this.cache = cache;
	}

	public boolean isUsePrefix() {
		return usePrefix;
	}

	public void setUsePrefix(boolean usePrefix) {
		this.usePrefix = usePrefix;
	}

	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	public void setLockOrientation(boolean lockOrientation) {
		this.lockOrientation = lockOrientation;
	}

	public void setFullscreen(boolean fullscreen) {
		this.fullscreen = fullscreen;
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	/**
	 * Copied once into BaseKeypad.locked, which keeps the keypad from taking touches outside its
	 * keys.
	 */
	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * Read once by BaseKeypad as showActions, which decides whether the reshuffle buttons are
	 * shown.
	 */
	public boolean isShowKeys() {
		return showKeys;
	}

	public void setShowKeys(boolean showKeys) {
		this.showKeys = showKeys;
	}

	public void setSearchable(boolean searchable) {
		this.searchable = searchable;
	}

	/**
	 * Read once by BaseKeypad as showLayout, which controls the top row with the previous, next
	 * and done buttons.
	 */
	public boolean isShowTitle() {
		return showTitle;
	}

	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
	}

	public boolean isUseActivityView() {
		return useActivityView;
	}

	public void setUseActivityView(boolean useActivityView) {
		this.useActivityView = useActivityView;
	}

	public void setRoundCorners(boolean roundCorners) {
		this.roundCorners = roundCorners;
	}

	public void setShadow(boolean shadow) {
		this.shadow = shadow;
	}

	public void setAnimate(boolean animate) {
		this.animate = animate;
	}

	public void setHideKeyboard(boolean hideKeyboard) {
		this.hideKeyboard = hideKeyboard;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	/**
	 * Read once by BaseKeypad as showExtra, which decides whether the confirm button is shown.
	 */
	public boolean isHasSubmit() {
		return hasSubmit;
	}

	public void setHasSubmit(boolean hasSubmit) {
		this.hasSubmit = hasSubmit;
	}

	/**
	 * Read once by BaseKeypad as clickToClose; when true, a touch outside the keys closes the
	 * keypad.
	 */
	public boolean isCloseOnTouch() {
		return closeOnTouch;
	}

	public void setCloseOnTouch(boolean closeOnTouch) {
		this.closeOnTouch = closeOnTouch;
	}

	public void setDismissed(boolean dismissed) {
		this.dismissed = dismissed;
	}

	/**
	 * Returns the map itself, or null if it was never set. BaseKeypad keeps this same object as
	 * keyNameMap, which maps key values to drawable names, so later puts into the map are seen by
	 * an existing keypad.
	 */
	public HashMap<Integer, String> getExtras() {
		return extras;
	}

	public void setExtras(HashMap<Integer, String> extras) {
		this.extras = extras;
	}

	public String[] getFields() {
		return fields;
	}

	public void setFields(String[] fields) {
		this.fields = fields;
	}

	public String[] getLabels() {
		return labels;
	}

	public void setLabels(String[] labels) {
		this.labels = labels;
	}

	public void setBoxedFlag(Boolean boxedFlag) {
		this.boxedFlag = boxedFlag;
	}

	/**
	 * BaseKeypad reads this once in its constructor and adds it to its listener list only when it
	 * is non-null. A null leaves that list empty at the start.
	 */
	public KeyClickListener getKeyClickListener() {
		return keyClickListener;
	}

	public void setKeyClickListener(KeyClickListener keyClickListener) {
		this.keyClickListener = keyClickListener;
	}

	/**
	 * BaseKeypad.showError fetches this again on every call and calls onComplete only when the
	 * callback is non-null, so a callback set later still takes effect.
	 */
	public CompletionCallback getCompletionCallback() {
		return completionCallback;
	}

	public void setCompletionCallback(CompletionCallback completionCallback) {
		this.completionCallback = completionCallback;
	}

	public void setInputData(byte[] inputData) {
		this.inputData = inputData;
	}

	/**
	 * Copied once by BaseKeypad as the name of the key background drawable.
	 */
	public String getBackgroundName() {
		return backgroundName;
	}

	public String getDescription() {
		return description;
	}

	public String getFirstButtonSize() {
		return firstButtonSize;
	}

	public String getSecondButtonSize() {
		return secondButtonSize;
	}

	public String getThirdButtonSize() {
		return thirdButtonSize;
	}

	public String getIconName() {
		return iconName;
	}

	public String getImageSuffix() {
		return imageSuffix;
	}

	public String getNoHeadsetDescription() {
		return noHeadsetDescription;
	}

	public String getVersion() {
		return version;
	}

	public int getControlHeight() {
		return controlHeight;
	}

	public int getLeftMargin() {
		return leftMargin;
	}

	public int getRightMargin() {
		return rightMargin;
	}

	public int getBottomMargin() {
		return bottomMargin;
	}

	public int getWidthPercent() {
		return widthPercent;
	}

	public float getRatio() {
		return ratio;
	}

	public boolean isAltBackground() {
		return altBackground;
	}

	public boolean isCompact() {
		return compact;
	}

	public boolean isEncryptEnabled() {
		return encryptEnabled;
	}

	public boolean isOffscreen() {
		return offscreen;
	}

	public boolean isScaleEnabled() {
		return scaleEnabled;
	}

	public boolean isSendEncrypted() {
		return sendEncrypted;
	}

	public boolean isSoundOff() {
		return soundOff;
	}

	public boolean isTalkbackViaSpeaker() {
		return talkbackViaSpeaker;
	}

	public boolean isTouchMode() {
		return touchMode;
	}

	public boolean isKeepInput() {
		return keepInput;
	}

	/**
	 * Takes foreground first and color second, matching getForeground and getColor. Both values
	 * are replaced in a single call.
	 */
	public void setColors(int foreground, int color) {
		this.foreground = foreground;
		this.color = color;
	}
}
