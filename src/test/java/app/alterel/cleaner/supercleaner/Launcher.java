/*
 * Starts one activity under Robolectric with this machine's memory and storage figures, draws its
 * whole window into a PNG and prints every visible text. The activity class is found from a name
 * relative to this package. It is built and set up, and then the main looper runs for ten seconds.
 * The decor view is drawn into a bitmap the size it was laid out at, and the same tree is then
 * walked for its texts.
 */
package app.alterel.cleaner.supercleaner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start here: Robolectric is the host. Starts the activity named by -Dactivity (default main.MainActivity),
 * lets its main looper run, writes target/screens/<name>.png and prints the texts on screen.
 * Run: mvn -q test -Dtest=Launcher -Dactivity=main.MainActivity
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launcher {
    @Test
    public void start() throws Exception {
        // The name is relative to this package and also names the file: "main.MainActivity" loads
        // app.alterel.cleaner.supercleaner.main.MainActivity and writes
        // target/screens/main.MainActivity.png.
        String name = System.getProperty("activity", "main.MainActivity");
        // This comes before the activity is built, so whatever it reads while it starts already
        // sees this machine's figures.
        Host.useThisMachine();
        Class<? extends Activity> type = Class.forName(getClass().getPackage().getName() + "." + name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // idleFor moves the looper clock on ten seconds, so delayed posts within that time run as
        // well as the ones that are due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // This creates target/screens when it does not exist yet; otherwise the stream below could
        // not open the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print(root);
        System.out.println("Screen: " + file.getAbsolutePath());
    }

    /**
     * Prints depth first, parents before children. A view that is INVISIBLE or GONE returns before
     * its children are visited, so its whole subtree is left out. Empty TextViews print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
