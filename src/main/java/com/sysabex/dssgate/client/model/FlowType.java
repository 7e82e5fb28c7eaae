/*
 * Names the steps a flow can move to, from showing a page through to error and exit states. Four
 * predicate methods group the digital-id states, so callers can ask one question instead of
 * comparing constants. Each method tests identity against a fixed set of constants.
 */
package com.sysabex.dssgate.client.model;

public enum FlowType {
    NONE,
    CONTINUE_LOGIN,
    SHOW_LOGIN_PAGE,
    SHOW_ACCOUNT_LIST,
    SHOW_DIGITAL_ID_ENTRY,
    SHOW_DIGITAL_ID_VERIFYEMAIL_ERROR,
    SHOW_DIGITAL_ID_VERIFYEMAIL_WARN,
    SHOW_DIGITAL_ID_REGISTERREQUIRED,
    SHOW_LOGIN_REGISTERREQUIRED,
    SHOW_REGISTER_PAGE,
    SHOW_REGISTER_TERMS_AND_CONDITIONS_PAGE,
    SHOW_REGISTER_ETK_PAGE,
    SHOW_MSISDN_LOGIN_REQUIRED,
    SHOW_GSM_ENTRY,
    SHOW_EMAIL_ENTRY,
    SHOW_PASSWORD_LOGIN,
    SHOW_PASSWORD_LOGIN_WITH_CAPTCHA,
    SHOW_MC_LOGIN,
    SHOW_MC_VERIFY,
    SHOW_OTP_ENTRY,
    SHOW_CHANGE_PASSWORD,
    SHOW_PASSWORD_RESET,
    SHOW_PASSWORD_RESET_START,
    SHOW_FORGOTPASSWORD_REGISTERREQUIRED,
    SHOW_SECURITY_QUESTION,
    SHOW_TERMS_AND_CONDITIONS,
    SHOW_UPDATE_MYINFO,
    SHOW_UPDATE_MYSUBINFO,
    SHOW_CHANGE_PASSWORD_WARNING,
    SHOW_GSM_VERIFICATION,
    SHOW_AFTER_GSM_VERIFICATION,
    SHOW_SUCCESS_PAGE_GSM_VERIFICATION,
    SHOW_GSM_ENTRY_NEEDED,
    SHOW_ERROR_PAGE,
    FATAL_ERROR,
    EXIT;

    /**
     * True only for NONE, VERIFYEMAIL_WARN and DIGITAL_ID_ENTRY; for example,
     * SHOW_DIGITAL_ID_VERIFYEMAIL_ERROR returns false.
     */
    public boolean hasDigitalIdLoginToken() {
        return NONE == this ||
                FlowType.SHOW_DIGITAL_ID_VERIFYEMAIL_WARN == this ||
                FlowType.SHOW_DIGITAL_ID_ENTRY == this;
    }

    /**
     * This is the same set as hasDigitalIdLoginToken without NONE.
     */
    public boolean increaseTimeout() {
        return SHOW_DIGITAL_ID_VERIFYEMAIL_WARN == this ||
                SHOW_DIGITAL_ID_ENTRY == this;
    }

    /**
     * Overlaps increaseTimeout only at VERIFYEMAIL_WARN; the ERROR state puts an email but does
     * not raise the timeout.
     */
    public boolean putEmailForDigitalId() {
        return SHOW_DIGITAL_ID_VERIFYEMAIL_WARN == this ||
                SHOW_DIGITAL_ID_VERIFYEMAIL_ERROR == this;
    }

    /**
     * WARN and ERROR get an email and ENTRY gets an msisdn, so no state gets both.
     */
    public boolean putMsisdnForDigitalId() {
        return SHOW_DIGITAL_ID_ENTRY == this;
    }
}
