/*
 * Retrofit service declaring six POST endpoints. Each one sends a request model as the body,
 * serialized by the Retrofit instance's converter, and returns a Call typed by its response model.
 * Paths are relative, so they resolve against the base URL the Retrofit instance is built with. A
 * Call sends nothing until execute() or enqueue() is invoked on it.
 */
package daldelin.all.video.downloader.Interfaces;

import daldelin.all.video.downloader.Models.RequestModels.ContactUsRequestModel;
import daldelin.all.video.downloader.Models.RequestModels.ContactUsTicketDetailRequestModel;
import daldelin.all.video.downloader.Models.RequestModels.SaveTokenRequestModel;
import daldelin.all.video.downloader.Models.RequestModels.SettingsRequestModel;
import daldelin.all.video.downloader.Models.RequestModels.TicketCommentRequestModel;
import daldelin.all.video.downloader.Models.ResponseModels.ContactUsResponseModel;
import daldelin.all.video.downloader.Models.ResponseModels.ContactUsTicketsDetailResponseModel;
import daldelin.all.video.downloader.Models.ResponseModels.ContactUsTicketsRequestModel;
import daldelin.all.video.downloader.Models.ResponseModels.ContactUsTicketsResponseModel;
import daldelin.all.video.downloader.Models.ResponseModels.SaveTokenResponseModel;
import daldelin.all.video.downloader.Models.ResponseModels.SettingsResponseModel;
import daldelin.all.video.downloader.Models.ResponseModels.TicketCommentResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * Without a leading slash, the path is appended to any path segment of the base URL; a leading
     * slash would replace that segment.
     */
    @POST("other/settings")
    Call<SettingsResponseModel> postSettings(@Body SettingsRequestModel body);

    /**
     * Listing and detail both use POST, so any filters travel in the body, not the query string.
     */
    @POST("user/ticket/list")
    Call<ContactUsTicketsResponseModel> postTicketList(@Body ContactUsTicketsRequestModel body);

    @POST("user/ticket/detail")
    Call<ContactUsTicketsDetailResponseModel> postTicketDetail(@Body ContactUsTicketDetailRequestModel body);

    @POST("user/ticket/do_comment")
    Call<TicketCommentResponseModel> postDoComment(@Body TicketCommentRequestModel body);

    @POST("user/ticket/create")
    Call<ContactUsResponseModel> postTicketCreate(@Body ContactUsRequestModel body);

    /**
     * Each Call can be executed only once; clone() it to repeat a request.
     */
    @POST("user/save_token")
    Call<SaveTokenResponseModel> postToken(@Body SaveTokenRequestModel body);
}
