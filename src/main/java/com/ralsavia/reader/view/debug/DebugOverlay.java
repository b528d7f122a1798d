/*
 * Shows the last five messages in a debug overlay anchored at the bottom right. The OverlayWindow
 * constructor inflates the layout and calls bindViews to find the five text views. When the
 * overlay is shown it calls onShown, which adds placeholder messages. addMessage keeps a rolling
 * list of five entries and posts each one to its matching text view.
 */
package com.ralsavia.reader.view.debug;

import android.view.Gravity;
import android.widget.TextView;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.service.ViewService;

import java.util.List;

public class DebugOverlay extends OverlayWindow {

    /**
     * Java runs this initializer only after the OverlayWindow constructor returns. While onShown
     * runs during construction the list is still null, so addMessage skips it and the padding
     * below covers the first real message.
     */
    private final List<String> messages = new MessageList(this);
    private TextView infoView1;
    private TextView infoView2;
    private TextView infoView3;
    private TextView infoView4;
    private TextView infoView5;

    public DebugOverlay(ViewService context) {
        super(context, LayoutIds.debug_overlay);
    }

    @Override
    public int getLayoutGravity() {
        return Gravity.BOTTOM | Gravity.RIGHT;
    }

    @Override
    protected void bindViews() {
        infoView1 = (TextView) findViewById(ViewIds.textview_info1);
        infoView2 = (TextView) findViewById(ViewIds.textview_info2);
        infoView3 = (TextView) findViewById(ViewIds.textview_info3);
        infoView4 = (TextView) findViewById(ViewIds.textview_info4);
        infoView5 = (TextView) findViewById(ViewIds.textview_info5);
    }

    @Override
    protected void onShown() {
        for (int i = 0; i < 5; i++) {
            addMessage("WAITING");
        }
    }

    public void addMessage(String txt) {
        if (messages != null) {
            // Pads with placeholders when the prefill in onShown() was skipped.
            while (messages.size() < 4) {
                messages.add("WAITING");
            }
            // After padding the list holds at least four entries. At five the oldest is dropped,
            // so after the add there are five entries for the five views. For example, [A,B,C,D,E]
            // plus F becomes [B,C,D,E,F].
            if (messages.size() == 5) {
                messages.remove(0);
            }
            messages.add(txt);
            postText(infoView1, messages.get(0));
            postText(infoView2, messages.get(1));
            postText(infoView3, messages.get(2));
            postText(infoView4, messages.get(3));
            postText(infoView5, messages.get(4));
        }
    }

    private void postText(TextView view, String text) {
        // The text is set through View.post so that setText runs on the UI thread.
        view.post(new SetTextRunnable(this, view, text));
    }
}
