package com.sysabex.dssgate.util;

/**
 * Email check used by the entry screens; the same rule as DgUtils.isValidEmail.
 */
public class EmailValidator {

    public static boolean isValid(CharSequence email) {
        // Delegates so that both checks stay identical; the rule itself lives only in DgUtils.
        return DgUtils.isValidEmail(email);
    }
}
