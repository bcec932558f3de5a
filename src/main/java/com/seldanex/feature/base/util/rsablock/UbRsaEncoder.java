/*
 * Declares the RSA encoder block: create turns the web's public-key JSON and a merchant id into
 * encrypted hex. The default methods report UbRsaEncoderOption as the option type and the
 * interface itself as the block type.
 */
package com.seldanex.feature.base.util.rsablock;

import com.seldanex.core.block.UbBlock;
import com.seldanex.core.block.option.UbOptionUser;
import com.seldanex.core.exception.UbmException;
import com.seldanex.feature.base.attacher.UbAppInitializer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 웹이 준 공개키 목록과 형식(format)대로 평문을 만들어 RSA 로 암호화한 hex 문자열을 만든다.
 */
public interface UbRsaEncoder extends UbBlock, UbOptionUser<UbRsaEncoderOption> {
    /**
     * The three JSON key names are produced by UbAppInitializer.decodeString when the interface is
     * initialized.
     */
    String KEY_RSA_FORMATS = UbAppInitializer.decodeString("");
    String KEY_RSA_FORMAT = UbAppInitializer.decodeString("");
    String KEY_RSA_PUBLIC_KEY = UbAppInitializer.decodeString("");

    String create(JSONObject publicKeyList, String merchantId) throws UbmException.FailToRsaEncrypt, JSONException;

    @Override
    default Class<UbRsaEncoderOption> getOptionType() {
        return UbRsaEncoderOption.class;
    }

    @Override
    default Class<UbRsaEncoder> getType() {
        return UbRsaEncoder.class;
    }
}
