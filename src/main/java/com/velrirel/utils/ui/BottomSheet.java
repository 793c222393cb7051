/*
 * Shows a dialog pinned to the bottom of the screen with a grid of icon-and-title cells,
 * configured through the nested Builder. build() hands the Builder itself to the dialog, so
 * onCreate and the adapter read its fields only when the dialog is first created. Each cell's
 * click reports its position to the listener and then closes the dialog.
 */
package com.velrirel.utils.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrirel.utils.VelriRelUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class BottomSheet extends Dialog {

	/**
	 * Context passed to the constructor, used for every view and resource lookup in the dialog.
	 */
	private Context ctx;
	private Builder builder;

	BottomSheet(Context context) {
		super(context);
		ctx = context;
	}

	BottomSheet(Context context, int resId) {
		super(context, resId);
		ctx = context;
	}

	/**
	 * Builds a vertical root holding the grid and attaches a layout animation. The animation
	 * slides each cell up from one cell height below its place over 300 ms. With a delay of 0.8,
	 * each cell starts 0.8 × 300 = 240 ms after the previous one.
	 */
	private void init(Context context) {
		setCanceledOnTouchOutside(true);

		LinearLayout root = new LinearLayout(ctx);
		root.setOrientation(LinearLayout.VERTICAL);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		root.setLayoutParams(lp);

		GridView gridView = new GridView(ctx);
		gridView.setBackgroundColor(ctx.getResources().getColor(
				android.R.color.white));
		LinearLayout.LayoutParams lpGridView = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		gridView.setLayoutParams(lpGridView);
		// numColumns must be set on the Builder, because getView also divides by it and a value of
		// zero there throws ArithmeticException.
		gridView.setNumColumns(builder.numColumns);

		Animation anim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		anim.setDuration(300);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		LayoutAnimationController lac = new LayoutAnimationController(anim);
		lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
		lac.setDelay(0.8f);
		gridView.setLayoutAnimation(lac);

		root.addView(gridView);
		GridviewAdapter adapter = new GridviewAdapter();
		gridView.setAdapter(adapter);
		setContentView(root);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before init, because init calls setContentView and a window feature can't be
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		init(getContext());

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;
		// Uses the theme's layout_width if it defines one, and otherwise falls back to
		// MATCH_PARENT so the sheet spans the screen.
		TypedArray a = getContext().obtainStyledAttributes(
				new int[] { android.R.attr.layout_width });
		try {
			params.width = a.getLayoutDimension(0, LayoutParams.MATCH_PARENT);
		} finally {
			a.recycle();
		}

		getWindow().setAttributes(params);
	}

	/**
	 * Builds one cell per entry in builder.dataMap. getItem and getItemId return placeholder
	 * values, so positions are the only identifiers.
	 */
	class GridviewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return builder.dataMap.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LinearLayout.LayoutParams lp;
			// Gives each cell an equal share of the screen width, for example 1080 px / 4 columns
			// = 270 px.
			int width = ctx.getResources().getDisplayMetrics().widthPixels;
			width /= builder.numColumns;
			LinearLayout root = new LinearLayout(ctx);
			root.setOrientation(LinearLayout.VERTICAL);
			WindowManager.LayoutParams ll = new WindowManager.LayoutParams();
			ll.width = width;
			ll.height = LayoutParams.WRAP_CONTENT;
			ll.gravity = Gravity.CENTER;

			root.setLayoutParams(ll);

			ImageView iv = new ImageView(ctx);
			TextView tv = new TextView(ctx);
			tv.setTextColor(ctx.getResources().getColor(android.R.color.black));
			HashMap<String, String> datum = builder.dataMap.get(position);
			// each entry maps a title to a drawable name; the last key wins
			String title = "";
			for (String key : datum.keySet()) {
				title = key;
			}
			// The map's value for the chosen title is a drawable name, resolved to a resource id
			// at display time.
			iv.setImageResource(VelriRelUtil
					.getResourceId(ctx, "drawable", datum
							.get(title)));
			tv.setText(title);

			// logoWidth is used for both width and height in pixels, so every icon is square and
			// has a 20 px margin on each side.
			lp = new LinearLayout.LayoutParams(builder.logoWidth,
					builder.logoWidth);
			lp.setMargins(20, 20, 20, 20);
			lp.gravity = Gravity.CENTER;
			root.addView(iv, lp);

			lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp.setMargins(20, 20, 20, 20);
			lp.gravity = Gravity.CENTER;
			root.addView(tv, lp);

			// A click without a listener does nothing, and the dialog stays open.
			root.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (null != builder.listener) {
						builder.listener.onClickItem(position);
						dismiss();
					}
				}
			});

			return root;
		}
	}

	public interface BottomSheetClickListener {
		public abstract void onClickItem(int position);
	}

	/**
	 * Holds the dialog's settings. The dialog keeps a reference to this object rather than a copy,
	 * so changes made after build() but before the dialog is first shown still take effect.
	 */
	public static class Builder {
		private Context context;
		private int theme;
		private int numColumns;
		private int numRows;
		private int logoWidth;
		private int designHeight;
		private ArrayList<HashMap<String, String>> dataMap;
		private BottomSheetClickListener listener;

		/**
		 * resStyle becomes the dialog theme. The item list starts empty, so the grid shows no
		 * cells unless dataMap is called.
		 */
		public Builder(Context context, int resStyle) {
			this.context = context;
			theme = resStyle;

			dataMap = new ArrayList<HashMap<String, String>>();
		}

		public BottomSheet build() {
			BottomSheet bs = new BottomSheet(context, theme);
			bs.builder = this;
			return bs;
		}

		public Builder numColoumns(int num) {
			numColumns = num;
			return this;
		}

		public Builder numRows(int num) {
			numRows = num;
			return this;
		}

		public Builder logoWidth(int size) {
			logoWidth = size;
			return this;
		}

		/**
		 * Stores the caller's list itself, so later edits to it change what the adapter reports.
		 */
		public Builder dataMap(ArrayList<HashMap<String, String>> map) {
			dataMap = map;
			return this;
		}

		public Builder listener(BottomSheetClickListener bsl) {
			listener = bsl;
			return this;
		}

	}
}
