package com.sysabex.gaming.library.data.ws.status

/**
 *  Enum class holds the lifecycle state of the gaming service
 */
internal enum class LifecycleStatus {
    STARTED,
    STOPPED,
    COMPLETED,
    CONNECTING,
    WILL_CONNECT,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED,
    DESTROYED,
    SHOULD_CONNECT,
}
