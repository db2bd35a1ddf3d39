// Stand-in for the PLDroidPlayer library (never published to a registry): only the members the app calls.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
