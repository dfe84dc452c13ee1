/*
 * Stand-in backend endpoints for messages and chat (UserService chat info, FileUploadService, IM broker url); part of StandInBackend (see its top).
 */
package com.lorbevia.sugar.standin;

import static com.lorbevia.sugar.standin.StandInBackend.fail;
import static com.lorbevia.sugar.standin.StandInBackend.ok;

import com.google.gson.JsonObject;
import com.lorbevia.sugar.standin.StandInBackend.Account;

final class ChatRoutes {
    private ChatRoutes() {
    }

    static void install(StandInBackend b) {
        // UserService.fetchSimpleUserInfo: SimpleUserInfo {"user": UserBase} of tid.
        b.route("/user/get/in/chat", b.authed(req -> {
            Account a = b.byUid.get(req.num("tid", 0));
            if (a == null) {
                return fail("F_NOT_FOUND", "no such user");
            }
            JsonObject info = new JsonObject();
            info.add("user", b.userBase(a));
            return ok(info);
        }));
    }
}
