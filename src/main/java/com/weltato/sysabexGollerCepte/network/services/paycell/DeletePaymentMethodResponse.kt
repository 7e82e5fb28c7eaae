package com.weltato.sysabexGollerCepte.network.services.paycell

/**
 * The outcome of a card removal is read from the meta of its BaseResponse only.
 */
class DeletePaymentMethodResponse
