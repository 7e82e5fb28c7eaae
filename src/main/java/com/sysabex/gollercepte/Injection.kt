/*
 * Builds a new RepoManager on each call, so repository caching lasts per instance.
 */
package com.sysabex.gollercepte

object Injection {
    fun getRepo() = RepoManager()
}
