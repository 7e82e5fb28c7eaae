/*
 * Wraps the Koin container held by ObsalioKoin in static methods that Java can call. Each lookup
 * goes through getKoin, so every call reads the holder's current koin instead of keeping a copy.
 * The Java Class arguments are turned into KClass before they reach Koin.
 */
package com.obsalio

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlin.jvm.Throws
import org.koin.core.Koin
import org.koin.core.error.NoBeanDefFoundException
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Java-facing entry point to the Koin container held by ObsalioKoin, so Java callers get static
 * methods without Kotlin reified generics.
 */
object ObsalioKoinJavaComponent {

    @JvmStatic
    @JvmOverloads
    @Throws(NoBeanDefFoundException::class)
    fun <P : Any, S : Any> bind(
        primary: Class<P>,
        secondary: Class<S>,
        parameters: (() -> DefinitionParameters)? = null
    ): S =
        getKoin().bind(
            primary.kotlin,
            secondary.kotlin,
            parameters
        )

    @JvmStatic
    @JvmOverloads
    fun <T : Any> get(
        clazz: Class<T>,
        qualifier: Qualifier? = null,
        parameters: (() -> DefinitionParameters)? = null,
    ): T =
        getKoin().get(
            clazz = clazz.kotlin,
            qualifier = qualifier,
            parameters = parameters,
        )


    @JvmStatic
    fun getKoin(): Koin = ObsalioKoin.myLocalKoinInstance.koin

    /**
     * Builds a Lazy that calls get only when its value is first read, using the given
     * thread-safety mode. A missing definition therefore fails at that first read, not when inject
     * is called.
     */
    @JvmStatic
    @JvmOverloads
    inline fun <T : Any> inject(
        clazz: Class<T>,
        qualifier: Qualifier? = null,
        mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED,
        noinline parameters: (() -> DefinitionParameters)? = null
    ): Lazy<T> = lazy(mode) { get(clazz = clazz, qualifier = qualifier, parameters = parameters) }

}
