/*
 * Response holding optional package text and a mutable list of extra-claim packages.
 */
package com.weltato.sysabexGollerCepte.network.services.entertainment

data class ExtraClaimsResponse(
    val packageInfo : String?,
    val extraClaimPackages: MutableList<ExtraClaimPackage>)
