/*
 * Describes one car entry from a car list and adds display helpers that turn raw fields into text.
 * Brand and model are joined into a name, and a numeric gearbox code is mapped to a label from a
 * string-array resource. The daily price is shown with at most two decimals, and an hourly price
 * is derived from it. The car-number and location getters replace null with "".
 */
package com.evlevex.geecar.bean;

import android.content.Context;
import android.content.res.Resources;

import com.evlevex.geecar.R;
import com.evlevex.geecar.util.TextUtil;

public class Car {
    private String brand;
    private String car_no;
    private int comment_count;
    private String cover;
    private String gear_box;
    private double latitude;
    private String location;
    private double longitude;
    private String model;
    private double price_per_day;
    private double rating;

    public String getBrand() {
        return brand;
    }

    /**
     * Joins brand and model with a space. A null brand leaves just the model. A null model leaves
     * the brand followed by the space, so brand "A" with no model gives "A ".
     */
    public String getCarNameBrand() {
        StringBuffer title = new StringBuffer("");
        if (brand != null) {
            title.append(brand).append(" ");
        }
        if (model != null) {
            title.append(model);
        }
        return title.toString();
    }

    public String getCar_no() {
        return (car_no == null) ? "" : car_no;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Treats gear_box as a code counted from 1 into the items_car_gearbox array. A null or
     * non-numeric code falls back to 1, which selects the first label.
     */
    public String getGearBoxString(Context ctx) {
        final Resources res = ctx.getResources();
        final String[] gearBoxes = res.getStringArray(R.array.items_car_gearbox);
        int index = TextUtil.parseIntOr(gear_box, 1) - 1;
        // Clamps the index into the array bounds, so a code of 0 or below picks the first label
        // and a code past the end picks the last one. For a two-item array, "5" gives index 4,
        // which is clamped to 1.
        if (index < 0) {
            index = 0;
        }
        if (index >= gearBoxes.length) {
            index = gearBoxes.length - 1;
        }
        return gearBoxes[index];
    }

    public String getGear_box() {
        return gear_box;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return (location == null) ? "" : location;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getModel() {
        return model;
    }

    /**
     * Uses the "#.##" pattern, which allows up to two decimals and drops trailing zeros. For
     * example, 199.5 shows as "199.5" and 200.0 shows as "200".
     */
    public String getPricePerDay() {
        return TextUtil.formatDecimal(price_per_day);
    }

    /**
     * Divides the daily price by eight before formatting, so 200 per day shows as "25" and 100 per
     * day shows as "12.5".
     */
    public String getPricePerHour() {
        return TextUtil.formatDecimal(price_per_day / 8); // 按8小时计算
    }

    public double getPrice_per_day() {
        return price_per_day;
    }

    public double getRating() {
        return rating;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCar_no(String carNo) {
        this.car_no = carNo;
    }

    public void setComment_count(int commentCount) {
        this.comment_count = commentCount;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setGear_box(String gearBox) {
        this.gear_box = gearBox;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPrice_per_day(double pricePerDay) {
        this.price_per_day = pricePerDay;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

}
