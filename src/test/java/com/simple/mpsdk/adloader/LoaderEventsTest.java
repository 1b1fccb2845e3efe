/*
 * Drives one interstitial load of TradPlusAdLoader in the test environment, where the SDK has no
 * fill, and checks both places the outcome goes. A proxy EventSender records the names of the
 * sender methods it is called with, in order. An AdInstance callback records each finished load as
 * name and error joined by a colon, and the loader reaches that callback through an
 * AdEventForwarder.
 */
package com.simple.mpsdk.adloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.ad.AdInstance;
import app.callback.AdCallback;
import app.group.GroupItem;
import app.report.EventSender;

@RunWith(RobolectricTestRunner.class)
public class LoaderEventsTest {

    // A loader's interstitial load goes to its SDK, which has no fill: the request and the failure
    // reach the loader's event sender, and the failure reaches the placement's callback.
    @Test
    public void aLoadEndsInTheSdksNoFillAndIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        GroupItem group = new GroupItem();
        group.setKey("result");
        group.setSummary("unit-7");
        group.setEnabled(true);
        group.setLink("app-1");
        List<String> sent = new ArrayList<>();
        // Every call on the proxy, whatever its method, only appends the method name, so the
        // assertion checks which sender methods ran and in what order.
        EventSender sender = (EventSender) Proxy.newProxyInstance(EventSender.class.getClassLoader(),
                new Class<?>[]{EventSender.class}, (proxy, method, args) -> sent.add(method.getName()));
        List<String> finished = new ArrayList<>();
        AdInstance placement = new AdInstance(app);
        placement.setCallback(new AdCallback() {
            @Override
            public void onLoadFinished(String name, String error) {
                finished.add(name + ":" + error);
            }
        });

        TradPlusAdLoader loader = new TradPlusAdLoader();
        loader.init(app, group);
        loader.setEventSender(sender);
        // The forwarder is built with the same key and summary as the group and wraps the
        // placement, whose callback fills finished.
        loader.setListener(new AdEventForwarder("result", "unit-7", loader.getPlatform(), placement));
        loader.loadInterstitial();
        // Runs what the load posted to the main looper, so the assertions see any delivery that
        // goes through it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("sendAnnotatedEvent", "sendSimpleEvent"), sent);
        assertEquals(List.of("result:12"), finished);
    }
}
