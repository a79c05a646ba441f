/*
 * Wraps one page of a car-list reply: the cars themselves plus page size, remaining count and
 * total. It holds no logic, and unlike the order and record results, its list getter returns null
 * when the list was never set.
 */
package com.evlevex.geecar.bean;

import java.util.List;

public class CarListResult {
    private List<Car> car_list;
    private int car_pagesize;
    private int car_remaining;
    private int car_total;

    public List<Car> getCar_list() {
        return car_list;
    }

    public int getCar_pagesize() {
        return car_pagesize;
    }

    public int getCar_remaining() {
        return car_remaining;
    }

    public int getCar_total() {
        return car_total;
    }

    public void setCar_list(List<Car> carList) {
        this.car_list = carList;
    }

    public void setCar_pagesize(int carPagesize) {
        this.car_pagesize = carPagesize;
    }

    public void setCar_remaining(int carRemaining) {
        this.car_remaining = carRemaining;
    }

    public void setCar_total(int carTotal) {
        this.car_total = carTotal;
    }
}
