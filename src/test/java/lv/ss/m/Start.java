package lv.ss.m;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the activity on Robolectric and prints what the screen holds:
 * mvn -q test -Dtest=Start [-Dremoteconfig.values=remote-config.example.json]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        ss activity = Robolectric.buildActivity(ss.class).setup().get();
        // Runs the tasks posted during setup, so the title and page read below are already filled
        // in.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Title: " + ((TextView) activity.findViewById(R.id.toolBarTitle)).getText());
        System.out.println("Page: " + shadowOf(activity.webView).getLastLoadedUrl());
        activity.findViewById(R.id.menu_more_icon).performClick();
        // The click above must open the menu first, since only the last popup shown is read here.
        ViewGroup items = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popupContainer);
        for (int i = 0; i < items.getChildCount(); i++) {
            System.out.println("Menu: " + ((TextView) items.getChildAt(i).findViewById(R.id.textItem)).getText());
        }
        // Robolectric's WebView has no renderer, so the start reports the page commits itself: the
        // first asks for consent and starts the ads, the next one shows the banner if it may show.
        for (int i = 0; i < 2; i++) {
            activity.webViewClient.onPageCommitVisible(activity.webView, activity.webView.getUrl());
            // The ad load reports back on a posted main-looper task, so each pass idles before the
            // next commit.
            shadowOf(Looper.getMainLooper()).idle();
        }
        View banner = activity.pageController.bannerView;
        // A banner that was never made counts as hidden.
        System.out.println("Banner: " + (banner != null && banner.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
    }
}
