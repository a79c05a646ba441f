/*
 * Receives the result of the two-button caution dialog, confirm or cancel.
 */
package com.evlevex.geecar.customView;

public interface DualCallback {
    void onConfirm();
    void onCancel();
}
