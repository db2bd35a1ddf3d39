/*
 * Shows one centred TextView with the title passed to newInstance; it has no other content.
 */
package com.solbevel.pajx_hb_android.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * 文章
 */
public class ArticleFragment extends Fragment {

    /**
     * The title is kept in the fragment arguments, which the framework restores when it re-creates
     * the fragment.
     */
    public static ArticleFragment newInstance(String title) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        // getArguments() is only set by newInstance, so creating the fragment any other way fails
        // here.
        textView.setText(getArguments().getString("title"));
        return textView;
    }
}
