/*
 * Dagger module that hands out one PreferenceManager and one Otto Bus per component; Singleton
 * makes the AppComponent graph reuse them, and the MainApplication passed to the constructor is
 * the context for preferences.
 */
package acr.browser.lightning.app;

import com.cmcm.negativescreen.MainApplication;
import acr.browser.lightning.preference.PreferenceManager;
import com.squareup.otto.Bus;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the application-wide objects that MainApplication has injected.
 */
@Module
public class AppModule {
    private final MainApplication mApp;

    public AppModule(MainApplication app) {
        this.mApp = app;
    }

    @Provides
    @Singleton
    PreferenceManager providePreferenceManager() {
        return new PreferenceManager(mApp);
    }

    @Provides
    @Singleton
    Bus provideBus() {
        return new Bus();
    }
}
