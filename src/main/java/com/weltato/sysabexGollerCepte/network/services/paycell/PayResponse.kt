package com.weltato.sysabexGollerCepte.network.services.paycell

/**
 * A payment counts as made when its BaseResponse carries this data.
 */
class PayResponse
