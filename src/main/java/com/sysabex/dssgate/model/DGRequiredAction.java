package com.sysabex.dssgate.model;

/**
 * The action a popup flow asks the user for.
 */
public enum DGRequiredAction {
    /**
     * Renaming a constant changes what name() and valueOf() give callers.
     */
    LOGIN_REGISTERREQUIRED,
    DIGITAL_ID_REGISTERREQUIRED,
    FORGOTPASSWORD_REGISTERREQUIRED,
    DIGITAL_ID_VERIFY_EMAIL_WARN,
    DIGITAL_ID_VERIFY_EMAIL_ERROR
}
