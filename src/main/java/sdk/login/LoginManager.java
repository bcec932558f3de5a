/*
 * A process-wide entry point for login that holds one LoginConfig and forwards login,
 * authorization, token and activity-result calls to its AuthManager. init must run first.
 * getConfig, login and requestAuthorization throw IllegalStateException until a config is set, and
 * the first config set wins.
 */
package sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.pridalio.android.paycologin.auth.AuthManager;
import com.pridalio.android.paycologin.auth.PostTask;
import app.log.PaycoLogger;

public class LoginManager {
	private static final String TAG = "i";

	private LoginConfig config = null;
	private AuthManager authManager = new AuthManager();

	private volatile static LoginManager instance = null;

	private LoginManager() {}

	private void checkInitialized() {
		if (this.config == null) {
			throw new IllegalStateException("PaycoLoginManager must be init with configuration before using");
		}
	}

	/**
	 * Lazily creates the single instance. The method is synchronized so concurrent first calls
	 * still share one object.
	 */
	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}

		return instance;
	}

	/**
	 * Unlike the other forwarding calls, this does not check initialization.
	 */
	public String getAuthToken() {
		return authManager.getAccessToken();
	}

	public void requestAuthorization(String serviceProviderCode, ResultListener resultListener) {
		checkInitialized();
		// With no listener, returns silently and gives no callback; this happens only after the
		// initialization check has passed.
		if (resultListener == null) return;

		authManager.requestAuthorization(config.getClientId(), serviceProviderCode, resultListener);
	}

	public LoginConfig getConfig() {
		checkInitialized();

		return config;
	}

	public synchronized void init(Context context, LoginConfig config) {
		if (config == null) {
			throw new IllegalArgumentException("PaycoLoginManager configuration can not be initialized with null");
		}
		
		// Only the first config is stored and handed to AuthManager. Later init calls keep it but
		// still update the PostTask context below.
		if (this.config == null) {
			this.config = config;
			authManager.init(this.config);
		}
		
		PostTask.getInstance().setContext(context);
	}
	
	public void login(Activity activity, LoginListener loginListener) {
		checkInitialized();
		
		authManager.login(activity, loginListener);
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
		// Any exception from AuthManager is logged, and the method then returns true instead of
		// propagating the exception.
		try {
			return authManager.onActivityResult(activity, requestCode, resultCode, intent);
		} catch (Exception e) {
			PaycoLogger.errorWithThrowable(TAG, "PaycoIdManager onActivityResult() error:" + e.getMessage(), e);
		}

		return true;
	}
}
