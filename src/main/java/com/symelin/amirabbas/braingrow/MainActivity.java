/*
 * Runs one timed quiz round of up to 15 arithmetic questions, with a banner ad and an interstitial
 * ad. Startup goes through playAgain, which shows the interstitial if it is loaded; otherwise, or
 * once the ad is closed, showGo shows the start panel. startGame resets the score, starts a
 * 60-second CountDownTimer and builds the first question. Each chooseAnswer call scores the tap
 * and then either builds the next question or ends the round. The round ends either on the 15th
 * answer or when the timer finishes, and both paths fill and animate the same results panel.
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

public class MainActivity extends AppCompatActivity {

    TextView questionTxtView;
    TextView scoreTxtView;
    TextView timerTxtView;
    LinearLayout    goLayout;
    TextView btn1;
    TextView btn2;
    TextView btn3;
    TextView btn4;
    InterstitialAd mInterstitialAd;
    CountDownTimer countDownTimer;


    /**
     * Set together by generateQuestions and read by chooseAnswer: locationOfCorrectAnswer is the 0
     * to 3 slot that holds correctAnswer.
     */
    int correctAnswer;
    int locationOfCorrectAnswer;
    /**
     * Cleared and refilled with exactly four values per question, in the order shown on btn1 to
     * btn4.
     */
    private ArrayList<Integer> options=new ArrayList<>();
    /**
     * Both counters are floats so score/Totalquestions divides without integer truncation, and
     * they are cast to int wherever they are displayed.
     */
    float score=0;
    float NumberOfQuestions=0;
    int Totalquestions=15;

    TextView playAgainBtn;
    TextView totalQuestionsTXT ;
    TextView answeredQuestionsTXT ;
    TextView percentageTXT ;
    LinearLayout mainGameLayout;
    LinearLayout playAgainLayout;

    /**
     * rotation() is absolute, so startGame adds 360 before each round to make the results panel
     * spin a full turn from its last angle: 715 on the first round, 1075 on the second.
     */
    int rotationController=355;
    private AdView mAdView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);


        timerTxtView=findViewById(R.id.timer_txt_id);
        questionTxtView=findViewById(R.id.question_txt);
        scoreTxtView=findViewById(R.id.score_txt_id);
        goLayout=findViewById(R.id.goLayout);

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

        //ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AdsID.InterstitialAddID);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Closing the interstitial always leads to the start panel, both for the ad shown at
        // startup and for the one shown on back press.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                showGo();
            }
        });



        // Runs once at creation, so the interstitial appears immediately if its load has already
        // finished; otherwise the start panel is shown.
        playAgain(findViewById(R.id.playagainBtn_txt));


    }


    public void showGo(){
        goLayout.setVisibility(View.VISIBLE);
        mainGameLayout.setVisibility(View.INVISIBLE);
        playAgainLayout.setVisibility(View.INVISIBLE);
    }
    /**
     * If no ad is loaded, this goes straight to showGo; if one is loaded, showGo runs later from
     * onAdClosed.
     */
    public void playAgain(View view){
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }else{
            showGo();
        }
    }

    /**
     * A coin flip picks between addition and multiplication, and each branch fills options and the
     * four buttons in the same way.
     */
    public void  generateQuestions(){
        Random rand =new Random();
        switch ((rand.nextInt(2))){

            //addition
            case 0:
                options.clear();
                // a ranges from 0 to 20 and b from 0 to 30, so the sum stays between 0 and 50,
                // inside the 0 to 60 range used for wrong answers.
                int a=(new Random().nextInt(21));
                int b=(new Random().nextInt(31));
                correctAnswer=a+b;
                locationOfCorrectAnswer=(new Random().nextInt(4));
                int incorrectAnser;
                for(int i=0;i<4;i++){
                    if(i==locationOfCorrectAnswer){
                        options.add(correctAnswer);
                    } else {
                        // Only the correct value is redrawn. For example, with a sum of 23 a draw
                        // of 23 is retried, but two wrong slots may still show the same number.
                        incorrectAnser = (new Random().nextInt(61));
                        while (incorrectAnser == correctAnswer) incorrectAnser = (new Random().nextInt(61));
                        options.add(incorrectAnser);
                    }
                }
                btn1.setText(options.get(0).toString());
                btn2.setText(options.get(1).toString());
                btn3.setText(options.get(2).toString());
                btn4.setText(options.get(3).toString());
                questionTxtView.setText(a+"+"+b+" ?");

                break;

            //multi
            case 1:

                options.clear();
                // Factors range from 0 to 9, so the product can reach 81, while wrong answers are
                // drawn from 0 to 59.
                a=(new Random().nextInt(10));
                b=(new Random().nextInt(10));
                correctAnswer=a*b;
                locationOfCorrectAnswer=(new Random().nextInt(4));
                for(int i=0;i<4;i++){
                    if(i==locationOfCorrectAnswer){
                        options.add(correctAnswer);
                    } else {
                        incorrectAnser = (new Random().nextInt(60));
                        while (incorrectAnser == correctAnswer) incorrectAnser = (new Random().nextInt(60));
                        options.add(incorrectAnser);
                    }
                }
                btn1.setText(options.get(0).toString());
                btn2.setText(options.get(1).toString());
                btn3.setText(options.get(2).toString());
                btn4.setText(options.get(3).toString());
                questionTxtView.setText(a+"*"+b+" ?");

                break;
        }

    }

    /**
     * A tap counts as correct only when the tapped view's tag text equals the decimal slot index;
     * for example, the tag "2" matches when locationOfCorrectAnswer is 2.
     */
    public void chooseAnswer(View view){
        if(view.getTag().toString().equals(Integer.toString(locationOfCorrectAnswer))) {
            score++;
        }
        NumberOfQuestions++;
        scoreTxtView.setText((int)score +"/"+ (int)NumberOfQuestions);

        // Reaching the question goal ends the round early, so the timer is cancelled to keep
        // onFinish from filling the results panel a second time.
        if(NumberOfQuestions==Totalquestions) {
            timerTxtView.setText("00s");
            countDownTimer.cancel();
            playAgainLayout.setTranslationY(-1000f);
            playAgainLayout.setVisibility(View.VISIBLE);
            // Example: 7 correct out of 15 gives 0.4667 × 100 = 46.67, which is shown as 46%.
            float percentage=(score/Totalquestions)*100;
            totalQuestionsTXT.setText("Goal: "+Totalquestions);
            answeredQuestionsTXT.setText("Correct Answered: " +(int)score);
            percentageTXT.setText("Percentage: "+(int)percentage+"%");
            // The panel was just moved 1000 pixels up, so this slides it down to rest over 2
            // seconds while it spins to rotationController.
            playAgainLayout.animate().translationYBy(1000f).rotation(rotationController).setDuration(2000).start();
            mainGameLayout.setVisibility(View.INVISIBLE);

        }else{
            generateQuestions();
        }

    }

    public void startGame(View view){

        goLayout.setVisibility(View.INVISIBLE);
        // Adding a full turn each round keeps the panel's final angle the same while still
        // animating a spin.
        rotationController+=360;
        score=0;
        NumberOfQuestions=0;
        playAgainLayout.setVisibility(View.INVISIBLE);
        mainGameLayout.setVisibility(View.VISIBLE);
        scoreTxtView.setText("0/0");
        // Any timer left from an earlier round is cancelled so its onFinish cannot end the new
        // round.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        // The extra 100 ms makes the first tick read 60100/1000 = 60, so the display starts at
        // "60s".
        countDownTimer=new CountDownTimer(60100, 1000) {

            public void onTick(long millisUntilFinished) {
                timerTxtView.setText((millisUntilFinished/1000)+"s");
            }


            public void onFinish() {
                timerTxtView.setText("00s");
                playAgainLayout.setTranslationY(-1000f);
                playAgainLayout.setVisibility(View.VISIBLE);
                float percentage=(score/Totalquestions)*100;
                totalQuestionsTXT.setText("Goal: "+Totalquestions);
                answeredQuestionsTXT.setText("Correct Answered: " +(int)score);
                percentageTXT.setText("Percentage: "+(int)percentage+"%");

                playAgainLayout.animate().translationYBy(1000f).rotation(rotationController).setDuration(2000).start();
                mainGameLayout.setVisibility(View.INVISIBLE);
            }
        }.start();

        generateQuestions();

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The timer is stopped so its callbacks stop updating views after the activity is
        // destroyed.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed()
    {
        // If an ad is loaded, back shows it and its close handler returns to the start panel
        // instead of leaving the activity.
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }else{
            super.onBackPressed();
        }
    }



}
