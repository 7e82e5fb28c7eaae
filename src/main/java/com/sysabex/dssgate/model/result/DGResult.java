/*
 * Serializable outcome of a gate flow: a result type, a message that defaults to the type's own
 * text, and an optional login token.
 */
package com.sysabex.dssgate.model.result;

import java.io.Serializable;

/**
 * Result put under "bundle.key.item" in the result intent of the gate screens.
 */
public class DGResult implements Serializable {

    /**
     * Fixed at 1 so Java serialization of a DGResult carried in an intent stays compatible while
     * the fields stay the same.
     */
    public static final long serialVersionUID = 1L;

    public DGResultType dgResultType;
    public String loginToken;
    public String message;

    public DGResult(DGResultType dgResultType) {
        this(dgResultType, dgResultType.getResultMessage());
    }

    public DGResult(DGResultType dgResultType, String message) {
        this.dgResultType = dgResultType;
        this.message = message;
    }

    /**
     * The token comes first so this signature differs from the (type, message) constructor, since
     * both take a String and a type. Delegating to this(dgResultType) gives the type's default
     * message.
     */
    public DGResult(String loginToken, DGResultType dgResultType) {
        this(dgResultType);
        this.loginToken = loginToken;
    }

    public DGResultType getDgResultType() {
        return dgResultType;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // A present token prints as "***" so logs never show it; an absent one prints as null.
        return "DGResult [dgResultType=" + dgResultType + ", loginToken=" + (loginToken != null ? "***" : null)
                + ", message=" + message + "]";
    }
}
