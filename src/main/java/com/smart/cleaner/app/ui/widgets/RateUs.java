package com.smart.cleaner.app.ui.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.tool.fast.smart.cleaner.R;

/** The rate-us dialog: five stars under the app icon; OK closes it. */
public class RateUs extends DialogFragment {

    public static RateUs newInstance() {
        return new RateUs();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        RatingBar ratingBar = new RatingBar(requireContext());
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        return new AlertDialog.Builder(requireContext())
                .setIcon(R.mipmap.a6)
                .setView(ratingBar)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
