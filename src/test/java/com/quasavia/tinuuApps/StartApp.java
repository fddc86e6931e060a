/*
 * Runs the app once under Robolectric against HomeServer serving catalogue.json, then prints what
 * each home row shows and the latest toast. It reuses AppTest.launch, so it waits in the same way
 * for the load and layout to finish.
 */
package com.quasavia.tinuuApps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasavia.utils.Constant;
import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.HomeServer;

/**
 * The start (not a test): launches the app against the server's stand-in and prints the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 asks for any free port, and the actual port is read back for URL_HOME.
        HttpServer server = HomeServer.start(new File("stubs/server/catalogue.json"), 0);
        // Set before launch so that the home load goes to this server.
        Constant.URL_HOME = "http://localhost:" + server.getAddress().getPort() + "/home";
        FragmentHome home = AppTest.launch();
        print("Wallpapers", FragmentHome.arrayList_wallpaper.size(), home.rv_wall, home.textView_empty_wall);
        print("Videos", FragmentHome.arrayList_videos.size(), home.viewPager, home.textView_video_empty);
        print("Ringtones", FragmentHome.arrayList_ringtone.size(), home.rv_ringtone, home.textView_ringtone_empty);
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        // A null toast means none was shown during the load.
        System.out.println("Toast: " + (toast == null ? "none" : toast));
        server.stop(0);
    }

    static void print(String name, int count, ViewGroup row, TextView empty) {
        String shown = "";
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView title = row.getChildAt(i).findViewById(R.id.tv_item_title);
            // A child without a tv_item_title adds nothing, as with wallpaper cells whose root is
            // the image itself.
            shown += title == null ? "" : " [" + title.getText() + "]";
        }
        // Prints the row's empty text when that text is visible, and otherwise the loaded count
        // followed by the titles of the children laid out, for example "Videos: 2 items [video 1]
        // [video 2]".
        System.out.println(name + ": " + (empty.getVisibility() == View.VISIBLE ? empty.getText() : count + " items" + shown));
    }
}
