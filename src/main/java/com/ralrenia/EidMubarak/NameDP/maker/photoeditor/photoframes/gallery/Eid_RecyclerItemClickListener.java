/*
 * Turns a single tap on a RecyclerView cell into an onItemClick call with that cell's view and
 * adapter position. Every touch the RecyclerView receives passes through onInterceptTouchEvent,
 * which feeds it to a GestureDetector. The detector answers true only on the up event of a single
 * tap. Because the listener always returns false, it never claims the gesture, so scrolling and
 * the cells' own touch handling carry on unchanged.
 */
package com.ralrenia.EidMubarak.NameDP.maker.photoeditor.photoframes.gallery;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a single tap on a RecyclerView cell with that cell's view and adapter position.
 */
public class Eid_RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private OnItemClickListener mListener;
    private GestureDetector mGestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public Eid_RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.mListener = listener;
        this.mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                return true;
            }
        });
    }

    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
        View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if (child != null && this.mGestureDetector.onTouchEvent(motionEvent)) {
            // getChildAdapterPosition can give NO_POSITION (-1) for a cell that is being removed
            // or is not yet laid out, and the listener receives that value as it is.
            this.mListener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        return false;
    }

    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
    }

    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
