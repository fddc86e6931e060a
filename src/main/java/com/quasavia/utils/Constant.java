/*
 * Keeps the app's shared settings and the two static lists through which screens pass items to one
 * another.
 */
package com.quasavia.utils;

import com.quasavia.items.ItemRingtone;
import com.quasavia.items.ItemVideos;

import java.util.ArrayList;

public class Constant {

    /**
     * The app server's address: a setting, this machine unless -Dserver.url names another.
     */
    public static final String SERVER_URL = System.getProperty("server.url", "http://localhost:8080/");

    /**
     * Not final, so the tests can point the home request at their own server before launching,
     * while SERVER_URL stays fixed.
     */
    public static String URL_HOME = SERVER_URL + "home";

    /**
     * Keys of the three latest-item arrays inside the home reply's FUNDRIVE_APP object, as the
     * tests build that reply.
     */
    public static final String TAG_WALL_LATEST = "latest_wallpaper";
    public static final String TAG_VIDEO_LATEST = "latest_video";
    public static final String TAG_RINGTONE_LATEST = "latest_ringtone";

    /**
     * The list that DetailRingtone and DetailVideos read their "pos" extra from.
     */
    public static ArrayList<ItemRingtone> arrayList_ring = new ArrayList<>();
    /**
     * A shared mutable list that lives as long as the process; the video list backs DetailVideos'
     * "pos" extra in the same way.
     */
    public static ArrayList<ItemVideos> arrayList_video = new ArrayList<>();
}
