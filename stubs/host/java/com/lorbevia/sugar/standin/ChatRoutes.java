/*
 * Stand-in backend endpoints for messages and chat (UserService chat info, FileUploadService, IM broker url); part of StandInBackend (see its top).
 */
package com.lorbevia.sugar.standin;

final class ChatRoutes {
    private ChatRoutes() {
    }

    static void install(StandInBackend b) {
    }
}
