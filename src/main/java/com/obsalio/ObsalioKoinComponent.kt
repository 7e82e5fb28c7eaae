/*
 * Makes inject() in implementing classes resolve from ObsalioKoin.myLocalKoinInstance rather than
 * the global Koin context.
 */
package com.obsalio

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

interface ObsalioKoinComponent : KoinComponent {

    override fun getKoin(): Koin {
        return ObsalioKoin.myLocalKoinInstance.koin;
    }
}
