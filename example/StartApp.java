/*
 * The start: plays the host's part. AppTest starts the replacement server (stubs/server) and points the app's hosts at it;
 * this launches SplashActivity as the launcher would, runs the main looper until the next screens show, and prints what
 * each screen shows; a PNG of each lands in target/. Run: mvn -B -Pstart test
 */
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnotor.downloader.AppTest;
import com.pelnotor.downloader.R;
import com.pelnotor.downloader.app.TtdApplication;
import com.pelnotor.downloader.mvp.m.entity.AppConfigInfo;
import com.pelnotor.downloader.mvp.v.activity.MainActivity;
import com.pelnotor.downloader.mvp.v.activity.SplashActivity;
import com.pelnotor.downloader.mvp.v.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs under Robolectric with native graphics, so View.draw in show produces real pixels for the
 * PNGs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void launch() throws Throwable {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // attached when show reads them.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        show(splash);
        Intent[] next = new Intent[1];
        // A lambda cannot assign a local, so the one-slot array carries the found intent out.
        // getNextStartedActivity removes the intent it returns, so it is read once and kept; a
        // false result from waitFor means none appeared.
        if (!waitFor(() -> (next[0] = Shadows.shadowOf(splash).getNextStartedActivity()) != null)) {
            throw new AssertionError("SplashActivity opened no next screen");
        }
        System.out.println("replacement server on " + server.baseUrl());
        // Any next screen other than WelcomeActivity is taken to be the main screen and is built
        // directly from that intent.
        if (next[0].getComponent().getClassName().equals(WelcomeActivity.class.getName())) {
            // a first launch shows the welcome pages; their buttons lead to MainActivity
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, next[0]).setup().get();
            show(welcome);
            // Clicks the three buttons in page order, as a user paging through would; MainActivity
            // is then built from the intent the welcome screen started.
            for (int id : new int[]{R.id.tv_next1, R.id.tv_next2, R.id.tv_next3}) {
                welcome.findViewById(id).performClick();
            }
            next[0] = Shadows.shadowOf(welcome).getNextStartedActivity();
        }
        Activity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // Lets pending work run before the main screen is read, so what MainActivity does after
        // setup can show in its texts and picture.
        run(2000);
        show(main);
        AppConfigInfo config = TtdApplication.getApplication().getParseAuthority();
        System.out.println("config fetched from the server: daily limit " + config.getDailyLimit());
    }

    /**
     * Prints the visible texts, then lays the decor view out at a fixed 360 by 640 pixels
     * (EXACTLY, whatever its content wants) and draws it into a bitmap. target/ must already
     * exist, and a second screen of the same class overwrites the earlier picture.
     */
    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("screen " + activity.getClass().getSimpleName() + ": " + texts);
        int w = 360, h = 640;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/" + activity.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file);
    }

    /**
     * Walks depth-first, each parent before its children, so texts come out in view-tree order. A
     * view that is not shown, because it or an ancestor is not visible, is skipped with its whole
     * subtree; empty texts are left out.
     */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
