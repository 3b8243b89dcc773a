/*
 * Hilt-injectable view model with an empty injected constructor; beyond its base class it holds
 * only a public logger tagged "MainViewModel".
 */
package com.calrelin.scanner.ui.viewmodel;

import com.pelvalor.basic.mvvm.viewmodel.BaseViewModel;
import com.pelvalor.logger.Logger;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

@HiltViewModel
public final class MainViewModel extends BaseViewModel {

    public final Logger gDebug = Logger.createLogger("MainViewModel");

    @Inject
    public MainViewModel() {}
}
