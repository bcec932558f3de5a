/*
 * User profile whose fields are set once, through the nested builder; the class has no setters and
 * exposes only some fields through getters. build() rejects a null or empty idNo through
 * ArgumentChecks, so every profile carries one, while every other field may stay null. The map and
 * set are stored as the references handed in, so later changes a caller makes to them show
 * through. toString prints every field on its own line, including both the masked and the unmasked
 * contact values.
 */
package app.auth.model;

import app.util.ArgumentChecks;

import java.util.Map;
import java.util.Set;

public class UserProfile {

    private String idNo;
    private String email;
    private String maskedEmail;
    private String mobile;
    private String maskedMobile;
    private String name;
    private String genderCode;
    private String birthdayMMdd;
    private String ageGroup;
    private Map<String, Object> extraData;
    private Set<String> agreedFields;

    /**
     * Private, so profiles come only from build(), which checks idNo first; each builder field is
     * copied as is.
     */
    private UserProfile(final UserProfileBuilder builder) {
        idNo = builder.idNo;
        email = builder.email;
        maskedEmail = builder.maskedEmail;
        mobile = builder.mobile;
        maskedMobile = builder.maskedMobile;
        name = builder.name;
        genderCode = builder.genderCode;
        birthdayMMdd = builder.birthdayMMdd;
        ageGroup = builder.ageGroup;
        extraData = builder.extraData;
        agreedFields = builder.agreedFields;
    }

    public String getEmail() {
        return email;
    }

    public Map<String, Object> getExtraData() {
        return extraData;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, and the map and set use their own toString; for
        // example, an extraData map holding key a with value 1 prints as {a=1}.
        return "idNo: " + idNo + "\n" +
                "email: " + email + "\n" +
                "maskedEmail: " + maskedEmail + "\n" +
                "mobile: " + mobile + "\n" +
                "maskedMobile: " + maskedMobile + "\n" +
                "name: " + name + "\n" +
                "genderCode: " + genderCode + "\n" +
                "birthdayMMdd: " + birthdayMMdd + "\n" +
                "ageGroup: " + ageGroup + "\n" +
                "----------------------------" + "\n" +
                "extra Data: " + extraData + "\n" +
                "----------------------------" + "\n" +
                "agreed Fields: " + agreedFields;
    }

    /**
     * Collects profile fields through chained setters that each return the builder itself; idNo is
     * fixed by the constructor and has no setter.
     */
    public static class UserProfileBuilder {

        private String idNo;
        private String email;
        private String maskedEmail;
        private String mobile;
        private String maskedMobile;
        private String name;
        private String genderCode;
        private String birthdayMMdd;
        private String ageGroup;
        private Map<String, Object> extraData;
        private Set<String> agreedFields;

        /**
         * idNo is only stored here. The null-or-empty check waits until build(), so an invalid id
         * fails when building rather than on construction.
         */
        public UserProfileBuilder(final String idNo) {
            this.idNo = idNo;
        }

        /**
         * Can be called more than once. Each call makes a new profile that shares the builder's
         * current map and set references.
         */
        public UserProfile build() {
            ArgumentChecks.checkNotNullOrEmpty(idNo, "IdNo can not be null or empty.");
            return new UserProfile(this);
        }

        public UserProfileBuilder setAgeGroup(final String ageGroup) {
            this.ageGroup = ageGroup;
            return this;
        }

        /**
         * Keeps the given set reference, so a built profile sees any later change to that set.
         */
        public UserProfileBuilder setAgreedFields(final Set<String> agreedFields) {
            this.agreedFields = agreedFields;
            return this;
        }

        public UserProfileBuilder setBirthdayMMdd(final String birthdayMMdd) {
            this.birthdayMMdd = birthdayMMdd;
            return this;
        }

        public UserProfileBuilder setEmail(final String email) {
            this.email = email;
            return this;
        }

        /**
         * Keeps the given map reference rather than a copy, so a built profile sees any later
         * change to that map.
         */
        public UserProfileBuilder setExtraData(final Map<String, Object> extraData) {
            this.extraData = extraData;
            return this;
        }

        public UserProfileBuilder setGenderCode(final String genderCode) {
            this.genderCode = genderCode;
            return this;
        }

        public UserProfileBuilder setMaskedEmail(final String maskedEmail) {
            this.maskedEmail = maskedEmail;
            return this;
        }

        public UserProfileBuilder setMaskedMobile(final String maskedMobile) {
            this.maskedMobile = maskedMobile;
            return this;
        }

        public UserProfileBuilder setMobile(final String mobile) {
            this.mobile = mobile;
            return this;
        }

        public UserProfileBuilder setName(final String name) {
            this.name = name;
            return this;
        }
    }
}
