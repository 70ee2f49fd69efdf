/*
 * A text view whose default style comes from the theme attribute textFieldStyle when it is
 * inflated from XML.
 */
package com.daldarix.customs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.daldarix.R;

public class TextField extends AppCompatTextView {

    public TextField(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.textFieldStyle);
    }

}
