/*
 * Holds a list of usual contacts with its page size, remaining and total counts; only the list has
 * a getter.
 */
package com.evlevex.geecar.bean;

import java.util.List;

public class UsualContactResult {
    private List<UsualContact> contact_list;
    private int contact_pagesize;
    private int contact_remaining;
    private String contact_total;

    public List<UsualContact> getContact_list() {
        return contact_list;
    }
}
