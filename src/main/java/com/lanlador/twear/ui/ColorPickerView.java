/*
 * Shows a bar filled with an evenly spaced linear gradient, horizontal or vertical, with a round
 * indicator the user drags along it, and reports the colour under the indicator. onLayout sizes
 * the bar rect and indicator radius, passes the colours to setColors to build the gradient, and
 * allocates an offscreen bitmap the size of the bar. onDraw paints the gradient into that bitmap
 * when flagged, then draws it. The picked colour is read by sampling that bitmap under the
 * indicator, so bitmap, rect and indicator position must stay in step.
 */
package com.lanlador.twear.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lanlador.twear.R;

public class ColorPickerView extends View {

	public enum Orientation {
		HORIZONTAL, VERTICAL
	}

	/**
	 * Minimum measured sizes in pixels: the long one runs along the bar, the short one across it.
	 */
	private static final int defaultSizeLong = 420;
	private static final int defaultSizeShort = 70;

	// 注册事件回调
	private OnColorPickerChangeListener colorPickerChangeListener;

	// 线性渐变颜色数组的影子
	private int[] colors = null;
	// 当前的颜色
	private int currentColor;
	private LinearGradient linearGradient;

	// 上下左右四个边界的坐标值
	private int mTop;
	private int mRight;
	private int mBottom;
	private int mLeft;
	
	/**
	 * Radius of the indicator in pixels, derived from the bar size in calculBounds.
	 */
	private int mRadius;
	// 方向
	private Orientation orientation;
	// 颜色值在bitmap中的位置
	private final Rect rect = new Rect();
	// 当前用户点击的坐标点
	private int curX, curY;
	// 线性渐变的起始位置
	private int startX, startY;
	// 渐变区的中心位置
	private int centerX, centerY;

	// Cache
	private final Rect rectForIndicator = new Rect();

	private final Paint paint;
	private final Paint paintForIndicator;

	// Flags
	private boolean needReDrawColorTable = true;
	private boolean needReDrawIndicator = true;

	/**
	 * 1x1 placeholders; createBitmap replaces both on every layout.
	 */
	private Bitmap bitmapForColor = Bitmap.createBitmap(1, 1,
			Bitmap.Config.ARGB_8888);
	private Bitmap bitmapForIndicator = Bitmap.createBitmap(1, 1,
			Bitmap.Config.ARGB_8888);

	private boolean mIndicatorEnable;
	private int mIndicatorColor;
	private int mIndicatorPosition;

	// rectForIndicator 滑块的大小和区域

	public ColorPickerView(Context context) {
		super(context);

		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		paint = new Paint();
		paint.setAntiAlias(true);

		paintForIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForIndicator.setAntiAlias(true);
		paintForIndicator.setStyle(Paint.Style.FILL);

		// Integer.MAX_VALUE marks "not placed yet"; onLayout tests for it to choose the first
		// indicator position.
		curY = Integer.MAX_VALUE;
		curX = Integer.MAX_VALUE;
		startX = startY = Integer.MAX_VALUE;
		centerX = centerY = Integer.MAX_VALUE;
	}

	public ColorPickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		paint = new Paint();
		paint.setAntiAlias(true);

		paintForIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintForIndicator.setAntiAlias(true);
		paintForIndicator.setStyle(Paint.Style.FILL);

		curY = Integer.MAX_VALUE;
		curX = Integer.MAX_VALUE;
		startX = startY = Integer.MAX_VALUE;
		centerX = centerY = Integer.MAX_VALUE;

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.ColorPickerView, defStyle, 0);

		mIndicatorColor = a
				.getColor(R.styleable.ColorPickerView_indicator_color,
						Color.WHITE);
		// 0 selects horizontal; any other value selects vertical.
		int orientation = a.getInteger(R.styleable.ColorPickerView_orientation,
				0);
		this.orientation = orientation == 0 ? Orientation.HORIZONTAL
				: Orientation.VERTICAL;
		mIndicatorEnable = a.getBoolean(
				R.styleable.ColorPickerView_indicator_enable, true);
		mIndicatorPosition = a.getInteger(
				R.styleable.ColorPickerView_indicator_position, 1);

		a.recycle();
	}

	public ColorPickerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 确定组件最小的尺寸，其实就是如果用户没有设置尺寸大小，那么会使用该最小尺寸，
	 * 即便是使用wrap_content也没有效果，该最小尺寸测量结果保存在measuredWidth和measuredHeight上。
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize;
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);

		int heightSize;
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		widthSize = MeasureSpec.getSize(widthMeasureSpec);
		heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// With EXACTLY the given size is used, otherwise the suggested minimum plus padding; the
		// max below then enforces the defaults, so a horizontal bar is at least 420 x 70 px.
		int exceptWidth = widthMode == MeasureSpec.EXACTLY ? widthSize
				: (getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight());
		int exceptHeight = heightMode == MeasureSpec.EXACTLY ? heightSize
				: (getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom());

		setMeasuredDimension(Math.max(exceptWidth, orientation == Orientation.HORIZONTAL ? defaultSizeLong : defaultSizeShort),
				Math.max(exceptHeight, orientation == Orientation.HORIZONTAL ? defaultSizeShort : defaultSizeLong));
	}

	/**
	 * 测量颜色条在bitmap中真正的bounds，即终点和起点，长度和宽度。
	 * 该方法使用了onMeasure，要求onMeasure中必须设置了合适的最小尺寸。
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Content bounds inside the padding; calculBounds reads these.
		mTop = getPaddingTop();
		mLeft = getPaddingLeft();
		mBottom = getMeasuredHeight() - getPaddingBottom();
		mRight = getMeasuredWidth() - getPaddingRight();

		// Must run before setColors and createBitmap, since the gradient endpoints, the bitmap
		// size and the indicator radius all come from rect and mRadius.
		calculBounds();

		// Remembered on every layout, a restored view's too, so a preSelect in setColors can move
		// the indicator to the centre or back to the start of the bar.
		centerX = getWidth() / 2;
		centerY = getHeight() / 2;
		startX = rect.left;
		startY = rect.top;
		// Only the first placement follows indicator_position; a later layout keeps the indicator
		// where the user left it.
		int preSelect = 0;
		if (curX == Integer.MAX_VALUE || curY == Integer.MAX_VALUE) {
			curX = centerX;
			curY = centerY;
			preSelect = mIndicatorPosition;
		}
		Log.e("qutamade onLayout", "centerX="+centerX+"startX="+startX);
		// colors is null until the first setColors call, so the first layout installs the default
		// table.
		if (colors == null) {
			setColors(preSelect, createDefaultColorTable());
		} else {
			setColors(preSelect, colors);
		}

		// setColors has already raised needReDrawColorTable, so onDraw repaints the gradient into
		// the new bitmap.
		createBitmap();

		if (mIndicatorEnable) {
			needReDrawIndicator = true;
		}
	}

	private void createBitmap() {
		int h = rect.height();
		int w = rect.width();

		// Diameter of the indicator bitmap.
		int r2 = mRadius * 2;

		// Each old bitmap is recycled before it is replaced.
		if (bitmapForColor != null && !bitmapForColor.isRecycled()) {
			bitmapForColor.recycle();
			bitmapForColor = null;
		}
		if (bitmapForIndicator != null && !bitmapForIndicator.isRecycled()) {
			bitmapForIndicator.recycle();
			bitmapForIndicator = null;
		}

		// Bitmap.createBitmap rejects a zero or negative width or height, so the bar rect must
		// have positive size here.
		bitmapForColor = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmapForIndicator = Bitmap.createBitmap(r2, r2,
				Bitmap.Config.ARGB_8888);
	}

	/**
	 * 测量颜色条在bitmap中正确的bounds，其实就是确定颜色条的长度和宽度
	 */
	private void calculBounds() {
		int r;
		int r_3;

		int tempH = mBottom - mTop;
		int tempW = mRight - mLeft;
		// Worked example, horizontal 420 x 70 with no padding: r = 70, r_3 = 7, mRadius = 24,
		// halfThickness = 10, giving the bar rect (24, 25, 396, 45), 372 x 20 px.
		r = Math.min(tempW, tempH);
		if (orientation == Orientation.HORIZONTAL) {
			// A horizontal bar in a box no wider than it is tall takes a sixth of the width as its
			// basis.
			if (tempW <= tempH) {
				r = tempW / 6;
			}
		} else {
			if (tempW >= tempH) {
				r = tempH / 6;
			}
		}

		r_3 = r / 9;
		mRadius = r_3 * 7 / 2;
		// 颜色条宽度的一半
		int halfThickness = r_3 * 3 / 2;

		int startX, endX, startY, endY;
		//横向布局
		if (orientation == Orientation.HORIZONTAL) {
			// The bar is inset by the indicator radius at both ends so the indicator fits inside
			// the view at either extreme.
			startX = mLeft + mRadius;
			endX = mRight - mRadius;
			// Centred on the full view height, not the padded area.
			startY = getHeight() / 2 - halfThickness;
			endY = getHeight() / 2 + halfThickness;
		} else {
			//纵向布局
			startX = getWidth() / 2 - halfThickness;
			endX = getWidth() / 2 + halfThickness;
			startY = mTop + mRadius;
			endY = mBottom - mRadius;
		}

		rect.set(startX, startY, endX, endY);// 颜色条矩形区域
	}

	/**
	 * 
	 * @param preSelect
	 *            当改变颜色数组的时后光标选择的是开头还是结尾还是保持不动
	 * @param colors
	 *            颜色数组
	 */
	public void setColors(int preSelect, int... colors) {
		this.linearGradient = null;

		// Keeps the caller's array itself; a later layout rebuilds the gradient from it.
		this.colors = colors;

		if (orientation == Orientation.HORIZONTAL) {
			// With null positions the colours are spaced evenly from one end of the bar to the
			// other; CLAMP repeats the end colours past them.
			this.linearGradient = new LinearGradient(rect.left, rect.top,
					rect.right, rect.top, colors, null, Shader.TileMode.CLAMP);
		} else {
			this.linearGradient = new LinearGradient(rect.left, rect.top,
					rect.left, rect.bottom, colors, null, Shader.TileMode.CLAMP);
		}

		// 2 moves the indicator to the centre, 1 to the start of the bar; any other value leaves
		// it where it is. It moves along the bar: along x when horizontal, along y when vertical.
		if (preSelect == 2) {
			if (orientation == Orientation.HORIZONTAL) {
				curX = centerX;
			} else {
				curY = centerY;
			}
		} else if (preSelect == 1) {
			if (orientation == Orientation.HORIZONTAL) {
				curX = startX;
			} else {
				curY = startY;
			}
		}

		// The bitmap is repainted lazily in the next onDraw.
		needReDrawColorTable = true;
		invalidate();
	}

	public int[] createDefaultColorTable() {
		// Seven stops, with red at both ends so the hue wraps round.
		return new int[] { Color.rgb(255, 0, 0), Color.rgb(255, 255, 0),
				Color.rgb(0, 255, 0), Color.rgb(0, 255, 255),
				Color.rgb(0, 0, 255), Color.rgb(255, 0, 255),
				Color.rgb(255, 0, 0) };
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (needReDrawColorTable) {
			createColorTableBitmap();
		}

		// A null source rect draws the whole bitmap, scaled into rect.
		canvas.drawBitmap(bitmapForColor, null, rect, paint);

		// The indicator is four stacked filled discs, black, white, black and then the picked
		// colour; with mRadius 24 their radii are 19, 16, 13 and 10.
		if (mIndicatorEnable) {
			Log.e("qutamade", "curX="+curX+"curY="+curY+"mRadius="+mRadius);
			paintForIndicator.setColor(Color.BLACK);
			canvas.drawCircle(curX, curY, mRadius - 5, paintForIndicator);
			paintForIndicator.setColor(Color.WHITE);
			canvas.drawCircle(curX, curY, mRadius - 8, paintForIndicator);
			paintForIndicator.setColor(Color.BLACK);
			canvas.drawCircle(curX, curY, mRadius - 11, paintForIndicator);

			// getColor samples the bitmap again on every draw, so the centre disc always matches
			// the pixel under the indicator.
			paintForIndicator.setColor(getColor());
			canvas.drawCircle(curX, curY, mRadius - 14, paintForIndicator);
		}
	}

	private void createIndicatorBitmap() {
		paintForIndicator.setColor(mIndicatorColor);
		paintForIndicator.setShadowLayer(3, 0, 0, Color.GRAY);
		Canvas canvas = new Canvas(bitmapForIndicator);
		canvas.drawCircle(mRadius, mRadius, mRadius - 3, paintForIndicator);
		needReDrawIndicator = false;
	}

	/**
	 * 我们绘制颜色条在bitmap中，这样方便我们对颜色进行测量
	 */
	private void createColorTableBitmap() {
		Canvas canvas = new Canvas(bitmapForColor);
		RectF rectf = new RectF(0, 0, bitmapForColor.getWidth(),
				bitmapForColor.getHeight());
		//取矩形高度或者宽度的一般作为圆角半径
		final int radius = orientation == Orientation.HORIZONTAL ? bitmapForColor
				.getHeight() / 2 : bitmapForColor.getWidth() / 2;

		// A white rounded rect first, so any translucent gradient colours show over white rather
		// than over the transparent bitmap.
		paint.setColor(Color.WHITE);
		// A corner radius of half the thickness gives a pill shape, e.g. 10 for a 20 px bar.
		canvas.drawRoundRect(rectf, radius, radius, paint);

		paint.setShader(linearGradient);
		canvas.drawRoundRect(rectf, radius, radius, paint);

		// Cleared so that the drawBitmap in onDraw, which uses the same paint, carries no shader.
		paint.setShader(null);
		needReDrawColorTable = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int dx = (int) event.getX();// 坐标转换
		int dy = (int) event.getY();

		// Returning true here still claims the gesture, so later move and up events keep arriving.
		if (!inBoundOfColorTable(dx, dy)) {
			// 如果不在区域内: the indicator stays put, but a lift here still ends the tracking.
			if (event.getActionMasked() == MotionEvent.ACTION_UP && colorPickerChangeListener != null) {
				colorPickerChangeListener.onStopTrackingTouch(this);
			}
			return true;
		}

		// The indicator snaps to the bar's centreline, so only the coordinate along the bar
		// follows the finger.
		if (orientation == Orientation.HORIZONTAL) {
			curX = dx;
			curY = getHeight() / 2;
		} else {
			curX = getWidth() / 2;
			curY = dy;
		}

		// On down the listener gets start then colour, on up stop then colour, and on any other
		// action only the colour; with no listener only the position changes.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			if (colorPickerChangeListener != null) {
				colorPickerChangeListener.onStartTrackingTouch(this);
				calcuColor();
				colorPickerChangeListener.onColorChanged(this, currentColor);
			}
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			if (colorPickerChangeListener != null) {
				colorPickerChangeListener.onStopTrackingTouch(this);
				calcuColor();
				colorPickerChangeListener.onColorChanged(this, currentColor);
			}
		} else if (colorPickerChangeListener != null) {
			calcuColor();
			colorPickerChangeListener.onColorChanged(this, currentColor);
		}
		invalidate();

		return true;
	}

	public int getColor() {
		return this.calcuColor();
	}

	/**
	 * Only the coordinate along the bar is checked, with strict bounds, so the whole cross-axis
	 * counts: for the 420 x 70 example x must be 25 to 395.
	 */
	private boolean inBoundOfColorTable(int x, int y) {
		if (orientation == Orientation.HORIZONTAL) {
			if (x <= mLeft + mRadius || x >= mRight - mRadius) {
				return false;
			}
		} else {
			if (y <= mTop + mRadius || y >= mBottom - mRadius) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The bitmap is exactly the size of rect, so offsets from rect.left or rect.top are bitmap
	 * pixels; the cross-axis index is the middle of the bar, e.g. row 10 of 20, and curX 210 maps
	 * to column 186.
	 */
	private int calcuColor() {
		int pixel;

		int index1;
		int index2;

		if (orientation == Orientation.HORIZONTAL) {
			index1 = (rect.bottom - rect.top) / 2;
			// Positions before the bar read column 1, positions after it the last column.
			if (curX < rect.left) {
				index2 = 1;
			} else if (curX > rect.right) {
				index2 = bitmapForColor.getWidth() - 1;
			} else {
				index2 = curX - rect.left;
			}
		} else {
			index2 = (rect.right - rect.left) / 2;

			if (curY < rect.top) {
				index1 = 1;
			} else if (curY > rect.bottom) {
				index1 = bitmapForColor.getHeight() - 1;
			} else {
				index1 = curY - rect.top;
			}
		}

		pixel = bitmapForColor.getPixel(index2, index1);

		currentColor = pixelToColor(pixel);

		return currentColor;
	}

	/**
	 * Repacks the four channels of the sampled pixel into an ARGB int.
	 */
	private int pixelToColor(int pixel) {
		return Color.argb(Color.alpha(pixel), Color.red(pixel),
				Color.green(pixel), Color.blue(pixel));
	}

	public void setOnColorPickerChangeListener(
			OnColorPickerChangeListener changeListener) {
		this.colorPickerChangeListener = changeListener;
	}

	/**
	 * The reading constructor must consume fields in the same order writeToParcel writes them:
	 * selX, selY, colour bitmap, colour array, indicator bitmap.
	 */
	private static class SavedState extends BaseSavedState {

		int selX;
		int selY;

		Bitmap color;
		int[] colors;
		Bitmap indicator = null;

		SavedState(Parcelable state) {
			super(state);
		}

		SavedState(Parcel in) {
			super(in);
			selX = in.readInt();
			selY = in.readInt();
			color = in.readParcelable(Bitmap.class.getClassLoader());
			colors = in.createIntArray();
			indicator = in.readParcelable(Bitmap.class.getClassLoader());
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);

			out.writeInt(selX);
			out.writeInt(selY);
			out.writeParcelable(color, flags);
			out.writeIntArray(colors);

			// Written even when absent (as null), so the reader always finds it in the same place.
			out.writeParcelable(indicator, flags);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState state = new SavedState(superState);

		state.selX = curX;
		state.selY = curY;
		state.color = bitmapForColor;
		state.colors = colors;
		// Stays null when the indicator is disabled.
		if (mIndicatorEnable) {
			state.indicator = bitmapForIndicator;
		}

		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState ss = (SavedState) state;

		super.onRestoreInstanceState(ss.getSuperState());

		// The restored position is not Integer.MAX_VALUE, so the next onLayout keeps it and passes
		// preSelect 0.
		curX = ss.selX;
		curY = ss.selY;
		colors = ss.colors;

		bitmapForColor = ss.color;
		if (mIndicatorEnable) {
			bitmapForIndicator = ss.indicator;
			needReDrawIndicator = true;
		}
		// Forces onDraw to repaint the gradient into whichever bitmap is current.
		needReDrawColorTable = true;
	}

	/**
	 * Set the position of the indicator
	 */
	public void setPosition(int x, int y) {
		// Positions outside the bar along its axis are ignored; unlike a touch, the position is
		// not snapped to the centreline and no listener is called.
		if (!inBoundOfColorTable(x, y)) {
			return;
		}

		curX = x;
		curY = y;

		if (mIndicatorEnable) {
			needReDrawIndicator = true;
		}

		invalidate();
	}

	public void showDefaultColorTable() {
		// Uses the indicator_position attribute as preSelect, so the indicator jumps as on first
		// layout.
		setColors(mIndicatorPosition, createDefaultColorTable());
	}

	public int getIndicatorColor() {
		return this.mIndicatorColor;
	}

	public void setIndicatorColor(int color) {
		this.mIndicatorColor = color;
		needReDrawIndicator = true;
		invalidate();
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
		needReDrawIndicator = true;
		needReDrawColorTable = true;
		// A new layout recomputes the bounds and rebuilds the gradient from the kept colours along
		// the new axis.
		requestLayout();
	}

	/**
	 * A lift outside the bar calls only onStopTrackingTouch; otherwise start and stop each come
	 * with an onColorChanged.
	 */
	public interface OnColorPickerChangeListener {
		void onColorChanged(ColorPickerView picker, int color);

		void onStartTrackingTouch(ColorPickerView picker);

		void onStopTrackingTouch(ColorPickerView picker);
	}
}
