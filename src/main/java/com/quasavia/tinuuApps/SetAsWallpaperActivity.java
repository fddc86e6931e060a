/*
 * Shows an image from the "url" intent extra in a crop view and lets the user set the cropped area
 * as the home, lock or both wallpapers. onCreate starts RetrieveImageTask, which downloads and
 * decodes the bitmap off the UI thread and then puts it into mCropImageView. setAsWallpaper runs
 * SetWallpaperTask, whose onPostExecute opens CustomDialogClass. The row the user picks chooses
 * the target; each choice crops at that moment, stores the result in bmImg and applies it through
 * WallpaperManager, and the dialog closes only on success.
 */
package com.quasavia.tinuuApps;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.quasavia.utils.Methods;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SetAsWallpaperActivity extends AppCompatActivity{


    Methods methods;
    private ProgressDialog pDialog;
    ImageView imageView;
    String url = "";
    private CropImageView mCropImageView;
    /**
     * Holds the most recent crop. Each dialog choice writes it before applying it, and it keeps
     * that value even when applying fails.
     */
    Bitmap bmImg = null;
    /**
     * Replaced by a new dialog every time a SetWallpaperTask finishes.
     */
    CustomDialogClass cdd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_as_wallpaper);

        Toolbar toolbar = findViewById(R.id.toolbar_setaswall);
        toolbar.setTitle(getResources().getString(R.string.set_wallpaper));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        methods = new Methods(this);
        methods.forceRTLIfSupported(getWindow());

        methods.setStatusColor(getWindow(), toolbar);

        url = getIntent().getStringExtra("url");

        mCropImageView = findViewById(R.id.CropImageView);

        // The download starts right away; the crop view stays empty until the task's onPostExecute
        // runs.
        new RetrieveImageTask().execute(url);

    }

    public void setAsWallpaper(View v) throws IOException {
        // Each call starts a new task, so every tap opens its own dialog.
        new SetWallpaperTask(this).execute("");
    }

    class RetrieveImageTask extends AsyncTask<String, Void, Bitmap> {

        private Exception exception;

        /**
         * Opens an HTTP connection to urls[0] and decodes the response stream into a bitmap. An
         * IOException leaves bitmap null, and decodeStream also returns null when the data is not
         * an image.
         */
        protected Bitmap doInBackground(String... urls) {
            Bitmap bitmap = null;
            try {
                URL url = new URL(urls[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
            } catch (IOException e) {

            }
            return bitmap;
        }

        /**
         * Runs on the UI thread, and bitmap may be null: then a toast tells so.
         */
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null)
                Toast.makeText(SetAsWallpaperActivity.this, getResources().getString(R.string.server_no_conn), Toast.LENGTH_SHORT).show();
            mCropImageView.setImageBitmap(bitmap);
        }
    }

    public class SetWallpaperTask extends AsyncTask<String, String, String> {
        private Context context;
        public SetWallpaperTask(Context context) {
            this.context = context;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {

                return null;
            }

        @Override
        protected void onPostExecute(String result) {

            // The dialog does not take the crop when it opens; each row crops when it is tapped,
            // so the crop area can change up to the moment of the tap.
            cdd = new CustomDialogClass(SetAsWallpaperActivity.this);
            cdd.show();


        }

    }

    /**
     * The up arrow behaves like the back key; any other item goes to the superclass, and its
     * return value is passed on.
     */
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    class CustomDialogClass extends android.app.Dialog  {
        /**
         * The row position picks the branch in onItemClick: 0 is the home screen, 1 the lock
         * screen, 2 both. Reordering these strings changes what each row does.
         */
        String[] myarray = {
                "HOME SCREEN",
                "LOCK SCREEN",
                "HOME and LOCK SCREEN"
        };
        ListView listView;
        public Activity c;
        public Dialog d;

        public CustomDialogClass(Activity a) {
            super(a);
            this.c = a;
        }

        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This must come before setContentView, because window features can't be requested
            // once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.selection);
            listView = findViewById(R.id.list);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, myarray);

            listView.setAdapter(arrayAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.N)
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(position == 0){
                        Toast.makeText(getContext(),"pos 0",Toast.LENGTH_SHORT).show();
                        try {
                            // If cropping throws, only the error is shown: nothing is set.
                            bmImg = mCropImageView.getCroppedImage();
                        }
                        catch(Exception e){
                            Toast.makeText(getContext(), "Error in setting wallpaper image", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The application context is used, so the manager is not tied to the
                        // dialog's lifetime.
                        WallpaperManager wpm = WallpaperManager.getInstance(getApplicationContext());
                        try {
                            wpm.setBitmap(bmImg);
                        } catch (IOException e) {

                            e.printStackTrace();
                            Toast.makeText(getContext(), "Error in setting wallpaper image", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The dialog is dismissed only after success. Every error path returns
                        // above this line, so the dialog stays open and the user can pick another
                        // row.
                        dismiss();
                        Toast.makeText(SetAsWallpaperActivity.this, getResources().getString(R.string.wallpaper_set), Toast.LENGTH_SHORT).show();
                    }
                    else if(position == 1){
                        try {
                            bmImg = mCropImageView.getCroppedImage();
                        }
                        catch(Exception e){
                            Toast.makeText(getContext(), "Error in setting wallpaper image", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        WallpaperManager wpm = WallpaperManager.getInstance(getApplicationContext());
                        // Before 7.0 the check below throws into this catch, so the same error
                        // toast shows and the dialog stays open.
                        try {
                            // Arguments: no crop hint, backup allowed, and the lock screen as the
                            // only target, which Android has from 7.0 on.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                                throw new IOException("No lock screen wallpaper before Android 7.0");
                            wpm.setBitmap(bmImg,null,true,WallpaperManager.FLAG_LOCK);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "Error in setting wallpaper image", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        dismiss();
                        Toast.makeText(SetAsWallpaperActivity.this, getResources().getString(R.string.wallpaper_set), Toast.LENGTH_SHORT).show();

                    }
                    else if(position == 2){
                        // This row takes the same crop step as the other rows, and a crop failure
                        // returns before WallpaperManager is touched.
                        try {
                            bmImg = mCropImageView.getCroppedImage();
                        }
                        catch(Exception e){
                            Toast.makeText(getContext(), "Error in setting wallpaper image", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        WallpaperManager wpm = WallpaperManager.getInstance(getApplicationContext());
                        try {
                            // The two calls run in order. An IOException from the first skips the
                            // lock-screen call; before 7.0 the one wallpaper is the lock screen's too.
                            wpm.setBitmap(bmImg);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                wpm.setBitmap(bmImg,null,true,WallpaperManager.FLAG_LOCK);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "Error in setting wallpaper image", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The dialog is dismissed only when every call in the try has returned
                        // without error.
                        dismiss();
                        Toast.makeText(SetAsWallpaperActivity.this, getResources().getString(R.string.wallpaper_set), Toast.LENGTH_SHORT).show();
                    }
                }});
        }
    }
}
