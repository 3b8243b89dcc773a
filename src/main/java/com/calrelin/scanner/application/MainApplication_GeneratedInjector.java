/*
 * An entry point installed in the singleton component. Hilt_MainApplication casts the generated
 * component to it and calls injectMainApplication to fill the application's injected fields.
 */
package com.calrelin.scanner.application;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = MainApplication.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface MainApplication_GeneratedInjector {
  void injectMainApplication(MainApplication mainApplication);
}
