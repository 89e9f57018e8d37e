/*
 * Renders the fragment_tutorial_second layout. The container is passed only for layout parameters
 * and is not attached to. The factory sets no arguments, so a re-created instance looks the same
 * as a new one.
 */
package daldelin.all.video.downloader.Fragments;

import daldelin.all.video.downloader.R;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TutorialSecondFragment extends Fragment {

    public static TutorialSecondFragment newInstance() {
        return new TutorialSecondFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial_second, container, false);
    }
}
