/*
 * Wraps one page of subscription records. Only the list and the remaining count have accessors in
 * this class.
 */
package com.evlevex.geecar.bean;

import java.util.ArrayList;
import java.util.List;

public class SubscribeRecordsResult {
    private List<SubscribeRecord> freepick_list;
    private int freepick_pagesize;
    private int freepick_remaining;
    private String freepick_total;

    public List<SubscribeRecord> getFreepick_list() {
        // Creates a new empty ArrayList on each call when the field is null, so the caller always
        // gets an iterable list.
        return (freepick_list == null) ? new ArrayList<SubscribeRecord>() : freepick_list;
    }

    public int getFreepick_remaining() {
        return freepick_remaining;
    }

    public void setFreepick_list(List<SubscribeRecord> freepickList) {
        this.freepick_list = freepickList;
    }

    public void setFreepick_remaining(int freepickRemaining) {
        this.freepick_remaining = freepickRemaining;
    }
}
