package com.weltato.sysabexGollerCepte.network.services.video;

import com.weltato.sysabexGollerCepte.network.services.authentication.BaseResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Only sendVideoWatchData is wrapped in BaseResponse. Page numbers go in the path as strings: "1"
 * is the first match video page, "0" the first Youtube one.
 */
public interface VideoService {

    /**
     * Answers 403 when the user's package does not cover the video.
     */
    @GET("video/play-url/{videoId}")
    Call<MatchVideo> getVideoPlayURL(@Path("videoId") String videoId);

    /**
     * The video categories, optionally of one team (by its short name).
     */
    @GET("video/all")
    Call<VideoResponse> getAllVideos(@Query("teamShortName") String teamShortName);

    /**
     * The matches of the story strip, each with its videos.
     */
    @GET("video/stories")
    Call<List<StoryVideoRow>> getStoryVideos(@Query("category") String category);

    /**
     * The body is read as Object, so only the BaseResponse wrapper matters to the caller.
     */
    @POST("video/watch-data")
    Call<BaseResponse<Object>> sendVideoWatchData(@Body VideoWatchDataRequest request);

    /**
     * A page of a category of match videos; pages start at 1.
     */
    @GET("video/category/{categoryKey}/{page}")
    Call<VideoPage<MatchVideo>> getMatchVideosByPage(@Path("categoryKey") String categoryKey,
                                                    @Path("page") String page);

    /**
     * A page of a category of Youtube videos; pages start at 0.
     */
    @GET("video/youtube/{categoryKey}/{page}")
    Call<VideoPage<YoutubeVideoItem>> getYoutubeVideosByPage(@Path("categoryKey") String categoryKey,
                                                            @Path("page") String page);
}
