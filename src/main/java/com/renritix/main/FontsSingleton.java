/*
 * Loads two typefaces from the app's assets once and hands the same Typeface objects to every
 * caller through a lazily created shared instance.
 */
package com.renritix.main;

import android.content.Context;
import android.graphics.Typeface;

public class FontsSingleton {
    private Context mContext;
    private static FontsSingleton ourInstance;
    private Typeface faceRobotoRegular;
    private Typeface facePDMSQuranFont;

    public static FontsSingleton getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new FontsSingleton(context);
        }
        return ourInstance;
    }

    private FontsSingleton(Context context) {
        mContext = context.getApplicationContext();
        // Both fonts load in the constructor, so the first getInstance call pays the cost and
        // later calls only read fields.
        faceRobotoRegular = Typeface.createFromAsset(context.getAssets(), "Roboto_Regular.ttf");
        facePDMSQuranFont = Typeface.createFromAsset(context.getAssets(), "PDMSSaleemQuranFontsigned.ttf");

    }

    public Typeface getPDMSQuranFont() {
        return facePDMSQuranFont;
    }

    public Typeface getFaceRobotoRegular() {
        return faceRobotoRegular;
    }

}
