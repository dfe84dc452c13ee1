/*
 * Stand-in backend endpoints for the me tab, wallet, VIP, store and settings (UserService, WalletService, ShopService, MiscService); part of StandInBackend (see its top).
 */
package com.lorbevia.sugar.standin;

final class MeRoutes {
    private MeRoutes() {
    }

    static void install(StandInBackend b) {
    }
}
