/*
 * Shows one text label whose content comes from SlideshowViewModel: the fragment inflates its
 * layout, finds the text view and observes the view model's LiveData, so each string posted there
 * is copied into the label.
 */
package com.smart.cleaner.app.ui.main.ui.slideshow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.tool.fast.smart.cleaner.R;

public class SlideshowFragment extends Fragment {

    private SlideshowViewModel slideshowViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // A ViewModelProvider scoped to this fragment hands back the same instance across
        // configuration changes, so the text survives rotation.
        slideshowViewModel =
                new ViewModelProvider(this).get(SlideshowViewModel.class);
        View root = inflater.inflate(R.layout.d3, container, false);
        final TextView textView = root.findViewById(R.id.vs);
        // Observing with the view lifecycle owner stops updates once the view is destroyed, while
        // the fragment and its view model may live on.
        slideshowViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                textView.setText(s);
            }
        });
        return root;
    }
}
