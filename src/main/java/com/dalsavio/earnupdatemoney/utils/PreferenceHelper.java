/*
 * Wraps one private SharedPreferences file, named by Constants.APP_PREFERENCE_NAME, in static
 * getters and setters for strings, ints, booleans and string lists. Each method reopens the file
 * through SpinnerRoll's application context, keeps the handle in a public static field, and then
 * reads from it or edits it, so the helper needs no setup beyond that context being available.
 * Every write uses commit, which saves to disk on the calling thread and returns only after the
 * write finishes.
 */
package com.dalsavio.earnupdatemoney.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalsavio.earnupdatemoney.Application.SpinnerRoll;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PreferenceHelper {


    /**
     * Handle opened most recently by any method; every call overwrites it, so callers never need
     * to set it first.
     */
    public static SharedPreferences SpinnerRollsharedpreferance;


    /**
     * Saved as a string set, so order is lost and duplicates collapse: the list a, b, a is stored
     * as the set a, b.
     */
    public static void putArrayList(String key, ArrayList<String> list) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(Constants.APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SpinnerRollsharedpreferance.edit();
        Set<String> set = new HashSet<>();
        set.addAll(list);
        editor.putStringSet(key, set);
        editor.commit();
    }


    /**
     * Rebuilds a list from the stored set, so element order follows the set's iteration order
     * rather than the saved order; a missing key gives an empty list.
     */
    public static ArrayList<String> getArrayList(String key, ArrayList<String> arrayList) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(Constants.APP_PREFERENCE_NAME, Context.MODE_PRIVATE);

        Set<String> set = SpinnerRollsharedpreferance.getStringSet(key, new HashSet<String>());
        return new ArrayList<>(set);
    }


    /**
     * A null value removes the key, because SharedPreferences treats putting a null string as
     * removal.
     */
    public static void putString(String key, String value) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(Constants.APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SpinnerRollsharedpreferance.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(String key, String def_value) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(Constants.APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return SpinnerRollsharedpreferance.getString(key, def_value);
    }

    public static void putInt(String key, int value) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(Constants.APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SpinnerRollsharedpreferance.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * If the key holds a value of another type, such as one saved with putString, this throws
     * ClassCastException instead of returning the default.
     */
    public static int getInt(String key, int def_value) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(Constants.APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return SpinnerRollsharedpreferance.getInt(key, def_value);
    }

    public static void putBoolean(String key, boolean value) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(Constants.APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SpinnerRollsharedpreferance.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(Constants.APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return SpinnerRollsharedpreferance.getBoolean(key, defValue);
    }

    /**
     * True whenever the key exists, whatever type its value has.
     */
    public static boolean contains(String key) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(Constants.APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        if (SpinnerRollsharedpreferance.contains(key)) {
            return true;
        }
        return false;
    }

    public static void remove(String key) {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(Constants.APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SpinnerRollsharedpreferance.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Erases every key in this file, including login state and all counters; other preference
     * files are not touched.
     */
    public static void clearPreference() {
        SpinnerRollsharedpreferance = SpinnerRoll.getAppContext().getSharedPreferences(Constants.APP_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SpinnerRollsharedpreferance.edit().clear().commit();
    }
}
