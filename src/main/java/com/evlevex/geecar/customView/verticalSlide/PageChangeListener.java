/*
 * Called only when a settled drag leaves a different page shown than before.
 */
package com.evlevex.geecar.customView.verticalSlide;

/**
 * Told by DragLayout when the second page has come fully into view, and when the first has come
 * back.
 */
public interface PageChangeListener {
	void onPanelExpanded();

	void onPanelCollapsed();
}
