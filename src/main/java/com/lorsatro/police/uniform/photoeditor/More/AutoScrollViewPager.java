/*
 * Turns pages with a main-thread Handler that reposts scrollTask every interval milliseconds while
 * autoScroll is on. The task moves one page forward with animation, or wraps to page 0 when cycle
 * is on and there are at least two pages; otherwise it stays put but keeps reposting. Every start
 * removes the task before posting it, so at most one copy is queued. Touch, attach and detach
 * remove or repost that same task.
 */
package com.lorsatro.police.uniform.photoeditor.More;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that turns to the next page every interval; with cycle on it goes from the last
 * page back to the first, and with stop-when-touch it pauses while a finger is down.
 */
public class AutoScrollViewPager extends ViewPager {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * In milliseconds; 1500 until setInterval changes it.
     */
    public long interval = 1500;
    public boolean cycle;
    public boolean stopScrollWhenTouch;
    public boolean autoScroll;
    public final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With no adapter the count is zero, so no page moves.
            int count = adapter == null ? 0 : adapter.getCount();
            int next = getCurrentItem() + 1;
            if (next < count) {
                setCurrentItem(next, true);
            } else if (cycle && count > 1) {
                setCurrentItem(0, true);
            }
            // Reposts even when no page moved, so pages added later are picked up.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first stops repeated starts from queuing duplicate tasks.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void setInterval(long interval) {
        this.interval = interval;
        // A new interval restarts the timer only while auto scroll is running.
        if (autoScroll) {
            startAutoScroll();
        }
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch && autoScroll) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // A finger down pauses the task; up or cancel restarts it with a full interval.
                handler.removeCallbacks(scrollTask);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the posting without clearing autoScroll, so onAttachedToWindow resumes it later.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
