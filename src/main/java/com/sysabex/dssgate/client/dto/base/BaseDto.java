package com.sysabex.dssgate.client.dto.base;

import java.io.Serializable;

/**
 * Root of every DTO and client model; Serializable so that DTOs and lists of them can be put in
 * Bundles and saved with the session state.
 */
public abstract class BaseDto implements Serializable {

    /**
     * The constant serialVersionUID
     */
    public static final long serialVersionUID = 1L;

}
