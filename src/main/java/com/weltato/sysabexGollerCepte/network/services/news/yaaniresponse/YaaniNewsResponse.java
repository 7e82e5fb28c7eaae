package com.weltato.sysabexGollerCepte.network.services.news.yaaniresponse;

import java.io.Serializable;
import java.util.List;

/**
 * One page of press news; next tells whether another page exists.
 */
public class YaaniNewsResponse implements Serializable {

    /**
     * A Boolean, so an answer without next leaves it null rather than false.
     */
    public Boolean next;
    public List<YaaniNews> resultList;

    @Override
    public String toString() {
        return "YaaniNewsResponse{" +
                "next=" + next +
                ", resultList=" + resultList +
                '}';
    }
}
