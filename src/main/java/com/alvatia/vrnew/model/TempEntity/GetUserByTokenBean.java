/*
 * Holds the profile reply for the current token: a success flag and a ReturnDataBean with names,
 * avatar, phone, sex, birthday, balance, sign-in flag and region. Everything but sex is text, so
 * the birthday and the balance arrive unparsed and any of those fields may be null.
 */
package com.alvatia.vrnew.model.TempEntity;

/**
 * The signed-in user's profile, fetched with the stored token. PersonalFragment copies it into the
 * "user" preferences.
 */
public class GetUserByTokenBean {

    /**
     * Primitive, so it is false both on a failed reply and when never set; check it before
     * trusting ReturnData.
     */
    private boolean Success;
    /**
     * Null until set; reading its fields without a check fails with a NullPointerException.
     */
    private ReturnDataBean ReturnData;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public ReturnDataBean getReturnData() {
        return ReturnData;
    }

    public void setReturnData(ReturnDataBean ReturnData) {
        this.ReturnData = ReturnData;
    }

    public static class ReturnDataBean {

        private String nickname;
        /**
         * Separate from nickname; the two may differ, and either may be null.
         */
        private String username;
        private String avatar;
        private String mobile_phone;
        /**
         * A number, because the profile screen reads the stored "Sex" back with getInt.
         */
        private int sex;
        /**
         * Birthday as text, with no format enforced here.
         */
        private String birthday;
        /**
         * Balance as text; parse it before any arithmetic, since null or non-numeric values are
         * not rejected here.
         */
        private String amount;
        /**
         * "1" when the user has already signed in today.
         */
        private String is_sign;
        private String countries_regions;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }

        /**
         * Returns 0 when sex was never set, since an int cannot be null.
         */
        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(String is_sign) {
            this.is_sign = is_sign;
        }

        public String getCountries_regions() {
            return countries_regions;
        }

        public void setCountries_regions(String countries_regions) {
            this.countries_regions = countries_regions;
        }
    }
}
