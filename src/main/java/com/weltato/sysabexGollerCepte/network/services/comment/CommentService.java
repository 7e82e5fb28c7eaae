/*
 * Declares the Retrofit endpoints for an event's comments: counting them, posting one, reading
 * them a page at a time and complaining about a single entry. Each method only builds a Call, and
 * nothing is sent until the caller executes or enqueues it. Every argument goes into the URL path
 * except the posted comment, which travels as the request body.
 */
package com.weltato.sysabexGollerCepte.network.services.comment;

import com.weltato.sysabexGollerCepte.network.services.authentication.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CommentService {

    /**
     * The eventId path segment is filled from the matchHashKey parameter, so the count is looked
     * up by the match's hash key.
     */
    @GET("comment/entry-count/{eventType}/{eventId}/{appType}")
    Call<CommentCountResponse> getCommentCount(@Path("eventType") String eventType,
                                               @Path("eventId") String matchHashKey,
                                               @Path("appType") String appType);

    @POST("comment/entry/{eventType}/{eventId}")
    Call<BaseResponse<String>> postComment(@Path("eventType") String eventType,
                                           @Path("eventId") String matchHashKey,
                                           @Body UserComment comment);

    @GET("comment/entry/{eventType}/{eventId}/{pageSize}")
    Call<CommentEntryResponse> getCommentEntriesFirst(@Path("eventType") String eventType,
                                                      @Path("eventId") String eventId,
                                                      @Path("pageSize") int pageSize);

    /**
     * Uses the same path as getCommentEntriesFirst plus a trailing entryId segment, which is the
     * only difference between the two calls.
     */
    @GET("comment/entry/{eventType}/{eventId}/{pageSize}/{entryId}")
    Call<CommentEntryResponse> getCommentEntriesByPaging(@Path("eventType") String eventType,
                                                         @Path("eventId") String eventId,
                                                         @Path("pageSize") int pageSize,
                                                         @Path("entryId") int entryId);

    @POST("comment/entry/complain/{entry_id}")
    Call<BaseResponse<String>> complainComment(@Path("entry_id") int entryId);

}
