/*
 * An ImageButton that rebuilds its own content description each time an accessibility event is
 * initialised, so a screen reader speaks the key the button stands for. The text depends on
 * whether StateReceiver reports active state or speaker mode is on, on the view's tag, whose split
 * fields pick a row, a column and a lookup table, and on the system language. On API levels above
 * 25, a click seen while a spoken-feedback service runs is replayed to the stored touch listener
 * as a touch release. The setters only change flags, which take effect at the next accessibility
 * event.
 */
package com.melvivio.nfilter;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageButton;

import com.melvivio.nfilter.crypto.Logger;
import com.melvivio.nfilter.crypto.StateReceiver;

import java.util.List;

/**
 * Class to use with screen reader (such as TalkBack)
 */
@SuppressLint("NewApi")
public class NFilterButton extends ImageButton {

	/**
	 * Set at the end of the constructor; used to reach StateReceiver and the accessibility
	 * manager.
	 */
	private Context context;
	
	/**
	 * Same listener as the one given to the superclass, kept so onInitializeAccessibilityEvent can
	 * call it directly.
	 */
	private View.OnTouchListener touchListener = null;

	// For talkback via speaker
	private boolean useTalkbackViaSpeaker = false;
	
	// Content description for no headset mode
	private String noHeadsetDescription = null;
	
	/**
	 * When true, descriptions come from refreshContentDescription instead of the tag tables, with
	 * or without a tag.
	 */
	private boolean isSerialBlankButton = false;
	
	/**
	 * When true on the language-matching path, text from resolveFallbackBytes is appended after
	 * the key text.
	 */
	private boolean useTalkbackWithKorean = false;
	
	/**
	 * Every lookup table has four rows of 10, 10, 9 and 7 entries; a tag's first two fields are
	 * parsed as row and column, so a column past its row's length throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private final String[][] defaultTable = {
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("") },
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("") },
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("") },
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode("") }
	};

	/**
	 * Used by both resolveDefaultBytes and resolveSerialBytes, each for its own mode value.
	 */
	private final String[][] speakerTable = {
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("") },
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("") },
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("") },
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode("") }
	};

	/**
	 * Its first row is all empty strings, so any row-0 lookup here yields an empty string.
	 */
	private final String[][] fallbackTable = {
			{ "", "", "", "", "", "", "", "", "", "" },
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("") },
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("") },
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode("") }
	};

	/**
	 * Also has an empty first row; two of the three modes in resolveFallbackBytes read from this
	 * table.
	 */
	private final String[][] secondaryTable = {
			{ "", "", "", "", "", "", "", "", "", "" },
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("") },
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("") },
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode("") }
	};

	/**
	 * Read only by resolveSerialBytes.
	 */
	private final String[][] talkbackTable = {
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("") },
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("") },
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("") },
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode("") }
	};

	/**
	 * Read only by resolveSerialBytes, for its last mode value.
	 */
	private final String[][] serialTable = {
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("") },
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("") },
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("") },
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode("") }
	};

	/**
	 * Read only by resolveDefaultBytes.
	 */
	private final String[][] headsetTable = {
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("") },
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("") },
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("") },
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode("") }
	};

	/**
	 * Read only by resolveDefaultBytes, for its last mode value.
	 */
	private final String[][] koreanTable = {
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("") },
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("") },
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("") },
			{ TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""),
					TextDecoder.decode(""), TextDecoder.decode("") }
	};

	static {
		// Decoded values are not used
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
	}

	/**
	 * Only this two-argument constructor exists, which is the one Android's layout inflater calls.
	 */
	public NFilterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Decoded values are not used
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		TextDecoder.decode("");
		// context stays null until this line, so code reached from super(...) cannot use it.
		this.context = context;
	}

	/**
	 * Returns the language code of the configuration's primary locale, such as "en", which the
	 * description methods compare against one fixed code.
	 */
	private String getSystemLanguage() {
		return getResources().getConfiguration().locale.getLanguage();
	}

	/**
	 * The tag fields are [0] row, [1] column, [2] a special-case marker and [3] a mode; if field 2
	 * matches, a fixed text is used and field 3 is not read, otherwise field 3 picks the default,
	 * headset, speaker or korean table, first match winning. An unknown mode returns null. The
	 * text is turned into bytes with the platform default charset, and the caller rebuilds it with
	 * new String(...) under the same charset, so the text round-trips.
	 */
	private byte[] resolveDefaultBytes(String[] tagArray) {

		String value = null;

		if(tagArray[2].equals(TextDecoder.decode("")))
		{
			value = TextDecoder.decode("");
		}
		else if(tagArray[3].equals(TextDecoder.decode("")))
		{
			value = defaultTable[Integer.parseInt(tagArray[0])][Integer.parseInt(tagArray[1])];
		}
		else if (tagArray[3].equals(TextDecoder.decode("")))
		{
			value = headsetTable[Integer.parseInt(tagArray[0])][Integer.parseInt(tagArray[1])];
		}
		else if (tagArray[3].equals(TextDecoder.decode("")))
		{
			value = speakerTable[Integer.parseInt(tagArray[0])][Integer.parseInt(tagArray[1])];
		}
		else if (tagArray[3].equals(TextDecoder.decode("")))
		{
			value = koreanTable[Integer.parseInt(tagArray[0])][Integer.parseInt(tagArray[1])];
		}
		else
		{
			return null;
		}

		return value.getBytes();
	}

	/**
	 * Same field scheme and charset round-trip as resolveDefaultBytes, but field 3 chooses among
	 * the default, talkback, speaker and serial tables; an unknown mode returns null.
	 */
	private byte[] resolveSerialBytes(String[] tagArray) {

		String value = null;

		if(tagArray[2].equals(TextDecoder.decode("")))
		{
			value = TextDecoder.decode("");
		}
		else if(tagArray[3].equals(TextDecoder.decode("")))
		{
			value = defaultTable[Integer.parseInt(tagArray[0])][Integer.parseInt(tagArray[1])];
		}
		else if (tagArray[3].equals(TextDecoder.decode("")))
		{
			value = talkbackTable[Integer.parseInt(tagArray[0])][Integer.parseInt(tagArray[1])];
		}
		else if (tagArray[3].equals(TextDecoder.decode("")))
		{
			value = speakerTable[Integer.parseInt(tagArray[0])][Integer.parseInt(tagArray[1])];
		}
		else if (tagArray[3].equals(TextDecoder.decode("")))
		{
			value = serialTable[Integer.parseInt(tagArray[0])][Integer.parseInt(tagArray[1])];
		}
		else
		{
			return null;
		}

		return value.getBytes();
	}

	/**
	 * Has no field-2 check: field 3 alone selects fallbackTable for one mode and secondaryTable
	 * for two others, and any other mode returns null.
	 */
	private byte[] resolveFallbackBytes(String[] tagArray) {

		String value = null;

		if (tagArray[3].equals(TextDecoder.decode("")))
		{
			value = fallbackTable[Integer.parseInt(tagArray[0])][Integer.parseInt(tagArray[1])];
		}
		else if (tagArray[3].equals(TextDecoder.decode("")))
		{
			value = secondaryTable[Integer.parseInt(tagArray[0])][Integer.parseInt(tagArray[1])];
		}
		else if (tagArray[3].equals(TextDecoder.decode("")))
		{
			value = secondaryTable[Integer.parseInt(tagArray[0])][Integer.parseInt(tagArray[1])];
		}
		else
		{
			return null;
		}

		return value.getBytes();
	}

	/**
	 * Builds the description without using the tag: one pair of texts for the matching system
	 * language, another for all others; in each, a fixed text is used when noHeadsetDescription is
	 * null, otherwise noHeadsetDescription followed by a suffix.
	 */
	private void refreshContentDescription() {

		CharSequence description;

		if(getSystemLanguage().equals(TextDecoder.decode(""))) {

			if(noHeadsetDescription == null) {
				description = TextDecoder.decode("");
			}
			else {
				// insert(0, ...) on an empty builder has the same effect as append.
				description = new StringBuilder().insert(0, noHeadsetDescription).append(TextDecoder.decode("")).toString();
			}
		}
		else
		{ // for other languages
			if(noHeadsetDescription == null) {
				description = TextDecoder.decode("");
			}
			else {
				description = new StringBuilder().insert(0, noHeadsetDescription).append(TextDecoder.decode("")).toString();
			}
		}

		setContentDescription(description);
	}

	/**
	 * @param text text to check
	 * @return true if text matches the button text pattern
	 */
	public boolean matchesPattern(String text) {
		// String.matches succeeds only when the whole text fits the regex, not just a part of it;
		// a null text throws NullPointerException.
		return text.matches(TextDecoder.decode(""));
	}

	/**
	 * @return the description used in no headset mode, null if not set
     */
	public String getNoHeadsetDescription() {
		return noHeadsetDescription;
	}

	/**
	 * Set description to be read by screen reader in no headset mode.
	 * @param noHeadsetDescription Talkback speech string for no headset mode
	 */
	public void setNoHeadsetDescription(String noHeadsetDescription) {
		this.noHeadsetDescription = noHeadsetDescription;
	}

	/**
	 * Moves accessibility focus to this view when a hover enters it.
	 *
	 * @param event
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public boolean onHoverEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
			// performAccessibilityAction and ACTION_ACCESSIBILITY_FOCUS exist only from API 16,
			// hence the check; the hover still goes to super afterwards either way.
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) { // 4.1 Jelly Bean

				performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS
						, null);

			}
		}
		return super.onHoverEvent(event);
	}

	@Override
	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		
		// Computed afresh for every event, since isTalkbackEnabled queries the enabled services
		// each time.
		boolean TalkbackDetected = isTalkbackEnabled();

		Logger.log(TextDecoder.decode(""), new StringBuilder().insert(0, TextDecoder.decode("")).append(TalkbackDetected).toString());

		// Applies only on API 26 and above.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
			// With a screen reader on, pass a click to the touch listener as a touch release
			if(TalkbackDetected && touchListener != null && event.getEventType() ==
					AccessibilityEvent.TYPE_VIEW_CLICKED) {
				// A release at local point (0, 0) with down time and event time both set to the
				// accessibility event's time and meta state 0; the listener receives only this
				// ACTION_UP, with no matching ACTION_DOWN.
				MotionEvent motionEvent = MotionEvent.obtain(event.getEventTime(), event.getEventTime(), MotionEvent
						.ACTION_UP, 0f, 0f, 0);
				touchListener.onTouch(this, motionEvent);
			}
		}

		// Tag-based text is used only when StateReceiver is active or speaker mode is set, and a
		// tag exists.
		if((StateReceiver.getInstance(this.context).isActive() || useTalkbackViaSpeaker)
				&& getTag() != null) {

			if(isSerialBlankButton) {
				refreshContentDescription();
			}
			else {
				CharSequence description = "";

				String buttonTag = getTag().toString();
				// The split argument is a regex; for example, fields "1", "4", m, n select row 1,
				// column 4 of the table that the mode fields pick.
				String[] tagArray = buttonTag.split(TextDecoder.decode(""));

				// A tag with exactly two fields has its second field spoken as is; a single-field
				// tag has no index 1 and throws ArrayIndexOutOfBoundsException.
				if(tagArray.length > 2) {
					// The matching language goes through the serial tables with an optional prefix
					// and suffix; every other language uses the default tables' text unchanged.
					if (getSystemLanguage().equals(TextDecoder.decode("")))
					{
						byte[] buttonBytes = resolveSerialBytes(tagArray);

						String button = new String(buttonBytes);
						if(matchesPattern(button)) {
							// For these two mode values only, a fixed prefix goes in front of the
							// key text.
							if(tagArray[3].equals(TextDecoder.decode("")) || tagArray[3].equals(TextDecoder.decode(""))) {
								button = new StringBuilder().insert(0, TextDecoder.decode("")).append(button).toString();
							}

							if(useTalkbackWithKorean) {
								byte[] koreanPart = resolveFallbackBytes(tagArray);
								String modeString = new String(koreanPart);

								// Result is key text, separator, then the text from the fallback
								// or secondary table for the same row and column.
								description = new StringBuilder().insert(0, button).append(TextDecoder.decode("")).append(modeString).toString();
							}
							else {
								description = button;
							}
						}
						else {
							// Text that fails the pattern is spoken exactly as resolved, with no
							// prefix or suffix.
							description = button;
						}

					}
					else {
						byte[] buttonBytes = resolveDefaultBytes(tagArray);
						String button = new String(buttonBytes);

						description = button;
					}
				}
				else
				{
					description = tagArray[1];
				}

				setContentDescription(description);
			}
		}
		else {
			// Screen reader and speaker mode both off, or no tag set
			if(getTag() == null && isSerialBlankButton) {
				// Reached only when there is no tag, or when StateReceiver is inactive and speaker
				// mode is off; a serial blank button without a tag still gets a rebuilt
				// description.
				refreshContentDescription();
			}
			else {
				// May be null, which clears any earlier description.
				CharSequence description = noHeadsetDescription;
				setContentDescription(description);
			}
		}

		// Called last so that the description set above is the one the superclass copies into the
		// event.
		super.onInitializeAccessibilityEvent(event);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		// Adds nothing to the default node info.
		super.onInitializeAccessibilityNodeInfo(info);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
			// Below API 26 the default population is skipped, so the event gets no text from it.
			super.onPopulateAccessibilityEvent(event);
		}

		// A click is followed by a hover enter event
		if(event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) {
			// Runs on every API level, unlike the super call above.
			sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
		}
	}

	// Checks whether a screen reader service with spoken feedback is enabled
	public boolean isTalkbackEnabled() {
		boolean TalkbackDetected = false;

		// The service name passed in is decoded at runtime; the result is cast to
		// AccessibilityManager.
		AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(TextDecoder.decode(""));

		// Only services registered with spoken feedback are returned; an empty list leaves the
		// result false.
		List<AccessibilityServiceInfo> runningServices = accessibilityManager
				.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);

		for(int i = 0; i < runningServices.size(); i++) {
			AccessibilityServiceInfo info = runningServices.get(i);

			Logger.log(TextDecoder.decode(""), new StringBuilder().insert(0, TextDecoder.decode("")).append(info.getResolveInfo().serviceInfo.packageName).toString());

			// A service counts either when its package equals one value and its class name
			// contains another, or when its package contains either of two other values; the first
			// match ends the loop.
			if(info.getResolveInfo().serviceInfo.packageName.equals(TextDecoder.decode(""))) {
				if(info.getResolveInfo().serviceInfo.name.contains(TextDecoder.decode(""))) {
					TalkbackDetected = true;
					Logger.log(TextDecoder.decode(""), TextDecoder.decode(""));
					break;
				}
			}
			else if(info.getResolveInfo().serviceInfo.packageName.contains(TextDecoder.decode("")) || info
					.getResolveInfo().serviceInfo.packageName.contains(TextDecoder.decode(""))) {
				TalkbackDetected = true;
				Logger.log(TextDecoder.decode(""), TextDecoder.decode(""));
				break;
			}
		} // for(i)

		return TalkbackDetected;
	}

	/**
	 * Keeps the listener so it can be called from onInitializeAccessibilityEvent.
	 */
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public void setOnTouchListener(View.OnTouchListener l) {
		touchListener = l;
		// Passing null clears both the stored copy and the superclass listener.
		super.setOnTouchListener(l);
	}

	public void setIsSerialBlankButton(boolean isSerialBlankButton) {
		// Takes effect at the next accessibility event, when descriptions are recomputed.
		this.isSerialBlankButton = isSerialBlankButton;
	}

	public void setUseTalkbackViaSpeaker(boolean useTalkback) {
		// Lets tag-based descriptions be used even when StateReceiver is inactive.
		useTalkbackViaSpeaker = useTalkback;
	}

	public void setUseTalkbackWithKorean(boolean shouldSpeak) {
		// Read only on the language-matching path of onInitializeAccessibilityEvent.
		useTalkbackWithKorean = shouldSpeak;
	}
}
