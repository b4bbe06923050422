/*
 * Forwards page starts, page ends and labelled events from JavaScript to TCAgent, passing the
 * current activity each time. The channel and the device id are handed to JavaScript once, as
 * module constants.
 */
package com.selritra.app.modules.tcAgent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.common.MapBuilder;
import com.selritra.app.MainApplication;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public class TCAgentModule extends ReactContextBaseJavaModule {

    public TCAgentModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void onPageStart(String pageName) {
        TCAgent.onPageStart(getCurrentActivity(), pageName);
    }

    @ReactMethod
    public void onPageEnd(String pageName) {
        TCAgent.onPageEnd(getCurrentActivity(), pageName);
    }

    @ReactMethod
    public void onEvent(String eventId, String eventLabel) {
        // The event id and label are passed through unchanged.
        TCAgent.onEvent(getCurrentActivity(), eventId, eventLabel);
    }

    @ReactMethod
    public void getDeviceId() {
        TCAgent.getDeviceId(MainApplication.sApp);
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = MapBuilder.newHashMap();
        constants.put("channel", MainApplication.TD_CHANNEL);
        // The device id is fetched when the constants are built, with the current activity as
        // context, not on each call.
        constants.put("device_id", TCAgent.getDeviceId(getCurrentActivity()));
        return constants;
    }


    @Override
    public String getName() {
        return "TCAgent";
    }
}
