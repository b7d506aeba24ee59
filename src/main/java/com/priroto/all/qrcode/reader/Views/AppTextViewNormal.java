/*
 * A text view that sets its typeface to the ROCK.TTF font from assets in each of its three
 * constructors, so the font applies whether the view is built in code or inflated from layout XML.
 */
package com.priroto.all.qrcode.reader.Views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppTextViewNormal extends TextView {

    public AppTextViewNormal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AppTextViewNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppTextViewNormal(Context context) {
        super(context);
        init();
    }

    public void init() {

        // The font is loaded from assets again for every instance, and createFromAsset throws if
        // the file is missing.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "ROCK.TTF");
        setTypeface(tf, Typeface.NORMAL);
    }
}
