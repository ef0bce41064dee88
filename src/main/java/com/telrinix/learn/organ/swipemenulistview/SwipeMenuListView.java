/*
 * Wraps the caller's adapter in MenuAdapter so every row becomes a MenuRow holding the adapter's
 * view and a strip of buttons parked past its right edge. dispatchTouchEvent follows one gesture
 * at a time. ACTION_DOWN picks the row and closes any other open one, a mostly horizontal move
 * past the touch slop becomes a swipe that slides the row, and the release snaps it open or shut.
 * touchRow, openRow and startOffset carry state between those events, and getView resets recycled
 * rows to closed.
 */
package com.telrinix.learn.organ.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * ListView whose rows can be swiped left to reveal the buttons of a SwipeMenu built by the
 * SwipeMenuCreator. A tap on a button calls OnMenuItemClickListener and closes the row unless the
 * listener returns true. Rows of a BaseSwipListAdapter can refuse the swipe by position.
 */
public class SwipeMenuListView extends ListView {

	/**
	 * position is the adapter position from the last bind, and index is the button's place in the
	 * menu, in the order its items were added.
	 */
	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener menuItemClickListener;
	/**
	 * The unwrapped adapter, kept so the swipe check can reach BaseSwipListAdapter; the ListView
	 * itself only sees the MenuAdapter.
	 */
	private ListAdapter userAdapter;
	private final int touchSlop;
	private float downX, downY;
	/**
	 * The row's offset at ACTION_DOWN, so a drag on an already open row continues from where it
	 * stands.
	 */
	private int startOffset;
	private boolean swiping;
	/**
	 * touchRow is the row under the current gesture, or null when it cannot swipe. openRow is the
	 * single row left open, if any.
	 */
	private MenuRow touchRow, openRow;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		userAdapter = adapter;
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				swiping = false;
				// Outside any row pointToPosition gives -1, and getChildAt returns null for an
				// out-of-range index, so touchRow ends up null.
				int position = pointToPosition((int) downX, (int) downY);
				View child = getChildAt(position - getFirstVisiblePosition());
				// A row whose button strip measures 0 wide has nothing to reveal and is not
				// tracked.
				touchRow = child instanceof MenuRow && ((MenuRow) child).menuWidth() > 0 ? (MenuRow) child : null;
				if (touchRow != null && userAdapter instanceof BaseSwipListAdapter
						&& !((BaseSwipListAdapter) userAdapter).getSwipEnableByPosition(position)) {
					touchRow = null;
				}
				// Touching anywhere but the open row closes it first.
				if (openRow != null && openRow != touchRow) {
					openRow.setOffset(0);
					openRow = null;
				}
				startOffset = touchRow == null ? 0 : touchRow.offset;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - downX;
				// The move must pass the slop and be more horizontal than vertical, so vertical
				// scrolling stays with the ListView.
				if (!swiping && touchRow != null && Math.abs(dx) > touchSlop
						&& Math.abs(dx) > Math.abs(ev.getY() - downY)) {
					swiping = true;
					// The ListView gets a cancel copy so it drops the click or press it had
					// started. Later moves are consumed here.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
				}
				if (swiping) {
					// Dragging left makes dx negative, so the offset grows. startOffset 0 with dx
					// -60 gives 60, and setOffset clamps it to the menu width.
					touchRow.setOffset((int) (startOffset - dx));
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (swiping) {
					swiping = false;
					// Snaps at half the menu width: with 200, an offset of 101 opens to 200 and
					// 100 shuts to 0.
					boolean open = touchRow.offset > touchRow.menuWidth() / 2;
					touchRow.setOffset(open ? touchRow.menuWidth() : 0);
					openRow = open ? touchRow : null;
					return true;
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void onMenuButton(MenuRow row, int index) {
		// With no listener, or one returning false, the row closes and stops being the open row.
		if (menuItemClickListener == null || !menuItemClickListener.onMenuItemClick(row.position, row.menu, index)) {
			row.setOffset(0);
			if (openRow == row) {
				openRow = null;
			}
		}
	}

	/** One list row: the adapter's view with the menu buttons laid out to its right. */
	private class MenuRow extends ViewGroup {
		final View content;
		final LinearLayout buttons;
		SwipeMenu menu;
		int position;
		int offset;

		MenuRow(View content) {
			super(SwipeMenuListView.this.getContext());
			this.content = content;
			buttons = new LinearLayout(getContext());
			addView(content);
			addView(buttons);
		}

		void setMenu(SwipeMenu menu) {
			this.menu = menu;
			List<SwipeMenuItem> items = menu.getMenuItems();
			for (int i = 0; i < items.size(); i++) {
				SwipeMenuItem item = items.get(i);
				TextView button = new TextView(getContext());
				button.setGravity(Gravity.CENTER);
				button.setText(item.title);
				button.setBackground(item.background);
				if (item.titleSize > 0) {
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
				}
				button.setTextColor(item.titleColor);
				final int index = i;
				// Inside the lambda this is the MenuRow, so the click reports this row and the
				// button's index.
				button.setOnClickListener(v -> onMenuButton(this, index));
				buttons.addView(button, new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
			}
		}

		/**
		 * Is 0 until the row has been measured, so a row cannot be swiped before its first layout.
		 */
		int menuWidth() {
			return buttons.getMeasuredWidth();
		}

		void setOffset(int offset) {
			// Clamped to 0 to menu width: with 200, 250 becomes 200 and -30 becomes 0.
			this.offset = Math.max(0, Math.min(offset, menuWidth()));
			content.setTranslationX(-this.offset);
			// Both children shift by the same amount, pulling the buttons in from beyond the right
			// edge.
			buttons.setTranslationX(-this.offset);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			LayoutParams lp = content.getLayoutParams();
			// The content takes the full row width. Its height comes from its layout params, or
			// WRAP_CONTENT when it has none.
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					getChildMeasureSpec(heightMeasureSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
			int height = content.getMeasuredHeight();
			// The buttons' width is left free, so it comes to the sum of the item widths, and
			// their height matches the content.
			buttons.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int width = r - l;
			content.layout(0, 0, width, content.getMeasuredHeight());
			// Laid out just past the right edge, so the buttons stay hidden until setOffset moves
			// the row left.
			buttons.layout(width, 0, width + buttons.getMeasuredWidth(), content.getMeasuredHeight());
		}
	}

	/** Wraps the caller's adapter so each of its rows sits in a MenuRow. */
	private class MenuAdapter extends BaseAdapter implements WrapperListAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
			// Forwards the caller's change notices, so the list refreshes when that adapter
			// changes.
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The caller's adapter recycles only its own view, the content. The MenuRow is kept
			// when the same view comes back; otherwise a new row is made.
			MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : null;
			View content = adapter.getView(position, row == null ? null : row.content, parent);
			if (row == null || row.content != content) {
				row = new MenuRow(content);
			}
			// The menu is built once per row, so a reused row keeps its buttons.
			if (row.menu == null && menuCreator != null) {
				SwipeMenu menu = new SwipeMenu();
				menuCreator.create(menu);
				row.setMenu(menu);
			}
			// A recycled row now shows another position, so it is shut and no longer counts as
			// open.
			if (openRow == row) {
				openRow = null;
			}
			row.position = position;
			row.setOffset(0);
			return row;
		}
	}
}
