package com.cmcm.negativescreen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cmcm.negativescreen.ui.adapter.Builder.DataBuilder;
import com.cmcm.negativescreen.ui.adapter.bean.Language;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.util.SDKConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the news language; the pick is applied the way MainApplication applies a
 * changed system language, and the screen closes.
 */
public class ScenarioSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Labels and codes come from the same list, so a clicked row's position indexes the
        // matching Language.
        final List<Language> languages = new DataBuilder().getLanguageList(this);
        List<String> labels = new ArrayList<>();
        for (Language language : languages) {
            labels.add(language.getName());
        }

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taken on the main thread; the worker thread gets only the code string.
                final String code = languages.get(position).getCode();
                // Changing the news language touches storage, so it runs on its own thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NewsSdk.INSTANCE.changeNewsLanguage(code);
                        // Set on the same thread after the language change. The next ONewsLoader
                        // load that gets fresh news then drops the old-language cache.
                        SDKConfigManager.getInstanse(getApplicationContext()).setScenarioChanged(true);
                    }
                }).start();
                // The screen closes at once without waiting for the thread, which may still be
                // running afterwards.
                finish();
            }
        });
        setContentView(listView);
    }
}
