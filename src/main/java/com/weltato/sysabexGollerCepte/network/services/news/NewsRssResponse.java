package com.weltato.sysabexGollerCepte.network.services.news;

import java.io.Serializable;

/**
 * The answer of the RSS news call; its callers only pass it on.
 */
public class NewsRssResponse implements Serializable {
}
