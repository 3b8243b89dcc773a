/*
 * Calls AdsCore.INSTANCE.startLoading with itself, then finishes at once, so the activity shows no
 * screen of its own.
 */
package com.pelvalor.ad.manager.holder;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pelvalor.ad.core.AdsCore;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"CanBeFinal"})
public final class EmptyHolderActivity extends FragmentActivity {

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AdsCore.INSTANCE.startLoading(this);
    // finish() runs right after startLoading returns, inside onCreate, so the activity closes as
    // soon as it is created.
    finish();
  }
}
