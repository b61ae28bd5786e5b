/*
 * Runs a timed ten-question arithmetic quiz with banner and interstitial ads. onCreate binds the
 * views and loads both ads, then calls playAgain. playAgain shows the interstitial if it has
 * loaded, and otherwise shows the go panel directly; closing the ad also leads to the go panel.
 * startGame resets the counters, starts a 30-second countdown and draws a question. Each
 * chooseAnswer tap then scores against locationOfCorrectAnswer and draws the next question, until
 * the tenth answer or the timer ends the round with the result panel.
 */
package com.symelin.amirabbas.braingrow;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

public class medium extends AppCompatActivity {

    InterstitialAd mInterstitialAd;
    CountDownTimer countDownTimer;

private AdView mAdView;

    TextView timerTxtView;
    TextView questionTxtView;
    TextView scoreTxtView;
    TextView btn1, btn2, btn3, btn4;
    TextView playAgainBtn;
    TextView totalQuestionsTXT;
    TextView answeredQuestionsTXT;
    TextView percentageTXT;
    LinearLayout mainGameLayout;
    LinearLayout playAgainLayout;
    LinearLayout goLayout;
    /**
     * Holds the four values shown on btn1 to btn4 in that order; every generateQuestions branch
     * clears and refills it.
     */
    private ArrayList<Integer> options=new ArrayList<Integer>();
    int correctAnswer;
    /**
     * Index 0 to 3 of the correct option, compared as text with the tapped view's tag in
     * chooseAnswer.
     */
    int locationOfCorrectAnswer;
    /**
     * Kept as floats so score/TotalQuestions divides without truncation, e.g. 7/10 gives 0.7,
     * shown as 70%.
     */
    float score=0.0f;
    float NumberOfQuestions=0.0f;
    static final int TotalQuestions =10;
    // Target rotation of the result panel; grows by a full turn each game
    int rotationController=355;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medium);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        timerTxtView=findViewById(R.id.timer_txt_id);
        questionTxtView=findViewById(R.id.question_txt);
        scoreTxtView=findViewById(R.id.score_txt_id);
        btn1=findViewById(R.id.btn1);
        btn2=findViewById(R.id.btn2);
        btn3=findViewById(R.id.btn3);
        btn4=findViewById(R.id.btn4);


        playAgainBtn=findViewById(R.id.playagainBtn_txt);

        totalQuestionsTXT=findViewById(R.id.totalquestion_txt);
        answeredQuestionsTXT=findViewById(R.id.answeredquestion_txt);
        percentageTXT=findViewById(R.id.percentagequestion_txt);

        mainGameLayout=findViewById(R.id.mainGame);
        playAgainLayout=findViewById(R.id.playAgainLayout);

        goLayout=findViewById(R.id.goLayout);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AdsID.InterstitialAddID);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Dismissing the ad shows the go panel, so the player reaches startGame whether or not an
        // ad appeared.
        mInterstitialAd.setAdListener(new AdListener(){

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                showGo();
            }


        });
        // Runs the same ad-or-go path at startup as the play-again button does.
        playAgain(findViewById(R.id.playagainBtn_txt));
    }


    public void showGo()
    {
        goLayout.setVisibility(View.VISIBLE);
        mainGameLayout.setVisibility(View.INVISIBLE);
        playAgainLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Only decides what to show; counters and timer are reset later in startGame.
     */
    public void playAgain(View view){
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            showGo();
        }
    }
    public void generateQuestions()
    {
        Random random =new Random();
        int a,b;

        // Picks addition or multiplication with equal chance.
        switch (random.nextInt(2)){
            case 0:
                options.clear();

                 // a is 0 to 20 and b is 0 to 30, so the sum is 0 to 50, while wrong options range
                 // 0 to 60.
                 a=random.nextInt(21);
                 b=random.nextInt(31);
                correctAnswer=a+b;
                locationOfCorrectAnswer=random.nextInt(4);
                for(int i=0;i<4;i++)
                {
                    if(i==locationOfCorrectAnswer)
                    {
                        options.add(correctAnswer);
                    }else{
                        // Redrawn until different from the correct answer, but wrong options are
                        // not checked against each other and may repeat.
                        int incorrectAnser=new Random().nextInt(61);
                        while(incorrectAnser==correctAnswer)
                        {
                            incorrectAnser=new Random().nextInt(61);
                        }
                        options.add(incorrectAnser);
                    }
                }


                btn1.setText(options.get(0).toString());
                btn2.setText(options.get(1).toString());
                btn3.setText(options.get(2).toString());
                btn4.setText(options.get(3).toString());


                questionTxtView.setText(a + "+" + b + " ?");
                break;
            case 1:
                options.clear();

                 // Factors are 0 to 9, so products range 0 to 81, while wrong options are drawn
                 // from 0 to 59.
                 a=random.nextInt(10);
                 b=random.nextInt(10);
                correctAnswer=a*b;
                locationOfCorrectAnswer=random.nextInt(4);
                for(int i=0;i<4;i++)
                {
                    if(i==locationOfCorrectAnswer)
                    {
                        options.add(correctAnswer);
                    }else{
                        int incorrectAnser=new Random().nextInt(60);
                        while(incorrectAnser==correctAnswer)
                        {
                            incorrectAnser=new Random().nextInt(60);
                        }
                        options.add(incorrectAnser);
                    }
                }


                btn1.setText(options.get(0).toString());
                btn2.setText(options.get(1).toString());
                btn3.setText(options.get(2).toString());
                btn4.setText(options.get(3).toString());


                questionTxtView.setText(a + "*" + b + " ?");


                break;
        }

    }

    public void chooseAnswer(View view)
    {

        // Scores when the tapped view's tag text equals the correct index, e.g. tag "2" with
        // location 2.
        if(view.getTag().toString().equals(Integer.toString(locationOfCorrectAnswer)))
        {
            score++;
        }
        // Counts every answer, right or wrong, toward the ten-question goal.
        NumberOfQuestions++;

        scoreTxtView.setText((int)score+"/"+(int)NumberOfQuestions);
        // Exact float equality holds here because the count only grows by whole steps of 1.
        if(NumberOfQuestions==TotalQuestions)
        {
            timerTxtView.setText("00s");
            // Cancelling stops onFinish from showing the result panel a second time.
            countDownTimer.cancel();

            // Starts the panel 1000 px above its place so the animation below slides it back down
            // while spinning.
            playAgainLayout.setTranslationY(-1000f);
            playAgainLayout.setVisibility(View.VISIBLE);

            float percentage=(score/TotalQuestions)*100;

            totalQuestionsTXT.setText("Goal: "+TotalQuestions);
            answeredQuestionsTXT.setText("Correct Answered: "+(int)score);
            percentageTXT.setText("Percentage: "+(int)percentage+"%");

            playAgainLayout.animate().translationYBy(1000f).rotation(rotationController).setDuration(2000).start();
            mainGameLayout.setVisibility(View.INVISIBLE);


        }else{
            generateQuestions();
        }
    }


    public void startGame(View view)
    {

        goLayout.setVisibility(View.INVISIBLE);

        // rotation() animates to an absolute angle, so without this growth a panel already at 355
        // degrees would not turn in later games.
        rotationController+=360;
        score=0.0f;
        NumberOfQuestions=0.0f;
        playAgainLayout.setVisibility(View.INVISIBLE);
        mainGameLayout.setVisibility(View.VISIBLE);
        scoreTxtView.setText("0/0");

        // Stops the previous round's timer so its onFinish cannot end the new round.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The extra 100 ms makes the first tick read 30s, since l/1000 is 30 for any l of 30000 or
        // more.
        countDownTimer=new CountDownTimer(30100,1000) {
            @Override
            public void onTick(long l) {
                timerTxtView.setText(l/1000+"s");
            }

            @Override
            public void onFinish() {
                timerTxtView.setText("00s");

                playAgainLayout.setTranslationY(-1000f);
                playAgainLayout.setVisibility(View.VISIBLE);

                // Percentage is against the goal, not the answers given, e.g. 4 correct out of 5
                // answered shows 40%.
                float percentage=(score/TotalQuestions)*100;

                totalQuestionsTXT.setText("Goal: "+TotalQuestions);
                answeredQuestionsTXT.setText("Correct Answered: "+(int)score);
                percentageTXT.setText("Percentage: "+(int)percentage+"%");

                playAgainLayout.animate().translationYBy(1000f).rotation(rotationController).setDuration(2000).start();
                mainGameLayout.setVisibility(View.INVISIBLE);

            }
        }.start();
        generateQuestions();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks and onFinish from updating views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // When an ad is ready, back shows it, and its close listener opens the go panel instead of
        // leaving the screen.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            super.onBackPressed();
        }
    }
}
