/*
 * Runs as one JUnit test driven by the system properties activity, extras and clicks. Providers
 * start before any activity, as in a real launch. A Deque holds the created activities with the
 * newest on top, and every view lookup and the final report use its top. After each click, settle
 * idles the main looper, turns started intents into new activities on that stack and pops finished
 * ones. Only then does the next click look for its view.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app under Robolectric as Android would, outside the test run (README: "Start").
 * Robolectric has created the Application from the manifest; this creates the manifest's content
 * providers, starts the launcher activity (or -Dactivity=NAME with -Dextras=key=value,...), clicks the
 * views named by -Dclicks=id,id,... in order, starting each activity that an intent names, and then
 * prints the activity on top with its visible views and writes its screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** Creates each content provider that the manifest declares, as Android does when the app starts. */
    public static void startProviders(Context context) throws Exception {
        // providers is null when the manifest declares none, hence the empty array below.
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
            // create(info) attaches the manifest entry, so each provider is created with its
            // declared authority.
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class))
                    .create(info);
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startProviders(app);
        Intent intent;
        // An empty value, the default, chooses the launcher activity.
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
            if (info == null) throw new IllegalStateException("The manifest names no launcher activity");
            // Setting the class name makes the intent explicit, and open reads its component.
            intent = launcher.setClassName(app, info.activityInfo.name);
        } else {
            intent = new Intent().setClassName(app, name);
            // Only the first '=' splits, and every extra is a String. For example, "mode=a=b,n=3"
            // gives mode "a=b" and n "3". An empty property splits to one empty string, which has
            // no '=' and is skipped. eq > 0 also drops entries that start with '='.
            for (String extra : System.getProperty("extras", "").split(",")) {
                int eq = extra.indexOf('=');
                if (eq > 0) intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
            }
        }
        Deque<Activity> stack = new ArrayDeque<>();
        stack.push(open(intent));
        for (String click : System.getProperty("clicks", "").split(",")) {
            // Skips the single empty string an unset property gives, and empty items from doubled
            // or trailing commas.
            if (click.isEmpty()) continue;
            // getIdentifier gives 0 for an unknown name, so such a click ends in the exception
            // below.
            int id = app.getResources().getIdentifier(click, "id", app.getPackageName());
            View view = stack.peek().findViewById(id);
            if (view == null) throw new IllegalArgumentException("No view " + click + " on " + stack.peek());
            System.out.println("click " + click);
            view.performClick();
            // Settling after every click puts a newly started activity on top before the next id
            // is looked up.
            settle(stack);
        }
        // Also runs when no clicks were given, so work posted during launch and any activity it
        // starts are handled.
        settle(stack);
        Activity top = stack.peek();
        System.out.println("top: " + (top == null ? "none" : top.getClass().getName()));
        // The stack is empty when every activity has finished.
        if (top == null) return;
        View root = top.getWindow().getDecorView();
        print(root);
        // createBitmap rejects a zero width or height, so a view not yet laid out still gets a 1×1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        // GraphicsMode NATIVE makes this draw real pixels.
        root.draw(new Canvas(bitmap));
        // The target directory must exist, or FileOutputStream throws.
        File png = new File("target", "start-" + top.getClass().getName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Needs an explicit intent, since getComponent is read directly. start always sets the class
     * name, and settle skips intents with no component.
     */
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // setup() runs create, start, post-create, resume and makes the activity visible.
        return controller.setup().get();
    }

    /** Runs the main looper, starts the activities that were asked for and drops the finished ones. */
    private static void settle(Deque<Activity> stack) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The 20-round cap ends the loop if activities keep starting others. Idling first lets
        // work posted by the last created activity run.
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each call removes one intent from the recorded queue, so every round handles at most
            // one start.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) break;
            // Implicit intents and intents for other packages are only logged, and they still use
            // up a round.
            if (next.getComponent() == null || !app.getPackageName().equals(next.getComponent().getPackageName())) {
                System.out.println("intent outside the app: " + next);
                continue;
            }
            System.out.println("start " + next.getComponent().getClassName());
            stack.push(open(next));
        }
        while (!stack.isEmpty() && stack.peek().isFinishing()) stack.pop();
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) return;
        // Views without an id are not printed, but their children are still visited.
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            String id;
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                // getResourceEntryName throws for ids that no resource defines, such as generated
                // ones, so the id is shown in hex.
                id = "#" + Integer.toHexString(view.getId());
            }
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println("  " + id + " " + view.getClass().getSimpleName() + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
