/*
 * A five-star rating control whose stars are created when the view finishes inflating from XML.
 * initStars fills the stars list in order and shows every star with the empty image. It gives each
 * star a click listener that fills that star and all stars before it, empties the rest, and
 * reports the rating, starting from 1, to the listener. setRating applies the same fill rule
 * without reporting, so the listener hears only user clicks.
 */
package com.smart.cleaner.app.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bytedance.applog.tracker.Tracker;
import com.tool.fast.smart.cleaner.R;

import java.util.ArrayList;
import java.util.List;

public class CustomRatingBar extends LinearLayout {
    private ImageView firstStar;
    private ImageView secondStar;
    private ImageView thirdStar;
    private ImageView fourthStar;
    private ImageView fifthStar;

    /**
     * Every star click calls this directly, so it must be set before the first click.
     */
    private OnRatingChangeListener ratingChangeListener;

    /**
     * The five star views in order from first to fifth; index i stands for rating i+1. Null until
     * onFinishInflate runs.
     */
    List<ImageView> stars;

    public interface OnRatingChangeListener {
        void onRatingChanged(int rating);
    }


    /**
     * 初始化星星
     */
    private void initStars() { //遍历每颗星星 给初始化为空心 放入集合便于遍历使用

        // Inflates the star layout into this LinearLayout itself, so the ids below are found among
        // its own children.
        inflate(getContext(), R.layout.go, this);
        stars = new ArrayList<>();
        firstStar = findViewById(R.id.ui);
        secondStar = findViewById(R.id.uj);
        thirdStar = findViewById(R.id.uk);
        fourthStar = findViewById(R.id.ul);
        fifthStar = findViewById(R.id.um);
        stars.add(firstStar);
        stars.add(secondStar);
        stars.add(thirdStar);
        stars.add(fourthStar);
        stars.add(fifthStar);
        for (int i = 0; i < stars.size(); i++) {
            stars.get(i).setImageResource(R.mipmap.bx);
        }
        firstStar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Clicking star k (here 1) empties indices k to 4, then fills indices 0 to k-1.
                // The other four listeners differ only in k.
                for (int i = 1; i < stars.size(); i++) {
                    stars.get(i).setImageResource(R.mipmap.bx);
                }
                for (int i = 0; i < 1; i++) {
                    stars.get(i).setImageResource(R.mipmap.bw);
                }
                ratingChangeListener.onRatingChanged(1);
            }
        });
        secondStar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                for (int i = 2; i < stars.size(); i++) {
                    stars.get(i).setImageResource(R.mipmap.bx);
                }
                for (int i = 0; i < 2; i++) {
                    stars.get(i).setImageResource(R.mipmap.bw);
                }
                ratingChangeListener.onRatingChanged(2);
            }
        });
        thirdStar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                for (int i = 3; i < stars.size(); i++) {
                    stars.get(i).setImageResource(R.mipmap.bx);
                }
                for (int i = 0; i < 3; i++) {
                    stars.get(i).setImageResource(R.mipmap.bw);
                }
                ratingChangeListener.onRatingChanged(3);
            }
        });
        fourthStar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                for (int i = 4; i < stars.size(); i++) {
                    stars.get(i).setImageResource(R.mipmap.bx);
                }
                for (int i = 0; i < 4; i++) {
                    stars.get(i).setImageResource(R.mipmap.bw);
                }
                ratingChangeListener.onRatingChanged(4);
            }
        });
        fifthStar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // For the fifth star this emptying loop starts at 5 and runs zero times, so all
                // five stars end up filled.
                for (int i = 5; i < stars.size(); i++) {
                    stars.get(i).setImageResource(R.mipmap.bx);
                }
                for (int i = 0; i < 5; i++) {
                    stars.get(i).setImageResource(R.mipmap.bw);
                }
                ratingChangeListener.onRatingChanged(5);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Stars are set up only here, and this runs only after inflation from XML. A
        // CustomRatingBar created in code keeps stars null.
        initStars();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener)
    {
        ratingChangeListener = listener;
    }

    /**
     * Valid ratings are 0 to 5: 0 empties every star, and 3, for example, empties indices 3 and 4
     * and fills 0 to 2. Values outside that range make stars.get throw, and calling this before
     * inflation fails because stars is null.
     */
    public void setRating(int rating) {
        for (int i = rating; i < stars.size(); i++) {
            stars.get(i).setImageResource(R.mipmap.bx);
        }
        for (int i = 0; i < rating; i++) {
            stars.get(i).setImageResource(R.mipmap.bw);
        }
    }

    public CustomRatingBar(Context context) {
        super(context);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
