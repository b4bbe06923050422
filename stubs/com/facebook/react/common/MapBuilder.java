/* Stand-in for React Native's MapBuilder: the map factory that the modules call. */
package com.facebook.react.common;

import java.util.HashMap;

public class MapBuilder {
    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }
}
