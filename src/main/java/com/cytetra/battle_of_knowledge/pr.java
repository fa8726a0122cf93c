/*
 * Static helpers and app-wide mutable state shared by the game's screens through public static
 * fields. Ad unit identifiers are returned by getters that switch on check_ads between a string
 * assembled from prefix pieces and fixed literals. Other helpers launch the rating, share and
 * privacy screens, animate or mirror a layout, show a confirmation dialog that leads to Start, and
 * pick a random percentage band from a count. Nothing here is synchronized, so callers are
 * expected to read and write these fields from the UI thread.
 */
package com.cytetra.battle_of_knowledge;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.Random;

public class pr {
        public static int nb_wins;
        public static int count_qts;//Number Of questions
        public static String country_id = "";
        /**
         * Overwritten by every getSysAnswerPercent call and read back by it, so they hold the band
         * of the last call.
         */
        public static int max_per, min_per;
        public static int sys_answer_persent;
        public static int sys_answer_persent_max = 100;
        public static String tagg = "TAAG";
        /**
         * Switch for every ad getter below: exactly 1 selects the assembled identifiers, any other
         * value selects the fixed literals.
         */
        static Integer check_ads = 1;
        public static int sys_answer_setp = 20;
        public static String cuncurrent_id = "";
        public static String sys_selected_level = "0";
        public static String last_level = "0";
        public static String link = "https://play.google.com/store/apps/details?id=com.cytetra.battle_of_knowledge";
        public static String link_privacy = "https://sites.google.com/view/battleofknowledgegame/home";

        /**
         * The pieces are joined once at class load, and each ad getter appends its publisher and
         * unit parts to start.
         */
        static String adPrefixC="c",adPrefixA="a", adPrefixP="p", adPrefixU="u", adPrefixB="b", tiri="-", tiri_p="~", slash="/",
                start = adPrefixC+adPrefixA+tiri+adPrefixA+adPrefixP+adPrefixP+ tiri+ adPrefixP+adPrefixU+adPrefixB+tiri;

        /**
         * The app ID joins publisher and app parts with tiri_p, while the unit getters below use
         * slash.
         */
        public static String get_app_id() {
                if (check_ads == 1) {
                        return start+"YOUR_PUBLISHER_ID"+tiri_p+"YOUR_APP_ID";
                } else {
                        return "ca-app-pub-3940256099942544~3347511713";
                }
        }
        public static String get_bnr() {
                if (check_ads == 1) {
                        return start+"YOUR_PUBLISHER_ID" + slash + "YOUR_BANNER_UNIT_ID";
                } else {
                        return "ca-app-pub-3940256099942544/6300978111";
                }
        }
        public static String get_inter() {
                if (check_ads == 1) {
                        return start +"YOUR_PUBLISHER_ID" + slash + "YOUR_INTERSTITIAL_UNIT_ID";
                } else {
                        return "ca-app-pub-3940256099942544/1033173712";
                }
        }

        public static String get_reword() {
                if (check_ads == 1) {
                        return start+"YOUR_PUBLISHER_ID" + slash + "YOUR_REWARDED_UNIT_ID";
                } else {
                        return "ca-app-pub-";
                }
        }
        public static String get_open_ap() {
                if (check_ads == 1) {
                        return start+"YOUR_PUBLISHER_ID" + slash + "YOUR_APP_OPEN_UNIT_ID";
                } else {
                        return "ca-app-pub-3940256099942544/5224354917";
                }
        }

        public static void review(Context context) {
                context.startActivity(new Intent(context, Raiting.class));
        }

        public static void share(Context context) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String explanation = context.getResources().getString(R.string.app_desc);
                // Shared text is the app name, a newline, the description, then the store link,
                // with spaces around the separator.
                sendIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.app_name) + "\n" + explanation + " \n " + link + " ");
                sendIntent.setType("text/plain");
                context.startActivity(sendIntent);
        }

        public static void privacy(Context context) {
                // ActivityNotFoundException is raised when no installed app can open the link; it
                // is turned into a long Toast instead of a crash.
                try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(pr.link_privacy));
                        context.startActivity(i);
                } catch (ActivityNotFoundException noBrowser) {
                        Toast.makeText(context, "No application can handle this request. Please install a webbrowser", Toast.LENGTH_LONG).show();
                        noBrowser.printStackTrace();
                }
        }

        /**
         * Starts the view fully transparent and stretched to twice its height, then animates
         * opacity and vertical scale back to 1.
         */
        public static void annimationss(LinearLayout ln1) {

                ln1.setAlpha(0);
                ln1.animate().alpha(1).setDuration(300);

                ln1.setScaleY(2);
                ln1.animate().scaleY(1f).setDuration(400);
        }

        /**
         * Picks a band from count and returns a uniform random int within it, inclusive at both
         * ends. For count 100 the 89 branch sets 40 to 55, and nextInt(16) + 40 yields 40 through
         * 55.
         */
        public static int getSysAnswerPercent(int count){
                 // Only exactly 190 takes this band; 191 and above fall into the 180 branch,
                 // giving 60 to 90.
                 if (count==190){
                         min_per =70;
                         max_per =90;

                         }else if(count>=180){
                         min_per =60;
                         max_per =90;

                         }else if(count>=150){
                         min_per =45;
                         max_per =75;

                         }else  if(count>=120){
                         min_per =44;
                         max_per =60;

                 }else  if(count>=89){
                 min_per =40;
                 max_per =55;
                 }
                 else  if(count>=69){
                                 min_per =39;
                                 max_per =53;
                         }
                 else  if(count>=49){
                                 min_per =35;
                                 max_per =45;
                         }
                 else if(count>=29){
                 min_per =22;
                 max_per =40;

         }else if(count>=8){
                 min_per =25;
                 max_per =33;

                         }else if(count>=5){
                         min_per =25;
                         max_per =33;

         }else if(count>=3){
                 min_per =23;
                 max_per =28;

                         }
        else if(count>=1){
                 min_per =14;
                 max_per =24;

                         }else if(count>=0){
                 min_per =10;
                 max_per =15;

                         }

         return new Random().nextInt(( max_per - min_per) + 1) + min_per;
         }
        /**
         * Only "en" and "fr" get left-to-right; every other code, including an empty string, is
         * mirrored to right-to-left. A null lang throws from equals.
         */
        public static void set_layout(LinearLayout ln,String lang){
                if(lang.equals("en")||lang.equals("fr")){
                        ln.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                }else {
                        ln.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                }
        }

        DatabaseHelper myDbHelper;
        Cursor cursor = null;

        /**
         * The context must be able to host a dialog. Cancel only dismisses it, while OK opens
         * Start on top of the current screen.
         */
        public static void mypopup(String titleS,String msg,Context context ){

                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle(titleS);
                dialog.setMessage(msg)
                        .setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                        })
                        .setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent(context, Start.class);
                                        context.startActivity(intent);
                                }
                        });
                        dialog.create().show();
        }

}
