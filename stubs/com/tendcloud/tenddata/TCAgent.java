/*
 * Stand-in for TalkingData's analytics agent, whose service can't be reached here: a small
 * working replacement that logs each page with the time spent on it and each event with its
 * label, and makes one device id that it keeps for the install.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TCAgent {
    public static final String TAG = "TCAgent";
    private static final String PREFERENCES = "tcagent";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final Map<String, Long> sPageStarts = new HashMap<>();

    public static synchronized void onPageStart(Context context, String pageName) {
        sPageStarts.put(pageName, SystemClock.elapsedRealtime());
        Log.i(TAG, "page start: " + pageName);
    }

    public static synchronized void onPageEnd(Context context, String pageName) {
        Long start = sPageStarts.remove(pageName);
        long spent = start == null ? 0 : SystemClock.elapsedRealtime() - start;
        Log.i(TAG, "page end: " + pageName + ", " + spent + " ms");
    }

    public static void onEvent(Context context, String eventId, String eventLabel) {
        Log.i(TAG, "event: " + eventId + ", label: " + eventLabel);
    }

    public static synchronized String getDeviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String deviceId = preferences.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }
}
