/*
 * Four constants naming action kinds, with no fields or behaviour.
 */
package com.sysabex.dssgate.client.model;

public enum ActionType {
    LOGIN,
    SWITCH_ACCOUNT,
    REGISTER,
    MC_LOGIN
}
