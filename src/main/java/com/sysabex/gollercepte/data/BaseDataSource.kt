/*
 * Empty marker interface; implementers take on no members from it.
 */
package com.sysabex.gollercepte.data

interface BaseDataSource
