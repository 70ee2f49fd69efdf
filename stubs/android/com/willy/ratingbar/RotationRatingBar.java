/*
 * Stand-in for SimpleRatingBar (com.willy.ratingbar), which no registry here serves: five stars
 * in half steps that the user can tap or drag, with getRating and setRating.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

public class RotationRatingBar extends AppCompatRatingBar {

    public RotationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumStars(5);
        setStepSize(0.5f);
    }
}
