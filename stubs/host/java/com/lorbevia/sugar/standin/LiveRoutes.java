/*
 * Stand-in backend endpoints for live rooms, gifts, items, PK and live users (LiveService, GiftService, LiveItemsService, PkService, LiveUserService); part of StandInBackend (see its top).
 */
package com.lorbevia.sugar.standin;

final class LiveRoutes {
    private LiveRoutes() {
    }

    static void install(StandInBackend b) {
    }
}
