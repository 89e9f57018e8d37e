package daldelin.all.video.downloader.Models.GenericModels;

/**
 * The errors object of ContactUsResponseModel; no caller reads its entries.
 */
public class ErrorsModel {
}
