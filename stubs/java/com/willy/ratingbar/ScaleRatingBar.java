/*
 * STAND-IN for the rating bar library's ScaleRatingBar (com.willy.ratingbar), which no registry
 * here serves. It is the BaseRatingBar stand-in under the name the rate-us layout uses.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleRatingBar extends BaseRatingBar {

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
