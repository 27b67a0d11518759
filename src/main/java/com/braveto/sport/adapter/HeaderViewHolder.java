/*
 * Binds and animates the header row of an expandable list. The constructor finds the title text
 * and the arrow image, and setGenreTitle shows the group's title. The expand and collapse
 * callbacks from the parent holder turn the arrow between 0 and 90 degrees.
 */
package com.braveto.sport.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.braveto.sport.R;
import com.braveto.sport.widget.expandablerecyclerview.models.ExpandableGroup;
import com.braveto.sport.widget.expandablerecyclerview.viewholders.GroupViewHolder;

/**
 *  Header View Holder
 */

public class HeaderViewHolder extends GroupViewHolder {

    private TextView tvName;
    private ImageView arrow;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_date);
        arrow = itemView.findViewById(R.id.iv_arrow);
    }

    @Override
    public void expand() {
        animateExpand();
    }

    @Override
    public void collapse() {
        animateCollapse();
    }

    public void setGenreTitle(ExpandableGroup genre) {
        tvName.setText(genre.getTitle());
    }

    private void animateExpand() {
        // Pivots at the arrow's own centre (0.5 of its width and height) and turns it 90 degrees
        // over 300 ms. fillAfter keeps the arrow at 90 degrees once the animation ends instead of
        // snapping it back.
        RotateAnimation rotate = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        arrow.setAnimation(rotate);
    }

    private void animateCollapse() {
        RotateAnimation rotate = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        arrow.setAnimation(rotate);
    }
}
