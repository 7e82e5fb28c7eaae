/*
 * Declares an empty class with no members or behavior.
 */
package com.sysabex.gollercepte.viewmodel

class GameBaseViewModel
