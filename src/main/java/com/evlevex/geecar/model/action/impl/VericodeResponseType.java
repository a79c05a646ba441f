/*
 * Gson TypeToken subclass capturing Response<Void>, used to parse verification-code replies that
 * carry no payload.
 */
package com.evlevex.geecar.model.action.impl;

import com.evlevex.geecar.bean.Response;
import com.google.gson.reflect.TypeToken;

class VericodeResponseType extends TypeToken<Response<Void>> {

    final VericodeCallback outer;

    VericodeResponseType(VericodeCallback vericodeCallback) {
        this.outer = vericodeCallback;
    }
}
