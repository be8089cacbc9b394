/*
 * Drives the scenario setting screen end to end. The listener the app gives the news SDK starts
 * ScenarioSettingActivity, whose list shows DataBuilder's language names in order. Tapping a row
 * stores that language as the declared one, hands it to the SDK and closes the screen.
 */
package com.cmcm.negativescreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cmcm.negativescreen.ui.ScenarioSettingActivity;
import com.cmcm.negativescreen.ui.adapter.Builder.DataBuilder;
import com.cmcm.negativescreen.ui.adapter.bean.Language;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.NewsUISdk;
import com.cmcm.newssdk.util.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScenarioSettingTest {

    @Test
    public void settingScreenListsLanguagesAndChangesTheNewsLanguage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NewsUISdk.INSTANCE.getScenarioSettingClickListener().onScenarioSettingClicked();
        // The intent the click started is reused to build the activity, so the activity sees the
        // same extras.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ScenarioSettingActivity.class.getName(), intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(ScenarioSettingActivity.class, intent).setup().get();

        ListView list = (ListView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        List<Language> lans = new DataBuilder().getLanguageList(app);
        // The list must hold exactly DataBuilder's 36 languages with matching names; index 5 is
        // "de_DE", the row the click below picks.
        assertEquals(36, list.getAdapter().getCount());
        for (int i = 0; i < 36; i++) {
            assertEquals(lans.get(i).getName(), list.getAdapter().getItem(i));
        }
        assertEquals("de_DE", lans.get(5).getCode());

        shadowOf(list).performItemClick(5);
        // The choice is saved off the test thread, so this polls up to 100 times at 50 ms before
        // asserting.
        for (int i = 0; i < 100 && !"de_DE".equals(SpHelper.getInstance().getString("declear_lan", null)); i++) {
            Thread.sleep(50);
        }
        assertEquals("de_DE", SpHelper.getInstance().getString("declear_lan", null));
        assertEquals("de_DE", NewsSdk.INSTANCE.getONewsLanguage());
        assertTrue(a.isFinishing());
    }
}
