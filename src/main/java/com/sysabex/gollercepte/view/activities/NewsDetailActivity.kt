package com.sysabex.gollercepte.view.activities

/**
 * Shared keys for reading and writing intent extras.
 */
const val KEY_COMES_FROM = "comesFrom"
const val ARG_INTENT_TYPE = "intentType"
const val KEY_ID = "Id"
const val KEY_FROM = "from"
