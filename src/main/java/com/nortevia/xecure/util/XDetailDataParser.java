package com.nortevia.xecure.util;

import java.util.ArrayList;

/**
 * Splits the certificate list of CertMgr.getCertTree (one record a line, fields separated by
 * tabs) into XDetailData.
 */
public class XDetailDataParser {
	public static ArrayList<XDetailData> parse(String data, int type) {
		return parse(data, type, 0);
	}

	public static ArrayList<XDetailData> parse(String data, int type, int mediaID) {
		ArrayList<XDetailData> list = new ArrayList<XDetailData>();
		if (data == null)
			return list;
		for (String record : data.split("\n")) {
			if (record.trim().length() == 0)
				continue;
			list.add(new XDetailData(record.split("\t", -1), type, mediaID));
		}
		return list;
	}
}
