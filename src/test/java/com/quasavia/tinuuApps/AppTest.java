/*
 * Drives the app end to end under Robolectric. Each test gets a server on a free local port that
 * answers from the replies map by request path. A test launches MainActivity, idles the main
 * looper until FragmentHome's load has finished, then follows the Intents the screen fires with
 * next() and builds those activities. The replies, the request counter and base are static and
 * reset in serve before each test, which also repoints Constant.URL_HOME at the new server.
 */
package com.quasavia.tinuuApps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.*;
import android.os.*;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.edmodo.cropper.CropImageView;
import com.quasavia.utils.Constant;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The app's screens, against an in-process server with the test's own replies. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Maps a request path to its body; a path that is not present gets a 404 with no body. The
     * handler reads the map under its lock, which failedLoadsToast holds to stall a request.
     */
    static final Map<String, byte[]> replies = new HashMap<>();
    /**
     * Counts every request the server handles, 404s included; tests reset it to check whether a
     * step reached the network at all.
     */
    static int requests;
    static HttpServer server;
    static String base;

    @Before
    public void serve() throws Exception {
        replies.clear();
        requests = 0;
        // Port 0 lets the OS pick a free port, and backlog 0 takes the system default; base is
        // then built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", exchange -> {
            requests++;
            byte[] body;
            synchronized (replies) {
                body = replies.get(exchange.getRequestURI().getPath());
            }
            // A length of -1 sends the headers with no body, so the client sees an error status
            // with nothing to read.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // This must happen before any launch, since the home load requests URL_HOME.
        Constant.URL_HOME = base + "home";
        // Every item's small thumbnail points at /img.png, so this one file serves all the rows
        // and the crop tests.
        replies.put("/img.png", Files.readAllBytes(Paths.get("stubs/server/wallpaper.png")));
    }

    @After
    public void stop() {
        // Stops at once, with no delay, so the next test's server starts fresh.
        server.stop(0);
    }

    /** Runs the main looper until done holds, 10 s at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round advances the main looper by 250 ms of scheduled time and sleeps 10 ms of real
        // time, so the server's threads can progress. At the deadline it returns quietly, so a
        // condition that never holds shows up as a failing assertion afterwards.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /**
     * Builds a JSON array with single quotes and replaces every K with kind. For example,
     * items("video", 2) gives two objects with keys video_type, video_title and so on, titles
     * "video 1" and "video 2", big thumbnails base + "video1.png" and base + "video2.png", and
     * base + "img.png" as every small one; a count of 0 gives "[]".
     */
    static String items(String kind, int count) {
        String array = "";
        for (int id = 1; id <= count; id++) {
            array += (id > 1 ? "," : "") + ("{'id':'" + id + "','cid':'1','user_name':'u','category_name':'c','tags':'',"
                    + "'rate_avg':'','total_views':'1','total_download':'1','video_id':'v','K_type':'t','K_title':'K " + id
                    + "','K_url':'u','K_duration':'1','K_thumbnail_b':'" + base + "K" + id + ".png','K_thumbnail_s':'"
                    + base + "img.png'}").replace("K", kind);
        }
        return "[" + array + "]";
    }

    /** Serves a home reply with that many items of each kind, then launches the app. */
    static FragmentHome launch(int wallpapers, int videos, int ringtones) throws Exception {
        // Nests the three arrays under FUNDRIVE_APP with the keys from Constant, the shape the
        // home load reads.
        String home = "{'FUNDRIVE_APP':{'" + Constant.TAG_WALL_LATEST + "':" + items("wallpaper", wallpapers)
                + ",'" + Constant.TAG_VIDEO_LATEST + "':" + items("video", videos)
                + ",'" + Constant.TAG_RINGTONE_LATEST + "':" + items("ringtone", ringtones) + "}}";
        // Single quotes become double quotes only after assembly, so the Java strings above need
        // no escapes.
        replies.put("/home", home.replace('\'', '"').getBytes("UTF-8"));
        return launch();
    }

    /** Launches the app and waits for the home load and the layout after it. */
    static FragmentHome launch() throws Exception {
        // setup runs the activity through create, start and resume, so FragmentHome is already
        // attached when it is looked up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentHome home = (FragmentHome) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The closed dialog marks the end of the load, and waiting for rv_wall's layout as well
        // makes sure the rows' children exist before tests read them.
        waitFor(() -> !home.progressDialog.isShowing() && !home.rv_wall.isLayoutRequested());
        return home;
    }

    /**
     * Takes and removes the oldest Intent the home activity started, checks its target class, and
     * builds that activity from the same Intent so it sees the extras.
     */
    static <T extends Activity> T next(FragmentHome home, Class<T> type) {
        Intent intent = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String title(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same instant at (x, 10) counts as a single tap for
        // GestureDetector, which is enough for both tap listeners.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void launcherShowsHomeInMyApplication() throws Exception {
        // This also checks that the manifest's application class is MyApplication.
        assertNotNull(launch(1, 1, 1));
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
    }

    @Test
    public void rowsShowTheLoadedItemsOrTheirEmptyText() throws Exception {
        // No wallpapers, two videos and three ringtones: the third ringtone row is child 2, the
        // first video page is child 0, and the empty wallpaper row is hidden while its empty text
        // shows.
        FragmentHome home = launch(0, 2, 3);
        assertEquals("ringtone 3", title(home.rv_ringtone.getChildAt(2), R.id.tv_item_title));
        assertEquals("video 1", title(home.viewPager.getChildAt(0), R.id.tv_item_title));
        assertEquals(View.GONE, home.rv_wall.getVisibility());
        assertEquals(View.VISIBLE, home.textView_empty_wall.getVisibility());
    }

    @Test
    public void failedLoadsToast() throws Exception {
        // A truncated object, so parsing the home reply fails.
        replies.put("/home", "{\"FUNDRIVE_APP\": [".getBytes("UTF-8"));
        // A rotation during the load (the server waits for this lock) ends that load and its dialog.
        Dialog loading;
        synchronized (replies) {
            var rotated = Robolectric.buildActivity(MainActivity.class).setup();
            // The dialog is taken before recreate so the test can later check that this very
            // dialog closed.
            loading = ShadowDialog.getLatestDialog();
            rotated.recreate();
        }
        // This second launch gets the same broken reply and should toast the no-connection
        // message.
        launch();
        assertFalse(loading.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_no_conn), ShadowToast.getTextOfLatestToast());
        // Reset so the offline launch below can be shown to make no request at all.
        requests = 0;
        // With a null active network the app should report no connection before sending any
        // request.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        launch();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_not_conn), ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests);
    }

    @Test
    public void moreButtonsOpenTheFullLists() throws Exception {
        // Four wallpapers, three videos and five ringtones, so each full list can be checked
        // against a different count.
        FragmentHome home = launch(4, 3, 5);
        home.button_wallmore.performClick();
        assertEquals(4, ((RecyclerView) next(home, WallpaperActivity.class).findViewById(R.id.rv_list)).getChildCount());
        home.button_ringmore.performClick();
        RecyclerView ringtones = next(home, RingtoneActivity.class).findViewById(R.id.rv_list);
        assertEquals("ringtone 5", title(ringtones.getChildAt(4), R.id.tv_item_title));
        home.button_videomore.performClick();
        assertEquals(3, ((ViewPager) next(home, VideosActivity.class).findViewById(R.id.vp_list)).getAdapter().getCount());
    }

    @Test
    public void tapsOpenTheirDetailScreens() throws Exception {
        FragmentHome home = launch(2, 2, 3);
        // 10 px inside the second ringtone row, so the listener reports position 1.
        tap(home.rv_ringtone, home.rv_ringtone.getChildAt(1).getLeft() + 10);
        assertEquals("ringtone 2", title(next(home, DetailRingtone.class).getWindow().getDecorView(), R.id.tv_detail_title));
        // The pager reports the selected page, so selecting page 1 first and then tapping at x 100
        // opens the second video.
        home.viewPager.setCurrentItem(1);
        tap(home.viewPager, 100);
        assertEquals("video 2", title(next(home, DetailVideos.class).getWindow().getDecorView(), R.id.tv_detail_title));
        // Wallpaper cells have their own click listeners, so performClick is enough here.
        home.rv_wall.getChildAt(1).performClick();
        assertEquals(base + "wallpaper2.png", next(home, SetAsWallpaperActivity.class).getIntent().getStringExtra("url"));
    }

    /** Opens SetAsWallpaperActivity on the image at path and picks choice in its dialog. */
    static SetAsWallpaperActivity setWallpaper(String path, int choice) throws Exception {
        // base + path lets a test point either at a served file or at one that gets a 404.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetAsWallpaperActivity.class).putExtra("url", base + path);
        SetAsWallpaperActivity activity = Robolectric.buildActivity(SetAsWallpaperActivity.class, intent).setup().get();
        CropImageView crop = activity.findViewById(R.id.CropImageView);
        // Waits until the image request has reached the server and the crop view has laid out,
        // before the button is pressed.
        waitFor(() -> requests > 0 && !crop.isLayoutRequested());
        activity.findViewById(R.id.button_setaswall).performClick();
        // Waits until the dialog the button opens is showing, then picks from its list.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // choice is the list index; the tests show that 0 sets FLAG_SYSTEM, 1 sets FLAG_LOCK and 2
        // sets both.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).performItemClick(choice);
        return activity;
    }

    static Bitmap wallpaper(int which) {
        // Reads what the shadow WallpaperManager recorded for FLAG_SYSTEM or FLAG_LOCK, or null if
        // nothing was set there.
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(which);
    }

    @Test
    public void eachChoiceSetsTheCropOnItsTarget() throws Exception {
        Bitmap lock = setWallpaper("img.png", 1).bmImg;
        // assertSame checks that the very Bitmap held in bmImg was set; FLAG_SYSTEM still being
        // null shows the lock choice leaves the other target alone.
        assertSame(lock, wallpaper(WallpaperManager.FLAG_LOCK));
        assertNull(wallpaper(WallpaperManager.FLAG_SYSTEM));
        assertSame(setWallpaper("img.png", 0).bmImg, wallpaper(WallpaperManager.FLAG_SYSTEM));
        Bitmap both = setWallpaper("img.png", 2).bmImg;
        assertSame(both, wallpaper(WallpaperManager.FLAG_SYSTEM));
        assertSame(both, wallpaper(WallpaperManager.FLAG_LOCK));
        // Only the toast from the last choice is checked.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedCropSetsNothing() throws Exception {
        // missing.png is not in replies, so the image request gets a 404.
        setWallpaper("missing.png", 2);
        assertEquals("Error in setting wallpaper image", ShadowToast.getTextOfLatestToast());
        assertNull(wallpaper(WallpaperManager.FLAG_SYSTEM));
        assertNull(wallpaper(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void upArrowFinishes() {
        // Built with no url extra; the up arrow must still finish the activity.
        SetAsWallpaperActivity activity = Robolectric.buildActivity(SetAsWallpaperActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileProviderServesTheAppsFiles() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "shared.txt");
        Files.write(file.toPath(), "hello".getBytes("UTF-8"));
        // The authority must match the provider declared for the package, and a file in
        // getFilesDir must be readable through it.
        Uri uri = FileProvider.getUriForFile(app, "com.quasavia.tinuuApps.provider", file);
        assertEquals("com.quasavia.tinuuApps.provider", uri.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals("hello", new String(in.readAllBytes(), "UTF-8"));
        }
    }

    @Test
    public void packageDeclaresAndUsesC2dMessage() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // The permission must be both declared by this package and requested by it.
        assertEquals("com.quasavia.tinuuApps", packageManager.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0).packageName);
        String[] used = packageManager.getPackageInfo("com.quasavia.tinuuApps", PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(used).contains(Manifest.permission.C2D_MESSAGE));
    }
}
