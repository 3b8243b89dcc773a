/*
 * Lifecycle hooks for a shown banner: resume, pause and destroy.
 */
package com.pelvalor.ad.core.presenter;

public interface BannerAdPresenter {

    void resume();

    void pause();

    void destroy();
}
