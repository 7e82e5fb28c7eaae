package com.weltato.sysabexGollerCepte.network.services.paycell

/**
 * The Paycell terms answer; its arrival is what the payment screen waits for.
 */
class PaycellTermsResponse
