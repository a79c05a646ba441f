/*
 * Supplies the Config type token that PreferenceStore passes to GsonUtil.fromJson.
 */
package com.evlevex.geecar.util;

import com.evlevex.geecar.bean.Config;
import com.google.gson.reflect.TypeToken;

final class ConfigType extends TypeToken<Config> {
}
