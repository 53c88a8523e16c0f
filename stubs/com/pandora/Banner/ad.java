// Stand-in for the Pandora SDK's banner view (not served here): an empty view.
package com.pandora.Banner;

import android.content.Context;
import android.view.View;

public class ad extends View {

    public ad(Context context) {
        super(context);
    }
}
