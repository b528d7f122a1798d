/*
 * Shows the tour help: a header image, a title, a pager of numbered tour images read from the
 * app's home folder, bullet indicators and a button that closes the activity. The page count comes
 * from countPages, which looks for numbered image files. That count is passed to the pager adapter
 * and the indicator, and TourHelpPageListener reads it through the package-private fields while it
 * updates the title, button and bullets on each page change. Every pause records in shared
 * preferences that the tour was shown. Creation and destruction are announced with tourHelpLoaded
 * and closeTourHelp local broadcasts.
 */
package com.ralsavia.reader.activity.tourhelp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavia.reader.AnimationResources;
import com.ralsavia.reader.AppResources;
import com.ralsavia.reader.ColorResources;
import com.ralsavia.reader.DisplayMode;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.menu.MenuIconLoader;
import com.ralsavia.reader.view.PPBulletsIndicatorLayout;

import java.io.File;

public class TourHelpActivity extends FragmentActivity {

    /**
     * Only the first pages have a title; TourHelpPageListener shows a single space for later
     * positions.
     */
    static final String[] pageTitles = new String[]{"Scopri Quotidiano Premium!", "Naviga l'edizione digitale"};

    private ViewPager pager;
    PPBulletsIndicatorLayout indicator;
    TextView topText;
    Button skipButton;

    /**
     * Stays 0 until setupViews runs; the page listener uses it to tell the last page.
     */
    int pageCount = 0;
    private int backgroundColor;
    private int topTextColor;
    Drawable buttonBackground;
    Drawable lastButtonBackground;
    private String deviceSuffix = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is locked before the views are built.
        lockOrientation();
        setupViews();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.ralsavia.reader.app.PPSplashStateContextWrapper.tourHelpLoaded"));
    }

    /**
     * Blocco l'orientamento verticale su phone.
     */
    private void lockOrientation() {
        DisplayMode displayMode = ReaderApplication.getDisplayType();
        if (displayMode == DisplayMode.DISPLAY_PHONE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReaderApplication.onActivityPaused(this);
        // Salvo nelle sharedPreferences che il tourhelp è stato visualizzato.
        SharedPreferences.Editor preferencesEditor = getSharedPreferences("Ralsavia", MODE_PRIVATE).edit();
        preferencesEditor.putBoolean("tourhelp_showed", true);
        preferencesEditor.commit();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.ralsavia.reader.app.PPSplashStateContextWrapper.closeTourHelp"));
        super.onDestroy();
    }

    /**
     * Configuro la pagina del tour help: colori, immagini, testi e pulsante.
     */
    private void setupViews() {
        overridePendingTransition(AnimationResources.web_view_fade_in, AnimationResources.splashcreen_fade_out);
        backgroundColor = getResources().getColor(ColorResources.tourhelp_background);
        topTextColor = getResources().getColor(ColorResources.tourhelp_tv_top_text);
        buttonBackground = getResources().getDrawable(AppResources.tour_help_button);
        lastButtonBackground = getResources().getDrawable(AppResources.tour_help_button_last);

        setContentView(LayoutIds.tour_help);
        findViewById(android.R.id.content).setBackgroundColor(backgroundColor);
        deviceSuffix = getDeviceSuffix();
        // countPages works out the device suffix again on its own.
        pageCount = countPages();

        // Header
        MenuIconLoader bitmapLoader = new MenuIconLoader(getResources(), this.getAssets());
        String fullpath = PPUtilities.getHomeFolderPath() + "/assets/tour-help-header.png";
        BitmapDrawable headerDrawable = bitmapLoader.loadFile(fullpath, 24);
        ((ImageView) findViewById(ViewIds.iv_tourhelp_header)).setImageDrawable(headerDrawable);

        // Titolo
        topText = (TextView) findViewById(ViewIds.tv_tourhelp_top);
        topText.setTextColor(topTextColor);
        // The first page's title and the button are set here, because the page listener reacts
        // only to later page changes.
        topText.setText(pageTitles[0]);
        // Pager
        pager = (ViewPager) findViewById(ViewIds.vp_tourhelp_content);
        TourHelpPagerAdapter pagerAdapter = new TourHelpPagerAdapter(this, deviceSuffix, pageCount);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new TourHelpPageListener(this));
        // Indicatori
        indicator = (PPBulletsIndicatorLayout) findViewById(ViewIds.ll_tourhelp_pages_indicators);
        indicator.setBullets(pageCount);
        // Pulsante
        skipButton = (Button) findViewById(ViewIds.btn_tourhelp);
        skipButton.setBackgroundDrawable(buttonBackground);
        skipButton.setText("SALTA INTRODUZIONE");
        skipButton.setOnClickListener(new TourHelpCloseListener(this));
    }

    /**
     * Conto quante immagini consecutive del tour help sono presenti, per capire quante pagine ha il tour
     */
    public static int countPages() {
        String deviceSuffix = getDeviceSuffix();
        int count = 0;

        // The loop continues only while count equals c, that is while every file up to c was
        // found, so it stops at the first gap. Example: files 1 and 2 exist and 3 does not; c=0
        // gives count 1, c=1 gives count 2, c=2 finds nothing, c becomes 3 and the loop ends with
        // 2. If file 1 is missing, the result is 0.
        for (int c = 0; c == count; c++) {
            String fullpath = PPUtilities.getHomeFolderPath() + String.format("/assets/tour-help-%d%s.png", (c + 1), deviceSuffix);
            if (new File(fullpath).exists()) {
                count = c + 1;
            }
        }

        return count;
    }

    /**
     * Restituisce il suffisso relativo al device.
     * @return il suffisso al nome file.
     */
    private static String getDeviceSuffix() {
        // On phones, file names end in "-phone", as in tour-help-1-phone.png; other devices use
        // tour-help-1.png.
        return ReaderApplication.getDisplayType() == DisplayMode.DISPLAY_PHONE ? "-phone" : "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReaderApplication.onActivityResumed(this);
    }

}
