package com.daimajia.swipe.adapters;

/*
 * Stand-in for com.daimajia:swipe (AndroidSwipeLayout 1.2.0), which no registry here serves.
 * Written from its only caller, Adapter/ResultListAdapter, not from the library's source.
 *
 * A BaseAdapter whose rows hold a SwipeLayout: getView builds a row with generateView when there
 * is no view to reuse and binds it with fillValues. mItemManger remembers which position each
 * row's SwipeLayout shows (bindView), so closeItem / closeAllItems can shut the rows.
 */

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSwipeAdapter extends BaseAdapter {

    protected ItemManager mItemManger = new ItemManager();

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = generateView(position, parent);
        }
        fillValues(position, view);
        return view;
    }

    public class ItemManager {

        /**
         * Each row's SwipeLayout and the position it was last bound to. Rows are reused, so one
         * layout moves between positions.
         */
        private final Map<SwipeLayout, Integer> mapPosition = new HashMap<>();

        public void bindView(View view, int position) {
            mapPosition.put((SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position)), position);
        }

        public void closeItem(int position) {
            for (Map.Entry<SwipeLayout, Integer> entry : mapPosition.entrySet()) {
                if (entry.getValue() == position) {
                    entry.getKey().close(true);
                }
            }
        }

        public void closeAllItems() {
            for (SwipeLayout swipeLayout : mapPosition.keySet()) {
                swipeLayout.close(true);
            }
        }
    }
}
