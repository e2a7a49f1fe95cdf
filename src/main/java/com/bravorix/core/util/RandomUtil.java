/*
 * Picks random 1-based indices from Math.random by finding which of numIndices equal slices of 0
 * to 1 the draw falls in.
 */
package com.bravorix.core.util;

import java.util.List;

public class RandomUtil {

	public static int randomIndex(int numIndices) {
		double r = Math.random();
		for(int i=1;i<=numIndices;i++) {
			// The bounds are strict, so a draw exactly on a slice edge, such as 0.0, returns 0.
			// For 4 slices, a draw of 0.6 lies in (0.5, 0.75) and gives 3.
			if(r<(double)i/numIndices&&r>(double)(i-1)/numIndices) {
				return i;
			}
		}
		return 0;
	}
	
	
	public static int randomIndexExcluding(int numIndices, List<Integer> excludedIndices) {
		double r = Math.random();
		for(int i=1;i<=numIndices;i++) {
			if(r<(double)i/numIndices&&r>(double)(i-1)/numIndices) {
				// When the draw hits an excluded index, the method draws again and returns that
				// result.
				if(excludedIndices.contains(i)) {
					i = randomIndexExcluding(numIndices,excludedIndices);
				}

				return i;
			}
		}
		return 0;
	}
	
}
