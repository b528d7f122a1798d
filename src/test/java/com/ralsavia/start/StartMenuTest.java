package com.ralsavia.start;

import android.view.View;

import com.ralsavia.android.manchestercity.R;

import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The start's menu, in a process of its own: a home left from another start would still answer the app's broadcasts. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = StartApp.HostContext.class)
public class StartMenuTest {

    @ClassRule
    public static final PlatformRule platform = new PlatformRule();

    @Test
    public void theMenusChannelShowsItsFirstItemWithItsTitle() throws Exception {
        StartApp.Host host = new StartApp.Host(RuntimeEnvironment.getApplication(), System.out);
        host.launch();
        // the loading cover takes every touch until it is gone and its fade-out is cleared
        host.runUntilSettled(Duration.ofSeconds(60), Duration.ofSeconds(60),
                a -> a instanceof PPNativeHomeActivity && StartApp.findText(a.getWindow().getDecorView(), "Nature notes") != null
                        && a.findViewById(R.id.native_home_activity_loading_progress).getVisibility() == View.GONE
                        && a.findViewById(R.id.native_home_activity_loading_progress).getAnimation() == null);
        View screen = host.top().getWindow().getDecorView();
        StartApp.tap(host.top().findViewById(R.id.native_home_activity_menu_button));
        // the menu may be built again meanwhile (a live configuration update): its row is looked up afresh
        host.runUntilSettled(Duration.ofSeconds(60), Duration.ofSeconds(60),
                a -> StartApp.findText(screen, "Nature notes") != null
                        && ((View) StartApp.findText(screen, "Nature notes").getParent()).getGlobalVisibleRect(new android.graphics.Rect()));
        StartApp.tap((View) StartApp.findText(screen, "Nature notes").getParent());
        // the first row, a third of the screen, shows its picture above its title (stubs/platform-data/channels.json)
        host.runUntilSettled(Duration.ofSeconds(20), Duration.ofSeconds(20), a -> StartApp.findText(screen, "Swallows return early") != null);
        StartApp.tap(StartApp.findText(screen, "Swallows return early"));
    }
}
