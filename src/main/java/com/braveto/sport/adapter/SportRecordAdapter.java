/*
 * Expandable list adapter for sport history. Groups get a HeaderViewHolder inflated from
 * item_record_header, and children get a RecordItemHolder from item_record_layout. Binding gives
 * each header its group's title and hands each child's SportStepModel to its holder.
 */
package com.braveto.sport.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braveto.sport.R;
import com.braveto.sport.activity.SportPlaybackActivity;
import com.braveto.sport.bean.SportStepModel;
import com.braveto.sport.widget.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.braveto.sport.widget.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class SportRecordAdapter extends ExpandableRecyclerViewAdapter<HeaderViewHolder, RecordItemHolder> {

    public SportRecordAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    @Override
    public HeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_record_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public RecordItemHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_record_layout, parent, false);
        // The holder keeps the parent's context to produce its distance and unit text.
        return new RecordItemHolder(view, parent.getContext());
    }

    @Override
    public void onBindChildViewHolder(RecordItemHolder holder, int flatPosition,
                                      ExpandableGroup group, int childIndex) {
        // Every item of every group must be a SportStepModel, or this cast throws
        // ClassCastException.
        SportStepModel model = (SportStepModel) group.getItems().get(childIndex);
        holder.setItemName(model);
        // The listener is set again on each bind so that a recycled row opens the record it now
        // shows. A tap opens SportPlaybackActivity for that model, passing false as its flag.
        holder.itemView.setOnClickListener(view1 -> SportPlaybackActivity.launch(view1.getContext(), model, false));
    }

    @Override
    public void onBindGroupViewHolder(HeaderViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.setGenreTitle(group);
    }
}
