/*
 * Puts FragmentHome straight into the content frame, without a layout of its own.
 */
package com.quasavia.tinuuApps;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher: shows the home tab.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreate the fragment manager restores the earlier fragment, so adding another
        // one here would stack two home screens.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new FragmentHome()).commit();
        }
    }
}
