/* Stand-in for the Pangle (ByteDance) ad SDK's entry point. */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager sAdManager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
