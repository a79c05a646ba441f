/*
 * Holds one entry of Config's category list. Its getters soften missing data: slogan and title
 * come back as "" instead of null, and the photo getter returns only the first of several
 * semicolon-separated values.
 */
package com.evlevex.geecar.bean;

public class Business {
    private String area_type;
    private String photo;
    private String slogan;
    private String title;
    private String value;

    public String getArea_type() {
        return area_type;
    }

    /**
     * Splits on ';' and keeps the first piece, so "a.jpg;b.jpg" gives "a.jpg". A null field gives
     * "", and an empty field also gives "", since splitting "" yields one empty piece.
     */
    public String getPhoto() {
        String result = "";
        if (photo != null) {
            String[] photos = photo.split(";");
            if (photos != null && photos.length > 0) {
                result = photos[0];
            }
        }
        return result;
    }

    public String getSlogan() {
        return (slogan == null) ? "" : slogan;
    }

    public String getTitle() {
        return (title == null) ? "" : title;
    }

    public String getValue() {
        return value;
    }

    public void setArea_type(String areaType) {
        this.area_type = areaType;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
