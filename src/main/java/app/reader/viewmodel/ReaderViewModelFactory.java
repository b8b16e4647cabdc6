/*
 * Passes the Application to the stock AndroidViewModelFactory, which builds view models whose
 * constructor takes an Application.
 */
package app.reader.viewmodel;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

/**
 * Application-aware view model factory
 */

public class ReaderViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {

    public ReaderViewModelFactory(Application application) {
        super(application);
    }
}
