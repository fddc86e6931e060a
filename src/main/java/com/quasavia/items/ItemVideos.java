/*
 * Holds one video's fields as strings, fixed at construction, with getters only for category name,
 * title, duration and the big and small image URLs. DetailVideos shows the first three with the
 * big image, while AdapterVideoPager uses the title and the small image for its pages.
 */
package com.quasavia.items;

/**
 * One video from the server, with its thumbnails (image big, image_small small).
 */
public class ItemVideos {

    private String id, cid, user_name, cname, type, title, url, video_id, duration, image, image_small, tags,
            rate_avg, total_views;

    /**
     * Positional like ItemRingtone, but user_name comes before cname, video_id follows url and
     * there is no total_download, so the two argument lists are not interchangeable.
     */
    public ItemVideos(String id, String cid, String user_name, String cname, String type, String title, String url,
                      String video_id, String duration, String image, String image_small, String tags,
                      String rate_avg, String total_views) {
        this.id = id;
        this.cid = cid;
        this.user_name = user_name;
        this.cname = cname;
        this.type = type;
        this.title = title;
        this.url = url;
        this.video_id = video_id;
        this.duration = duration;
        this.image = image;
        this.image_small = image_small;
        this.tags = tags;
        this.rate_avg = rate_avg;
        this.total_views = total_views;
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
