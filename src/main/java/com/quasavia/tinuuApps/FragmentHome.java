/*
 * Builds a home screen with three horizontal strips of the latest wallpapers, ringtones and
 * videos, all fetched by one background request to Constant.URL_HOME. onCreateView sets up the
 * views, the interstitial ad and the listeners, then starts LoadHome only when the network is
 * available. LoadHome parses the JSON into the three public static lists off the UI thread; its
 * onPostExecute attaches an adapter to each strip and swaps a strip for its empty-text view when
 * that list has no items. Each "more" button shows the interstitial and opens the full list
 * screen. Tapping a ringtone or a video copies that list into a Constant list before opening the
 * detail screen at the tapped position.
 */
package com.quasavia.tinuuApps;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quasavia.adapter.AdapterRingtone;
import com.quasavia.adapter.AdapterVideoPager;
import com.quasavia.adapter.AdapterWallpaper;
import com.quasavia.items.ItemRingtone;
import com.quasavia.items.ItemVideos;
import com.quasavia.items.ItemWallpaper;
import com.quasavia.utils.ClickableViewPager;
import com.quasavia.utils.Constant;
import com.quasavia.utils.JsonUtils;
import com.quasavia.utils.Methods;
import com.quasavia.utils.RecyclerItemClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHome extends Fragment {

    Methods methods;
    LinearLayoutManager linearLayoutManager, linearLayoutManager2;
    RecyclerView rv_wall, rv_ringtone;
    ClickableViewPager viewPager;
    TextView textView_empty_wall, textView_ringtone_empty, textView_video_empty;
    AppCompatButton button_wallmore, button_ringmore, button_videomore;
    ProgressDialog progressDialog;
    LoadHome loadHome;

    /**
     * These lists are recreated empty in each onCreateView and filled by LoadHome.doInBackground.
     * onPostExecute passes these same list objects to the adapters, so notifyDataSetChanged in
     * onResume redraws whatever the lists hold at that moment.
     */
    public static ArrayList<ItemWallpaper> arrayList_wallpaper;
    public static ArrayList<ItemRingtone> arrayList_ringtone;
    public static ArrayList<ItemVideos> arrayList_videos;

    AdapterWallpaper adapterWallpaper;
    AdapterRingtone adapterRingtone;
    AdapterVideoPager adapterVideoPager;

    /**
     * A single ad object serves all three buttons: each click shows it and at once requests the
     * next ad into the same object.
     */
    private InterstitialAd interstitialAd;

    public FragmentHome() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        // The first ad is requested as soon as the view is built, so it has time to load before
        // the first button tap.
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intertestial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        methods = new Methods(getActivity());

        // The dialog is created here on every view creation, not only when a load starts, because
        // onDestroyView dismisses it without a null check.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getActivity().getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        // The lists are reset before any load starts, so a recreated view never appends a second
        // copy of the previous load's items.
        arrayList_wallpaper = new ArrayList<>();
        arrayList_ringtone = new ArrayList<>();
        arrayList_videos = new ArrayList<>();

        textView_empty_wall = rootView.findViewById(R.id.tv_recent_empty_wall);
        textView_ringtone_empty = rootView.findViewById(R.id.tv_recent_empty_ringtone);
        textView_video_empty = rootView.findViewById(R.id.tv_recent_empty_video);

        button_wallmore = rootView.findViewById(R.id.button_more_wall);
        button_ringmore = rootView.findViewById(R.id.button_more_ring);
        button_videomore = rootView.findViewById(R.id.button_more_video);

        rv_wall = rootView.findViewById(R.id.rv_home_wallpaper);
        rv_ringtone = rootView.findViewById(R.id.rv_home_ringtone);
        viewPager = rootView.findViewById(R.id.vp_home_video);
        // The pager gets 20 px of padding on each side, and with clipToPadding off, pages still
        // draw inside that padded area while scrolling. setPageMargin puts 20 px between
        // neighbouring pages, and clipChildren off lets them draw past their own bounds.
        viewPager.setPadding(20, 0, 20, 0);
        viewPager.setClipToPadding(false);
        viewPager.setPageMargin(20);
        viewPager.setClipChildren(false);

        // There are two managers because a LayoutManager can be attached to only one RecyclerView
        // at a time.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        rv_wall.setLayoutManager(linearLayoutManager);
        rv_ringtone.setLayoutManager(linearLayoutManager2);

        // Each strip's own size does not depend on its adapter's contents, so item changes do not
        // force a full layout pass.
        rv_wall.setHasFixedSize(true);
        rv_ringtone.setHasFixedSize(true);

        // Without a network, no task is created and loadHome stays null, which the null check in
        // onDestroyView depends on. The strips then keep the visibility set in the layout.
        if (methods.isNetworkAvailable()) {
            loadHome = new LoadHome();
            loadHome.execute(Constant.URL_HOME);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.net_not_conn), Toast.LENGTH_SHORT).show();
        }

        button_wallmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // show() displays an ad that finished loading earlier; then the next one is requested.
                interstitialAd.show();
                interstitialAd.loadAd(new AdRequest.Builder().build());
                // The activity starts right after show(), whether or not an ad was ready to
                // appear.
                Intent intent = new Intent(getActivity(), WallpaperActivity.class);
                startActivity(intent);
            }
        });

        button_ringmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interstitialAd.show();
                interstitialAd.loadAd(new AdRequest.Builder().build());
                Intent intent = new Intent(getActivity(), RingtoneActivity.class);
                startActivity(intent);
            }
        });

        button_videomore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interstitialAd.show();
                interstitialAd.loadAd(new AdRequest.Builder().build());
                Intent intent = new Intent(getActivity(), VideosActivity.class);
                startActivity(intent);
            }
        });

        // A touch listener detects row taps here, because RecyclerView has no item click callback
        // of its own.
        rv_ringtone.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clearing before addAll makes the shared list an exact copy of the home list,
                // with no leftovers from other screens. The position passed below therefore
                // indexes the same item in that copy; for example, tapping the third ringtone
                // passes pos 2.
                Constant.arrayList_ring.clear();
                Constant.arrayList_ring.addAll(arrayList_ringtone);

                Intent intent = new Intent(getActivity(), DetailRingtone.class);
                intent.putExtra("pos", position);
                startActivity(intent);
            }
        }));

        // The video pager uses its own click listener with the same copy-then-open steps as the
        // ringtone strip.
        viewPager.setOnItemClickListener(new ClickableViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Constant.arrayList_video.clear();
                Constant.arrayList_video.addAll(arrayList_videos);

                Intent intent = new Intent(getActivity(), DetailVideos.class);
                intent.putExtra("pos", position);
                startActivity(intent);
            }

        });

        return rootView;
    }

    /**
     * Empties the menu passed in, which is the host activity's menu, so no items are left while
     * this fragment shapes it.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared again here too, because the prepare step runs on every redisplay and
        // would otherwise show items added after creation.
        menu.clear();
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        // The adapters stay null until a load succeeds, so these checks skip notification when the
        // lists were never attached. Wallpapers and videos are redrawn on return, picking up any
        // changes made to those lists' items while another screen was in front.
        if (adapterWallpaper != null)
            adapterWallpaper.notifyDataSetChanged();
        if (adapterVideoPager != null)
            adapterVideoPager.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // A late result must not reach a detached fragment.
        if (loadHome != null)
            loadHome.cancel(true);
        // progressDialog is always set in onCreateView, and dismissing a dialog that is not
        // showing has no effect, so this is harmless when no load ran.
        progressDialog.dismiss();
        super.onDestroyView();
    }

    //Load Data Form Server
    private class LoadHome extends AsyncTask<String, String, String> {

        /**
         * The dialog cannot be cancelled, so the screen stays blocked until onPostExecute, or
         * onDestroyView, dismisses it.
         */
        @Override
        protected void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }

        /**
         * Fetches args[0], reads the object under "FUNDRIVE_APP" and walks three arrays named by
         * Constant tags, appending one item per entry to the matching static list. It returns "1"
         * only if all three arrays parse; any exception returns "0".
         */
        protected String doInBackground(String... args) {

            try {

                //get json string from url
                String json = JsonUtils.getJSONString(args[0]);

                //parse json string
                JSONObject mainJson = new JSONObject(json);

                //get root object and the latest arrays
                JSONObject jsonObject = mainJson.getJSONObject("FUNDRIVE_APP");
                // getJSONArray throws when the tag is absent, so a response missing any of the
                // three arrays gives "0", even if earlier arrays were already added.
                JSONArray jsonArray_wall = jsonObject.getJSONArray(Constant.TAG_WALL_LATEST);
                for (int i = 0; i < jsonArray_wall.length(); i++) {
                    JSONObject objJson = jsonArray_wall.getJSONObject(i);
                    String id = objJson.getString("id");
                    String cid = objJson.getString("cid");
                    String user_name = objJson.getString("user_name");
                    String cname = objJson.getString("category_name");
                    // Only spaces are encoded, so a URL stays requestable when a file name has
                    // spaces; for example, "a b.jpg" becomes "a%20b.jpg". Other special characters
                    // are left unchanged.
                    String image = objJson.getString("wallpaper_thumbnail_b").replace(" ", "%20");
                    String image_small = objJson.getString("wallpaper_thumbnail_s").replace(" ", "%20");
                    String tags = objJson.getString("tags");

                    String rate_avg = objJson.getString("rate_avg");
                    // An empty rating is stored as "0", so every item carries a non-empty rating
                    // string. A missing key still throws from getString.
                    if (rate_avg.equals("")) {
                        rate_avg = "0";
                    }
                    String total_views = objJson.getString("total_views");
                    String total_download = objJson.getString("total_download");

                    ItemWallpaper objItem = new ItemWallpaper(id, cid, user_name, cname, image, image_small, tags, rate_avg, total_views, total_download);
                    arrayList_wallpaper.add(objItem);
                }

                JSONArray jsonArray_video = jsonObject.getJSONArray(Constant.TAG_VIDEO_LATEST);
                for (int i = 0; i < jsonArray_video.length(); i++) {
                    JSONObject objJson = jsonArray_video.getJSONObject(i);
                    String id = objJson.getString("id");
                    String cid = objJson.getString("cid");
                    String user_name = objJson.getString("user_name");
                    String cname = objJson.getString("category_name");

                    String type = objJson.getString("video_type");
                    String title = objJson.getString("video_title");
                    String url = objJson.getString("video_url");
                    String video_id = objJson.getString("video_id");
                    String duration = objJson.getString("video_duration");

                    String image = objJson.getString("video_thumbnail_b").replace(" ", "%20");
                    String image_small = objJson.getString("video_thumbnail_s").replace(" ", "%20");
                    String tags = objJson.getString("tags");

                    String rate_avg = objJson.getString("rate_avg");
                    if (rate_avg.equals("")) {
                        rate_avg = "0";
                    }
                    String total_views = objJson.getString("total_views");

                    ItemVideos objItem = new ItemVideos(id, cid, user_name, cname, type, title, url, video_id, duration, image, image_small, tags, rate_avg, total_views);
                    arrayList_videos.add(objItem);
                }

                JSONArray jsonArray_ring = jsonObject.getJSONArray(Constant.TAG_RINGTONE_LATEST);
                for (int i = 0; i < jsonArray_ring.length(); i++) {
                    JSONObject objJson = jsonArray_ring.getJSONObject(i);
                    String id = objJson.getString("id");
                    String cid = objJson.getString("cid");
                    String user_name = objJson.getString("user_name");
                    String cname = objJson.getString("category_name");

                    String type = objJson.getString("ringtone_type");
                    String title = objJson.getString("ringtone_title");
                    String url = objJson.getString("ringtone_url");
                    String duration = objJson.getString("ringtone_duration");

                    String image = objJson.getString("ringtone_thumbnail_b").replace(" ", "%20");
                    String image_small = objJson.getString("ringtone_thumbnail_s").replace(" ", "%20");
                    String tags = objJson.getString("tags");

                    String rate_avg = objJson.getString("rate_avg");
                    if (rate_avg.equals("")) {
                        rate_avg = "0";
                    }
                    String total_views = objJson.getString("total_views");
                    String total_download = objJson.getString("total_download");

                    ItemRingtone objItem = new ItemRingtone(id, cid, cname, user_name, type, title, url, duration, image, image_small, tags, rate_avg, total_views, total_download);
                    arrayList_ringtone.add(objItem);
                }

                // "1" and "0" are status flags compared in onPostExecute, not item counts.
                return "1";
            } catch (JSONException e) {
                e.printStackTrace();
                return "0";
            } catch (Exception e) {
                e.printStackTrace();
                return "0";
            }
        }

        /**
         * AsyncTask runs this on the UI thread and does not call it for a task that was cancelled,
         * for example by onDestroyView.
         */
        @Override
        protected void onPostExecute(String s) {
            progressDialog.dismiss();
            // Each strip gets an adapter over its list and is hidden behind its empty text when
            // that list is empty. For example, 0 ringtones with 5 videos hides rv_ringtone and
            // shows its empty text, while the video pager stays visible.
            if (s.equals("1")) {

                adapterWallpaper = new AdapterWallpaper(getActivity(), arrayList_wallpaper);
                rv_wall.setAdapter(adapterWallpaper);

                if (arrayList_wallpaper.size() == 0) {
                    rv_wall.setVisibility(View.GONE);
                    textView_empty_wall.setVisibility(View.VISIBLE);
                } else {
                    rv_wall.setVisibility(View.VISIBLE);
                    textView_empty_wall.setVisibility(View.GONE);
                }

                adapterRingtone = new AdapterRingtone(getActivity(), arrayList_ringtone);
                rv_ringtone.setAdapter(adapterRingtone);

                if (arrayList_ringtone.size() == 0) {
                    rv_ringtone.setVisibility(View.GONE);
                    textView_ringtone_empty.setVisibility(View.VISIBLE);
                } else {
                    rv_ringtone.setVisibility(View.VISIBLE);
                    textView_ringtone_empty.setVisibility(View.GONE);
                }

                adapterVideoPager = new AdapterVideoPager(getActivity(), arrayList_videos);
                viewPager.setAdapter(adapterVideoPager);

                if (arrayList_videos.size() == 0) {
                    viewPager.setVisibility(View.GONE);
                    textView_video_empty.setVisibility(View.VISIBLE);
                } else {
                    viewPager.setVisibility(View.VISIBLE);
                    textView_video_empty.setVisibility(View.GONE);
                }

            } else {
                // On failure no adapter is attached, so onResume skips notifying. The lists may
                // still hold items appended before the exception.
                Toast.makeText(getActivity(), getResources().getString(R.string.server_no_conn), Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(s);
        }
    }
}
