/*
 * STAND-IN for the rating bar library's BaseRatingBar (com.willy.ratingbar), which no registry
 * here serves. A plain row of five tappable stars: a tap on the n-th star sets the rating to n,
 * colours the stars up to it and tells the listener.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    private OnRatingChangeListener listener;
    private float rating;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < 5; i++) {
            final int stars = i + 1;
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(36);
            star.setPadding(8, 0, 8, 0);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    rating = stars;
                    paintStars();
                    if (listener != null) {
                        listener.onRatingChange(BaseRatingBar.this, rating);
                    }
                }
            });
            addView(star);
        }
        paintStars();
    }

    private void paintStars() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? Color.rgb(255, 179, 0) : Color.LTGRAY);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }
}
