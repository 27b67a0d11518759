/*
 * Splits the stored home-page models into a shown list and a hidden list, each displayed by its
 * own HomeItemAdapter in its own RecyclerView. Both adapters read addedList and otherList
 * directly. move and the drag callback therefore change those lists and then refresh the adapters.
 * A GestureDetector watching touches on the shown list starts each drag and hands it to an
 * ItemTouchHelper. After every change, save writes all models back with orders following the
 * shown-then-hidden layout.
 */
package com.lanlador.twear.view.setting;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlador.twear.IbandDB;
import com.lanlador.twear.R;
import com.lanlador.twear.adapter.HomeItemAdapter;
import com.lanlador.twear.bean.HomePageModel;
import com.lanlador.twear.callback.HomeItemTouchCallback;
import com.lanlador.twear.view.base.BaseActionActivity;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders and picks the home cards. The shown cards are listed first, in their order: a long press
 * drags one to a new place, its remove icon hides it. The hidden cards follow; their add icon puts
 * them at the end of the shown ones. Every change is stored at once, so the home page finds it when
 * it resumes.
 */
public class CustomizeHomePageActivity extends BaseActionActivity {

    /**
     * The same list object is given to addedAdapter, so changes here appear after
     * notifyDataSetChanged.
     */
    private final List<HomePageModel> addedList = new ArrayList<>();
    private final List<HomePageModel> otherList = new ArrayList<>();
    private HomeItemAdapter addedAdapter;
    private HomeItemAdapter otherAdapter;
    private RecyclerView rvAdded;
    private RecyclerView rvOther;
    private ItemTouchHelper itemTouchHelper;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customize_home_page);
        rvAdded = findViewById(R.id.rv_home_added);
        rvOther = findViewById(R.id.rv_home_other);
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.hint_customize_home_page));
        // Each model goes to one list by its added flag, keeping the order that getHomePage
        // returns.
        for (HomePageModel model : IbandDB.getInstance().getHomePage()) {
            (model.isAdded() ? addedList : otherList).add(model);
        }
        addedAdapter = new HomeItemAdapter(addedList, mContext);
        otherAdapter = new HomeItemAdapter(otherList, mContext);
        rvAdded.setLayoutManager(new LinearLayoutManager(mContext));
        rvOther.setLayoutManager(new LinearLayoutManager(mContext));
        rvAdded.setAdapter(addedAdapter);
        rvOther.setAdapter(otherAdapter);
        // After a drag the shown list is redrawn and the order now held in addedList is saved.
        itemTouchHelper = new ItemTouchHelper(new HomeItemTouchCallback(addedAdapter).setOnDragListener(() -> {
            addedAdapter.notifyDataSetChanged();
            save();
        }));
        itemTouchHelper.attachToRecyclerView(rvAdded);
    }

    @Override
    protected void initListener() {
        // A click at a position moves that item to the other list.
        addedAdapter.setOnItemClickListener(position -> move(addedList, otherList, position));
        otherAdapter.setOnItemClickListener(position -> move(otherList, addedList, position));
        GestureDetector longPress = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                View child = rvAdded.findChildViewUnder(e.getX(), e.getY());
                // A long press on a gap between rows finds no child and starts no drag.
                if (child != null) {
                    itemTouchHelper.startDrag(rvAdded.getChildViewHolder(child));
                }
            }
        });
        rvAdded.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Every touch on the shown list is fed to the detector. Returning false leaves the
                // event to the rows and to scrolling.
                longPress.onTouchEvent(e);
                return false;
            }
        });
    }

    private void move(List<HomePageModel> from, List<HomePageModel> to, int position) {
        HomePageModel model = from.remove(position);
        // The added flag follows the target list, compared by identity.
        model.setAdded(to == addedList);
        // Appended at the end. Example: with shown [A, B] and hidden [X, Y], a click on Y gives
        // shown [A, B, Y] and hidden [X], and save then assigns A 1, B 2, Y 3, X 4.
        to.add(model);
        addedAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();
        save();
    }

    /** Shown cards get orders 1, 2, … in list order; hidden ones follow them. */
    private void save() {
        List<HomePageModel> all = new ArrayList<>(addedList);
        all.addAll(otherList);
        for (int i = 0; i < all.size(); i++) {
            all.get(i).setOrder(i + 1);
        }
        // saveAll stores every model in one call, hidden ones included, so their orders are
        // rewritten too.
        DataSupport.saveAll(all);
    }
}
