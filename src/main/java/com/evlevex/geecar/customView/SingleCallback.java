/*
 * Receives the single confirmation from the one-button caution dialog.
 */
package com.evlevex.geecar.customView;

public interface SingleCallback {
    void onConfirm();
}
