/*
 * Adapts a list of LevelModel items to grid cells inflated from grid_view_item_list, reusing
 * recycled cells through a HolderView kept in each view's tag. Each cell shows the item's icon,
 * name and level text. Its background colour is picked by level: c_red when the level is null,
 * c_yellow for "1", item_selected_color for "2".
 */
package com.cytetra.battle_of_knowledge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class GridviewAdapter extends ArrayAdapter<LevelModel> {

    public GridviewAdapter(Context context, ArrayList<LevelModel> asList) {
        super(context, 0, asList);

    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
       HolderView holder;

        // A fresh cell is inflated only when no recycled view is offered; otherwise its cached
        // holder is reused, avoiding repeated findViewById lookups.
        if(contentView == null) {
            contentView = LayoutInflater.from(getContext()).
                    inflate(R.layout.grid_view_item_list, parent, false);
            holder = new HolderView(contentView);
            contentView.setTag(holder);
        }else{
            holder = (HolderView) contentView.getTag();
        }

        final LevelModel iconAndText = getItem(position);

        holder.icons.setImageResource(iconAndText.getIconId());
        holder.tv.setText(iconAndText.getName());
        holder.levels.setText(iconAndText.getLevel());

        // Any level value other than null, "1" or "2" sets no background here.
        if(iconAndText.getLevel() == null){
            holder.lnr_container.setBackgroundResource(R.color.c_red);

        }else if(iconAndText.getLevel().equals("1")){
            holder.lnr_container.setBackgroundResource(R.color.c_yellow);

        }else if(iconAndText.getLevel().equals("2")){
            holder.lnr_container.setBackgroundResource(R.color.item_selected_color);

        }

       return contentView;
    }

    /**
     * Looks up the cell's child views once per inflated cell, so later binds only set their
     * content.
     */
    private static class HolderView {
        private final ImageView icons,img_lock;
        private final TextView tv;
        private final TextView levels;
        private final LinearLayout lnr_container;

        public HolderView(View v) {
            icons = v.findViewById(R.id.icon_id);
            tv = v.findViewById(R.id.textview);
            img_lock = v.findViewById(R.id.img_lock);
            levels = v.findViewById(R.id.levels);
            lnr_container =v.findViewById(R.id.lnr_container);
        }
    }
}
