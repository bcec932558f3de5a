/*
 * Login settings that have no setters, built only through LoginConfigBuilder. The builder checks
 * three required strings before building. Each builder setter returns the builder for chaining,
 * and build() copies every builder field into a new LoginConfig. Defaults are the ALPHA
 * environment, KOREAN language, debug off and a preset app name.
 */
package sdk.login;

import android.text.TextUtils;

public class LoginConfig {

	/**
	 * Field initializers run before this body, so the builder's values always replace the defaults
	 * declared below.
	 */
	private LoginConfig(LoginConfigBuilder builder) {
		this.serviceProviderCode = builder.serviceProviderCode;
		this.clientId = builder.clientId;
		this.clientSecret = builder.clientSecret;
		this.appName = builder.appName;
		this.debug = builder.debug;
		this.envType = builder.envType;
		this.langType = builder.langType;
	}
	
	// required item
	private String serviceProviderCode = "";
	private String clientId = "";
	private String clientSecret = "";

	private String appName = "PAYCO";

	// option item
	private boolean debug = false;
	/**
	 * Optional items keep these values when the matching builder setters are not called.
	 */
	private EnvType envType = EnvType.ALPHA;
	private Language langType = Language.KOREAN;
	
	public String getAppName() { return appName; }
	public String getClientId() { return clientId; }
	public String getClientSecret() { return clientSecret; }
	public EnvType getEnvType() { return envType; }
	public Language getLangType() { return langType; }
	public String getServiceProviderCode() { return serviceProviderCode; }
	public boolean isDebug() { return debug; }

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		sb.append("serviceProviderCode=");
		sb.append(serviceProviderCode);
		sb.append("|clientId=");
		sb.append(clientId);
		sb.append("|clientSecret=");
		sb.append(clientSecret);
		sb.append("|appName=");
		sb.append(appName);
		sb.append("|envType=");
		// name() is called directly, so a null envType or langType passed to the builder makes
		// toString throw NullPointerException.
		sb.append(envType.name());
		sb.append("|langType=");
		sb.append(langType.name());
		sb.append("|debug=");
		sb.append(String.valueOf(debug));
		sb.append("]");
		return sb.toString();
	}
	
	/**
	 * Mirrors the config's fields with the same starting defaults, so an unset optional item
	 * reaches LoginConfig unchanged.
	 */
	public static class LoginConfigBuilder {
		
		// required item
		private String serviceProviderCode = "";
		private String clientId = "";
		private String clientSecret = "";

		private String appName = "PAYCO";
		
		// option item
		private boolean debug = false;
		private EnvType envType = EnvType.ALPHA;
		private Language langType = Language.KOREAN;
		
		public LoginConfig build() {
			validate();
			return new LoginConfig(this);
		}
		
		/**
		 * Checks the fields in a fixed order and throws only for the first one that fails.
		 * TextUtils.isEmpty treats both null and "" as empty. For example, a null clientId
		 * together with an empty clientSecret reports only [clientId].
		 */
		private void validate() {
			if (TextUtils.isEmpty(serviceProviderCode)) {
				throw new IllegalArgumentException(String.format(
						"Wrong arguments were passed to PaycoLoginManagerConfiguration:Check %1$s field", 
						"[serviceProviderCode]"));
			} else if (TextUtils.isEmpty(clientId)) {
				throw new IllegalArgumentException(String.format(
						"Wrong arguments were passed to PaycoLoginManagerConfiguration:Check %1$s field", 
						"[clientId]"));
			} else if (TextUtils.isEmpty(clientSecret)) {
				throw new IllegalArgumentException(String.format(
						"Wrong arguments were passed to PaycoLoginManagerConfiguration:Check %1$s field", 
						"[clientSecret]"));
			}
		}
		
		public LoginConfigBuilder setServiceProviderCode(String code) {
			this.serviceProviderCode = code;
			return this;
		}
		
		public LoginConfigBuilder setClientId(String clientId) {
			this.clientId = clientId;
			return this;
		}
		
		public LoginConfigBuilder setClientSecret(String clientSecret) {
			this.clientSecret = clientSecret;
			return this;
		}

		/**
		 * Any value is accepted here, including null or empty, since validate does not check
		 * appName.
		 */
		public LoginConfigBuilder setAppName(String appName) {
			this.appName = appName;
			return this;
		}
		
		public LoginConfigBuilder setEnvType(EnvType envType) {
			this.envType = envType;
			return this;
		}
		
		public LoginConfigBuilder setLangType(Language langType) {
			this.langType = langType;
			return this;
		}
	}
}
