package com.cmcm.negativescreen;

import com.cmcm.negativescreen.ui.adapter.Builder.DataBuilder;
import com.cmcm.negativescreen.ui.adapter.bean.Language;
import com.cmcm.newssdk.NewsSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host: Robolectric creates MainApplication from the manifest, as Android
 * does, and this prints what the app set up. Run it with `mvn -q test -Dtest=RunApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    /**
     * It asserts nothing and only prints, so it fails only if setup or printing throws.
     */
    @Test
    public void start() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        System.out.println("Started " + app.getClass().getName() + " (" + app.getPackageName() + ")");
        System.out.println("News language: " + NewsSdk.INSTANCE.getONewsLanguage()
                + ", news host: " + NewsSdk.INSTANCE.getNewsHost());
        System.out.println("Scenario setting languages:");
        // These are the languages on the scenario setting screen: code, then display name.
        for (Language language : new DataBuilder().getLanguageList(app)) {
            System.out.println("  " + language.getCode() + "  " + language.getName());
        }
    }
}
