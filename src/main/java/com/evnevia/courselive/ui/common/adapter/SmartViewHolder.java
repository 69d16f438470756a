/*
 * A RecyclerView holder that passes item clicks and long clicks to AdapterView-style listeners. It
 * also offers chained setters that find a child by id. Each setter checks the found view's type or
 * nullness and does nothing on a mismatch, so a wrong id is ignored rather than thrown on.
 * Listeners always receive a null parent and the holder's getItemId().
 */
package com.evnevia.courselive.ui.common.adapter;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 利用id找控件代码简化
 */
@SuppressWarnings("unused")
public class SmartViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Either listener may be null; the matching event is then ignored.
     */
    private final AdapterView.OnItemClickListener mListener;
    private final AdapterView.OnItemLongClickListener mLongClickListener;
    /**
     * Fallback position; -1 means setPosition was never called.
     */
    private int mPosition = -1;

    public SmartViewHolder(View itemView,
                           AdapterView.OnItemClickListener listener,
                           AdapterView.OnItemLongClickListener longClickListener) {
        super(itemView);
        mListener = listener;
        mLongClickListener = longClickListener;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);

        // Default Selector
        if (itemView.getBackground() == null) {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = itemView.getContext().getTheme();
            int top = itemView.getPaddingTop();
            int bottom = itemView.getPaddingBottom();
            int left = itemView.getPaddingLeft();
            int right = itemView.getPaddingRight();
            // If the theme lacks the attribute, no background is set, but the padding is still
            // restored below.
            if (theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)) {
                itemView.setBackgroundResource(typedValue.resourceId);
            }
            itemView.setPadding(left, top, right, bottom);
        }
    }

    /**
     * onClick and onLongClick use this value only when getAdapterPosition() is negative, such as
     * RecyclerView.NO_POSITION while no adapter position is known.
     */
    public void setPosition(int position) {
        mPosition = position;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            int position = getAdapterPosition();
            // If both the adapter position and the fallback are invalid, the click is not
            // reported.
            if (position >= 0) {
                mListener.onItemClick(null, v, position, getItemId());
            } else if (mPosition > -1) {
                mListener.onItemClick(null, v, mPosition, getItemId());
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mLongClickListener != null) {
            int position = getAdapterPosition();
            if (position >= 0) {
                mLongClickListener.onItemLongClick(null, v, position, getItemId());
            } else if (mPosition > -1) {
                mLongClickListener.onItemLongClick(null, v, mPosition, getItemId());
            }
        }
        // Returns false even after notifying, so the long press is not consumed and a click may
        // still follow when the finger lifts.
        return false;
    }

    /**
     * Id 0 addresses the item view itself; for example, text(0, "x") sets the text only when the
     * root is a TextView.
     */
    private View findViewById(int id) {
        return id == 0 ? itemView : itemView.findViewById(id);
    }

    public SmartViewHolder text(int id, CharSequence text) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    /**
     * Returns null when no child has that id.
     */
    public View getView(int res) {
        return findViewById(res);
    }

    /**
     * stringId is resolved through TextView.setText(int), so it must be a string resource id.
     */
    public SmartViewHolder text(int id, @StringRes int stringId) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(stringId);
        }
        return this;
    }

    public SmartViewHolder textColorId(int id, int colorId) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // colorId is a color resource id, resolved against the view's own context, not a color
            // value.
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorId));
        }
        return this;
    }

    public SmartViewHolder image(int id, int resId) {
        View view = findViewById(id);
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            imageView.setImageResource(resId);
        }
        return this;
    }

    /**
     * Hides with GONE, so the view also gives up its layout space; visible undoes it.
     */
    public SmartViewHolder gone(int id) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        return this;
    }

    public SmartViewHolder visible(int id) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        return this;
    }
}
