package com.weltato.sysabexGollerCepte.network.services.news;

import com.weltato.sysabexGollerCepte.network.services.news.newsdetailresponse.NewsDetailResponse;
import com.weltato.sysabexGollerCepte.network.services.news.newsresponse.NewsSource;
import com.weltato.sysabexGollerCepte.network.services.news.newsresponse.SportNews;
import com.weltato.sysabexGollerCepte.network.services.news.todayontvresponse.TodayOnTv;
import com.weltato.sysabexGollerCepte.network.services.news.yaaniresponse.YaaniNewsResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NewsService {

    /**
     * Today's televised matches.
     */
    @GET("news/today-on-tv")
    Call<ArrayList<TodayOnTv>> getTodayOnTv();

    /**
     * One page of sport news. The first page is asked for with an empty lastNewsId; later pages
     * with the id and dateValue of the last news already loaded and the count loaded so far.
     */
    @GET("news/sport-news")
    Call<List<SportNews>> getNews(@Query("lastNewsId") String lastNewsId,
                                  @Query("pagePosition") String pagePosition,
                                  @Query("lastNewsDateValue") String lastNewsDateValue);

    /**
     * An article; lastNewsDateValue is empty for the asked article itself, or "/" and the
     * dateValue of the article shown last, for the article that follows it.
     */
    @GET("news/detail/{newsId}{lastNewsDateValue}")
    Call<NewsDetailResponse> getNewsDetails(@Path("newsId") String newsId,
                                            @Path(value = "lastNewsDateValue", encoded = true) String lastNewsDateValue);

    /**
     * RSS news from the given sources.
     */
    @POST("news/rss")
    Call<NewsRssResponse> getRssNews(@Body ArrayList<String> newsSources);

    /**
     * A page of press news in a category; index is the page, from 1.
     */
    @GET("news/yaani/{category}/{index}")
    Call<YaaniNewsResponse> getYaaniNews(@Path("category") String category, @Path("index") int index);

    /**
     * Like getYaaniNews, leaving out the news of the given source sites.
     */
    @POST("news/yaani/{category}/{index}")
    Call<YaaniNewsResponse> getYaaniNewsFiltered(@Path("category") String category, @Path("index") int index,
                                                 @Body ArrayList<String> excludedSources);

    @GET("news/sources")
    Call<List<NewsSource>> getNewsSources();
}
