/*
 * Shows the menu screen with a banner ad, an instructions panel and a game-mode panel, both panels
 * starting hidden. The mode buttons start the easy (MainActivity), medium or hard activities, and
 * exitApp sends the user to the home screen.
 */
package com.symelin.amirabbas.braingrow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class mainMenu extends AppCompatActivity {

    LinearLayout instructionsLayout;
    LinearLayout gameModeLayout;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        instructionsLayout=findViewById(R.id.instructionsLayout);
        gameModeLayout=findViewById(R.id.gameModeLayout);
        instructionsLayout.setVisibility(View.INVISIBLE);
        gameModeLayout.setVisibility(View.INVISIBLE);
        // The panel is parked 2000 pixels up so that openInstructions can slide it down to its
        // layout position.
        instructionsLayout.setTranslationY(-2000f);

    }

    public void playGame(View view){
        gameModeLayout.setVisibility(View.VISIBLE);

    }

    public void openInstructions(View view){
        instructionsLayout.setVisibility(View.VISIBLE);
        // This slides the panel from −2000 to 0 over 700 ms; it relies on closeInstructions
        // resetting the offset to −2000 first.
        instructionsLayout.animate().translationYBy(2000f).setDuration(700).start();
    }
    public void closeInstructions(View view){
        // Restoring the −2000 offset lets the next open animate from the same starting point.
        instructionsLayout.setTranslationY(-2000f);
        instructionsLayout.setVisibility(View.INVISIBLE);
    }

    public void exitApp(View view) {
        // Starting the home-screen intent with FLAG_ACTIVITY_NEW_TASK, right after finishing this
        // activity, moves the user to the launcher.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        finish();
        startActivity(intent);
    }
    public void easyMode(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    public void mediumMode(View view) {
        Intent intent = new Intent(this, medium.class);
        startActivity(intent);
    }

    public void hardMode(View view) {
        Intent intent = new Intent(this, hard.class);
        startActivity(intent);
    }

    public void CloseMode(View view){
        gameModeLayout.setVisibility(View.INVISIBLE);
    }


}
