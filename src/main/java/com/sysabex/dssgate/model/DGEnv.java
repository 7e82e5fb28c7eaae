package com.sysabex.dssgate.model;

/**
 * Environment the gate talks to; an unset environment counts as PROD.
 */
public enum DGEnv {
    /**
     * This is the sole value, so every environment resolves to PROD.
     */
    PROD
}
