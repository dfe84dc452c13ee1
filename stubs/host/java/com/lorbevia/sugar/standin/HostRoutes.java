/*
 * Stand-in backend endpoints for hosting a live room and PK (LiveService prepare/on/off and
 * privacy, PkService); part of StandInBackend (see its top).
 */
package com.lorbevia.sugar.standin;

final class HostRoutes {
    private HostRoutes() {
    }

    static void install(StandInBackend b) {
    }
}
