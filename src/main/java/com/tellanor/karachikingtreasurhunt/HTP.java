/*
 * Shows a swipeable how-to-play slideshow with an ad banner, and keeps six radio buttons in step
 * with the visible slide. onCreate inflates the layout, requests an ad, finds the indicator
 * buttons, attaches a Slide_Adapter to the ViewPager and checks the first button. After that, each
 * page selection unchecks every indicator except the one for the new position. Pressing back opens
 * Game_Start and finishes this activity.
 */
package com.tellanor.karachikingtreasurhunt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HTP extends Activity {

    /**
     * Banner from the layout; it gets one default AdRequest in onCreate.
     */
    AdView mAdView;

    RadioGroup radioGroup;
    /**
     * Page indicators: p_1 stands for slide position 0, and so on up to p_6 for position 5.
     */
    RadioButton p_1, p_2, p_3, p_4, p_5, p_6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every setup step sits inside this try, so an exception from any step is caught and
        // ignored, and the steps after it never run.
        try {
            setContentView(R.layout.htp_new);

            mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);

            p_1 = (RadioButton) findViewById(R.id.p_1);
            p_2 = (RadioButton) findViewById(R.id.p_2);
            p_3 = (RadioButton) findViewById(R.id.p_3);
            p_4 = (RadioButton) findViewById(R.id.p_4);
            p_5 = (RadioButton) findViewById(R.id.p_5);
            p_6 = (RadioButton) findViewById(R.id.p_6);

            radioGroup = (RadioGroup) findViewById(R.id.rbtGp1);

            ViewPager mViewPager = (ViewPager) findViewById(R.id.viewPageAndroid);
            // Slide_Adapter gets this activity as its context and supplies the pages shown by the
            // pager.
            Slide_Adapter adapterView = new Slide_Adapter(HTP.this);
            mViewPager.setAdapter(adapterView);

            // The page listener is attached only after this, so the first indicator is checked by
            // hand to match the pager's starting page.
            p_1.setChecked(true);
            p_2.setChecked(false);
            p_3.setChecked(false);
            p_4.setChecked(false);
            p_5.setChecked(false);
            p_6.setChecked(false);

            // Keep the page indicator radio buttons in sync with the current slide
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Scroll progress is ignored; the indicators change only once a page is selected.
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Each branch checks exactly one button; for position 3, p_4 becomes checked
                    // and the other five are unchecked. A position above 5 matches no branch and
                    // leaves the buttons as they were.
                    if (position == 0) {
                        p_1.setChecked(true);
                        p_2.setChecked(false);
                        p_3.setChecked(false);
                        p_4.setChecked(false);
                        p_5.setChecked(false);
                        p_6.setChecked(false);
                    }
                    else if (position == 1) {
                        p_1.setChecked(false);
                        p_2.setChecked(true);
                        p_3.setChecked(false);
                        p_4.setChecked(false);
                        p_5.setChecked(false);
                        p_6.setChecked(false);
                    }
                    else if (position == 2) {
                        p_1.setChecked(false);
                        p_2.setChecked(false);
                        p_3.setChecked(true);
                        p_4.setChecked(false);
                        p_5.setChecked(false);
                        p_6.setChecked(false);
                    }
                    else if (position == 3) {
                        p_1.setChecked(false);
                        p_2.setChecked(false);
                        p_3.setChecked(false);
                        p_4.setChecked(true);
                        p_5.setChecked(false);
                        p_6.setChecked(false);
                    }
                    else if (position == 4) {
                        p_1.setChecked(false);
                        p_2.setChecked(false);
                        p_3.setChecked(false);
                        p_4.setChecked(false);
                        p_5.setChecked(true);
                        p_6.setChecked(false);
                    }
                    else if (position == 5) {
                        p_1.setChecked(false);
                        p_2.setChecked(false);
                        p_3.setChecked(false);
                        p_4.setChecked(false);
                        p_5.setChecked(false);
                        p_6.setChecked(true);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }
        catch (Exception e){

        }

    }

    @Override
    public void onBackPressed() {
        // Back opens Game_Start and finishes this screen before the default back handling runs.
        startActivity(new Intent(HTP.this, Game_Start.class));
        finish();
        super.onBackPressed();
    }
}
