/*
 * Supplies item views to FlowLayout from a backing list: FlowLayout.setAdapter registers a change
 * listener and calls getView for each position, and most of the methods that change the list call
 * notifyDataChanged, which fires that listener so the layout rebuilds. Subclasses choose a layout
 * for each item with getLayoutId and fill it in bindViewHolder through ViewHolder's cached view
 * lookups. They receive clicks through onItemClick and onItemLongClick. The list passed to the
 * constructor is held and changed in place, not copied.
 */
package com.telrinix.learn.organ.ui.activity.learn.CustomFlowLayout;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 作为layout适配器，同RecyclerView类似
 */
@SuppressWarnings("unchecked")
public abstract class FlowAdapter<T> {

    /**
     * Held by reference, so changes here also change the caller's list. Changes the caller makes
     * directly reach the layout only after notifyDataChanged.
     */
    private List<T> items;
    /**
     * At most one listener is kept, and setting another replaces it. It stays null until a
     * FlowLayout takes this adapter, so changes made before that notify no one.
     */
    private OnDataChangedListener listener;

    public FlowAdapter(List<T> items) {
        this.items = items;
    }


    /**
     * when item from list is clicked, a callback will be triggered here
     */
    public abstract void onItemClick(int position, T t);


    /**
     * when item is long clicked, a callback will be triggered here
     */
    public void onItemLongClick(int position, T t) {

    }


    /**
     * item layout id
     */
    public abstract int getLayoutId(int position, T t);


    /**
     * binder callback, used to bind layout with data
     */
    public abstract void bindViewHolder(ViewHolder holder, int position, T t);


    /**
     * add data to list, automatically notify data changed
     */
    public void addItem(T t) {
        items.add(t);
        notifyDataChanged();
    }

    /**
     * 添加多条数据，返回添加的条数
     */
    public int addItems(List<T> datas) {
        items.addAll(datas);
        notifyDataChanged();
        // Returns the number of items passed in, e.g. 3 for a three-element list, not the new
        // total.
        return datas.size();
    }

    public void addAllItems(Collection<T> t) {
        items.addAll(t);
        notifyDataChanged();
    }

    /**
     * Inserts the whole batch at index 0 and keeps its order: [a,b] added to [x] gives [a,b,x].
     */
    public void addItemsFirst(List<T> datas) {
        items.addAll(0, datas);
        notifyDataChanged();
    }

    /**
     * Unlike addItem, this appends without notifying; call notifyDataChanged after a batch of
     * these to rebuild once.
     */
    public void appendItem(T t) {
        items.add(t);
    }

    /**
     * Also does not notify; inserts at index 0 and shifts every existing position up by one.
     */
    public void addItemFirst(T t) {
        items.add(0, t);
    }

    public void clear() {
        items.clear();
        notifyDataChanged();
    }


    public int replaceItems(List<T> datas) {
        // Clears and refills in place, so references to the list stay valid. The new items are
        // copied first, as datas may be that same list.
        List<T> kept = new ArrayList<>(datas);
        items.clear();
        items.addAll(kept);
        notifyDataChanged();
        return datas.size();
    }

    /**
     * get item size
     */
    public int getItemCount() {
        return items.size();

    }

    /**
     * Inflates the layout chosen for this position with attachToRoot false, so the caller adds the
     * view itself. Position must be in 0..getItemCount()-1.
     */
    public View getView(FlowLayout parent, int position) {

        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(position, items.get(position)), parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again at click time, so if the list changed without a
                // rebuild the callback gets whatever now sits at this index.
                onItemClick(position, items.get(position));
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClick(position, items.get(position));
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                return true;
            }
        });
        // Each call builds a fresh ViewHolder, so its view cache lives only for this one item
        // view.
        bindViewHolder(new ViewHolder(view), position, items.get(position));
        return view;
    }


    public void notifyDataChanged() {
        if (listener != null) {
            this.listener.onChanged();
        }
    }

    /**
     * Removes by index through the int overload of List.remove; later items shift down one
     * position.
     */
    public void removeItem(int pos) {
        items.remove(pos);
        notifyDataChanged();
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public interface OnDataChangedListener {
        void onChanged();
    }


    /**
     * Wraps one item view and caches child lookups by id, so repeated setters avoid calling
     * findViewById again.
     */
    public static class ViewHolder {

        private View itemView;
        private SparseArray<View> views;

        public ViewHolder(View view) {
            this.itemView = view;
            views = new SparseArray<>();
        }


        /**
         * Both text getters trim surrounding whitespace, so "  ab " reads as "ab".
         */
        public String getEditTextValue(int textId) {
            return ((EditText) findView(textId)).getText().toString().trim();
        }

        public String getTextValue(int textId) {
            return ((TextView) findView(textId)).getText().toString().trim();
        }

        /**
         * The cast to T is unchecked, so asking for the wrong view type fails with
         * ClassCastException where the caller uses the result. A missing id caches null, and
         * because SparseArray.get also returns null for it, the next call searches again.
         */
        public <T extends View> T findView(int viewId) {
            T view = (T) views.get(viewId);
            if (view == null) {
                view = (T) itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return view;
        }

        public String toStringOrEmpty(Object o) {
            return o == null ? "" : o.toString();
        }

        public void setBackgroundRes(int viewId, int resId) {
            findView(viewId).setBackgroundResource(resId);
        }

        /**
         * Prefixes "x", so a count of 3 shows "x3"; setCountLabel does the same with a string.
         */
        public void setCountText(int id, int count) {
            ((TextView) findView(id)).setText("x" + count);
        }

        public void setCountLabel(int id, String count) {
            ((TextView) findView(id)).setText("x" + count);
        }


        public void setImageBitmap(int imageViewId, Bitmap bitmap) {
            ((ImageView) findView(imageViewId)).setImageBitmap(bitmap);
        }


        public void setImageRes(int imageViewId, int resId) {
            ((ImageView) findView(imageViewId)).setImageResource(resId);
        }

        /**
         * Returns this for chaining, like setVisibleChained. INVISIBLE keeps the view's space,
         * unlike setGone.
         */
        public ViewHolder setInvisible(int viewId) {
            findView(viewId).setVisibility(View.INVISIBLE);
            return this;
        }

        public void setOnClick(int viewId, View.OnClickListener listener) {
            findView(viewId).setOnClickListener(listener);
        }


        public void setOnLongClick(int id, View.OnLongClickListener listener) {
            findView(id).setOnLongClickListener(listener);
        }

        /**
         * Concatenation uses Java's float formatting, so 9.5f shows "¥9.5" and 10f shows "¥10.0".
         */
        public void setPriceFloat(int id, float price) {
            ((TextView) findView(id)).setText("¥" + price);

        }

        public void setPriceInt(int id, int price) {
            ((TextView) findView(id)).setText("¥" + price);

        }

        public void setPriceString(int id, String price) {
            ((TextView) findView(id)).setText("¥" + price);
        }

        public void setProgress(int id, int progress) {
            ((ProgressBar) findView(id)).setProgress(progress);
        }

        /**
         * The int is boxed, so it is never null here; 42 shows "42".
         */
        public void setIntText(int textViewId, int text) {
            ((TextView) findView(textViewId)).setText(String.valueOf(toStringOrEmpty(text)));
        }

        /**
         * A null text shows as empty rather than "null".
         */
        public void setText(int textViewId, String text) {
            ((TextView) findView(textViewId)).setText(toStringOrEmpty(text));
        }

        public void setTextColor(int textViewId, int color) {
            ((TextView) findView(textViewId)).setTextColor(color);
        }

        public void setGone(int textViewId) {
            findView(textViewId).setVisibility(View.GONE);
        }

        public void setVisible(int textViewId) {
            findView(textViewId).setVisibility(View.VISIBLE);
        }

        public ViewHolder setVisibleChained(int viewId) {
            findView(viewId).setVisibility(View.VISIBLE);
            return this;
        }
    }


}
