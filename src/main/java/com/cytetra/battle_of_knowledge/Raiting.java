/*
 * Collects a star rating. With 4 stars or more, the OK handler opens the store link in the Play
 * Store app. Below that, the first tap swaps OK for Send and shows a feedback field, and send_mail
 * then mails the typed text through a chooser.
 */
package com.cytetra.battle_of_knowledge;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Raiting extends AppCompatActivity {

    Button btn_ok,btn_send;
    RatingBar rev_val;

    EditText txtE_tell_us;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raiting);
        getSupportActionBar().hide();

        rev_val = findViewById(R.id.rev_val);
        btn_ok = findViewById(R.id.btn_ok);
        btn_send = findViewById(R.id.btn_send);
        txtE_tell_us=findViewById(R.id.txtE_tell_us);
        // Starts with only OK visible; Send appears once a low rating reveals the feedback field.
        btn_send.setVisibility(View.GONE);
        btn_ok.setVisibility(View.VISIBLE);
        btn_send.setVisibility(View.GONE);

        // Hides the soft keyboard so it does not open for the feedback field when the screen
        // appears.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtE_tell_us.getWindowToken(), 0);

    }

    public void reviewGlobal(View view){
        try{

            // A rating such as 4.5 goes to the store. setPackage limits the intent to the Play
            // Store app, and if that is absent the ActivityNotFoundException is caught below with
            // a toast.
            if(rev_val.getRating()>=4.0){

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(pr.link));
                i.setPackage("com.android.vending");
                startActivity(i);
            }
            else
            {
                // Below 4 stars, the first tap reveals the feedback field and Send; a tap while
                // the field is already visible opens Start.
                if(txtE_tell_us.getVisibility()==View.GONE) {
                    if (rev_val.getRating() >= 4.0) {
                        btn_ok.setText(getResources().getString(R.string.go));
                        txtE_tell_us.setVisibility(View.GONE);

                    } else {
                        btn_ok.setVisibility(View.GONE);
                        btn_send.setVisibility(View.VISIBLE);

                        txtE_tell_us.setVisibility(View.VISIBLE);
                    }
                }else{

                    startActivity(new Intent(this,Start.class));
                }

            }


        }
        catch (ActivityNotFoundException ex){
            Toast.makeText(this, "No application can handle this request."
                    + " Please install a webbrowser", Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
    }

    /**
     * The subject starts with the current language code, for example "fr Rating: " followed by the
     * app name, and the body is the typed feedback.
     */
    public void send_mail(View view) {
        String[] TO = {"support@app.example"}; //default recipient email address.
        String[] CC = {""};

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getConfiguration().locale.getLanguage() + " Rating: " + getResources().getString(R.string.app_name));
        emailIntent.putExtra(Intent.EXTRA_TEXT, txtE_tell_us.getText().toString());
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            // The screen finishes only after the chooser starts; without an email client a toast
            // shows and the screen stays.
            finish();

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(Raiting.this,
                    "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

}
