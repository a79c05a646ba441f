/*
 * Callback that receives the chosen date-time together with the caller's request code.
 */
package com.evlevex.geecar.customView;

import java.util.Calendar;

public interface DateSelectListener
{
	public void onTimeSelected(Calendar calendar, int requestCode);
}
