/*
 * Pairs a nullable package id with a nullable description text.
 */
package com.weltato.sysabexGollerCepte.network.services.entertainment

data class ExtraClaimPackage(
    val packageId:String?,
    val description:String?
)
