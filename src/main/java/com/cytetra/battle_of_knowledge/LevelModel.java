/*
 * Holds one level's id, icon resource id, name and level string for GridviewAdapter. The two
 * constructors take the name and icon in opposite order but set the same fields, and none of the
 * fields changes after construction.
 */
package com.cytetra.battle_of_knowledge;

public class LevelModel {
    private final Integer iconId;

    private final String name;

    private final String level,id;

    public LevelModel(String id,Integer iconId, String name, String level) {
        this.iconId = iconId;
        this.name = name;
        this.id = id;
        this.level = level;
    }

    public LevelModel(String id,String name,Integer iconId,String level) {
        this.iconId = iconId;
        this.name = name;
        this.id = id;
        this.level = level;
    }

    public Integer getIconId() {
        return iconId;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public String getId() {
        return id;
    }
}
