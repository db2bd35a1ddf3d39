// Stand-in for the Umeng share library (not served by any registry): only the members the app calls.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** The system share sheet reports nothing back, so there is no result to hand on: onActivityResult does nothing. */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
