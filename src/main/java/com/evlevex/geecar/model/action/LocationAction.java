/*
 * Gives the last known Location; new fixes are reported to registered listeners.
 */
package com.evlevex.geecar.model.action;

import com.evlevex.geecar.bean.Location;

public interface LocationAction extends ActionSource {

	Location getLocation();
}
