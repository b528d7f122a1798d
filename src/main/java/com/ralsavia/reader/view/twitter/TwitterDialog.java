/*
 * Lets the user write and send a tweet. onCreate sets up a full-width window with no title and
 * styles the send button from configuration colours. It fills the input with the initial text,
 * shows how many of 140 characters remain, and attaches a TweetTextWatcher. A click on send starts
 * a TweetTask with the text, link and share listener when the text has at most 140 characters, and
 * every click closes the dialog.
 */
package com.ralsavia.reader.view.twitter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.StyleIds;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.share.twitter.TweetTask;
import com.ralsavia.reader.social.ShareListener;
import com.ralsavia.reader.view.PPButton;

public class TwitterDialog extends Dialog implements android.view.View.OnClickListener{
    public final Activity activity;
    public PPButton sendButton, cancelButton;
    private final String initialText;
    private EditText tweetInput;
    private final String link;
    private final ShareListener shareData;
    private final TextWatcher textWatcher=new TweetTextWatcher(this);
    TextView charCounter;

    /**
     * The cover argument is kept as the link sent with the tweet.
     */
    public TwitterDialog(Activity behave, String text, String cover, ShareListener data) {
        super(behave, StyleIds.PPTheme_TwitterDialog);
        activity=behave;
        initialText=text;
        link = cover;
        shareData=data;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);          
        // The title feature must be requested before setContentView, because Android rejects
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.twitter_dialog);
        
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = getWindow();
        // Copying the current attributes first keeps the theme's settings and changes only the
        // width.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(layoutParams);
        
        sendButton=(PPButton)findViewById(ViewIds.btn_send_tweet);
        cancelButton=(PPButton)findViewById(ViewIds.btn_no);
        sendButton.setOnClickListener(this);
        
        PPConfiguration config = PPConfiguration.getInstance();
        int color = config.getColorOrDefault("css-basic-color", Color.WHITE);
        // Glow falls back to the basic colour, which itself falls back to white, and box text
        // defaults to black.
        int glow = config.getColorOrDefault("css-glow", color);
        int boxtext = config.getColorOrDefault("css-box-text",Color.BLACK);
        sendButton.setColors(color, glow, boxtext);
        
        cancelButton.setOnClickListener(this);
        tweetInput=(EditText)findViewById(ViewIds.edittext_twitter);
        tweetInput.setText(initialText);
        charCounter=(TextView)findViewById(ViewIds.edittext_twitter_number_of_chars);
        // initialText must not be null. For example, a 100-character text shows 40.
        charCounter.setText(String.valueOf(140-initialText.length()));
        // The watcher is attached after setText, so the initial text does not trigger it.
        tweetInput.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.btn_send_tweet) {            
            String tweet=String.valueOf(tweetInput.getText());
            int charsCount=tweet.length();
            // Text over 140 characters is not sent, yet the dialog still closes below and the text
            // is dropped.
            if(charsCount<=140){
                TweetTask searchTask=new TweetTask(activity, tweet, link, shareData);
                searchTask.execute(new Void[]{});             
            }       
        }
        dismiss();
    }
    
    
}
