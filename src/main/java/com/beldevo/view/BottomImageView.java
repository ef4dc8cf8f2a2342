package com.beldevo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.beldevo.remoteview.R;

/**
 * A round button at the bottom of the outer-screen stopwatch and timer widgets; the type picks its
 * icon: 1 stop, 2 pause, 3 start/resume, 5 reset, 6 lap, 9 lap at the lap cap.
 */
public class BottomImageView extends ImageView {

    public BottomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageType(int type) {
        switch (type) {
            case 1:
                setImageResource(R.drawable.out_screen_stop);
                break;
            case 2:
                setImageResource(R.mipmap.pause);
                break;
            case 3:
                setImageResource(R.mipmap.play);
                break;
            case 5:
                setImageResource(R.drawable.out_screen_reset);
                break;
            case 6:
                setImageResource(R.drawable.out_screen_lap);
                break;
            case 9:
                setImageResource(R.drawable.out_screen_lap_disabled);
                break;
            // Any other type, such as 4, 7 or 8, leaves the current icon in place.
            default:
                break;
        }
    }
}
