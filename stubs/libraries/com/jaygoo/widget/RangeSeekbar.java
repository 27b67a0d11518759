// Stand-in for jaygoo's RangeSeekbar (not served by any registry): the platform SeekBar (only bound by view bindings).
package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class RangeSeekbar extends SeekBar {

    public RangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
