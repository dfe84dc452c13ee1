/*
 * Stand-in backend endpoints for home lists, search and ranks (AnchorService, GiftService ranks, RelationService); part of StandInBackend (see its top).
 */
package com.lorbevia.sugar.standin;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void install(StandInBackend b) {
    }
}
