/*
 * Holds one country's data, set in one set_country_model call and read through getters. That call
 * never sets pic, so on the first getPic call isEmpty throws on the null field and the catch sets
 * and returns "p014".
 */
package com.cytetra.battle_of_knowledge;

public class CountryModel {

    private String id;
    private String country_name;
    private String population;
    private String landkm;
    private String capital;
    private String region;
    private String pic;
    private String robot_name;
    /**
     * difficulty is the only numeric field; every other value is kept as the string given.
     */
    private int difficulty;

    public void set_country_model(String id1, String country_name1, String population1, String landkm1, String capital1,
                                  String region1, String robot_name1, int difficulty1){
        id = id1;
        country_name = country_name1;
        population = population1;
        landkm = landkm1;
        capital = capital1;
        region = region1;
        robot_name = robot_name1;
        difficulty = difficulty1;
           }

    public String getId(){ return id; }

    public String getCountry_name(){ return country_name; }

    public String getPopulation(){ return population; }

    public String getLandkm(){ return landkm; }

    public String getCapital(){ return capital; }

    public String getRegion(){ return region; }

    /**
     * A non-empty pic is returned as it is. After the fallback has run, later calls find "p014"
     * and return it directly.
     */
    public String getPic(){
        try{
            if (!pic.isEmpty()){
                pic = pic;
            }
        } catch (Exception e) {
            pic = "p014";
        }
        return pic;

    }

    public String getRobot_name(){ return robot_name; }

    public int getdifficulty(){ return difficulty; }
}
