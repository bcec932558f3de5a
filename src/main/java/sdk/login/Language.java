package sdk.login;

/**
 * <code>Language</code>는 언어 및 국가가 정의된 enum 입니다.
 * <code>Language</code> 타입을 <code>LoginConfig</code> 에서 설정하여 환경을 설정 할 수 있습니다.
 * 지원 언어는 한국어(<code>KOREAN</code>), 영문(<code>ENGLISH</code>) 입니다.
 */
public enum Language {
	
	/**
	 * 한국어/한국 ({@link java.util.Locale#KOREA})
	 */
	KOREAN("ko","ko_KR"),
	/**
	 * 영어/미국 ({@link java.util.Locale#US})
	 */
	ENGLISH("en","en_US");

	
	/**
	 * 언어 코드
	 */
	private String code;
	/**
	 * 언어_국가 코드 형식
	 */
	private String localeTag;
	
	private Language(String code, String locale) {
		 this.code = code;
		 this.localeTag = locale;
	}
	
	/**
	 * 언어 코드를 가져옵니다.
	 * @return 언어 코드
	 */
	public String getCode() { return code; }
	public String getLocaleTag() { return localeTag; }
}
