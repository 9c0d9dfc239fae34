// Stand-in for ratingbarlib's RatingBarBaseAnimationScale: a five-star rating the user sets by touch, on the framework RatingBar.
package com.luffy.ratingbarlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class RatingBarBaseAnimationScale extends RatingBar {

    public RatingBarBaseAnimationScale(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyle);
        setNumStars(5);
        setStepSize(1f);
    }
}
