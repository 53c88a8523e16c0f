package com.valviro.bazihallemoama;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sets the shared context and fonts, and starts the ads before any screen opens.
 */
public class Apps extends Application {

    public static Context mContext;
    // Titles use font1, text uses font2.
    public static Typeface font1;
    public static Typeface font2;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        font1 = Typeface.DEFAULT_BOLD;
        font2 = Typeface.DEFAULT;
        // Runs at every process start before any screen opens, so Pandora.get() and the
        // interstitial already exist when a screen asks for them.
        Ad.InitializePandora(this);
        Ad.InitializeAds(this);
    }

    /**
     * Copies the bundled "db.sqlite" asset over the database file; returns whether it did.
     */
    public static boolean copyDatabase(Context context) {
        File database = context.getDatabasePath(DbEnigma.DB_NAME);
        // A fresh install may lack the databases folder, and FileOutputStream cannot create it.
        database.getParentFile().mkdirs();
        // Overwrites any existing file in full on each call.
        try (InputStream in = context.getAssets().open(DbEnigma.DB_NAME);
             OutputStream out = new FileOutputStream(database)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
