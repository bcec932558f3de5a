package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.melvivio.nfilter.crypto.Logger;
import com.melvivio.nfilter.listener.CompletionCallback;
import com.melvivio.nfilter.listener.KeyClickListener;

import java.util.HashMap;
import java.util.Vector;

/**
 * Common part of the nFilter keypads: settings, resources, key manager,
 * listeners and the repeat handler of the delete button.
 */
public abstract class BaseKeypad implements MessageHandler {
	/** delay between two deletions while the delete button is held */
	private static final long REPEAT_DELAY = 100L;

	protected Context context;
	protected Activity activity;
	protected Resources resources;
	protected String packageName;
	protected KeyboardSettings settings;
	protected KeyManager keyManager;
	protected Handler handler;
	protected ImageButton[] buttons;
	protected Vector<KeyClickListener> listeners = new Vector<KeyClickListener>();

	/** key background drawable name */
	protected String backgroundName;
	/** drawable name of each key value */
	protected HashMap<Integer, String> keyNameMap;
	/** the keypad does not take touches outside its keys */
	protected boolean locked;
	/** a touch outside the keys closes the keypad */
	protected boolean clickToClose;
	/** the top row with the previous/next/done buttons is shown */
	protected boolean showLayout;
	/** the keypad is hosted by an activity */
	protected boolean useActivity;
	/** the reshuffle buttons are shown */
	protected boolean showActions;
	/** the confirm button is shown */
	protected boolean showExtra;
	/** the clear button is shown */
	protected boolean clearEnabled = true;
	protected boolean visible;

	private ScreenGridLayout screenLayout;

	public BaseKeypad(Context context, KeyboardSettings settings) {
		this.context = context;
		if (context instanceof Activity) {
			this.activity = (Activity) context;
		}
		this.useActivity = this.activity != null;
		this.resources = context.getResources();
		this.packageName = context.getPackageName();
		this.settings = settings;
		this.keyManager = new KeyManager(activity);
		this.handler = new ListenerHandler(this);

		this.backgroundName = settings.getBackgroundName();
		this.keyNameMap = settings.getExtras();
		this.locked = settings.isLocked();
		this.clickToClose = settings.isCloseOnTouch();
		this.showLayout = settings.isShowTitle();
		this.showActions = settings.isShowKeys();
		this.showExtra = settings.isHasSubmit();
		this.visible = settings.isVisible();
		if (settings.getKeyClickListener() != null) {
			listeners.add(settings.getKeyClickListener());
		}
	}

	/** clears the typed keys */
	public abstract void reset();

	/** lays the keypad out on the screen grid; false when the keypad can't be shown */
	public abstract boolean initLayout(ScreenGridLayout layout);

	/** removes the last typed key */
	public abstract void onDelete();

	/** keeps deleting while the delete button is held */
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			onDelete();
			handler.sendEmptyMessageDelayed(0, REPEAT_DELAY);
		}
	}

	/** the key pair the typed keys are encrypted with is ready */
	public boolean isReady() {
		return keyManager != null && keyManager.ensureKeys();
	}

	public void setScreenLayout(ScreenGridLayout layout) {
		this.screenLayout = layout;
	}

	public void initialize() {
		reset();
		initLayout(screenLayout);
	}

	public void show() {
		View view = settings.getKeyboardView();
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	public CompletionCallback getCompletionCallback() {
		return settings.getCompletionCallback();
	}

	/** button index of a key value among count buttons */
	public int findButtonIndex(int count, Integer value) {
		return value.intValue() % count;
	}

	public int resolveResourceId(String name, ResourceKind kind) {
		if (name == null) {
			return 0;
		}
		return resources.getIdentifier(name, kind.getTypeName(), packageName);
	}

	public View findView(String name) {
		return findViewById(resolveResourceId(name, ResourceKind.ID));
	}

	public View findViewById(int id) {
		if (activity == null) {
			return null;
		}
		return activity.findViewById(id);
	}

	/** session key (base64) to the bytes of the AES key */
	protected byte[] deriveKey(String sessionKey) {
		return android.util.Base64.decode(sessionKey, android.util.Base64.NO_WRAP);
	}

	public void applySize(View view, int width, int height) {
		if (settings.isSizeFixed()) {
			return;
		}
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = width;
		params.height = height;
		view.setLayoutParams(params);
	}

	public void showError(int code) {
		Logger.log(KeyboardSettings.decode(""), KeyboardSettings.decode("") + code);
		CompletionCallback callback = getCompletionCallback();
		if (callback != null) {
			callback.onComplete();
		}
	}

	public void releaseListeners() {
		handler.removeMessages(0);
	}

	public void releaseResources() {
		handler.removeMessages(0);
		if (handler instanceof ListenerHandler) {
			((ListenerHandler) handler).clearListener();
		}
		listeners.clear();
		if (keyManager != null) {
			keyManager.destroy();
			keyManager = null;
		}
	}
}
