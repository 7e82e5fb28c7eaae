/*
 * Request body wrapping a single integer code and nothing else.
 */
package com.weltato.sysabexGollerCepte.network.services.entertainment

data class CodeConfirmRequest(
    val code:Int
)
