/*
 * Holds one account's profile, balances and counters as plain fields, and several getters return
 * an empty string in place of null text. Status checks compare string codes: authorization means
 * empower is non-empty, and authentication means invite_status equals "1". The free pickup
 * counters are stored as strings and parsed through TextUtil.parseIntOr, with 0 passed as the
 * default, on every read and increment.
 */
package com.evlevex.geecar.bean;

import android.content.Context;
import android.text.TextUtils;

import com.evlevex.geecar.R;
import com.evlevex.geecar.util.TextUtil;

public class User {
    private String id;
    private String phone;
    private String empower;
    private String sex;
    private String portrait;
    private String real_name;
    private String id_no;
    private String bank_card;
    private String bank;
    private String branch;
    private String driver_license;
    private String token;
    private String codetime;
    private String last_name;
    private String em_name;
    private String em_codetime;
    private String em_token;
    private String em_vericode;
    private String verify_status;
    private int age;
    private int drive_age;
    private double balance_freezed;
    private double percent;
    private double discount;
    private double balance_credit;
    private int invite_times;
    private int invite_limit;
    private int rent_times;
    private int rented_times;

    /**
     * Starts as "0", the same as UNAUTHENTICATE, so isAuthenticated returns false on a new object
     * until this field changes.
     */
    private String invite_status = "0";

    private String freepick_used;
    private String freepick_total;

    private String invite_code;

    private double balance_available;

    public static final String AUTHENTICATED = "1";
    public static final String UNAUTHENTICATE = "0";

    public static final String MAN = "男";
    public static final String WOMAN = "女";

    public String getEmpower() {
        return empower == null ? "" : empower;
    }

    public void setEmpower(String empower) {
        this.empower = empower;
    }

    /**
     * True only when empower is neither null nor empty, which matches the case where getEmpower
     * returns a non-empty string.
     */
    public boolean existAuthorization() {
        return !TextUtils.isEmpty(empower);
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Needs both last_name and sex to be non-empty. A sex equal to WOMAN appends the Ms resource;
     * any other value, MAN included, appends the Mr resource. For example, last_name "Li" with
     * WOMAN gives "Li" followed by the Ms string. Otherwise it returns the plain hello resource.
     */
    public String getHello(Context context) {
        if (!TextUtils.isEmpty(last_name) && !TextUtils.isEmpty(sex)) {
            return WOMAN.equals(sex) ? last_name + context.getString(R.string.Ms)
                    : last_name + context.getString(R.string.Mr);
        }

        return context.getString(R.string.hello);
    }

    public String getSex() {
        return sex;
    }

    /**
     * Reads invite_status, not verify_status or empower.
     */
    public boolean isAuthenticated() {
        return AUTHENTICATED.equals(invite_status);
    }


    public String getReal_name() {
        return real_name == null ? "" : real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    // -- Freepick time
    public void setFreepick_used(String free_pick_used) {
        this.freepick_used = free_pick_used;
    }
    public void setFreepick_total(String free_pick_total) {
        this.freepick_total = free_pick_total;
    }
    /**
     * Parses the stored count, adds one, and writes it back as text, so "2" becomes "3".
     */
    public void addFreePickTimeUsed() {
        int used = TextUtil.parseIntOr(freepick_used, 0) + 1;
        freepick_used = String.valueOf(used);
    }

    /**
     * Total minus used with no clamp: total "5" and used "2" give 3, and a used count above the
     * total gives a negative result.
     */
    public int getRemainFreePickupTime() {
        return TextUtil.parseIntOr(freepick_total, 0) - TextUtil.parseIntOr(freepick_used, 0);
    }

    public String getEm_name() {
        return em_name == null ? "" : em_name;
    }

    public void setEm_name(String em_name) {
        this.em_name = em_name;
    }

    public int getRent_times() {
        return rent_times;
    }

}
