// Stand-in for the PLDroidPlayer library (never published to a registry): only the members the app calls.
package com.pili.pldroid.player;

/** Codes from the stand-in PLVideoView: -2 the path cannot be opened, -3 the URL's server cannot be reached. */
public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
