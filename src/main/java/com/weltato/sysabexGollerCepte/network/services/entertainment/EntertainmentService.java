/*
 * Declares Retrofit endpoints for the goal game and its package claims, plus remote-config
 * advertisements, friend invitations and a download chart. Each method returns an unexecuted Call
 * whose path is relative to the base URL the Retrofit instance was built with. POST methods send
 * their single argument as the body. Some responses are bare objects or lists, while others are
 * wrapped in BaseResponse.
 */
package com.weltato.sysabexGollerCepte.network.services.entertainment;

import com.weltato.sysabexGollerCepte.advertisement.AdvertisementModel;
import com.weltato.sysabexGollerCepte.network.services.authentication.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface EntertainmentService {

    @POST("entertainment/manuel-activation-package")
    Call<ClaimEarnedMBResponse> claimEarnedMB(@Body ClaimEarnedMBRequest request);

    @POST("entertainment/extra-claim-purchase-confirmation-code")
    Call<ConfirmationResponse> getExtraClaimsConfirmation
            (@Body ExtraClaimsConfirmationRequest request);

    @POST("entertainment/play-each-goal-confirmation")
    Call<ConfirmationResponse> getPlayGoalConfirmation(@Body PlayGoalConfirmationRequest request);

    @GET("entertainment/v2/each-goal-claims")
    Call<UserClaimsResponse> getUserClaims();

    @GET("entertainment/extra-claim-packages")
    Call<ExtraClaimsResponse> getExtraClaims();

    @GET("entertainment/played-games")
    Call<PlayedMatchesResponse> getPlayedMatches();

    /**
     * Both confirm calls take the same CodeConfirmRequest and return CodeConfirmResponse, so only
     * the path tells paying apart from playing.
     */
    @POST("entertainment/extra-claim-paid-confirm")
    Call<CodeConfirmResponse> confirmAndPay(@Body CodeConfirmRequest confirmRequest);

    @POST("entertainment/confirm-and-play")
    Call<CodeConfirmResponse> confirmAndPlay(@Body CodeConfirmRequest confirmRequest);

    /**
     * Returns a bare list of tournaments, each carrying its own matches.
     */
    @GET("entertainment/matches")
    Call<List<EntertaintmentTournament>> getEntertainmentMatches();

    @POST("entertainment/v2/play-each-goal")
    Call<PlayGoalMBResponse> playGoalMB(@Body PlayGoalMBRequest request);

    @GET("remote-config")
    Call<ArrayList<AdvertisementModel>> getAdvertisementData();

    /**
     * These three paths sit under account/subscription rather than entertainment, though they
     * share this interface.
     */
    @GET("account/subscription/invite-friend-info")
    Call<BaseResponse<InviteFriendInfo>> getInviteFriendInfo();

    @POST("account/subscription/v2/invite-friend")
    Call<BaseResponse<InviteFriendResponse>> sendInvitation(@Body InviteFriendRequest inviteFriendRequest);

    @GET("account/subscription/friend-invitation-message")
    Call<BaseResponse<SMSResponse>> getSmsText();

    @GET("entertainment/store-download-chart")
    Call<ArrayList<StoreDownloadChartResponse>> getChartData();

}
