package com.nortevia.xecure.util;

/**
 * One certificate as the core lists it: the field values of one record of CertMgr.getCertTree.
 * Type 3 is the short list record, type 0 the full record.
 */
public class XDetailData {
	/** field names of the short list record (type 3) */
	private static final String[] mListKeys = {
		"상태", "저장매체", "사용자", "발급자", "만료일", "발급자 DN", "일련번호"
	};
	/** field names of the full record (type 0) */
	private static final String[] mDetailKeys = {
		"상태", "버전", "일련번호", "서명 알고리즘", "발급자", "유효기간 시작", "유효기간 만료",
		"주체", "공개키 알고리즘", "공개키", "키 사용", "주체 대체 이름", "기본 제한",
		"발급자 키 식별자", "주체 키 식별자", "CRL 배포 지점", "기관 정보 액세스", "확장 키 사용",
		"지문(SHA-1)", "지문(SHA-256)", "인증서 정책"
	};

	private String[] mValues;
	int mType;
	private int mMediaID;

	public XDetailData(String[] values, int type) {
		this(values, type, 0);
	}

	public XDetailData(String record, int type) {
		this(record == null ? new String[0] : record.trim().split("\t", -1), type, 0);
	}

	XDetailData(String[] values, int type, int mediaID) {
		mValues = values == null ? new String[0] : values;
		mType = type;
		mMediaID = mediaID;
	}

	public String getValue(int index) {
		if (index < 0 || index >= mValues.length)
			return "";
		return mValues[index];
	}

	public String getKeyText(int index) {
		String[] keys = (mType == 0) ? mDetailKeys : mListKeys;
		if (index < 0 || index >= keys.length)
			return "";
		return keys[index];
	}

	public String[] getValueArray() {
		return mValues;
	}

	public int getMediaID() {
		return mMediaID;
	}
}
