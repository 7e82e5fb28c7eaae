package com.weltato.sysabexGollerCepte.network.services.news.yaaniresponse;

import java.io.Serializable;

/**
 * A press news item: url opens the article, displayURL names its source site.
 */
public class YaaniNews implements Serializable {

    public String title;
    public String url;
    public String displayURL;
    public String thumbnail;
    public String pubDate;

    @Override
    public String toString() {
        return "YaaniNews{" +
                "title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", displayURL='" + displayURL + '\'' +
                ", pubDate='" + pubDate + '\'' +
                '}';
    }
}
