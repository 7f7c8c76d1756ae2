package jp.shts.android.storiesprogressview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Stand-in for the stories progress bar library, which no registry here serves. */
public class StoriesProgressView extends LinearLayout {
    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStoriesCount(int count) {
    }

    public void setStoryDuration(long duration) {
    }

    public void setStoriesListener(StoriesListener listener) {
    }

    public void startStories() {
    }

    public void skip() {
    }

    public void reverse() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    public interface StoriesListener {
        void onNext();

        void onPrev();

        void onComplete();
    }
}
