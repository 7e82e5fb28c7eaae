/*
 * Holds one FAQ entry: a question text paired with its answer.
 */
package com.sysabex.gollercepte.data.faq

data class FAQuestion(val question : String, val answer : String)
