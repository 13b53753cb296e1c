/*
 * A Spinner whose three constructors pass straight to Spinner; setTextColor and setTextSize take
 * no arguments and have empty bodies.
 */
package com.tools.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class SpinnerExt extends Spinner {
	
    public SpinnerExt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SpinnerExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpinnerExt(Context context) {
        super(context);
    }

	public void setTextColor() {
		;
	}
	
	public void setTextSize() {
		;
	}
}
