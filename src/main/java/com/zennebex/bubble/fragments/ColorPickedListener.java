package com.zennebex.bubble.fragments;

/**
 * This interface must be implemented by activities that contain this
 * fragment to allow an interaction in this fragment to be communicated
 * to the parent activity.
 */
public interface ColorPickedListener {
    /**
     * Host activities must implement this so the picked color reaches them.
     */
    void onColorSelected(String color);
}
