/*
 * Plays short sound effects from one SoundPool held in static fields. Each constructor releases
 * the previous pool and loads every sample again, so all instances play through the newest pool.
 * Every play method stays silent unless Start.sound_effect is 1, and each one uses the same
 * volume, priority, loop and rate arguments.
 */
package com.cytetra.battle_of_knowledge;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundPlayer{

    // SoundPool
    private static SoundPool sounPool;
    /**
     * These are sample ids returned by load, and they are valid only for the pool that loaded
     * them.
     */
    private static int hitSound;
    private static int overSound;
    private static int u_reponce_false;
    private static int u_reponce_true;
    private static int die_solider;
    private static int my_click;
    private static int sys_click;
    private static int show_qts;
    private static int wow1;
    private static int tied;
    private static int effect2;
    private static int move;
    private static int redy;
    private static int appere;
    private static int event1;
    private static int select3;
    private static int btn;
    private static int btns;
    private static int eq1;
    private static int end_game;

    private static int war1_start;
    private static int start_war1;
    private static int effect1;

    public SoundPlayer(Context context){
        // Load the sound
        if (sounPool != null) sounPool.release();

        // At most two streams sound at once, on the music stream.
        sounPool = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
         // Loading is asynchronous, so a play call made right after construction, as in
         // Settings.onCreate, may be silent until the sample has loaded.
         hitSound = sounPool.load(context, R.raw.die_solider, 1);
         overSound = sounPool.load(context, R.raw.die_solider, 1);
         u_reponce_false= sounPool.load(context, R.raw.u_reponce_false, 1);
         die_solider= sounPool.load(context, R.raw.die_solider, 1);
        effect2 = sounPool.load(context, R.raw.effect2, 1);
        u_reponce_true= sounPool.load(context, R.raw.u_reponce_true, 1);
        my_click= sounPool.load(context, R.raw.my_click, 1);
        sys_click= sounPool.load(context, R.raw.sys_click, 1);
        wow1= sounPool.load(context, R.raw.wow1, 1);
        move= sounPool.load(context, R.raw.move, 1);

        appere= sounPool.load(context, R.raw.appere, 1);
        redy= sounPool.load(context, R.raw.redy, 1);
        event1= sounPool.load(context, R.raw.event1, 1);
        // select3 holds the selectcuncurent sample, which play_sound_select plays.
        select3= sounPool.load(context, R.raw.selectcuncurent, 1);
        btn= sounPool.load(context, R.raw.btn, 1);
        eq1= sounPool.load(context, R.raw.eq2, 1);
        end_game= sounPool.load(context, R.raw.end_game, 1);

        effect1 = sounPool.load(context, R.raw.m1, 1);
    }

    /**
     * The arguments are left and right volume 1, priority 1, loop 0 (play once) and rate 1 (normal
     * speed). Every method below passes the same values.
     */
    public void  effect1(){
        if(Start.sound_effect == 1)
        {
            sounPool.play(effect1, 1, 1, 1, 0, 1);
        }
    }

    public void  play_reponce_true(){
        if(Start.sound_effect == 1)
        {
            sounPool.play(u_reponce_true, 1, 1, 1, 0, 1);
        }
    }

    public void  effect2(){
        if(Start.sound_effect == 1)
        {
            sounPool.play(effect2, 1, 1, 1, 0, 1);
        }
    }

    public void  play_reponce_false(){
        if(Start.sound_effect == 1)
        {
            sounPool.play(u_reponce_false, 1, 1, 1, 0, 1);
        }
    }

    public void play_solider_die()
    {
        if(Start.sound_effect == 1)
        {
            sounPool.play(die_solider, 1, 1, 1, 0, 1);
        }
    }
    public void  sound_my_click(){
        if(Start.sound_effect == 1)
        {
            sounPool.play(my_click, 1, 1, 1, 0, 1);
        }
    }
    public void  sound_sys_click(){
        if(Start.sound_effect == 1)
        {
            sounPool.play(sys_click, 1, 1, 1, 0, 1);
        }
    }
    public void  sound_wow1(){
        if(Start.sound_effect == 1)
        {
            sounPool.play(wow1, 1, 1, 1, 0, 1);
        }
    }
    public void  play_solider_move(){
        if(Start.sound_effect == 1)
        {
            sounPool.play(move, 1, 1, 1, 0, 1);
        }
    }
    public void play_sound_appere()
    {
        if(Start.sound_effect == 1)
        {
            sounPool.play(appere, 1, 1, 1, 0, 1);
        }
    }
    public void  play_sound_redy(){
        if(Start.sound_effect == 1)
        {
            sounPool.play(move, 1, 1, 1, 0, 1);
        }
    }
    public void play_sound_redy2()
    {
        if(Start.sound_effect == 1)
        {
            sounPool.play(redy, 1, 1, 1, 0, 1);
        }
    }
    public void  play_sound_event(){
        if(Start.sound_effect == 1)
        {
            sounPool.play(event1, 1, 1, 1, 0, 1);
        }
    }
    public void play_sound_select()
    {
        if(Start.sound_effect == 1)
        {
            sounPool.play(select3, 1, 1, 1, 0, 1);
        }
    }
    public void  play_sound_btn(){
        if(Start.sound_effect == 1)
        {
            sounPool.play(btn, 1, 1, 1, 0, 1);
        }
    }
    public void  play_sound_eq(){
        if(Start.sound_effect == 1)
        {
            sounPool.play(eq1, 1, 1, 1, 0, 1);
        }
    }
    public void play_end_game()
    {
        if(Start.sound_effect == 1)
        {
            sounPool.play(end_game, 1, 1, 1, 0, 1);
        }
    }


}
