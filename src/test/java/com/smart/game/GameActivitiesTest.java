/*
 * Under Robolectric, checks FirstActivity and SecondActivity in each of seven game packages. Each
 * must be declared in the manifest and, once set up, put exactly one view into the window's
 * content frame.
 */
package com.smart.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivitiesTest {

    @Test
    public void eachGameActivityOpensFromTheManifestWithItsLayout() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        for (String game : new String[] {"alpha", "beta", "gamma", "delta", "epsilon", "eta", "zeta"}) {
            for (String name : new String[] {"FirstActivity", "SecondActivity"}) {
                // Class.forName throws for a missing class and asSubclass throws for a
                // non-activity, so either fails the test.
                Class<? extends Activity> type =
                        Class.forName("com.smart.game." + game + "." + name).asSubclass(Activity.class);
                Intent intent = new Intent(context, type);
                // resolveActivity gives null for an undeclared class; the class name is the
                // failure message.
                assertNotNull(type.getName(), context.getPackageManager().resolveActivity(intent, 0));
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                ViewGroup content = activity.findViewById(android.R.id.content);
                // One child means the layout set as content view has a single root.
                assertEquals(type.getName(), 1, content.getChildCount());
            }
        }
    }
}
