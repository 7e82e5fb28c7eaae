/*
 * Builds a private Koin container for the SDK, where one module registers each component as a
 * singleton and wires it by constructor injection. startKoin creates a standalone KoinApplication
 * bound to the Android context. The location, token and install-referrer services are picked when
 * first resolved, by checking GMS availability and otherwise using the HMS classes. startKoin must
 * run before anything reads myLocalKoinInstance.
 */
package com.obsalio

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication
import org.koin.dsl.module

object ObsalioKoin {
        val mainModule = module {
        // The cast registers this definition under NMApiInterface, so other definitions that ask
        // for that type can resolve it.
        single { NMNetworkModule.getApiInterface(get(), get()) as NMApiInterface }
        single { ObsalioLogger() }
        // The explicit Storage type means consumers must request Storage, not
        // SharedPreferencesStorage, to get this instance.
        single<Storage> { SharedPreferencesStorage(get()) }
        single { EventTracker(get(), get(), get()) }
        single { StateManager(get(), get(), get()) }
        single { ImageFetcher(get()) }
        single { DeviceInfoProvider(get(), get(), get()) }
        single { NetworkDispatcher(get(), get(), get(), get(), get()) }
        single { RequestSender(get(), get(), get()) }
        single { ObsalioConfig(get(), get(), get(), get()) }
        single { EventRegistry(get(), get(), get()) }
        single { ObsalioLifeCycleObserver(get()) }

        // Koin singles are created lazily, so the availability check runs on first resolution and
        // its result is kept for the container's lifetime.
        single<NMLocationManager> { provideLocationManager(get(), get(), get(), get()) }
            single<NMTokenRegistrar> { provideTokenRegistrar(get(), get(), get(), get(), get()) }
            single<NMInstallReferrer> { provideInstallReferrer(get(), get(), get(), get()) }

            single { ActionManager(get(), get(), get(), get()) }
        single { MessageProcessor(get(), get(), get(), get(), get()) }
        single { NetworkTransport(get(), get(), get(), get()) }
        single { NMCarouselManager(get(), get()) }
        single { PushManager(get(), get(), get(), get(), get(), get(), get(), get()) }
        // Each get() is resolved by the constructor's parameter type, so every such type needs a
        // definition in this module or resolution fails at first use.
        single { ObsalioExecutor(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        single { ObsalioCallbacks(get(), get(), get(), get(), get(), get()) }
    }

        /**
         * Reading this before startKoin throws because it is lateinit, and a second startKoin
         * replaces the container along with its singletons.
         */
        lateinit var myLocalKoinInstance: KoinApplication


        // The provide* functions pick the GMS implementation when available, otherwise the HMS one.
        private fun provideLocationManager(
        ctx: Context,
        stateManager: StateManager,
        requestSender: RequestSender,
        logger: ObsalioLogger
    ): NMLocationManager =
        if (ServiceAvailability.isGmsAvailable(ctx)) {
            GmsLocationManager(ctx, stateManager, requestSender, logger)
        } else {
            HmsLocationManager(ctx, stateManager, requestSender, logger)
        }

        private fun provideTokenRegistrar(
        ctx: Context,
        stateManager: StateManager,
        pushManager: PushManager,
        requestSender: RequestSender,
        logger: ObsalioLogger
    ): NMTokenRegistrar {
        // Here ctx is used only for the availability check, since neither registrar receives it.
        return if (ServiceAvailability.isGmsAvailable(ctx)) {
            GmsTokenRegistrar(
                stateManager,
                pushManager,
                requestSender,
                logger
            )
        } else {
            HmsTokenRegistrar(
                stateManager,
                pushManager,
                requestSender,
                logger
            )
        }
    }

        private fun provideInstallReferrer(
        ctx: Context,
        stateManager: StateManager,
        requestSender: RequestSender,
        logger: ObsalioLogger
    ): NMInstallReferrer = if (ServiceAvailability.isGmsAvailable(ctx)) {
        GmsInstallReferrer(
            ctx,
            stateManager,
            requestSender,
            logger
        )
    } else {
        HMSInstallReferrer(
            ctx,
            stateManager,
            requestSender,
            logger
        )
    }

   @JvmStatic
    fun startKoin(context: Context) {
        // koinApplication builds a container that is not registered globally, which keeps it apart
        // from any Koin setup in the host app.
        myLocalKoinInstance = koinApplication {
            // Registering the context lets the get() calls for Context parameters above resolve.
            androidContext(context)
            modules(mainModule)
        }
    }
}
