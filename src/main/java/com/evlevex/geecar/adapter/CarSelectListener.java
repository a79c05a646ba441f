/*
 * A callback that receives the list position of the car whose subscribe button was tapped.
 */
package com.evlevex.geecar.adapter;

public interface CarSelectListener {
	public void onCarSelected(int position);
}
