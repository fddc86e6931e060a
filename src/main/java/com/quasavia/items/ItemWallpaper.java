/*
 * Holds one wallpaper's ten string fields, set once, and exposes only the two image URLs:
 * AdapterWallpaper loads the small one into the grid and passes the big one to
 * SetAsWallpaperActivity.
 */
package com.quasavia.items;

/**
 * One wallpaper from the server: image is the big picture, image_small its thumbnail.
 */
public class ItemWallpaper {

    private String id, cid, user_name, cname, image, image_small, tags, rate_avg, total_views, total_download;

    /**
     * A wallpaper has no title or duration, and nothing besides its two images is ever read back.
     */
    public ItemWallpaper(String id, String cid, String user_name, String cname, String image, String image_small,
                         String tags, String rate_avg, String total_views, String total_download) {
        this.id = id;
        this.cid = cid;
        this.user_name = user_name;
        this.cname = cname;
        this.image = image;
        this.image_small = image_small;
        this.tags = tags;
        this.rate_avg = rate_avg;
        this.total_views = total_views;
        this.total_download = total_download;
    }

    public String getImage() {
        return image;
    }

    public String getImageSmall() {
        return image_small;
    }
}
