package com.weltato.sysabexGollerCepte.network.services.paycell

/**
 * What the 3D check page is opened with: whether it confirms a payment or a new card, the amount
 * and the 3D session.
 */
data class ThreeDRequest(
    val type: ThreeDRequestType,
    val amount: String,
    val sessionId: String
) {
    /**
     * PAY confirms a package payment, CREATE_CARD confirms saving a new card.
     */
    enum class ThreeDRequestType {
        PAY, CREATE_CARD
    }
}
