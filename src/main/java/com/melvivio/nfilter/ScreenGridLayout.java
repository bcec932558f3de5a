/*
 * Works out how a keypad grid fits the screen. Each of the three constructors captures the
 * screen's orientation and pixel size, which may be a caller-given height or a scaled width, and
 * then runs initialize. initialize reads the orientation, reloads the screen size unless fixedSize
 * is set, and records density and a size-class layout name through logScreenInfo. setGridSize then
 * supplies the row and column counts and derives the height of one row and the width of one cell,
 * and these cell values stay 0 until it is called with non-zero counts. When activity is null,
 * every lookup goes through context instead.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import com.melvivio.nfilter.crypto.DeviceHelper;
import com.melvivio.nfilter.crypto.Logger;

/**
 * 화면에 배치될 기본 Key Map의 수
 */

public class ScreenGridLayout 
{
	/**
	 * Set only when the caller's Context is cast to an Activity; a null value routes each screen,
	 * resource and tablet lookup through context instead.
	 */
	private Activity	activity	= null;
	private Context		context		= null;
	
	/**
	 * 화면의 높이 pixel
	 */
	private int height = 0;
	/**
	 * 화면의 너비 pixel
	 */
	private int width = 0;
	
	
	/**
	 * Captured in initialize, and only initialize assigns it within this class, so a rotation
	 * after construction is not seen unless the field is set again or a new instance is made.
	 */
	public int orientation;
	/**
	 * Always set to Configuration.ORIENTATION_LANDSCAPE in initialize; updateCells compares
	 * orientation against it to pick the landscape or portrait cell-size formula.
	 */
	public int landscapeOrientation;

	/** 
	 * 디스플레이의 밀도
	 * DENSITY_LOW (120) / DENSITY_MEDIUM (160) / DENSITY_HIGH (240)
	 */
	private float density		= 1.0f;
	/**
	 * Like density above, densityDpi is filled by logScreenInfo from display metrics during
	 * construction.
	 */
	private int densityDpi		= 0;
	/**
	 * Despite its name, cellCount holds the pixel height of one row (see computeCellCount), while
	 * cellSize holds the pixel width of one cell; both stay 0 until setGridSize runs with non-zero
	 * rows and columns.
	 */
	private int cellCount 		= 0;
	private int rows			= 0;
	private int columns			= 0;
	private int cellSize		= 0;
	/**
	 * Half of cellCount, rounded down, so 333 gives 166.
	 */
	private int halfCellCount	= 0;
	
	/**
	 * When true, initialize skips loadScreenSize, so the width and height chosen in the
	 * three-argument constructor are kept; when false, they are replaced by what
	 * DeviceHelper.getScreenSize reports.
	 */
	private boolean fixedSize	= false;
	/**
	 * Stays empty unless logScreenInfo sees a SMALL, NORMAL, LARGE or XLARGE screen layout.
	 */
	private String layoutName	= "";		   
	
	
	/**
	 * A non-zero value replaces only the height in loadScreenSize; the width still comes from the
	 * device.
	 */
	private int requestedSize = 0;
	
	/**
	 * Margin in dp, converted to pixels and subtracted from each landscape cell.
	 */
	private int marginDp = 10;
	
	/**
	 * context must be an Activity, or the cast throws ClassCastException; a non-zero size becomes
	 * the grid height in place of the screen height.
	 */
	public ScreenGridLayout(Context context, int size) 
	{
		StringDecryptor.decrypt("");
		Logger.log(KeyboardSettings.decode(""), StringDecryptor.decrypt(""));
		activity = (Activity)context;
		this.context = context;
		requestedSize = size;
		initialize();
	}
	
	/**
	 * Same as the sized constructor, but always uses the device's screen height; context must also
	 * be an Activity.
	 */
	public ScreenGridLayout(Context context) 
	{
		KeyboardSettings.decode("");
		Logger.log(StringDecryptor.decrypt(""), KeyboardSettings.decode(""));
		activity = (Activity)context;
		this.context = context;
		initialize();
	}
	
	/**
	 * should call setGridSize() method. 
	 */
	public ScreenGridLayout(Context context, boolean fixed, float scale, boolean legacy)
	{
		KeyboardSettings.decode("");
		Logger.log(StringDecryptor.decrypt(""), KeyboardSettings.decode("") + width + StringDecryptor.decrypt("") + height + KeyboardSettings.decode("") +  legacy);
		
		// Non-legacy mode takes width and height from the context's DisplayMetrics and leaves
		// activity null, so context need not be an Activity; legacy mode needs an Activity and
		// scales the width.
		if (!legacy)
		{
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			width = metrics.widthPixels;
			height = metrics.heightPixels;
			this.context = context;
			this.fixedSize = fixed;
		}
		else
		{
			activity = (Activity)context;
			this.fixedSize = fixed;
			// scaleScreenSize returns {height, scaled width}, and the scaled width is then
			// doubled, so a 1080 px width at scale 0.5 becomes 540 * 2 = 1080.
			int[] size = scaleScreenSize(scale);
			height = size[0];
			width = size[1] * 2;
		}
		
		// If fixed is false, initialize overwrites the width and height set above with
		// loadScreenSize's values.
		initialize();
		
		
	}
	
	
	/**
	 * Reads the screen size as a pair the code treats as {height, width}, through activity when
	 * present and context otherwise.
	 */
	private void loadScreenSize()
	{
		int[] rtn;
		if (activity == null)
			rtn = DeviceHelper.getScreenSize(context);
		else
			rtn = DeviceHelper.getScreenSize(activity);
		if (requestedSize == 0)
			height = rtn[0];
		else 
			height = requestedSize;
	    width = rtn[1];
	}
	
	/**
	 * Returns {height, width} with only the width multiplied by scale and truncated toward zero,
	 * so 1080 * 0.75 gives 810.
	 */
	private int[] scaleScreenSize(float scale)
	{
		int[] rtn;
		if (activity == null)
			rtn = DeviceHelper.getScreenSize(context);
		else
			rtn = DeviceHelper.getScreenSize(activity);
		
		int w = (int)(rtn[1] * scale);
		int[] ret = {rtn[0], w};
	    return ret;
	}
	
	/**
	 * Runs at the end of every constructor. The screen size is settled before logScreenInfo so
	 * that the logged height and width are the final ones.
	 */
	private void initialize() 
	{
		Logger.log(StringDecryptor.decrypt(""), KeyboardSettings.decode(""));
		
		int orientation;
		landscapeOrientation = Configuration.ORIENTATION_LANDSCAPE;

		if (activity != null)
			orientation = activity.getResources().getConfiguration().orientation;
		else
		{
			Resources res = context.getResources();
			orientation = res.getConfiguration().orientation;
		}
		
		this.orientation = orientation;
		
		Logger.log(StringDecryptor.decrypt(""), KeyboardSettings.decode("") + (orientation == Configuration.ORIENTATION_LANDSCAPE ? StringDecryptor.decrypt("") : KeyboardSettings.decode("")));
		
		if (!fixedSize)
			loadScreenSize();
		
		logScreenInfo();
	}
	
	/**
	 * 가로 화면에서 셀 하나의 크기(pixel)를 계산한다.
	 * @return	가로 화면에서의 셀 크기
	 */
	private int computeLandscapeCellSize()
	{
		int rtn;

		
		Logger.log(KeyboardSettings.decode(""), StringDecryptor.decrypt("") + height + KeyboardSettings.decode("") + width);
		
		Logger.log(StringDecryptor.decrypt(""), KeyboardSettings.decode("") + columns + StringDecryptor.decrypt("") + width);
		int gap;
		
		// Large screens and tablets spread the cells over half the width, while other devices use
		// the width minus three status-bar heights. For example, a 1920 px width with a 72 px
		// status bar gives 1920 - 216 = 1704, which over 10 columns is 170 per cell.
		int size = DeviceHelper.getScreenSizeClass(Build.VERSION.SDK_INT);
		if (size == Configuration.SCREENLAYOUT_SIZE_LARGE || (activity == null ? DeviceHelper.isTablet(context) : DeviceHelper.isTablet(activity)))
		{
			gap = width / 2;
		}
		else 
			gap = width - getStatusBarHeight() * 3;
			
		// columns is non-zero here because updateCells returns early on zero.
		rtn = gap / columns;

		Logger.log(KeyboardSettings.decode(""), StringDecryptor.decrypt("") + rtn);
		// 여백(dp)을 pixel로 바꾸어 뺀다.
		rtn -= (int)(activity != null ? DeviceHelper.dpToPixels(marginDp, activity) : DeviceHelper.dpToPixels(marginDp, context));

		// The margin is taken off after the division, so with a 30 px margin the 170 px example
		// ends at 140.
		return rtn;
	}
	
	
	/**
	 * Recomputes cellCount, cellSize and halfCellCount from the current rows, columns, width,
	 * height and orientation. Zero rows or columns leave the previous values in place and avoid
	 * division by zero.
	 */
	private void updateCells()
	{
		if (rows == 0)
			return;
		if (columns == 0)
			return;
		
		cellCount = computeCellCount();
		
		int rtn = 0;
		int size = DeviceHelper.getScreenSizeClass(Build.VERSION.SDK_INT);
		// Both branches pick the formula by orientation alone; the large-screen branch only adds a
		// log line.
		if (size == Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			Logger.log(StringDecryptor.decrypt(""), KeyboardSettings.decode("") + columns);
			if (orientation != landscapeOrientation)	
				rtn = computePortraitCellSize();
			else 
				rtn = computeLandscapeCellSize();
		}
		else
		{
			if (orientation != landscapeOrientation)	
				rtn = computePortraitCellSize();
			else 
				rtn = computeLandscapeCellSize();
		}
		
		cellSize = rtn;
		Logger.log(StringDecryptor.decrypt(""), KeyboardSettings.decode("") + cellSize);
		halfCellCount = cellCount / 2;
	}
	
	/**
	 * Besides logging, records layoutName from the screen-layout size class and fills density and
	 * densityDpi. It uses the default display's metrics for an Activity and the resource metrics
	 * for a plain Context.
	 */
	private void logScreenInfo()
	{
		if (activity != null)
		{
			// Masking with SCREENLAYOUT_SIZE_MASK keeps only the size-class bits; the undefined
			// and unknown classes leave layoutName unchanged.
			switch ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)) {
	        case Configuration.SCREENLAYOUT_SIZE_UNDEFINED:
	        	Logger.log(StringDecryptor.decrypt(""), KeyboardSettings.decode("") + height + StringDecryptor.decrypt("") + width);
	        	Logger.log(StringDecryptor.decrypt(""), KeyboardSettings.decode("") + height + StringDecryptor.decrypt("") + width);
	            break;
	        case Configuration.SCREENLAYOUT_SIZE_LARGE:
	        	Logger.log(KeyboardSettings.decode(""), StringDecryptor.decrypt("") + height + KeyboardSettings.decode("") + width);
	        	Logger.log(StringDecryptor.decrypt(""), KeyboardSettings.decode("") + height + StringDecryptor.decrypt("") + width);
	        	layoutName = KeyboardSettings.decode("");
	            break;
	        case Configuration.SCREENLAYOUT_SIZE_XLARGE:
	        	Logger.log(StringDecryptor.decrypt(""), KeyboardSettings.decode("") + height + StringDecryptor.decrypt("") + width);
	        	Logger.log(StringDecryptor.decrypt(""), KeyboardSettings.decode("") + height + StringDecryptor.decrypt("") + width);
	        	layoutName = KeyboardSettings.decode("");
	            break;
	        case Configuration.SCREENLAYOUT_SIZE_SMALL:
	        	Logger.log(KeyboardSettings.decode(""), StringDecryptor.decrypt("") + height + KeyboardSettings.decode("") + width);
	        	Logger.log(StringDecryptor.decrypt(""), KeyboardSettings.decode("") + height + StringDecryptor.decrypt("") + width);
	        	layoutName = KeyboardSettings.decode("");
	            break;
	        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
	        	Logger.log(StringDecryptor.decrypt(""), KeyboardSettings.decode("") + height + StringDecryptor.decrypt("") + width);
	        	Logger.log(StringDecryptor.decrypt(""), KeyboardSettings.decode("") + height + StringDecryptor.decrypt("") + width);
	        	layoutName = KeyboardSettings.decode("");
	            break;
	        default:
	        	Logger.log(KeyboardSettings.decode(""), StringDecryptor.decrypt("") + height + KeyboardSettings.decode("") + width);
	        	Logger.log(StringDecryptor.decrypt(""), KeyboardSettings.decode("") + height + StringDecryptor.decrypt("") + width);
	            break;
			}
			
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			densityDpi = metrics.densityDpi;
			density = metrics.density;
			
			String tag = null;
			String msg = null;
			
			// These density checks only choose the log tag and message.
			if (densityDpi == DisplayMetrics.DENSITY_HIGH)
			{
				tag = KeyboardSettings.decode("");
				msg = StringDecryptor.decrypt("") + densityDpi + KeyboardSettings.decode("");
			}
			else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM)//160
			{
				tag = StringDecryptor.decrypt("");
				msg = KeyboardSettings.decode("") + densityDpi + StringDecryptor.decrypt("");
			}
			else if (densityDpi == DisplayMetrics.DENSITY_LOW)
			{
				tag = KeyboardSettings.decode("");
				msg = StringDecryptor.decrypt("") + densityDpi + KeyboardSettings.decode("");
			}
			else
			{
				tag = StringDecryptor.decrypt("");
				msg = KeyboardSettings.decode("") + densityDpi + StringDecryptor.decrypt("");
			}
			Logger.log(tag, msg + density);
		}
		else
		{
			// Mirrors the Activity branch above, using context's resources.
			switch ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)) {
	        case Configuration.SCREENLAYOUT_SIZE_UNDEFINED:
	        	Logger.log(KeyboardSettings.decode(""), StringDecryptor.decrypt("") + height + KeyboardSettings.decode("") + width);
	        	Logger.log(KeyboardSettings.decode(""), StringDecryptor.decrypt("") + height + KeyboardSettings.decode("") + width);
	            break;
	        case Configuration.SCREENLAYOUT_SIZE_LARGE:
	        	Logger.log(StringDecryptor.decrypt(""), KeyboardSettings.decode("") + height + StringDecryptor.decrypt("") + width);
	        	Logger.log(KeyboardSettings.decode(""), StringDecryptor.decrypt("") + height + KeyboardSettings.decode("") + width);
	        	layoutName = StringDecryptor.decrypt("");
	            break;
	        case Configuration.SCREENLAYOUT_SIZE_XLARGE:
	        	Logger.log(KeyboardSettings.decode(""), StringDecryptor.decrypt("") + height + KeyboardSettings.decode("") + width);
	        	Logger.log(KeyboardSettings.decode(""), StringDecryptor.decrypt("") + height + KeyboardSettings.decode("") + width);
	        	layoutName = StringDecryptor.decrypt("");
	            break;
	        case Configuration.SCREENLAYOUT_SIZE_SMALL:
	        	Logger.log(StringDecryptor.decrypt(""), KeyboardSettings.decode("") + height + StringDecryptor.decrypt("") + width);
	        	Logger.log(KeyboardSettings.decode(""), StringDecryptor.decrypt("") + height + KeyboardSettings.decode("") + width);
	        	layoutName = StringDecryptor.decrypt("");
	            break;
	        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
	        	Logger.log(KeyboardSettings.decode(""), StringDecryptor.decrypt("") + height + KeyboardSettings.decode("") + width);
	        	Logger.log(KeyboardSettings.decode(""), StringDecryptor.decrypt("") + height + KeyboardSettings.decode("") + width);
	        	layoutName = StringDecryptor.decrypt("");
	            break;
	        default:
	        	Logger.log(StringDecryptor.decrypt(""), KeyboardSettings.decode("") + height + StringDecryptor.decrypt("") + width);
	        	Logger.log(KeyboardSettings.decode(""), StringDecryptor.decrypt("") + height + KeyboardSettings.decode("") + width);
	            break;
			}
			Resources res = context.getResources();
			DisplayMetrics metrics = res.getDisplayMetrics();
			densityDpi = metrics.densityDpi;
			density = metrics.density;
			
			String tag = null;
			String msg = null;
			
			if (densityDpi == DisplayMetrics.DENSITY_HIGH)
			{
				tag = StringDecryptor.decrypt("");
				msg = KeyboardSettings.decode("") + densityDpi + StringDecryptor.decrypt("");
			}
			else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM)//160
			{
				tag = KeyboardSettings.decode("");
				msg = StringDecryptor.decrypt("") + densityDpi + KeyboardSettings.decode("");
			}
			else if (densityDpi == DisplayMetrics.DENSITY_LOW)
			{
				tag = StringDecryptor.decrypt("");
				msg = KeyboardSettings.decode("") + densityDpi + StringDecryptor.decrypt("");
			}
			else
			{
				tag = KeyboardSettings.decode("");
				msg = StringDecryptor.decrypt("") + densityDpi + KeyboardSettings.decode("");
			}
			Logger.log(tag, msg + density);
		}
		
	}
	
	/**
	 * 화면 높이를 row의 갯수로 나눈 값을 구한다.
	 * @return	row 하나에 해당하는 높이
	 */
	private int computeCellCount()
	{
		// The remainder (gap) is dropped before dividing, so for positive values the result equals
		// height / rows. For example, height 1000 and 3 rows give rowHeight 333, gap 1, usable
		// height 999 and a result of 333.
		int rowHeight = height / rows;
		int gap = height - (rowHeight * rows);
		int usableHeight = height - gap;
		int cellCount = usableHeight / rows;
		
		{
			Logger.log(StringDecryptor.decrypt(""), KeyboardSettings.decode("") + height);
			Logger.log(StringDecryptor.decrypt(""), KeyboardSettings.decode("") + usableHeight);
			Logger.log(StringDecryptor.decrypt(""), KeyboardSettings.decode("") + gap);
			Logger.log(StringDecryptor.decrypt(""), KeyboardSettings.decode("") + cellCount);
		}
		
		return cellCount;
	}
	
	/**
	 * Portrait cells share half the screen width among the columns, so 1080 px over 4 columns
	 * gives 540 / 4 = 135; no margin is subtracted here.
	 */
	private int computePortraitCellSize()
	{
		int rtn;
		DeviceHelper.getScreenSizeClass(Build.VERSION.SDK_INT);
		int gap = width / 2;
		rtn = gap / columns;
		
		Logger.log(KeyboardSettings.decode(""), StringDecryptor.decrypt("") + rtn);
		return rtn;
	}
	
	/**
	 * computeCellCount()로 구한 값
	 */
	public int getCellCount()
	{
		return cellCount;
	}
	
	public String getLayoutName()
	{
		return layoutName;
	}
	
	
	/**
	 * Must be called before the cell getters return anything but 0. Each call recomputes from the
	 * stored screen size, so it can be repeated with new counts.
	 */
	public void setGridSize(int rows, int cols)
	{
		this.rows = rows;
		this.columns = cols;
		
		updateCells();
	}
	
	
	public int getHalfCellCount()
	{
		return halfCellCount;
	}
	
	/**
	 * Pixel width of one cell, from the portrait or landscape formula chosen in updateCells.
	 */
	public int getCellSize()
	{
		return cellSize;
	}
	
	/**
	 * Looks up a dimension resource by name and returns its pixel size, or 0 when getIdentifier
	 * finds no such resource. Only the landscape formula for non-tablet, non-large screens uses
	 * it.
	 */
	private int getStatusBarHeight() {
		int rtn = 0;
		int id = 0;
		
		if (activity != null)
		{
			id = activity.getResources().getIdentifier(StringDecryptor.decrypt(""), KeyboardSettings.decode(""), StringDecryptor.decrypt(""));
			if (id > 0)
				rtn = activity.getResources().getDimensionPixelSize(id);
		}
		else
		{
			id = context.getResources().getIdentifier(KeyboardSettings.decode(""), StringDecryptor.decrypt(""), KeyboardSettings.decode(""));
			if (id > 0)
				rtn = context.getResources().getDimensionPixelSize(id);
		}
		
		
		
		Logger.log(StringDecryptor.decrypt(""), KeyboardSettings.decode("") + rtn);
	    
	    return 	rtn; 
	}
	
	/**
	 * Pixel width after construction, which may have been scaled and doubled in legacy mode.
	 */
	public int getWidth()
	{
		return width;
	}
	
	/**
	 * Pixel height used for rows: a non-zero requested size when loadScreenSize ran, otherwise the
	 * screen height from whichever source the constructor used.
	 */
	public int getHeight()
	{
		return height;

	}
	
}
