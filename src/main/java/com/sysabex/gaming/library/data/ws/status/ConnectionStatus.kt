package com.sysabex.gaming.library.data.ws.status

/**
 *  Enum class notifies the changes of `WebSocket` Events
 */
enum class ConnectionStatus {
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED,
    FAILED,
    UNAUTHORIZED,
    WAIT_FOR_CONNECTION,
}
