/*
 * Generic serializable wrapper for server replies: a Meta block with return code and message
 * texts, a typed data payload and a message. isValid decides from the payload alone, and toString
 * prints only meta and data.
 */
package com.weltato.sysabexGollerCepte.network.services.authentication

import java.io.Serializable

class BaseResponse<T> : Serializable {
    var meta: Meta? = null
    var data: T? = null
    var message: String? = null

    /**
     * False for null data or an empty list, so emptyList() gives false and listOf(1) gives true;
     * any other non-null value gives true.
     */
    val isValid: Boolean
        get() = if (data is List<*>) {
            (data as List<*>).size != 0
        } else {
            data != null
        }

    override fun toString(): String {
        return "BaseResponse{" +
                "meta=" + meta +
                ", data=" + data +
                '}'.toString()
    }

    class Meta : Serializable {
        var message_text: String? = null
        var message: String? = null
        var return_code: String? = null

        override fun toString(): String {
            return "Meta{" +
                    "return_code='" + return_code + '\''.toString() +
                    ", message='" + message + '\''.toString() +
                    '}'.toString()
        }
    }
}
