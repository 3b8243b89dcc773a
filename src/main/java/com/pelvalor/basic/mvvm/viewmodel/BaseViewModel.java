/*
 * Base ViewModel whose every instance makes its own logger, tagged "BaseViewModel" whatever the
 * subclass.
 */
package com.pelvalor.basic.mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

import com.pelvalor.logger.Logger;

@SuppressWarnings({"unused"})
public class BaseViewModel extends ViewModel {

  public final Logger gDebug = Logger.createLogger("BaseViewModel");
}
