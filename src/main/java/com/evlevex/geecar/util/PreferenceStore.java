/*
 * Persists app state in the default shared preferences under the keys location, user, config,
 * historyFlights and guideLayer. Objects are stored as JSON through GsonUtil and read back with
 * this package's type tokens. Saving null writes "" rather than removing the key, and each getter
 * treats "" as nothing stored. Every write calls commit, so it finishes synchronously before the
 * method returns.
 */
package com.evlevex.geecar.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evlevex.geecar.bean.Config;
import com.evlevex.geecar.bean.Flight;
import com.evlevex.geecar.bean.Location;
import com.evlevex.geecar.bean.User;

import java.util.ArrayList;
import java.util.List;

public class PreferenceStore {
    /**
     * Returns a new empty Location when nothing is stored. If the stored JSON fails to parse, it
     * returns null, because GsonUtil logs the error and yields null.
     */
    public static Location getLocation(Context ctx) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        String json = pref.getString("location", "");
        if (json.isEmpty()) {
            return new Location();
        } else {
            return (Location) GsonUtil.fromJson(json, new LocationType().getType());
        }
    }

    public static void saveLocation(Context ctx, Location putLocation) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = pref.edit();

        // Writing "" for null makes a later getLocation return an empty Location rather than the
        // previous value.
        if (putLocation != null) {
            String json = GsonUtil.toJson(putLocation);
            editor.putString("location", json);
            editor.commit();
        } else {
            editor.putString("location", "");
            editor.commit();
        }
    }

    /**
     * Stores the user as JSON; a null user is saved as "", which getUser reads back as null.
     */
    public static void saveUser(Context ctx, User putUser) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = pref.edit();

        if (putUser != null) {
            String json = GsonUtil.toJson(putUser);
            editor.putString("user", json);
            editor.commit();
        } else {
            editor.putString("user", "");
            editor.commit();
        }
    }

    /**
     * Unlike the other savers, this takes the config as ready-made JSON text and stores it without
     * checking that it parses.
     */
    public static void saveConfig(Context ctx, String putConfig) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = pref.edit();

        if (putConfig != null) {
            editor.putString("config", putConfig);
            editor.commit();
        } else {
            editor.putString("config", "");
            editor.commit();
        }
    }

    /**
     * Serializes the whole list each time, replacing any earlier history; null stores "", which
     * reads back as an empty list.
     */
    public static void saveHistoryFlights(Context ctx, List<Flight> putHistoryFlights) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = pref.edit();

        if (putHistoryFlights != null) {
            String json = GsonUtil.toJson(putHistoryFlights);
            editor.putString("historyFlights", json);
            editor.commit();
        } else {
            editor.putString("historyFlights", "");
            editor.commit();
        }
    }

    /**
     * Returns null both when no user is stored and when the stored JSON cannot be parsed.
     */
    public static User getUser(Context ctx) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        String json = pref.getString("user", "");
        if (json.isEmpty()) {
            return null;
        }
        return (User) GsonUtil.fromJson(json, new UserType().getType());
    }


    /**
     * Returns an empty list when nothing is stored, but null when the stored JSON cannot be
     * parsed. The cast is unchecked and relies on FlightListType to set the element type.
     */
    public static List<Flight> getHistoryFlights(Context ctx) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        String json = pref.getString("historyFlights", "");
        if (json.isEmpty()) {
            return new ArrayList<Flight>();
        }
        return (List<Flight>) GsonUtil.fromJson(json, new FlightListType().getType());
    }

    /**
     * When nothing is stored, this returns a Config whose three lists are null, so callers still
     * need null checks on each list.
     */
    public static Config getConfig(Context ctx) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        String json = pref.getString("config", "");
        if (json.isEmpty()) {
            return new Config();
        }
        return (Config) GsonUtil.fromJson(json, new ConfigType().getType());
    }

    /**
     * Stores the value that shouldShowGuide reads; only 11 hides the guide.
     */
    public static void saveGuideLayer(Context ctx, int putGuideLayer) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("guideLayer", putGuideLayer);
        editor.commit();
    }

    /**
     * The guide is hidden only when guideLayer equals 11. The default of 0, or any other saved
     * value such as 10, means the guide should be shown.
     */
    public static boolean shouldShowGuide(Context ctx) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        int guideLayer = pref.getInt("guideLayer", 0);
        return 11 != guideLayer;
    }
}
