/*
 * Displays the fragment_tutorial_forth layout: onCreateView inflates it with attachToRoot false,
 * since the fragment manager adds the returned view. newInstance only calls the no-argument
 * constructor that Android needs when it re-creates the fragment.
 */
package daldelin.all.video.downloader.Fragments;

import daldelin.all.video.downloader.R;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TutorialForthFragment extends Fragment {

    public static TutorialForthFragment newInstance() {
        return new TutorialForthFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial_forth, container, false);
    }
}
