/*
 * Keeps one FinishedModel in a LiveData, so observers of getSelected receive each item passed to
 * select, and the value outlives owners that share this ViewModel.
 */
package daldelin.all.video.downloader.Models.ViewModels;

import daldelin.all.video.downloader.Models.UserPrefModels.FinishedModel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

public class SharedViewModel extends ViewModel {

    /*
    * Variables
    * */
    private final MutableLiveData<FinishedModel> selected = new MutableLiveData<FinishedModel>();

    /*
    * Function to set the model
    * */
    public void select(FinishedModel item) {
        // setValue must be called on the main thread; other threads would need postValue.
        selected.setValue(item);
    }

    /*
    * Function to get the selected model.
    * */
    public LiveData<FinishedModel> getSelected() {
        return selected;
    }
}
