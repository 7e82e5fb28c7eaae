package com.sysabex.dssgate.model.exception;

/**
 * Thrown by the coordinator when a login cannot be started.
 */
public class DGException extends Exception {

    public static final long serialVersionUID = 1L;
    /**
     * This is public and final, so the type is fixed once the exception is built.
     */
    public final DGExceptionType type;

    public DGException(DGExceptionType type) {
        // The type's fixed text becomes getMessage(), so callers can show it without switching on
        // type.
        super(type.getMessage());
        this.type = type;
    }

    public DGExceptionType getType() {
        return type;
    }
}
