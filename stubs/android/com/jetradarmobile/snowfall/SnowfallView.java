/*
 * Stand-in for android-snowfall (com.jetradarmobile.snowfall), which no registry here serves: a
 * plain view in the place of the falling snow, a decoration only.
 */
package com.jetradarmobile.snowfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SnowfallView extends View {

    public SnowfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void restartFalling() {
        invalidate();
    }
}
