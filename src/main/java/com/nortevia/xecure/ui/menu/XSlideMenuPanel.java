/*
 * A slide-up menu panel that inflates its own layout, reads sizing and animation settings from
 * custom XML attributes, and shows a grid of image buttons. The constructor turns item_width and
 * item_height into pixel sizes, which setMenuItems passes to a new XGridMenuView. toggle and
 * untoggle animate the panel in and out and track the state in mIsOpen. setMenuItems must run
 * before the panel first opens, because the open animation's listener focuses the grid's first
 * button.
 */
package com.nortevia.xecure.ui.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ex.plus_hipasscard.R;

import java.util.ArrayList;

public class XSlideMenuPanel extends LinearLayout {
	private static final String TAG = XSlideMenuPanel.class.getName(); 
	private Context mContext = null;
	private int mSlideSpeed = 300;
	private boolean mIsOpen = false;
	
	/**
	 * Holds the sliding_mode attribute. In toggle only "normal" and "bounce" select an
	 * interpolator.
	 */
	private String mSlidingMode = null;
	
	private final String mMODE_BOUNCE = "bounce"; 		/* Sliding Effect */
	private final String mMODE_NORMAL = "normal";		/* Sliding Effect */
	
	private XGridMenuView mGridView;
	
	private int mMenuItemWidth;
	private int mMenuItemHeight;
	
	public XSlideMenuPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		String itemWidth = attrs.getAttributeValue(null, "item_width");
		String itemHeight = attrs.getAttributeValue(null, "item_height");
		
		if(itemWidth != null)
		{
			// for dp value
			if(itemWidth.endsWith("dp"))
			{
				itemWidth = itemWidth.substring(0, itemWidth.length()-2);
			}
			// for dip value
			else if(itemWidth.endsWith("dip"))
			{
				// A "dip" value also loses any fraction, e.g. "76.5dip" becomes "76.5" and then
				// "76".
				itemWidth = itemWidth.substring(0, itemWidth.length()-3);
				int idx = itemWidth.indexOf(".");
				
				if(idx > 0)
				{
					itemWidth = itemWidth.substring(0, idx);
				}
			}			
		}
		else
		{
			// Default width when the attribute is absent. Height defaults to 70 below.
			itemWidth = "76";
		}
		
		if(itemHeight != null)
		{
			// for dp value
			if(itemHeight.endsWith("dp"))
			{
				itemHeight = itemHeight.substring(0, itemHeight.length()-2);
			}
			// for dip value
			else if(itemHeight.endsWith("dip"))
			{
				itemHeight = itemHeight.substring(0, itemHeight.length()-3);
				int idx = itemHeight.indexOf(".");
				
				if(idx > 0)
				{
					itemHeight = itemHeight.substring(0, idx);
				}
			}			
		}
		else
		{
			itemHeight = "70";
		}
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.xslide_menu_panel, this, false);
		addView(view);
		
		mContext = context;
		
		// Duration in milliseconds used by toggle. untoggle uses its own fixed 200 instead.
		mSlideSpeed = attrs.getAttributeIntValue(null, "sliding_speed", 300);
		
		if((mSlidingMode = attrs.getAttributeValue(null, "sliding_mode")) == null) {
			mSlidingMode = new String(mMODE_NORMAL);
		}
		
		// Converts dp to pixels for the current screen density, e.g. 76 at density 2.0 gives 152.
		// If a value is not an integer, the error is only logged and both sizes stay 0.
		try {
			mMenuItemWidth = (int) TypedValue
					.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP,
							Integer.parseInt(itemWidth),
							getResources().getDisplayMetrics());
			
			mMenuItemHeight = (int) TypedValue
					.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 
							Integer.parseInt(itemHeight),
							getResources().getDisplayMetrics());
		} catch (NumberFormatException e) {
			Log.e(TAG, "NumberFormatException");
		}
	}
	
	Animation.AnimationListener mStartListener = new Animation.AnimationListener() {
		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			// 맨위에 있는 버튼에 포커스를 준다.
			((ImageButton)mGridView.getMenuItems().get(0)).requestFocus();
		}
	};

	Animation.AnimationListener mCollapseListener = new Animation.AnimationListener() {
		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationRepeat(Animation animation) {
		}

		// The panel is hidden only after the closing slide finishes, so the slide stays visible
		// while it runs.
		public void onAnimationEnd(Animation animation) {
			setVisibility(View.GONE);
		}
	};

	/**
	 * Closes at once, with no animation.
	 */
	public void hide() {
		mIsOpen = false;
		this.setVisibility(View.GONE);
	}

	public boolean isHide() {
		return !mIsOpen;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the panel closes it if it is open, and then normal touch handling
		// continues.
		this.untoggle();
		return super.onTouchEvent(event);
	}
	
	public void setMenuItems(ArrayList<ImageButton> itemList)
	{
		// Replaces any earlier grid. The item sizes come from the constructor.
		mGridView = new XGridMenuView(getContext(), mMenuItemWidth, mMenuItemHeight);
		mGridView.setMenuItems(itemList);
		LinearLayout layout = findViewById(R.id.menu_layout);
		layout.removeAllViews();
		layout.addView(mGridView);
	}

	public void toggle() {
		Animation anim = null;

		mIsOpen = !mIsOpen;
		
		if (mIsOpen) {
			this.setVisibility(View.VISIBLE);
			// Opening starts one panel height below the final position and slides up into place.
			// Closing does the reverse.
			anim = new TranslateAnimation(0.0f, 0.0f, this.getHeight(), 0.0f);
			anim.setAnimationListener(mStartListener);
		} else {
			anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, this.getHeight());
			anim.setAnimationListener(mCollapseListener);
		}

		anim.setDuration(mSlideSpeed);
		
		if(mMODE_NORMAL.equals(mSlidingMode)) {
			anim.setInterpolator(new AccelerateInterpolator(1.0f));
		}else if(mMODE_BOUNCE.equals(mSlidingMode)){
			// Any other mode keeps the animation's default interpolator.
			Interpolator interpolator = AnimationUtils.loadInterpolator(mContext, android.R.anim.bounce_interpolator);
			anim.setInterpolator(interpolator);
		}
		
		this.startAnimation(anim);
	}

	public void untoggle() {
		if (mIsOpen) {
			Animation anim = null;

			anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, this.getHeight());
			anim.setAnimationListener(mCollapseListener);
			// Always 200 ms with an accelerating curve, whatever sliding_speed and sliding_mode
			// say.
			anim.setDuration(200);
			anim.setInterpolator(new AccelerateInterpolator(1.0f));
			
			this.startAnimation(anim);
			// The state flips to closed while the animation is still running. The panel becomes
			// GONE later, through mCollapseListener.
			mIsOpen = !mIsOpen;
		}
	}
}
