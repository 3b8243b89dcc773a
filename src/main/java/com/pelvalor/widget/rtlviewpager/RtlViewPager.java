/*
 * Shows a ViewPager's pages in reverse order under right-to-left layout, while callers keep using
 * adapter positions. setAdapter wraps the caller's adapter in ReversingAdapter, which maps each
 * position the base class asks for through reverse. getCurrentItem, setCurrentItem and the page
 * change listeners translate positions the other way. Key and accessibility paging pass physical
 * positions inside the base class, so mPhysical suspends the translation while they run. When the
 * layout direction flips, the adapter is refreshed with mDirectionChanging set, so every page is
 * rebuilt in its mirrored slot, and the previous logical item is then restored.
 */
package com.pelvalor.widget.rtlviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 支持从右到左布局的 ViewPager：RTL 时页面顺序倒置，对外的页码仍按适配器的顺序
 */
public class RtlViewPager extends ViewPager {

    /**
     * Maps each caller's listener to its wrapper, so that removal can find the wrapper that was
     * actually registered. Adding the same listener again replaces its entry.
     */
    private final Map<OnPageChangeListener, ReversingListener> mListeners = new HashMap<>();
    private boolean mRtl;
    /**
     * True only during the refresh inside onRtlPropertiesChanged. getItemPosition reads it.
     */
    private boolean mDirectionChanging;
    // 基类内部翻页时传入的是物理页码，此时不倒置
    private boolean mPhysical;

    public RtlViewPager(@NonNull Context context) {
        this(context, null);
    }

    public RtlViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The initial direction, kept up to date by onRtlPropertiesChanged.
        mRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    private int reverse(int position) {
        PagerAdapter adapter = super.getAdapter();
        // Example: with 5 pages under RTL, position 1 becomes 3. With LTR or no adapter, positions
        // pass through unchanged.
        return mRtl && adapter != null ? adapter.getCount() - 1 - position : position;
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        boolean rtl = layoutDirection == View.LAYOUT_DIRECTION_RTL;
        if (rtl == mRtl) return;
        // Read before mRtl changes, so this is the logical item under the old direction. Example:
        // with 5 pages, physical 0 under RTL is logical 4; after the switch to LTR,
        // setCurrentItem(4) lands on physical 4.
        int item = getCurrentItem();
        mRtl = rtl;
        PagerAdapter adapter = super.getAdapter();
        if (adapter != null) {
            mDirectionChanging = true;
            // This notifies the wrapper, so the base class asks getItemPosition about every page,
            // and unchanged pages come back as POSITION_NONE to be recreated.
            adapter.notifyDataSetChanged();
            // Cleared right after the refresh, so only this refresh forces pages to be rebuilt.
            mDirectionChanging = false;
            setCurrentItem(item, false);
        }
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        // The following setCurrentItem(0) goes through the override, so under RTL it lands on the
        // last physical page, which is the adapter's first page.
        super.setAdapter(adapter == null ? null : new ReversingAdapter(adapter));
        setCurrentItem(0, false);
    }

    @Nullable
    @Override
    public PagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        // Callers get back their own adapter, never the wrapper.
        return adapter instanceof ReversingAdapter ? ((ReversingAdapter) adapter).mDelegate : adapter;
    }

    @Override
    public int getCurrentItem() {
        return reverse(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        // Calls made from inside the base class already carry physical positions, so they are
        // passed through unchanged.
        super.setCurrentItem(mPhysical ? item : reverse(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(mPhysical ? item : reverse(item), smoothScroll);
    }

    @Override
    public boolean executeKeyEvent(@NonNull KeyEvent event) {
        boolean physical = mPhysical;
        // Saves the previous flag so nested calls keep the outer state. The finally block restores
        // it even if the base class throws.
        mPhysical = true;
        try {
            return super.executeKeyEvent(event);
        } finally {
            mPhysical = physical;
        }
    }

    @Override
    public boolean performAccessibilityAction(int action, @Nullable Bundle arguments) {
        boolean physical = mPhysical;
        mPhysical = true;
        try {
            return super.performAccessibilityAction(action, arguments);
        } finally {
            mPhysical = physical;
        }
    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        ReversingListener wrapper = new ReversingListener(listener);
        mListeners.put(listener, wrapper);
        super.addOnPageChangeListener(wrapper);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        ReversingListener wrapper = mListeners.remove(listener);
        // A listener that was never added is ignored.
        if (wrapper != null) super.removeOnPageChangeListener(wrapper);
    }

    @Override
    public void clearOnPageChangeListeners() {
        mListeners.clear();
        // The base class's clear also removes all the wrappers, so the map is emptied to match.
        super.clearOnPageChangeListeners();
    }

    private class ReversingListener implements OnPageChangeListener {
        private final OnPageChangeListener mListener;

        ReversingListener(OnPageChangeListener listener) {
            mListener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Example: with 5 pages under RTL, physical position 1 with offset 0.25 becomes
            // logical 2 with offset 0.75, which is near logical 3. The pixel offset is mirrored
            // against the full view width.
            if (mRtl && positionOffset > 0) {
                // 倒置后 position 与 position+1 之间，对应适配器顺序里的 reverse(position)-1 与 reverse(position)
                mListener.onPageScrolled(reverse(position) - 1, 1f - positionOffset,
                        getWidth() - positionOffsetPixels);
            } else {
                mListener.onPageScrolled(reverse(position), positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            mListener.onPageSelected(reverse(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The scroll state carries no position, so it is passed through unchanged.
            mListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * The adapter the base class actually sees. Positions arrive physical and are passed on to the
     * delegate as logical positions.
     */
    private class ReversingAdapter extends PagerAdapter {
        final PagerAdapter mDelegate;

        ReversingAdapter(PagerAdapter delegate) {
            mDelegate = delegate;
            // Forwards changes in the delegate's data to the wrapper's own observers, which is how
            // the pager learns about them.
            delegate.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    ReversingAdapter.this.notifyDataSetChanged();
                }
            });
        }

        private int reverse(int position) {
            // The same mapping as the outer reverse, but it relies on the delegate always being
            // present.
            return mRtl ? mDelegate.getCount() - 1 - position : position;
        }

        @Override
        public int getCount() {
            return mDelegate.getCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return mDelegate.isViewFromObject(view, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return mDelegate.instantiateItem(container, reverse(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            mDelegate.destroyItem(container, reverse(position), object);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            mDelegate.setPrimaryItem(container, reverse(position), object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int position = mDelegate.getItemPosition(object);
            // 方向切换时未变的页面也要重建，才会移到倒置后的位置
            if (position == POSITION_UNCHANGED) return mDirectionChanging ? POSITION_NONE : position;
            // The delegate reports a logical position, but the base class needs the physical slot.
            // Negative codes such as POSITION_NONE pass through unchanged.
            return position >= 0 ? reverse(position) : position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mDelegate.getPageTitle(reverse(position));
        }

        @Override
        public float getPageWidth(int position) {
            return mDelegate.getPageWidth(reverse(position));
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            mDelegate.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            mDelegate.finishUpdate(container);
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            // Saved and restored state passes straight through to the delegate without any
            // mapping.
            return mDelegate.saveState();
        }

        @Override
        public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
            mDelegate.restoreState(state, loader);
        }
    }
}
