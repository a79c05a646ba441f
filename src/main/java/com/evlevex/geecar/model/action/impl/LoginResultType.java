/*
 * Captures the full generic type Response<LoginResult> as a Gson TypeToken subclass, so parsing
 * keeps the LoginResult type argument.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.bean.LoginResult;
import com.evlevex.geecar.bean.Response;
import com.google.gson.reflect.TypeToken;

class LoginResultType extends TypeToken<Response<LoginResult>> {

    final LoginCallback outer;

    LoginResultType(LoginCallback loginCallback) {
        this.outer = loginCallback;
    }
}
