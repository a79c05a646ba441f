/*
 * Captures the generic type Response<UsualContactResult> as a Gson TypeToken subclass, so parsing
 * keeps the UsualContactResult argument.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.bean.Response;
import com.evlevex.geecar.bean.UsualContactResult;
import com.google.gson.reflect.TypeToken;

class UsualContactsResponseType extends TypeToken<Response<UsualContactResult>> {

    final UsualContactsCallback outer;

    UsualContactsResponseType(UsualContactsCallback callback) {
        this.outer = callback;
    }
}
