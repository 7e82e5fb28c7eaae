package com.weltato.sysabexGollerCepte.network.services.news.newsdetailresponse;

import com.weltato.sysabexGollerCepte.network.services.comment.CommentCountResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One news article. dateValue is the key the next article is asked for with; htmlImageList is
 * not sent by the server but filled with the body's image sources while the body is shown.
 */
public class NewsDetailResponse implements Serializable {

    public String newsId;
    public String title;
    public String headLine;
    public String body;
    public String image;
    public String thumbnail;
    public String video;
    public List<String> galleryImages;
    public String date;
    public String dateValue;
    /**
     * Boxed, so it stays null rather than 0 when never set.
     */
    public Integer readCount;
    public CommentCountResponse commentCount;
    public NewsTts newsTtsDTO;

    /**
     * Transient, so it is not serialized. After Java deserialization, for example from an Intent
     * extra, it is null rather than an empty list.
     */
    public transient List<String> htmlImageList = new ArrayList<>();

    /**
     * The spoken version of the article; url is its audio.
     */
    public static class NewsTts implements Serializable {
        /**
         * Boxed, so null means unset; unboxing it into a boolean throws.
         */
        public Boolean active;
        public String url;
    }

    @Override
    public String toString() {
        return "NewsDetailResponse{" +
                "newsId='" + newsId + '\'' +
                ", title='" + title + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
