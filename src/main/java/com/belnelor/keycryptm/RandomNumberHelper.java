/*
 * Produces random int arrays from one shared SecureRandom; generate uses a type code to choose
 * between a shuffled permutation and values in 0..19. An instance holds a Context and public
 * fields that this code never reads.
 */
package com.belnelor.keycryptm;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import java.security.SecureRandom;
import java.util.Vector;

public final class RandomNumberHelper {
	private static final SecureRandom RANDOM = new SecureRandom();

	private Context context;
	
	public Intent intent;
	public Resources resources;
	public String packageName;
	public int count;
	
	public RandomNumberHelper(Context context) {
		this.context = context;
	}
	
	private static int[] randomArray(int length) {
		int[] result = new int[length];
		for(int i=0; i<length; i++) {
			result[i] = RANDOM.nextInt(20);
		}
		return result;
	}
	
	// Type 113 returns a random permutation of 0..length-1, type 114 random values in 0..19.
	@SuppressWarnings("unchecked")
	public static int[] generate(int type, int length) {
		Integer[] resultArray;
		int[] result;
		if(type==113) {
			Vector vectorFull=new Vector();
			Vector vectorShuffle=new Vector();
			for(int i=0;i<length;i++) vectorFull.add(Integer.valueOf(i));
			for(int i=0;i<length;i++) {
				// Swap-remove shuffle: pick from the first length-i unused slots, then copy the
				// last unused value into the picked slot. For length 3, i=0, rand=1 takes 1 and
				// copies 2 into slot 1, so 0 and 2 remain.
				int rand=RANDOM.nextInt(length-i);
				vectorShuffle.add(vectorFull.get(rand));
				vectorFull.setElementAt(vectorFull.get(length-1-i), rand);
			}
			resultArray = new Integer[vectorShuffle.size()];
			vectorShuffle.toArray(resultArray);
			result = new int[length];
			for(int i=0; i<length; i++) result[i] = resultArray[i].intValue();
		} else if(type==114) {
			result = randomArray(length);
		} else {
			// Any type code other than 113 or 114 yields null.
			result = null;
		}
		return result;
	}
	
	protected final Context getContext() {
		return context;
	}
}
