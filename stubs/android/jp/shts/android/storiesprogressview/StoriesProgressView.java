// Stand-in for the stories progress bar library (jp.shts.android:storiesprogressview), which no registry here
// serves: own code, written from what the app calls. One horizontal bar per story; the bars fill one after
// another, each over the story duration, and the listener hears onNext when a story ends (or is skipped) and
// another follows, onPrev on reverse, and onComplete when the last one ends.
package jp.shts.android.storiesprogressview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class StoriesProgressView extends LinearLayout {
    private static final int MAX = 1000;
    private static final long TICK = 50L;

    private final List<ProgressBar> bars = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long duration = 2000L;
    private long elapsed;
    private int current = -1;
    private boolean running;
    private StoriesListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed += TICK;
            bars.get(current).setProgress((int) Math.min(MAX, elapsed * MAX / duration));
            if (elapsed >= duration) {
                next();
            } else {
                handler.postDelayed(this, TICK);
            }
        }
    };

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStoriesCount(int count) {
        stop();
        removeAllViews();
        bars.clear();
        current = -1;
        for (int i = 0; i < count; i++) {
            ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(MAX);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(2, 0, 2, 0);
            addView(bar, params);
            bars.add(bar);
        }
    }

    public void setStoryDuration(long duration) {
        this.duration = Math.max(TICK, duration);
    }

    public void setStoriesListener(StoriesListener listener) {
        this.listener = listener;
    }

    public void startStories() {
        if (!bars.isEmpty()) {
            play(0);
        }
    }

    /** Ends the story on show at once, as if its time were up. */
    public void skip() {
        if (current >= 0 && current < bars.size()) {
            stop();
            next();
        }
    }

    /** Goes back to the story before (or restarts the first one). */
    public void reverse() {
        if (current < 0 || current >= bars.size()) {
            return;
        }
        stop();
        if (listener != null) {
            listener.onPrev();
        }
        play(Math.max(0, current - 1));
    }

    public void pause() {
        if (running) {
            handler.removeCallbacks(tick);
        }
    }

    public void resume() {
        if (running) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, TICK);
        }
    }

    public void destroy() {
        stop();
    }

    private void play(int index) {
        current = index;
        for (int i = 0; i < bars.size(); i++) {
            bars.get(i).setProgress(i < index ? MAX : 0);
        }
        elapsed = 0;
        running = true;
        handler.postDelayed(tick, TICK);
    }

    private void next() {
        stop();
        bars.get(current).setProgress(MAX);
        if (current + 1 < bars.size()) {
            if (listener != null) {
                listener.onNext();
            }
            play(current + 1);
        } else {
            current = bars.size();
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    private void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public interface StoriesListener {
        void onNext();

        void onPrev();

        void onComplete();
    }
}
