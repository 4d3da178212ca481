/*
 * Caches the row's color_frame view so ColorAdapter finds it through the row's tag.
 */
package com.zennebex.bubble.adapters;

import android.view.View;
import android.widget.TextView;

import com.zennebex.bubble.R;

class ColorViewHolder {
    TextView colorFrame;

    public ColorViewHolder(View vi) {
        colorFrame = (TextView) vi.findViewById(R.id.color_frame);
    }
}
