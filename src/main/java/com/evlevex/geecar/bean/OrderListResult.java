/*
 * Wraps one page of orders with its paging values. The total arrives as a string, while the page
 * size and remaining count are ints.
 */
package com.evlevex.geecar.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderListResult {
    private List<Order> order_list;
    private int order_pagesize;
    private int order_remaining;
    private String order_total;

    public List<Order> getOrder_list() {
        // Returns a new empty list when the field is null, so callers can iterate without a null
        // check. Items added to that empty list are not kept by this object, because the field
        // stays null.
        return (order_list == null) ? new ArrayList<Order>() : order_list;
    }

    public int getOrder_pagesize() {
        return order_pagesize;
    }

    public int getOrder_remaining() {
        return order_remaining;
    }

    public String getOrder_total() {
        return order_total;
    }

    public void setOrder_list(List<Order> orderList) {
        this.order_list = orderList;
    }

    public void setOrder_pagesize(int orderPagesize) {
        this.order_pagesize = orderPagesize;
    }

    public void setOrder_remaining(int orderRemaining) {
        this.order_remaining = orderRemaining;
    }

    public void setOrder_total(String orderTotal) {
        this.order_total = orderTotal;
    }
}
