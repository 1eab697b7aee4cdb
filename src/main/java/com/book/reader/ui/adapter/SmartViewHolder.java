package com.book.reader.ui.adapter;

import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A RecyclerView holder that forwards clicks on its item view to an AdapterView-style item click
 * listener. Its fluent setters return the holder so calls can be chained. Each setter looks up a
 * child by id and does nothing if the view is missing or of the wrong type.
 */
public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  /**
   * -1 means no fallback position has been stored through setPosition.
   */
  private int mPosition = -1;
  private final AdapterView.OnItemClickListener mListener;

  public SmartViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
    super(itemView);
    this.mListener = listener;
    itemView.setOnClickListener(this);
  }

  public void setPosition(int position) {
    this.mPosition = position;
  }

  /**
   * Uses the live adapter position first. If that is negative, for example while the item is being
   * laid out again, it falls back to the position stored through setPosition. If neither is usable
   * the click is dropped. The parent argument is always null, so listeners must not use it.
   */
  @Override
  public void onClick(View v) {
    if (mListener != null) {
      int position = getAdapterPosition();
      if (position >= 0) {
        mListener.onItemClick(null, v, position, getItemId());
      } else if (mPosition > -1) {
        mListener.onItemClick(null, v, mPosition, getItemId());
      }
    }
  }

  /**
   * An id of 0 targets the item view itself, so text(0, "x") sets the root when the root is a
   * TextView.
   */
  private View findViewById(int viewId) {
    return viewId == 0 ? itemView : itemView.findViewById(viewId);
  }

  public SmartViewHolder text(int textViewId, CharSequence text) {
    View targetView = findViewById(textViewId);
    if (targetView instanceof TextView) {
      ((TextView) targetView).setText(text);
    }
    return this;
  }

  public SmartViewHolder text(int textViewId, @StringRes int text) {
    View targetView = findViewById(textViewId);
    if (targetView instanceof TextView) {
      ((TextView) targetView).setText(text);
    }
    return this;
  }

  /**
   * color is a color resource id that ContextCompat resolves against the view's context, not a raw
   * ARGB value.
   */
  public SmartViewHolder textColorId(int textViewId, int color) {
    View targetView = findViewById(textViewId);
    if (targetView instanceof TextView) {
      ((TextView) targetView).setTextColor(ContextCompat.getColor(targetView.getContext(), color));
    }
    return this;
  }

  public SmartViewHolder image(int imageViewId, int imageResId) {
    View targetView = findViewById(imageViewId);
    if (targetView instanceof ImageView) {
      ((ImageView) targetView).setImageResource(imageResId);
    }
    return this;
  }
}
