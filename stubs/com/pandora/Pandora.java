// Stand-in for the Pandora ad SDK (not served here). No Pandora server answers, so nothing is
// ready unless a test sets it; what would be displayed is only counted.
package com.pandora;

import android.content.Context;

public class Pandora {

    private static Pandora instance;
    public boolean bannerReady;
    public boolean applistStatusReady;
    public boolean applistStatus;
    public boolean splashReady;
    public int applistCode;
    // How many app lists and end splashes were displayed.
    public int appListShown;
    public int endSplashShown;

    public static Pandora create(Context context, String identity) {
        instance = new Pandora();
        return instance;
    }

    public static Pandora get() {
        return instance;
    }

    public Pandora active_end_splash() {
        return this;
    }

    public Pandora active_middle_splash() {
        return this;
    }

    public Pandora active_app_list() {
        return this;
    }

    public Pandora active_banner() {
        return this;
    }

    public boolean is_Banner_Code_Ready() {
        return bannerReady;
    }

    public boolean is_ApplistStatus_Ready() {
        return applistStatusReady;
    }

    public boolean get_ApplistStatus() {
        return applistStatus;
    }

    public boolean is_Splash_Code_Ready() {
        return splashReady;
    }

    public int get_Applist_Code() {
        return applistCode;
    }

    public void displayAppList() {
        appListShown++;
    }

    public void displayEndSplash() {
        endSplashShown++;
    }
}
