/*
 * Declares no fields, so an instance holds nothing.
 */
package daldelin.all.video.downloader.Models.ResponseModels;

public class SaveTokenResponseModel {
}
