/*
 * Builds and shows the secure keypad. It creates the grid layout and sizes it from
 * KeyboardSettings. It picks a presenter by keypad type and sets the grid dimensions, then
 * initialises and shows the presenter. Width comes either from a percentage of screen width, which
 * also rewrites the keyboard view's layout params, or from a ratio or the default layout. Grid
 * size depends on the layout name, the screen size class, compact mode and the popup's width plus
 * height. pause, resume and destroy forward to the presenter, and destroy also nulls all four
 * fields.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.crypto.DeviceHelper;
import com.melvivio.nfilter.crypto.Logger;

public class PopupController {
	public BaseKeypad presenter = null;
	public ScreenGridLayout popup = null;
	public KeyboardSettings config = null;
	public Context context = null;
	
	/**
	 * All setup runs inside the constructor, so the keypad is already shown when it returns.
	 */
	public PopupController(Context context, KeyboardSettings conf) {
		setupView(context, conf);
	}
	
	/**
	 * Backward, alternating XOR decoder with 20 for the last character and 31 for the one before.
	 */
	public static String decodeXor(String input){
		char[] decodedChars = new char[input.length()];
		int length = decodedChars.length;
		int number = 0;
		for(int i = length - 1; i >= 0; i--){
			number = input.charAt(i);
			number = number ^ 20;
			decodedChars[i] = (char) number;
			i--;
			if(i < 0)
				break;
			number = input.charAt(i);
			number = number ^ 31;
			decodedChars[i] = (char) number;
		}
		
		return new String(decodedChars);
	}
	
	private void setupView(Context context, KeyboardSettings conf) {
		this.config = conf;
		this.context = context;
		String keyName = "";
		int keyPos = 0;

		int keyWidth 				= config.getWidthPercent();
		int leftMarginInPixels 		= config.getLeftMargin();
		int rightMarginInPixels 	= config.getRightMargin();
		int bottomMarginInPixels 	= config.getBottomMargin();
		int[] rules 				= config.getPositions();
		RelativeLayout.LayoutParams params = null;
		
		if (keyWidth != 0){
			int[] screenWidth 		= DeviceHelper.getScreenSize(this.context);
			// Converts the percentage to pixels, e.g. a 1080-pixel-wide screen at 50 gives 540.
			int keyWidthInPixels 	= (int)((float)screenWidth[0] * (keyWidth)/100);
			
			this.popup = new ScreenGridLayout(this.context, keyWidthInPixels);
			
			params = (RelativeLayout.LayoutParams) config.getKeyboardView().getLayoutParams();
			params.width = keyWidthInPixels;
			// A zero margin leaves whatever value the existing layout params already hold.
			if (leftMarginInPixels 	!= 0) params.leftMargin 	= leftMarginInPixels;
			if (rightMarginInPixels != 0) params.rightMargin 	= rightMarginInPixels;
			if (bottomMarginInPixels != 0) params.bottomMargin 	= bottomMarginInPixels;
			
			if (rules != null){
				for (int i=0; i<rules.length; i++){
					// Each configured position is added as a RelativeLayout rule set to TRUE, on
					// top of any rules the params already carry.
					params.addRule(rules[i], RelativeLayout.TRUE);
				}
			}
			
			config.getKeyboardView().setLayoutParams(params);

		} else {
			// Without a percentage, a positive ratio builds the grid with that ratio and the scale
			// flag; otherwise the plain constructor is used.
			if (config.getRatio() > 0){
				if (config.isScaleEnabled()) {
					this.popup = new ScreenGridLayout(this.context, true, config.getRatio(), true);
				} else {
					this.popup = new ScreenGridLayout(this.context, true, config.getRatio(), false);
				}
			} else {
				this.popup = new ScreenGridLayout(this.context);				
			}
			
		}
		
		keyName 	= popup.getLayoutName();
		// The sum of width and height is compared with 2080 below to choose the doubled grid
		// sizes.
		keyPos 	= popup.getWidth()+popup.getHeight();
		Logger.log(XorStringB.decode(""), KeyManager.decodeXor("")+keyPos);
		
		/* 앱의 Custom Keypad Type에 따라 다른 화면을 제공 한다. */
		config.setLabel(XorStringB.decode(""));
        // Each keypad-type constant selects a presenter class and its grid sizes; only this branch
        // sets 11x4 when the layout name matches one name returned by KeyManager.decodeXor.
        if (config.getKeypadType() == 6868156910171058480L) {
        	Logger.log(KeyManager.decodeXor(""), XorStringB.decode(""));

		    presenter = new SecureKeyboardView(context, config);
		    if(keyName.equals(KeyManager.decodeXor(""))) {
		    	popup.setGridSize(11, 4);
		    } else {
		    	int screenSize = DeviceHelper.getScreenSizeClass(Build.VERSION.SDK_INT);
		    	Logger.log(XorStringB.decode(""), KeyManager.decodeXor("")+screenSize);
		    	// On size classes 3, 4 and 5 this gives 11x6, doubled to 22x12 when compact mode
		    	// is off and keyPos passes 2080, e.g. 1200 + 1000 = 2200.
		    	if((screenSize == 3 || screenSize == 4 || screenSize == 5) && keyName.equals(XorStringB.decode(""))) {
		    		Logger.log(KeyManager.decodeXor(""), XorStringB.decode(""));
		    		popup.setGridSize(11, 6);
			    	if(!config.isCompact()) {
			    		if(keyPos > 2080) {
			    			popup.setGridSize(22, 12);
			    		}
			    	}
		    	} else if((screenSize == 3 || screenSize == 4 || screenSize == 5) && keyName.equals(KeyManager.decodeXor(""))) {
		    		Logger.log(XorStringB.decode(""), KeyManager.decodeXor(""));
		    		popup.setGridSize(11, 6);
		    	} else {
		    		Logger.log(XorStringB.decode(""), KeyManager.decodeXor(""));
		    		// Any other combination of screen class and layout name falls back to 11x5.
		    		popup.setGridSize(11, 5);
		    	}
		    }
        } else if (config.getKeypadType() == -2516352365369848050L){
        	Logger.log(XorStringB.decode(""), KeyManager.decodeXor(""));
        	presenter = new SecureNumberKeypad(context, config);
        	int screenSize = DeviceHelper.getScreenSizeClass(Build.VERSION.SDK_INT);
	    	Logger.log(XorStringB.decode(""), KeyManager.decodeXor("")+screenSize);
        	// Follows the same rule with numeric sizes: 3x5, or 6x10 when not compact and keyPos
        	// exceeds 2080; other screens get 3x4.
        	if((screenSize == 3 || screenSize == 4 || screenSize == 5) && keyName.equals(XorStringB.decode(""))) {
        		popup.setGridSize(3, 5);
        		if(!config.isCompact()) {
        			if(keyPos > 2080) {
        				popup.setGridSize(6, 10);
        			}
        		}
        	} else if((screenSize == 3 || screenSize == 4 || screenSize == 5) && keyName.equals(KeyManager.decodeXor(""))) {
	    		popup.setGridSize(3, 5);
	    	} else {
	    		popup.setGridSize(3, 4);
	    	}
        	
        } else if (config.getKeypadType() == -2515736638855147762L) {
        	Logger.log(XorStringB.decode(""), KeyManager.decodeXor(""));
		    presenter = new SecureKeypad(context, config);
		    int screenSize = DeviceHelper.getScreenSizeClass(Build.VERSION.SDK_INT);
		    // 4x5 on the matching screens, doubled to 8x10 under the same compact and keyPos test;
		    // 4x4 otherwise.
		    if((screenSize == 3 || screenSize == 4 || screenSize == 5) && keyName.equals(XorStringB.decode(""))) {
		    	popup.setGridSize(4, 5);
		    	if(!config.isCompact()) {
		    		if(keyPos > 2080) {
		    			popup.setGridSize(8, 10);
		    		}
		    	}
		    } else if((screenSize == 3 || screenSize == 4 || screenSize == 5) && keyName.equals(KeyManager.decodeXor(""))) {
		    	popup.setGridSize(4, 5);
		    } else {
                popup.setGridSize(4, 4);
		    }
		} else if (config.getKeypadType() == -5966904678378991858L) {
			Logger.log(XorStringB.decode(""), KeyManager.decodeXor(""));
		    presenter = new VirtualKeypad(context, config);
		    int screenSize = DeviceHelper.getScreenSizeClass(Build.VERSION.SDK_INT);
		    Logger.log(XorStringB.decode(""), KeyManager.decodeXor("")+screenSize);
		    // Uses the same grid sizes as the SecureNumberKeypad branch.
		    if((screenSize == 3 || screenSize == 4 || screenSize == 5) && keyName.equals(XorStringB.decode(""))) {
		    	popup.setGridSize(3, 5);
		    	if(!config.isCompact()) {
		    		if(keyPos > 2080) {
		    			popup.setGridSize(6, 10);
		    		}
		    	}
		    } else if((screenSize == 3 || screenSize == 4 || screenSize == 5) && keyName.equals(KeyManager.decodeXor(""))) {
		    	popup.setGridSize(3, 5);
		    } else {
		    	popup.setGridSize(3, 4);
		    }
		}
		// Runs after a branch has fixed the grid, so the presenter lays out against the final size
		// before the view is made visible.
		presenter.initLayout(popup);
		presenter.show();
		config.getKeyboardView().setVisibility(View.VISIBLE);
	}
	
	private void clearFields() {
		presenter = null;
		context = null;
		config = null;
		popup = null;
	}

	/**
	 * After this all fields are null, so pause and resume do nothing.
	 */
	public void destroy() {
		if (presenter != null) {
			presenter.releaseResources();
		}
		clearFields();
	}

	public void pause() {
		if (presenter != null) {
			presenter.reset();
		}
	}

	public void resume() {
		if (presenter != null) {
			presenter.releaseListeners();
		}
	}

}
