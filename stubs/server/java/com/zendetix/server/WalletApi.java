package com.zendetix.server;

/**
 * Wallet: coins, VIP, income, withdrawal and bank cards (issue 5).
 */
class WalletApi {

    static void register(ApiServer server, Store store) {
    }
}
