package acr.browser.lightning.app;

import com.cmcm.negativescreen.MainApplication;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The application's object graph: built once in MainApplication.onCreate and used to inject it.
 */
@Singleton
@Component(modules = {AppModule.class})
public interface AppComponent {

    // Fills the app's injected members from AppModule's providers.
    void inject(MainApplication app);
}
