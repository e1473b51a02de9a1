/*
 * Inflates the personal-section about-us layout and can pass a string result up to its host. The
 * text given to newInstance travels in the argument bundle and is restored in onCreate. The host
 * is picked up in onAttach only if it implements AboutUsListener and is dropped in onDetach, so
 * notifyListener reaches it only while attached.
 */
package com.nordenex.vshopbuyer.Index.Personal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordenex.vshopbuyer.Library.Component.fragments.BaseFragment;
import com.nordenex.vshopbuyer.R;

public class AboutUsFragment extends BaseFragment {

    public static final String TAG = AboutUsFragment.class.getName();

    private String text;


    private AboutUsListener listener;

    /**
     * Stores text in the arguments under the key par1 rather than in a field, so it survives the
     * system recreating the fragment; onCreate reads the same key back.
     */
    public static AboutUsFragment newInstance(String text) {
        AboutUsFragment fragment = new AboutUsFragment();
        Bundle args = new Bundle();
        args.putString("par1", text);

        fragment.setArguments(args);
        return fragment;
    }

    public AboutUsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards against instances built with the bare constructor, where text stays null.
        if (getArguments() != null) {
            text = getArguments().getString("par1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_personal_index_about_us, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AboutUsListener) {
            listener = (AboutUsListener) context;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public void notifyListener(String text) {
        if (listener != null) {
            listener.onAboutUsResult(text);
        }
    }

    /**
     * Implemented by a host activity that wants to receive results from this fragment.
     */
    public interface AboutUsListener {

        void onAboutUsResult(String result);
    }
}
