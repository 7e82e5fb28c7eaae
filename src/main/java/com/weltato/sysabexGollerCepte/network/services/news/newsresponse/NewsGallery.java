/*
 * Plain serializable holder for one gallery entry with a description, image URL and title, all
 * public and set directly; toString prints each field in quotes for logging.
 */
package com.weltato.sysabexGollerCepte.network.services.news.newsresponse;

import java.io.Serializable;

public class NewsGallery implements Serializable {

    public String Description;
    public String ImageURL;
    public String Title;


    @Override
    public String toString() {
        return "NewsGallery{" +
                "Description='" + Description + '\'' +
                ", ImageURL='" + ImageURL + '\'' +
                ", Title='" + Title + '\'' +
                '}';
    }
}
