package per.wsj.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Replacement for the AndRatingBar library view: a platform RatingBar whose rating changes reach
 * an OnRatingChangeListener.
 */
public class AndRatingBar extends RatingBar {
    public AndRatingBar(Context context) {
        super(context);
    }

    public AndRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        setOnRatingBarChangeListener((ratingBar, rating, fromUser) ->
                onRatingChangeListener.onRatingChanged(this, rating, fromUser));
    }

    public interface OnRatingChangeListener {
        void onRatingChanged(AndRatingBar ratingBar, float rating, boolean fromUser);
    }
}
