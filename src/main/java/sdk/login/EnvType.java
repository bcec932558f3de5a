package sdk.login;

/**
 * <code>EnvType</code>는 개발 단계별 인증서버 환경이 정의된 enum 입니다.
 * <code>EnvType</code> 타입을 <code>LoginConfig</code> 에서 설정하여 환경을 설정 할 수 있습니다.
 */
public enum EnvType {
	/**
	 * enum <code>DEMO</code> 는 테스트 환경을 사용할 때 사용합니다.
	 */
	DEMO,
	/**
	 * enum <code>ALPHA</code> 는 알파 환경을 사용할 때 사용합니다.
	 */
    ALPHA,
    /**
     * enum <code>REAL</code> 는 실제 환경을 사용할 때 사용합니다.
     */
    REAL
}
