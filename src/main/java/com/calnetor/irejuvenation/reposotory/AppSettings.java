/*
 * Wraps one private SharedPreferences file, "irejuvenation_settings", with typed getters and
 * setters keyed by string. Most setters write with commit, and clearValue writes with apply.
 * setObject stores any object as a Gson JSON string. The cloud URL and current profile id are
 * fixed keys layered over the generic string accessors.
 */
package com.calnetor.irejuvenation.reposotory;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnetor.irejuvenation.MainApplication;
import com.google.gson.Gson;

public class AppSettings {

    private SharedPreferences preferences;
    private Gson gson = new Gson();

    public AppSettings(Context context){
        this.preferences = context.getSharedPreferences("irejuvenation_settings", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on every call from the application context. Every instance reads and
     * writes the same named preferences file.
     */
    public static AppSettings getInstance(){
        return new AppSettings(MainApplication.getInstance());
    }

    public String getCloudUrl(){
        return getString("cloud_url");
    }

    public void setCloudUrl(String url){
        setString("cloud_url", url);
    }

    public Integer getInt(String key, int defValue){
        return preferences.getInt(key, defValue);
    }

    public void setInt(String key, int value){
        // commit writes synchronously before returning. Every setter here except clearValue works
        // this way.
        preferences.edit().putInt(key, value).commit();
    }

    public void clearValue(String key){
        // apply queues the removal and writes it in the background, unlike the commit-based
        // setters.
        preferences.edit().remove(key).apply();
    }

    public boolean contains(String key){
        return preferences.contains(key);
    }

    public void setString(String key, String value){
        preferences.edit().putString(key, value).commit();
    }

    public String getString(String key){
        // Returns null for an absent key, so callers such as CalendarRepository.getDefaultCalendar
        // read null as "not set".
        return preferences.getString(key, null);
    }

    public void setFloat(String key, float value){
        preferences.edit().putFloat(key, value).commit();
    }

    public float getFloat(String key, float defaultValue){
        return preferences.getFloat(key, defaultValue);
    }

    public void setBoolean(String key, boolean value){
        preferences.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue){
        return preferences.getBoolean(key, defValue);
    }

    public void setObject(String key, Object object){
        // Stored as a plain JSON string under the key. Reading it back means calling getString and
        // parsing with Gson.
        String json = gson.toJson(object);
        setString(key, json);
    }


    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void setLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    public void setCurrentProfileId(String profileId){
        // A null id is stored as "". The getter also maps an absent key to "", so callers never
        // receive null.
        setString("current_profile_id", profileId == null ? "" : profileId);
    }

    public String getCurrentProfileId(){
        String id = getString("current_profile_id");
        return id == null ? "" : id;
    }
}
