/*
 * Represents one order in an order list. Its display helpers give placeholders instead of null:
 * "-" for a missing car number, brand/model or non-positive total, and a localized label for the
 * order's step. getOrderStep maps each of the five step constants to a string resource. Any other
 * value, including null, is treated as canceled.
 */
package com.evlevex.geecar.bean;

import android.content.Context;
import android.text.TextUtils;

import com.evlevex.geecar.R;
import com.evlevex.geecar.util.TextUtil;

public class Order {
    /**
     * These are the raw order_step values that getOrderStep compares with equals. Any value
     * outside these five is shown with the canceled label.
     */
    public static final String STEP_PEND_ACK = "pend_ack";
    public static final String STEP_PEND_USE = "pend_use";
    public static final String STEP_PEND_RETURN = "pend_rtn";
    public static final String STEP_PEND_PAY = "pend_pay";
    public static final String STEP_FINISH = "finish";

    private String brand;
    private String car_no;
    private String model;
    private String order_step;
    private String time_from;
    private String time_to;
    private double total;
    private String use_time;

    public String getBrand() {
        return brand;
    }

    /**
     * Returns "-" for a null car number, unlike getCar_no, which passes null through.
     */
    public String getCarNoStr() {
        return (car_no == null) ? "-" : car_no;
    }

    /**
     * Chooses by emptiness. With no brand it returns the model, or "-" if the model is null. With
     * no model it returns the brand alone. Otherwise it returns "brand model". An empty-string
     * model with no brand yields "" rather than "-".
     */
    public String getBrandModel() {
        String brandModel = "";
        if (TextUtils.isEmpty(brand)) {
            brandModel = (model == null) ? "-" : model;
        } else if (TextUtils.isEmpty(model)) {
            brandModel = brand;
        } else {
            brandModel = brand + " " + model;
        }
        return brandModel;
    }

    public String getCar_no() {
        return car_no;
    }

    public String getModel() {
        return model;
    }

    /**
     * Checks the steps in the order ack, use, return, pay and finish. Because equals is called on
     * the constants, a null order_step falls through to the canceled label without throwing.
     */
    public String getOrderStep(Context context) {
        if (STEP_PEND_ACK.equals(order_step)) {
            return context.getString(R.string.pend_confirm);
        } else if (STEP_PEND_USE.equals(order_step)) {
            return context.getString(R.string.pend_use_car);
        } else if (STEP_PEND_RETURN.equals(order_step)) {
            return context.getString(R.string.pend_back_car);
        } else if (STEP_PEND_PAY.equals(order_step)) {
            return context.getString(R.string.pend_pay);
        } else if (STEP_FINISH.equals(order_step)) {
            return context.getString(R.string.finished);
        }
        return context.getString(R.string.canceled);
    }

    public String getOrder_step() {
        return order_step;
    }

    public String getTime_from() {
        return time_from;
    }

    public String getTime_to() {
        return time_to;
    }

    public double getTotal() {
        return total;
    }

    /**
     * A total of zero or below shows as "-". A positive total uses the "#.##" pattern, so 88.0
     * shows as "88" and 12.5 shows as "12.5".
     */
    public String getTotalStr() {
        return (total > 0) ? TextUtil.formatDecimal(total) : "-";
    }

    public String getUse_time() {
        return (use_time == null) ? "" : use_time;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCar_no(String carNo) {
        this.car_no = carNo;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOrder_step(String orderStep) {
        this.order_step = orderStep;
    }

    public void setTime_from(String timeFrom) {
        this.time_from = timeFrom;
    }

    public void setTime_to(String timeTo) {
        this.time_to = timeTo;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setUse_time(String useTime) {
        this.use_time = useTime;
    }


}
