/*
 * Creates a new QuizPreferencesManager on each invocation, wired to the application and Gson
 * instance held by QuizModule.
 */
package com.sysabex.gaming.library.di

import com.sysabex.gaming.library.manager.QuizPreferencesManager

object PreferencesManagerProvider : () -> QuizPreferencesManager {
    override fun invoke(): QuizPreferencesManager {
        return QuizPreferencesManager(application = QuizModule.application, gson = QuizModule.gson)
    }
}
