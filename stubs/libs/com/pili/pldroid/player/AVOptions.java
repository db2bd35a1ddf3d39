// Stand-in for the PLDroidPlayer library (never published to a registry): only the members the app calls.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/** Player options by name. The stand-in player reads only "timeout" (ms, for opening a URL). */
public class AVOptions {

    private final Map<String, Integer> values = new HashMap<>();

    public final void setInteger(String key, int value) {
        values.put(key, value);
    }

    public int getInteger(String key, int defaultValue) {
        Integer value = values.get(key);
        return value == null ? defaultValue : value;
    }
}
