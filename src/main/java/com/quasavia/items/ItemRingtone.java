/*
 * Holds one ringtone's string fields as they come from the server, set once in the constructor and
 * never changed afterwards. Only category name, title, duration and the two image URLs can be read
 * back: DetailRingtone shows the first three with the big image, and AdapterRingtone shows the
 * title with the small image.
 */
package com.quasavia.items;

/**
 * One ringtone from the server. Unlike the other items, cname comes before user_name.
 */
public class ItemRingtone {

    private String id, cid, cname, user_name, type, title, url, duration, image, image_small, tags, rate_avg,
            total_views, total_download;

    /**
     * Fourteen positional Strings, so two swapped arguments still compile but land in the wrong
     * fields. Numbers such as rate_avg, total_views and total_download stay strings, and nothing
     * is parsed or checked here.
     */
    public ItemRingtone(String id, String cid, String cname, String user_name, String type, String title, String url,
                        String duration, String image, String image_small, String tags, String rate_avg,
                        String total_views, String total_download) {
        this.id = id;
        this.cid = cid;
        this.cname = cname;
        this.user_name = user_name;
        this.type = type;
        this.title = title;
        this.url = url;
        this.duration = duration;
        this.image = image;
        this.image_small = image_small;
        this.tags = tags;
        this.rate_avg = rate_avg;
        this.total_views = total_views;
        this.total_download = total_download;
    }

    public String getCategoryName() {
        return cname;
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public String getImage() {
        return image;
    }

    public String getImageSmall() {
        return image_small;
    }
}
