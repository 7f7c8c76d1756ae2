/*
 * Base for RecyclerView holders: onBind stores the bound position, which getCurrentPosition later
 * returns, and then calls the subclass's clear() to reset its views.
 */
package com.rensadex.kskmatrimony;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    private int mCurrentPosition;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    protected abstract void clear();

    public void onBind(int position) {
        mCurrentPosition = position;
        clear();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }
}
