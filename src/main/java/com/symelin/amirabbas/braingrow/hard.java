/*
 * Runs the harder variant of the quiz round: the same question generator, but a goal of 10
 * questions and a 20-second limit. onCreate loads a banner and an interstitial, then calls
 * playAgain, which shows the ad or falls back to the start panel. startGame resets the counters,
 * restarts the timer and asks for a question. Each chooseAnswer call updates the score and either
 * ends the round or generates the next question. The results panel is filled and slid in, with a
 * spin, either when the 10th answer is given or when the timer finishes.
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

public class hard extends AppCompatActivity {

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
     * generateQuestions writes both fields and chooseAnswer compares the tapped tag against
     * locationOfCorrectAnswer.
     */
    int correctAnswer;
    int locationOfCorrectAnswer;
    /**
     * Holds the four choices for the current question, indexed in the same order as btn1 to btn4.
     */
    private ArrayList<Integer> options=new ArrayList<>();
    /**
     * Kept as floats so the percentage division keeps its fraction; they are cast to int for
     * display.
     */
    float score=0;
    float NumberOfQuestions=0;
    /**
     * The round ends when NumberOfQuestions reaches this value, and it is also the denominator of
     * the percentage.
     */
    static final int TotalQuestions=10;



    TextView playAgainBtn;
    TextView totalQuestionsTXT ;
    TextView answeredQuestionsTXT ;
    TextView percentageTXT ;
    LinearLayout mainGameLayout;
    LinearLayout playAgainLayout;

    /**
     * Grows by 360 in each startGame, so the results panel spins one more full turn each round,
     * since rotation() sets an absolute angle.
     */
    int rotationController=355;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hard);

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





        //ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AdsID.InterstitialAddID);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // After the ad closes, the start panel is shown, so an ad shown from back press does not
        // leave the activity.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                showGo();
            }
        });



        // Called once at creation: an ad that has already loaded is shown; otherwise the start
        // panel appears at once.
        playAgain(findViewById(R.id.playagainBtn_txt));


    }
    /**
     * Shows only the start panel, hiding both the game layout and the results layout.
     */
    public void showGo(){
        goLayout.setVisibility(View.VISIBLE);
        mainGameLayout.setVisibility(View.INVISIBLE);
        playAgainLayout.setVisibility(View.INVISIBLE);
    }

    public void playAgain(View view){
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }else{
            showGo();
        }
    }

    /**
     * A random choice of 0 or 1 picks addition or multiplication, and the chosen branch refills
     * options and the buttons.
     */
    public void  generateQuestions(){
        Random rand =new Random();
        switch ((rand.nextInt(2))){

            //addition
            case 0:
                options.clear();
                int a=(new Random().nextInt(21));
                int b=(new Random().nextInt(31));
                correctAnswer=a+b;
                // The correct answer goes into a random slot from 0 to 3, and every other slot
                // gets a wrong value.
                locationOfCorrectAnswer=(new Random().nextInt(4));
                int incorrectAnser;
                for(int i=0;i<4;i++){
                    if(i==locationOfCorrectAnswer){
                        options.add(correctAnswer);
                    } else {
                        // Wrong answers are redrawn only while they equal the correct one, so
                        // repeated wrong values between slots are possible.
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
                // Both factors range from 0 to 9, giving products from 0 to 81, while wrong
                // answers come from 0 to 59.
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
     * A tap is scored as correct when its tag string equals the correct slot index, such as "0"
     * for the first button.
     */
    public void chooseAnswer(View view){
        if(view.getTag().toString().equals(Integer.toString(locationOfCorrectAnswer))) {
            score++;
        }
        NumberOfQuestions++;
        scoreTxtView.setText((int)score +"/"+ (int)NumberOfQuestions);

        // Answering the 10th question ends the round before the timer does, so the timer is
        // cancelled and onFinish never runs for this round.
        if(NumberOfQuestions==TotalQuestions) {
            timerTxtView.setText("00s");
            countDownTimer.cancel();
            playAgainLayout.setTranslationY(-1000f);
            playAgainLayout.setVisibility(View.VISIBLE);
            // Example: 7 correct out of 10 gives 0.7 × 100, shown as 70%.
            float percentage=(score/TotalQuestions)*100;
            totalQuestionsTXT.setText("Goal: "+TotalQuestions);
            answeredQuestionsTXT.setText("Correct Answered: " +(int)score);
            percentageTXT.setText("Percentage: "+(int)percentage+"%");
            // Starting from −1000, the panel slides down by 1000 to its layout position over 2
            // seconds while rotating.
            playAgainLayout.animate().translationYBy(1000f).rotation(rotationController).setDuration(2000).start();
            mainGameLayout.setVisibility(View.INVISIBLE);

        }else{
            generateQuestions();
        }

    }

    public void startGame(View view){

        goLayout.setVisibility(View.INVISIBLE);
        rotationController+=360;
        score=0;
        NumberOfQuestions=0;
        playAgainLayout.setVisibility(View.INVISIBLE);
        mainGameLayout.setVisibility(View.VISIBLE);
        scoreTxtView.setText("0/0");
        // Any timer from a previous round is cancelled first, so it cannot end the new round
        // early.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        // 20100 ms makes the first tick show 20100/1000 = 20 seconds, followed by one tick per
        // second.
        countDownTimer=new CountDownTimer(20100, 1000) {

            public void onTick(long millisUntilFinished) {
                timerTxtView.setText((millisUntilFinished/1000)+"s");
            }


            public void onFinish() {
                timerTxtView.setText("00s");
                playAgainLayout.setTranslationY(-1000f);
                playAgainLayout.setVisibility(View.VISIBLE);
                float percentage=(score/TotalQuestions)*100;
                totalQuestionsTXT.setText("Goal: "+TotalQuestions);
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
        // Cancelling the timer stops its callbacks from touching views after the activity is gone.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back only leaves the activity when no interstitial is loaded; otherwise the ad is shown.
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }else{
            super.onBackPressed();
        }
    }

}
