/*
 * Drives a twelve-slot numeric keypad whose presses are recorded as encoded key strings rather
 * than plain digits, and reports every change to registered listeners. initLayout must run after
 * the settings hold a keyboard view: it sizes the view, wires the top-bar and control buttons,
 * then builds a layout with two blank slots and installs the digit buttons. Each digit press
 * derives a key string from the key manager and a random digit order, appends it to values, stores
 * one transformed byte in digits, pushes the joined strings into the settings and notifies
 * listeners with event 0. Backspace and shuffle edit or clear the same shared arrays and count, so
 * reset must have allocated them first.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Arrays;

import com.melvivio.nfilter.crypto.DeviceHelper;
import com.melvivio.nfilter.crypto.Logger;
import com.melvivio.nfilter.crypto.StringXorDecoder;
import com.melvivio.nfilter.listener.KeyClickListener;
import com.melvivio.nfilter.listener.SessionData;

/**
 * nFilter keypad view
 */
public class KeypadView extends BaseKeypad {
    // text array of pressed digit keys
    private String[] values = null;
    // first transformed byte of each pressed key
    private byte[] digits = null;
    // number of pressed digit keys
    private int count = 0;
    // maximum number of pressed keys
    private int capacity = 64;

    // button attributes
    private LinearLayout.LayoutParams layoutParams = null;

    /**
     * Ten labels from which randomString draws; notifyListeners builds each title from one label
     * per held key, so listeners see how many keys were typed but not which.
     */
    private String[] digitLabels = new String[]{
        XorStringB.decode(""),
        StringXorDecoder.xorDecode(""),
        XorStringB.decode(""),
        StringXorDecoder.xorDecode(""),
        XorStringB.decode(""),
        StringXorDecoder.xorDecode(""),
        XorStringB.decode(""),
        StringXorDecoder.xorDecode(""),
        XorStringB.decode(""),
        StringXorDecoder.xorDecode("")
    };
    /**
     * When true, notifyListeners also copies the token into the label of each SessionData it
     * sends.
     */
    private boolean flag = false;

    /**
     * Encoded once per instance; notifyListeners places it between the first key string and the
     * session info when the settings ask for a prefix.
     */
    private String prefixHash = DeviceHelper.encodeBytes(XorStringB.decode("").getBytes());
    private ImageButton shuffleButton = null;
    private ImageButton backspaceButton = null;
    private ImageButton submitButton = null;

    /**
     * Passed to listeners through SessionData.setEnabled; a digit press clears it and onDelete
     * sets it for any keyboard type other than 0.
     */
    private boolean pending = false;
    /**
     * Set in initLayout from the grid's cell count, not a pixel width, and used as the width of
     * the backspace, shuffle and submit buttons.
     */
    private int screenWidth;
    /**
     * Side length of each digit button and, less a tenth, the height of the control buttons; taken
     * from the grid's cell size unless the settings give a minimum size.
     */
    private int buttonSize;
    /**
     * Keyboard view taken from the settings in initLayout; every findViewById here goes through
     * it, so it must be set before any layout or setup method runs.
     */
    private ViewGroup parentLayout;

    public KeypadView(Context context, KeyboardSettings settings) {
        super(context, settings);
        // One slot per keypad position; setupKeypad refills it on every reset of the sequence.
        buttons = new NFilterButton[12];
    }

    public static void resetWith(KeypadView keypad, int[] sequence) {
        // Entry used by the shuffle button: reinstalls the buttons for a new layout and clears the
        // typed input.
        keypad.resetSequence(sequence);
    }

    /**
     * A null sequence leaves keypad and input untouched. Otherwise the buttons get a fresh random
     * digit order, so keys typed under the old order are dropped: their slots are cleared, count
     * returns to 0, and listeners get event 0, which with no keys carries a null token.
     */
    private void resetSequence(int[] sequence) {
        if (sequence == null)
            return;
        setupKeypad(sequence, fetchRandomDigits());
        for (int i = 0; i < count; i++) {
            values[i] = null;
            digits[i] = -1;
        }
        count = 0;
        notifyListeners(0L);
    }

    /**
     * set keypad numbers
     *
     * @param keys  value shown on each button, 10 for an empty slot
     * @param order random digit order used to encode each press
     */
    private void setupKeypad(int[] keys, int[] order) {
        Logger.log(
                StringXorDecoder.xorDecode(""),
                XorStringB.decode(""));
        int layoutId;
        NFilterButton button;
        String keyPrefix = StringXorDecoder.xorDecode("");

        final int DROP = 0;
        // Each of the twelve slots either shows a key with a drawable and a click handler, or is
        // hidden and disabled; the choice rests only on whether a drawable named by the key prefix
        // plus the slot's value exists.
        for (int i = 0; i < 12; i++) {
            int resId = resources.getIdentifier(keyPrefix + keys[i], XorStringB.decode(""), packageName);
            Logger.log(StringXorDecoder.xorDecode(""), XorStringB.decode("") + keyPrefix + keys[i]);
            if (resId > DROP) {
                layoutId = resources.getIdentifier(StringXorDecoder.xorDecode("") + (i + 1), XorStringB.decode(""), packageName);
                buttons[i] = button = parentLayout.findViewById(layoutId);
                // A slot without a matching view is skipped entirely, including the sizing further
                // down.
                if (button == null) continue;
                button.setVisibility(View.VISIBLE);
                button.setEnabled(true);
                button.setContentDescription(String.valueOf(keys[i]));
                Logger.log(StringXorDecoder.xorDecode(""), XorStringB.decode(""));
                // The tag holds the slot index, which onClick maps back to the shown value through
                // keys; the listener keeps this call's keys and order, so a later reset installs
                // new listeners bound to the new arrays.
                button.setTag(i);
                Logger.log(StringXorDecoder.xorDecode(""), XorStringB.decode("") + i);
                if (button == null) {
                    Logger.log(StringXorDecoder.xorDecode(""), XorStringB.decode(""));
                }
                button.setOnClickListener(new View.OnClickListener() {
                    // Linear search for the position of a value in the random order, or -1 if it
                    // is absent; for order {4,9,0,...} and a pressed 9 it returns 1.
                    private int indexOf(Integer i, int[] order) {
                        Logger.log(XorStringB.decode(""), XorStrings.xorDecode("") + i);
                        for (int j = 0; j < order.length; j++) {
                            if (i == order[j]) {
                                return j;
                            }
                        }
                        return -1;
                    }

                    @Override
                    public void onClick(View v) {
                        // Input stops growing at capacity (64), since the arrays hold no more
                        // slots.
                        if (capacity == getCount(KeypadView.this)) {
                            return;
                        }

                        setPending(KeypadView.this, false);
                        // Two bytes from the key manager, read as unsigned 0..255, choose which
                        // base digit sequence to fetch (from) and which of its positions receives
                        // the pressed value's index in the random order (to).
                        byte[] slicePair = keyManager.getPadString(1, 10);
                        int from = slicePair[0] & 0xFF;
                        int to = slicePair[1] & 0xFF;
                        int[] keyDigit = keyManager.getDigitsFromKey(from);
                        keyDigit[to] = indexOf(keys[(int) v.getTag()], order);
                        {
                            String key = "";
                            // Digits are joined in decimal with no separator, so {3,12,7} gives
                            // "3127"; the key string depends on the manager's state and the random
                            // order, not only on the pressed value.
                            for (int digit : keyDigit) {
                                key = key + "" + digit;
                            }

                            // keep the first byte of the transformed key text
                            String pressedKey = "" + keys[(int) v.getTag()];
                            // The decimal text of the shown value, such as "7", goes through
                            // DeviceHelper.decryptBytes and only the first resulting byte is kept;
                            // notifyListeners later turns these bytes into the token.
                            byte[] rawBytes = pressedKey.getBytes();
                            byte[] secretBytes = DeviceHelper.getInstance().decryptBytes(rawBytes);
                            byte pressed = secretBytes[0];
                            digits[count] = pressed;
                            values[count] = key;
                            // count indexes the next free slot of both arrays, which reset must
                            // have allocated.
                            count++;

                            // The settings hold the concatenation of all current key strings, so
                            // each press replaces the stored input with the whole sequence so far.
                            String input = "";
                            for (int i = 0; i < count; i++) {
                                if (!values[i].equals(null))
                                    input = input + ""
                                            + values[i];
                                else {
                                    Logger.log(XorStringB.decode(""), XorStrings.xorDecode(""));
                                }
                            }
                            settings.setInputData(input.getBytes());
                            notifyWithCode(KeypadView.this, 0L);
                            return;
                        }
                    }
                });
            } else {
                layoutId = resources.getIdentifier(StringXorDecoder.xorDecode("") + (i + 1), XorStringB.decode(""), packageName);
                buttons[i] = button = parentLayout.findViewById(layoutId);
                if (button == null) continue;
                button.setVisibility(View.INVISIBLE);
                button.setEnabled(false);
                button.setImageDrawable(resources.getDrawable(resources.getIdentifier(keyPrefix + StringXorDecoder.xorDecode(""), XorStringB.decode(""), packageName)));
                Logger.log(StringXorDecoder.xorDecode(""), XorStringB.decode(""));
            }

            // Every present slot, shown or hidden, becomes a square of buttonSize; the last slot's
            // params remain in the field.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buttons[i].getLayoutParams();
            this.layoutParams = layoutParams;
            layoutParams.width = layoutParams.height = buttonSize;
            buttons[i].setLayoutParams(layoutParams);
            // A failure while loading a drawable or background is logged with the slot index and
            // does not stop the remaining slots.
            try {
                if (resId > DROP) {
                    buttons[i].setImageDrawable(resources.getDrawable(resId));
                }
                if (settings.getBackgroundName() != null) {
                    Logger.log(StringXorDecoder.xorDecode(""), XorStringB.decode("") + settings.getBackgroundName());
                    // The background name from the settings is resolved per slot and applied only
                    // when the resource exists.
                    int resourceId = resources.getIdentifier(settings.getBackgroundName(), StringXorDecoder.xorDecode(""), packageName);
                    if (resourceId != DROP) {
                        buttons[i].setBackgroundResource(resourceId);
                    }
                }
            } catch (Exception e) {
                Logger.log(XorStringB.decode(""), StringXorDecoder.xorDecode("") + i);
            }
        }
    }

    /**
     * Assigns and returns the new value, so callers can use it inside an expression.
     */
    public static boolean setPending(KeypadView keypad, boolean pending) {
        return keypad.pending = pending;
    }

    public static byte[] getDigits(KeypadView keypad) {
        return keypad.digits;
    }

    /**
     * Produces the twelve shown values: slots at the positions from randomSortedBytes get 10, the
     * rest get 1..9 then 0 in fixed order. With positions {4,9} the result is
     * {1,2,3,4,10,5,6,7,8,10,9,0}. Sorting matters because s advances only when the loop reaches
     * the next position; ten digits fill the other slots when exactly two distinct positions in
     * 0..11 come back.
     */
    private int[] buildLayout() {
        int[] layout = new int[12];
        int[] specialIndices = randomSortedBytes(2, 12);
        int[] digits = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 0};
        int s = 0;
        int d = 0;
        for (int i = 0; i < layout.length; i++) {
            if (i == specialIndices[s]) {
                s++;
                layout[i] = 10;
                // After the last blank s returns to 0, so the comparison above keeps reading a
                // valid entry.
                if (s == specialIndices.length) {
                    s = 0;
                }
            } else {
                layout[i] = digits[d++];
            }
        }
        return layout;
    }

    /**
     * Asks the key manager for random bytes with both bounds lowered by one, reads them as
     * unsigned values and sorts them ascending for buildLayout.
     */
    private int[] randomSortedBytes(int min, int max) {
        byte[] bytes = keyManager.getGapString(min - 1, max - 1);
        int[] result = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = bytes[i] & 0xFF;
        }
        Arrays.sort(result);
        return result;
    }

    public static int[] getLayout(KeypadView view) {
        return view.buildLayout();
    }

    public static String[] getValues(KeypadView keypad) {
        return keypad.values;
    }

    public static int getCount(KeypadView keypad) {
        return keypad.count;
    }

    public static int incrementCount(KeypadView keypad) {
        // Post-increment: returns the count from before the increase.
        return keypad.count++;
    }

    /**
     * Sizes the keypad's top bar and wires its three buttons, each of which only notifies
     * listeners with its own fixed event code. The base cell size loses a fifth (100 becomes 80),
     * and the default button width is half the cell count.
     */
    private void layoutButtons(ScreenGridLayout layout) {
        int cellSize;
        int count = layout.getCellCount();
        if (settings.getMinSize() == 0) {
            cellSize = layout.getCellSize();
        } else {
            cellSize = settings.getMinSize();
        }
        int halfCount = count / 2;
        cellSize -= cellSize / 5;

        // keypad root layout
        RelativeLayout rootLayout = parentLayout.findViewById(resources.getIdentifier(StringXorDecoder.xorDecode(""), XorStringB.decode(""), packageName));
        // With the layout hidden, none of the three bar buttons is wired or sized.
        if (!showLayout) {
            rootLayout.setVisibility(View.GONE);
            return;
        }

        if (!settings.isSizeFixed()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
            // Without a configured control height the bar is 10 more than the reduced cell size,
            // e.g. 90 for a cell of 100.
            layoutParams.height = (settings.getControlHeight() == 0) ? (cellSize + 10) : settings.getControlHeight();
            rootLayout.setLayoutParams(layoutParams);
        }
        int lockImgId = resources.getIdentifier(StringXorDecoder.xorDecode(""), XorStringB.decode(""), packageName);
        final ImageButton lockButton = parentLayout.findViewById(lockImgId);
        lockButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                notifyWithCode(KeypadView.this, 7265331176354107495L);
            }
        });
        if (settings.getFirstButtonSize() == null) {
            resizeButton(lockButton, halfCount, cellSize);
        } else {
            // A configured size is a string split into width and height, parsed as integers in
            // that order.
            String[] firstBtnSize = settings.getFirstButtonSize().split(StringXorDecoder.xorDecode(""));
            resizeButton(lockButton, Integer.parseInt(firstBtnSize[0]), Integer.parseInt(firstBtnSize[1]));
        }

        int logoImgId = resources.getIdentifier(XorStringB.decode(""), StringXorDecoder.xorDecode(""), packageName);
        ImageButton canvasButton = parentLayout.findViewById(logoImgId);
        canvasButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                notifyWithCode(KeypadView.this, 660169175562888022L);
            }
        });
        if (settings.getSecondButtonSize() == null) {
            resizeButton(canvasButton, halfCount, cellSize);
        } else {
            String[] secondBtnSize = settings.getSecondButtonSize().split(XorStringB.decode(""));
            resizeButton(canvasButton, Integer.parseInt(secondBtnSize[0]), Integer.parseInt(secondBtnSize[1]));
        }
        // submit button
        int submitImgId = resources.getIdentifier(StringXorDecoder.xorDecode(""), XorStringB.decode(""), packageName);
        ImageButton cameraButton = parentLayout.findViewById(submitImgId);
        cameraButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same event code as the submit button wired in setupControls.
                notifyWithCode(KeypadView.this, -5743565934200411539L);
            }
        });
        if (settings.getThirdButtonSize() == null) {
            resizeButton(cameraButton, halfCount, cellSize);
        } else {
            String[] thirdBtnSize = settings.getThirdButtonSize().split(StringXorDecoder.xorDecode(""));
            resizeButton(cameraButton, Integer.parseInt(thirdBtnSize[0]), Integer.parseInt(thirdBtnSize[1]));
        }
    }

    /**
     * Returns the key manager's permutation of ten values as unsigned ints. If it yields null, up
     * to five fresh KeyManager instances are built on the activity and tried in turn; the last one
     * built replaces keyManager for every later call, and if all fail the result stays ten zeros.
     */
    private int[] fetchRandomDigits() {
        byte[] sequence = keyManager.randomPermutation(10);
        int[] values = new int[10];
        if (sequence == null) {
            for (int i = 0; i < 5; i++) {
                this.keyManager = new KeyManager(activity);
                sequence = this.keyManager.randomPermutation(10);
                if (sequence != null) {
                    for (int j = 0; j < sequence.length; j++) {
                        values[j] = sequence[j] & 0xFF;
                    }
                    break;
                }
            }
        } else {
            for (int i = 0; i < sequence.length; i++) {
                values[i] = sequence[i] & 0xFF;
            }
        }
        return values;
    }

    /**
     * set up the backspace, shuffle and submit buttons
     */
    private void setupControls() {
        // w is the grid's cell count, as stored in initLayout.
        int w = screenWidth;
        int h = buttonSize;
        int id = resources.getIdentifier(StringXorDecoder.xorDecode(""), XorStringB.decode(""), packageName);
        backspaceButton = parentLayout.findViewById(id);
        backspaceButton.setContentDescription(StringXorDecoder.xorDecode(""));
        layoutParams = (LinearLayout.LayoutParams) backspaceButton.getLayoutParams();
        layoutParams.width = w;
        // Control buttons are a tenth shorter than digit buttons: 80 becomes 72.
        h = h - (h / 10);
        layoutParams.height = h;
        backspaceButton.setLayoutParams(layoutParams);
        backspaceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onDelete();
            }
        });
        // Long-push backspace-button
        backspaceButton.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                // Removing first keeps at most one message 0 queued on the handler when a long
                // press starts.
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
                return true;
            }
        });
        backspaceButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting the finger withdraws any pending message 0; returning false leaves the
                // event to the click and long-click listeners.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Touch up when long-backspace-button release
                    handler.removeMessages(0);
                }
                return false;
            }
        });

        // shuffle button
        id = resources.getIdentifier(XorStringB.decode(""), StringXorDecoder.xorDecode(""), packageName);
        shuffleButton = parentLayout.findViewById(id);
        shuffleButton.setContentDescription(XorStringB.decode(""));
        layoutParams = (LinearLayout.LayoutParams) shuffleButton.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        shuffleButton.setLayoutParams(layoutParams);
        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new layout moves the blank slots and, through resetSequence, draws a new digit
                // order and discards the typed keys.
                resetWith(KeypadView.this, getLayout(KeypadView.this));
            }
        });

        id = resources.getIdentifier(StringXorDecoder.xorDecode(""), XorStringB.decode(""), packageName);
        submitButton = parentLayout.findViewById(id);
        submitButton.setContentDescription(StringXorDecoder.xorDecode(""));
        layoutParams = (LinearLayout.LayoutParams) submitButton.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        submitButton.setLayoutParams(layoutParams);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyWithCode(KeypadView.this, -5743565934200411539L);
            }
        });
        // The submit button is removed from the layout when the configured label matches a fixed
        // text.
        if (settings.getLabel().equals(XorStringB.decode(""))) {
            submitButton.setVisibility(View.GONE);
        }
    }

    public static int getCapacity(KeypadView view) {
        return view.capacity;
    }

    public static ViewGroup getParentView(KeypadView view) {
        return view.parentLayout;
    }

    /**
     * Concatenates length randomly chosen labels; the index is (int)(random × 9), so it ranges
     * over 0..8 of the ten labels, and length 0 gives an empty string.
     */
    private String randomString(int length) {
        String randomLabel = "";
        for (int i = 0; i < length; i++) {
            int randomIndex = (int) (Math.random() * (digitLabels.length - 1));
            if (randomLabel.equals("")) {
                randomLabel = digitLabels[randomIndex];
            } else {
                randomLabel = randomLabel + digitLabels[randomIndex];
            }
        }
        return randomLabel;
    }

    /**
     * Builds a separate SessionData for each listener, so the session info and random title are
     * computed again per listener. Data, duration and event type are always set; keys are reported
     * only for event 0 with count above zero, any event with no keys sends a null token, empty
     * texts and code 0, and other events with keys carry neither.
     */
    private void notifyListeners(long eventType) {
        for (int i = 0, size = listeners.size(); i < size; i++) {
            KeyClickListener listener = listeners.elementAt(i);
            SessionData data = new SessionData();
            data.setData(settings.getInitialData());
            data.setDuration(-2515736638855147762L);
            data.setEventType(eventType);

            // has a key input
            if (count > 0) {
                if (eventType == 0L) {
                    // Only the first count bytes are taken, so bytes beyond count never reach the
                    // token.
                    byte[] secretKeys = new byte[count];
                    for (int j = 0; j < count; j++) {
                        secretKeys[j] = digits[j];
                    }
                    // The token is the kept bytes encrypted by DeviceHelper and then turned into
                    // text by its decryptToString.
                    String hashedKeys = DeviceHelper.getInstance().decryptToString(DeviceHelper.getInstance().encryptBytes(secretKeys));
                    data.setToken(hashedKeys);
                    // The code tells listeners how many keys are held.
                    data.setCode(count);
                    if (flag) {
                        data.setLabel(hashedKeys);
                    }
                    data.setEnabled(pending);
                    String sessionInfo = keyManager.encryptAndEncode(settings.getKeyBytes());
                    if (settings.isUsePrefix()) {
                        // The description is the manager's first key string, then prefixHash, then
                        // the encrypted key bytes from the settings.
                        data.setDescription(keyManager.getFirstKeyString() + prefixHash + sessionInfo);
                        Logger.log(XorStringB.decode(""), StringXorDecoder.xorDecode("") + keyManager.getFirstKeyString());
                        Logger.log(XorStringB.decode(""), StringXorDecoder.xorDecode("") + sessionInfo);
                    } else {
                        data.setDescription(keyManager.getFirstKeyString() + sessionInfo);
                    }
                    data.setTitle(randomString(count));
                }
                // no keyboard input
            } else {
                data.setToken(null);
                data.setDescription("");
                data.setTitle("");
                data.setCode(0);
            }
            listener.onNFilterClick(data);
        }
    }

    /**
     * Resizes the button unless the layout is locked.
     *
     * @param button button to resize
     * @param w      new width
     * @param h      new height
     */
    private void resizeButton(ImageButton button, int w, int h) {
        if (settings.isSizeFixed())
            return;
        // The cast requires the button to sit in a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
        params.width = w;
        params.height = h;
        button.setLayoutParams(params);
    }

    /**
     * keypad event notification
     *
     * @param keypad    keypad whose listeners are notified
     * @param eventType event code passed to the listeners
     */
    public static void notifyWithCode(KeypadView keypad, long eventType) {
        keypad.notifyListeners(eventType);
    }

    @Override
    public void reset() {
        // Allocates fresh arrays of capacity slots and forgets every key; presses and deletes
        // write into them, so this must run before the first press.
        values = new String[capacity];
        digits = new byte[capacity];
        count = 0;
    }

    @Override
    public boolean initLayout(ScreenGridLayout layout) {
        // Returns false, with nothing wired, when the base keypad is not ready or the settings
        // hold no keyboard view.
        if (!isReady()) {
            return false;
        }
        parentLayout = (ViewGroup) settings.getKeyboardView();
        if (parentLayout == null) {
            Logger.log(XorStringB.decode(""), StringXorDecoder.xorDecode(""));
            return false;
        } else {
            // A locked keypad's background is made non-clickable and transparent; only an unlocked
            // one with clickToClose hides itself when its background is tapped.
            if (locked) {
                parentLayout.setClickable(!locked);
                if (locked) {
                    parentLayout.setBackgroundColor(Color.TRANSPARENT);
                }
            }
            if (!locked && clickToClose) {
                parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // hide the keypad and notify the listeners
                        parentLayout.setVisibility(View.GONE);
                        notifyWithCode(KeypadView.this, 203009789166367937L);
                    }
                });
            }
        }

        // Same size rule as layoutButtons, but without the one-fifth reduction.
        if (settings.getMinSize() == 0) {
            buttonSize = layout.getCellSize();
        } else {
            buttonSize = settings.getMinSize();
        }
        screenWidth = layout.getCellCount();
        // Order matters: parentLayout and both sizes must be set before these calls, and the digit
        // buttons come last because resetSequence also notifies listeners of the empty input.
        layoutButtons(layout);
        setupControls();
        resetSequence(buildLayout());
        return true;
    }

    @Override
    public void onDelete() {
        // No keys: nothing to delete and no notification.
        if (count - 1 == -1) {
            return;
        } else {
            values[count - 1] = null;
            digits[count - 1] = -1;
        }

        if (count > 0) {
            count--;
        }

        // Any keyboard type other than 0 flags the change as pending for the next SessionData.
        if (settings.getKeyboardType() != 0) {
            pending = true;
        }

        String key = "";

        for (int i = 0; i < count; i++) {
            if (!values[i].equals(null)) {
                key = key + "" + values[i];
            } else {
                Logger.log(XorStringB.decode(""), StringXorDecoder.xorDecode(""));
            }
        }
        // The key manager's counter advances on every delete before the shortened input is stored
        // and reported with event 0.
        keyManager.advanceCounter();
        settings.setInputData(key.getBytes());
        notifyListeners(0L);
    }
}
