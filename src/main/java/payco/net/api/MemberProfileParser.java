/*
 * Turns the member object of a profile JSON response into a UserProfile. Known profile keys go to
 * their own builder setters. Every key present is recorded as an agreed field, and the keys left
 * after the fixed ones are removed become extra data. When a JSONException is thrown, parse logs
 * it and returns null instead of throwing.
 */
package payco.net.api;

import app.auth.model.UserProfile;
import app.log.PaycoLogger;
import payco.login.sdk.core.util.JsonHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberProfileParser implements ResponseParser<UserProfile> {
    @Override
    public UserProfile parse(JSONObject json) {
        // These keys have dedicated setters and are stripped from the map before the map becomes
        // extra data.
        final ArrayList<String> FIXED_FIELDS = new ArrayList<>(Arrays.asList(
                "idNo",
                "email",
                "maskedEmail",
                "mobile",
                "maskedMobile",
                "name",
                "genderCode",
                "birthdayMMdd",
                "ageGroup"
        ));
        try {
            JSONObject memberProfileJSONObject = json.getJSONObject("member");
            Map<String, Object> map = JsonHelper.toMap(memberProfileJSONObject);
            // optString does not throw when idNo is missing, so a profile without it still builds.
            UserProfile.UserProfileBuilder builder = new UserProfile.UserProfileBuilder(memberProfileJSONObject.optString("idNo"));
            // The agreed fields include every key in member, fixed and extra alike, taken before
            // any removal. Copying the keys into a new HashSet keeps the later map.remove calls
            // from shrinking this set.
            builder.setAgreedFields(new HashSet<String>(map.keySet()));
            builder.setEmail(JsonHelper.getStringValue(memberProfileJSONObject, "email"));
            builder.setMaskedEmail(JsonHelper.getStringValue(memberProfileJSONObject, "maskedEmail"));
            builder.setMobile(JsonHelper.getStringValue(memberProfileJSONObject, "mobile"));
            builder.setMaskedMobile(JsonHelper.getStringValue(memberProfileJSONObject, "maskedMobile"));
            builder.setName(JsonHelper.getStringValue(memberProfileJSONObject, "name"));
            builder.setGenderCode(JsonHelper.getStringValue(memberProfileJSONObject, "genderCode"));
            builder.setBirthdayMMdd(JsonHelper.getStringValue(memberProfileJSONObject, "birthdayMMdd"));
            builder.setAgeGroup(JsonHelper.getStringValue(memberProfileJSONObject, "ageGroup"));
            // For example, member keys idNo, email and nickname leave only nickname as extra data.
            for (String field : FIXED_FIELDS) {
                map.remove(field);
            }
            builder.setExtraData(map);
            return builder.build();

        } catch (JSONException e) {
            // A missing or non-object member, or any other JSONException in the try block, ends
            // here, and the caller receives null.
            PaycoLogger.error("MemberProfileParser", e.getLocalizedMessage());
            return null;
        }
    }
}
