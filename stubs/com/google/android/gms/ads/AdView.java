// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a banner view that
// loadAd fills with a plain placeholder strip saying "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows a placeholder at once; the SDK loads asynchronously.
     */
    public void loadAd(AdRequest adRequest) {
        TextView strip = new TextView(getContext());
        strip.setText("Ad");
        strip.setGravity(Gravity.CENTER);
        strip.setBackgroundColor(Color.LTGRAY);
        strip.setTextColor(Color.BLACK);
        removeAllViews();
        addView(strip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
