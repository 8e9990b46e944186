/*
 * Keeps one process-wide wrapper over a private SharedPreferences file, created from the first
 * Context passed to getInstance. It stores device tokens, string settings by key and boolean ad
 * flags. Each write uses apply, so the disk write happens in the background but later reads see
 * the new value at once.
 */
package com.pelteno.neotronix.pelteno;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefManager {
    private static SharedPrefManager mInstance;
    SharedPreferences sharedPrefs;
    SharedPreferences.Editor editor;
    public static synchronized SharedPrefManager getInstance (Context context) {
        if (mInstance == null)
            mInstance = new SharedPrefManager(context);
        return mInstance;
    }
    private SharedPrefManager(Context context) {
        sharedPrefs = context.getSharedPreferences("shared_preferences_file", Context.MODE_PRIVATE);

    }

    /**
     * An empty string skips that key, so the token stored before stays in place. Both arguments
     * must be non-null, because equalsIgnoreCase is called on them.
     */
    public void saveDeviceToken(String oldToken, String newToken) {
        editor = sharedPrefs.edit();
        if (!oldToken.equalsIgnoreCase(""))
            editor.putString("old_device_token", oldToken);
        if (!newToken.equalsIgnoreCase(""))
            editor.putString("new_device_token", newToken);
        editor.apply();
    }

    public String getOldToken(){
        return sharedPrefs.getString("old_device_token", "");
    }
    public String getNewToken(){
        return sharedPrefs.getString("new_device_token", "");
    }
    public void saveValue(String key, String value) {
        editor = sharedPrefs.edit();
        editor.putString(key, value);
        editor.apply();
    }
    public String getValue(String key){
        return sharedPrefs.getString(key, "");
    }
    public void saveStatusAds(String key, boolean value){
        editor = sharedPrefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    public boolean getStatusAds(String key){
        // A missing key reads as true, so ads count as enabled until false is saved for that key.
        return sharedPrefs.getBoolean(key, true);
    }
}
