/*
 * Lays children out left to right, wraps them into rows, and stretches every row except the one
 * holding the last child so that it fills the available width. onMeasure measures each child and
 * groups the children into FlowRow objects kept in rows, using their widths, the horizontal
 * spacing and the width minus padding. onLayout then walks those rows top to bottom, adding
 * vertical spacing between them, and each row remeasures and places its children. The children
 * come from a FlowAdapter, whose change callback rebuilds them all.
 */
package com.telrinix.learn.organ.ui.activity.learn.CustomFlowLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.telrinix.learn.organ.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义FlowLayout
 * 自动填充空余全部充满
 */

public class FlowLayout extends ViewGroup {

	private FlowAdapter adapter;
	private float horizontalSpacing;
	private float verticalSpacing;
	/**
	 * Rebuilt on every onMeasure and read by onLayout, so onLayout depends on a measure pass
	 * having run before it.
	 */
	private List<FlowRow> rows = new ArrayList<>();


	private FlowRow currentRow;
	private int availableWidth;

	public FlowLayout(Context context) {
		this(context, null);
	}

	/**
	 * The this(...) call first loads the attribute defaults, and these values then overwrite them.
	 */
	public FlowLayout(Context context, float horizontalSpacing, float verticalSpacing) {
		this(context, null);
		this.horizontalSpacing = horizontalSpacing;
		this.verticalSpacing = verticalSpacing;
	}


	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		//自定义属性
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomFlowLayout);
		// Index 1 sets the horizontal spacing and index 0 the vertical spacing; both default to 5
		// pixels when the attribute is absent.
		horizontalSpacing = ta.getDimension(1, 5);
		verticalSpacing = ta.getDimension(0, 5);

		ta.recycle();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		//将row按照顺序逐行摆放
		for (int i = 0;i<rows.size();i++){
			FlowRow row = rows.get(i);
			row.layoutViews(top,left);
			top += row.height;
			if(i!= rows.size()-1){
				// The int sum is truncated, so top 100 plus a spacing of 7.5 becomes 107.
				top += verticalSpacing;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//遍历childView将childView摆入row
		rows.clear();
		currentRow = null;
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// Rows wrap against this width, and a child wider than it still gets a row of its own.
		availableWidth = widthSize - getPaddingLeft() - getPaddingRight();
		int childCount = getChildCount();
		for(int i = 0;i<childCount;i++){
			View child = getChildAt(i);//遍历获得childView
			// Children must be measured before fitsView and addView read their measured sizes.
			measureChild(child,widthMeasureSpec,heightMeasureSpec);
			if(currentRow == null){
				currentRow = new FlowRow(availableWidth,horizontalSpacing);
				// Whichever branch takes the final child marks that row as last, so only the
				// bottom row is left unstretched.
				if(i == childCount-1){
					currentRow.setLast(true);
				}
				currentRow.addView(child);
				rows.add(currentRow);
			}else {
				if(currentRow.fitsView(child)){//如果当前row能摆得下此childView 进行addView
					currentRow.addView(child);
					if(i == childCount-1){
						currentRow.setLast(true);
					}
				}else {//填不下时则新建row
					currentRow = new FlowRow(availableWidth,horizontalSpacing);
					currentRow.addView(child);
					if(i == childCount-1){
						currentRow.setLast(true);
					}
					rows.add(currentRow);
				}

			}
		}
		int height  = getPaddingTop()+ getPaddingBottom();
		for(int j = 0;j<rows.size();j++){
			height+=rows.get(j).height;
		}
		height += (rows.size()-1)*verticalSpacing;
		// Width is the spec's size in every measure mode. Height is the paddings plus the row
		// heights plus one vertical gap between each pair of rows; two rows of 40 with spacing 5
		// and no padding give 85.
		setMeasuredDimension(widthSize,(int) height);
	}

	public void setAdapter(FlowAdapter adapter){
		this.adapter = adapter;
		adapter.setOnDataChangedListener(new FlowAdapter.OnDataChangedListener() {
			@Override
			public void onChanged() {
				// Rebuilds from scratch: this registers the listener again and replaces every
				// child view.
				setAdapter(FlowLayout.this.adapter);
			}
		});
		// Clearing first keeps the children in step with the adapter's current list.
		removeAllViews();
		int count = adapter.getItemCount();
		for (int i = 0;i<count;i++){
			addView(adapter.getView(this,i));
		}
	}


	public class FlowRow{
		private List<View> views = new ArrayList<>();
		private boolean last;
		private int maxWidth;
		private int height;
		private float spacing;
		private int usedWidth;

		public FlowRow(int maxWidth,float spacing){
			this.maxWidth = maxWidth;
			this.spacing = spacing;
		}

		public void addView(View view){
			int measuredWidth = view.getMeasuredWidth();
			int measuredHeight = view.getMeasuredHeight();
			if(views.size() == 0){
				// A first view wider than the row caps usedWidth at maxWidth, which leaves no free
				// space to share out.
				if(measuredWidth>maxWidth){
					usedWidth = maxWidth;
					height = measuredHeight;
				}else {
					usedWidth = measuredWidth;
					height = measuredHeight;
				}
			}else {
				// Compound assignment truncates the float sum, so usedWidth 100 plus a child of 50
				// and spacing 5.5 becomes 155.
				usedWidth += measuredWidth+spacing;
				height = measuredHeight>height? measuredHeight:height;
			}
			views.add(view);
		}

		// 判断row是否能添加childView
		public boolean fitsView(View child){
			if(views.size() == 0){
				return true;
			}
			int freeSpace = maxWidth - usedWidth;
			// A child fits when its width is at most the free space minus one gap. With maxWidth
			// 300, usedWidth 200 and spacing 10, a child of 90 fits but one of 91 does not.
			return !(child.getMeasuredWidth() > (freeSpace - spacing));
		}

		public boolean isLast() {
			return last;
		}

		// 显示layout，非最后一行时将剩余空间平分给每个childView
		public void layoutViews(int top,int left){

			int freeSpace = maxWidth - usedWidth;
			// Integer division splits the leftover width evenly: 30 px free across 4 views gives 7
			// each, and the last 2 px stay unused.
			int offset = freeSpace/views.size();
			int row_left = left;
			for(View child:views){
				int measuredWidth = child.getMeasuredWidth();
				int measuredHeight = child.getMeasuredHeight();
				if(isLast()){
					// Each child is remeasured with EXACTLY so that it draws at the width it is
					// laid out with.
					child.measure(MeasureSpec.makeMeasureSpec(measuredWidth,MeasureSpec.EXACTLY),MeasureSpec.makeMeasureSpec(measuredHeight,MeasureSpec.EXACTLY));
				}else {
					child.measure(MeasureSpec.makeMeasureSpec(measuredWidth+offset, MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(measuredHeight,MeasureSpec.EXACTLY));
				}
				measuredWidth = child.getMeasuredWidth();
				child.layout(row_left,top,row_left+measuredWidth,top+measuredHeight);
				row_left += measuredWidth+spacing;
			}
		}

		//标记为最后一行，最后一行不拉伸填充
		public void setLast(boolean last) {
			this.last = last;
		}
	}
}
