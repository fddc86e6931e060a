/*
 * Bundles small helpers that each need the Context given at construction: a network check through
 * the connectivity service, and two window tweaks for layout direction and theme colours.
 */
package com.quasavia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quasavia.tinuuApps.R;

import java.util.Locale;

public class Methods {

    private Context context;

    public Methods(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network counts as offline, and so does one that exists but is not
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Lays the window out right to left when the current locale is written right to left.
     */
    public void forceRTLIfSupported(Window window) {
        // Layout direction only exists from API 17, so older devices keep the default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * Colours the status bar, where the platform can, and the toolbar with the theme's colours.
     */
    public void setStatusColor(Window window, Toolbar toolbar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This flag must be set for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        }
        // Applied on every API level; only the status bar colouring depends on Lollipop.
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }
}
