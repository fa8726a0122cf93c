/*
 * Turns the Levels rows into LevelModel items, skipping empty slots and looking up an icon
 * drawable for each row.
 */
package com.cytetra.battle_of_knowledge;

import android.content.Context;

import java.util.ArrayList;

public class ArrayListModel {

    DatabaseHelper myDbHelper;

    public ArrayList<LevelModel> setListData(String[][] Levels, Context context){
        LevelModel levelModel;
        ArrayList<LevelModel> listData = new ArrayList<>();

        for(int j=0; j<Levels.length;j++){
            // Null rows are the unused slots of the fixed-size array filled in Archive.
            if(Levels[j] == null || Levels[j][1] == null) continue;
            // Reverses the id*7+5 join: level id 26 gives (26-5)/7 = 3, so drawable c3 is looked
            // up. getIdentifier returns 0 when no such drawable exists.
            int level_fixed = (Integer.parseInt(Levels[j][0])-5) / 7;

            String icon_name = "c"+level_fixed;
            int icon_id = context.getResources().getIdentifier(icon_name, "drawable", context.getPackageName());

            levelModel = new LevelModel(Levels[j][0], Levels[j][1], icon_id, Levels[j][2]);
            listData.add(levelModel);

        }
        return listData;
    }
}
