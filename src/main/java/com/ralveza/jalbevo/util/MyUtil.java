/*
 * Keeps per-dialog refusal flags in private SharedPreferences, where dialogName picks the
 * preferences file and dialogKey the boolean inside it.
 */
package com.ralveza.jalbevo.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MyUtil {
    public static boolean checkIsRefuse(Context context, String dialogName, String dialogKey){
       SharedPreferences sharedPreferences =  context.getSharedPreferences(dialogName,Context.MODE_PRIVATE);
       // A key that was never saved reads as false.
       return  sharedPreferences.getBoolean(dialogKey,false);
    }

    public static void saveIsRefuse(Context context,String dialogName, String dialogKey){
        SharedPreferences sf = context.getSharedPreferences(dialogName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        editor.putBoolean(dialogKey, true);
        // No method here sets the flag back to false.
        editor.apply();
    }
}
