/*
 * Builds each row in code as a 40dp square holding a centred check-mark TextView. Each row is
 * coloured with ThemeManager from its theme, and the check shows only at the selected index. Taps
 * report the position to an AdapterView-style listener, and the adapter does not change the
 * selection on a tap, so the check moves only when select is called.
 */
package com.book.reader.ui.easyadapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.book.reader.bean.support.ReadTheme;
import com.book.reader.manager.ThemeManager;
import com.book.reader.utils.ScreenUtils;

import java.util.List;

/**
 * Swatches of the reader themes in a row; the selected one carries a check mark.
 */
public class ReadThemeAdapter extends RecyclerView.Adapter<ReadThemeAdapter.Holder> {

    private final Context mContext;
    private final List<ReadTheme> mThemes;
    /**
     * Index into mThemes; a value outside the list, such as -1, leaves every check hidden.
     */
    private int selected;
    private AdapterView.OnItemClickListener mListener;

    public ReadThemeAdapter(Context context, List<ReadTheme> themes, int selected) {
        this.mContext = context;
        this.mThemes = themes;
        this.selected = selected;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void select(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout item = new FrameLayout(mContext);
        // dpToPxInt turns 40dp into pixels for both sides of the square; 8dp margins go on the
        // left and right only.
        int size = ScreenUtils.dpToPxInt(40);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        lp.setMargins(ScreenUtils.dpToPxInt(8), 0, ScreenUtils.dpToPxInt(8), 0);
        item.setLayoutParams(lp);
        TextView check = new TextView(mContext);
        check.setText("✓");
        check.setTextColor(Color.GRAY);
        check.setGravity(Gravity.CENTER);
        item.addView(check, new FrameLayout.LayoutParams(size, size));
        return new Holder(item, check);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ThemeManager.setReaderTheme(mThemes.get(position).theme, holder.itemView);
        holder.check.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time; it is -1 while the row is being rebound or
                // removed, and such taps are dropped.
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos >= 0) {
                    // The parent is null and the id repeats the position.
                    mListener.onItemClick(null, v, pos, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null theme list shows no rows.
        return mThemes == null ? 0 : mThemes.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView check;

        Holder(View itemView, TextView check) {
            super(itemView);
            this.check = check;
        }
    }
}
