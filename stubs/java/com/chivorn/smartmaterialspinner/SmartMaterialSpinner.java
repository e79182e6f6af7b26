/*
 * Stand-in for Chivorn's SmartMaterialSpinner (com.chivorn:smartmaterialspinner), which is not
 * served here. FavHymns uses only the Spinner API it inherits (adapter, selection, listener), so
 * this is a plain AppCompatSpinner: positions are the adapter's own, with no hint row added.
 */
package com.chivorn.smartmaterialspinner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class SmartMaterialSpinner<T> extends AppCompatSpinner {

    public SmartMaterialSpinner(Context context) {
        super(context);
    }

    public SmartMaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartMaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
