package com.weltato.sysabexGollerCepte.network.services.news.newsresponse;

import java.io.Serializable;

/**
 * A news source the user can pick; its callers only pass it on.
 */
public class NewsSource implements Serializable {
}
