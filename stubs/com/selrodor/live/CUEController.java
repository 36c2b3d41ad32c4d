package com.selrodor.live;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the CUE Live library's controller: the real theme download needs CUE's servers,
 * so this one only logs the request.
 */
public class CUEController {

    public static void fetchCueTheme(Context context, String apiKey) {
        Log.i("CUEController", "fetchCueTheme: " + apiKey);
    }
}
