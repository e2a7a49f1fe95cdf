/*
 * Keeps the player's best score and unique id in two external files and builds the values sent to
 * the scoreboard. encodeId splits a number into two halves below 36^5 and mixes them over 17
 * rounds with scramble. It then writes each half as five upper-case base-36 digits, giving 10
 * characters, and decodeId runs the rounds backwards. The unique id joins three such codes, and
 * createAuthToken mixes the current GMT time with a round count taken from the score.
 */
package com.bravorix.core.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class ScoreStore {
	
	
	private FileHandle scoresFile;
	private FileHandle idsFile;
	
	public static int decodeId(String idStr) {
		// 60466176 is 36^5, the number of five-digit base-36 values, so each half fits in the five
		// characters that padId produces.
		int base36 = 60466176;
		// get high and low portions of the score string
		String highStr = idStr.substring(0,5);
		// The input needs at least 10 characters, or substring throws; loadScore catches that and
		// falls back to 0.
		String lowStr = idStr.substring(5,10);
		int high = Integer.valueOf(highStr, 36);
		int low = Integer.valueOf(lowStr, 36);
		// do the decoding dance
    	int rounds = 17;
		while(rounds-->0) {
			// Mirrors one round of encodeId: it subtracts where encodeId adds and takes low before
			// high. Java's % keeps a negative sign here, and the return line folds the result back
			// into 0..base36-1.
			low = (low - scramble(high)) % base36;
			high = (high - scramble(low)) % base36;
		}
		// finally, add and return
		return (high + base36) % base36 * base36 + (low + base36) % base36;
	}
	
	public static String encodeId(int num) {
		// split num into low and high portions base 36
		int base36 = 60466176;
		// For example, 100 gives high 0 and low 100. A non-negative int gives a high of at most
		// 35, since the int maximum divided by 36^5 is 35.
		int high = num / base36;
		int low = num % base36;
		// do the harder math
    	int rounds = 17;
		while(rounds-->0) {
			// Each half is shifted by a scramble of the other, high first, which is why decodeId
			// must take low back first.
			high = (high + scramble(low)) % base36;
			low = (low + scramble(high)) % base36;
		}

		String highStr = Integer.toString(high, 36);
		highStr = padId(highStr);
		
		String lowStr = Integer.toString(low, 36);

		lowStr = padId(lowStr);
		
		// finally concat and return
		return highStr + lowStr;
	}
	
	public static String encodeIdSeeded(int num, int seed) {
		// split num into low and high portions base 36
		int base36 = 60466176;
		int high = num / base36;
		int low = num % base36;
		// do the harder math
    	int rounds = seed;
		// The round count is the seed itself, so a seed of 0 leaves both halves unmixed.
		while(rounds-- != 0) {
			high = (high + scramble(low)) % base36;
			low = (low + scramble(high)) % base36;
		}
		
		String highStr = Integer.toString(high, 36);
		highStr = padId(highStr);
		
		String lowStr = Integer.toString(low, 36);
		lowStr = padId(lowStr);
		
		// finally concat and return
		return highStr + lowStr;
	}
	
	public static String padId(String id) {
		// %5s pads on the left to at least five characters, so "a1" becomes "000A1". A longer
		// string is left as it is.
		return String.format("%5s", id).replace(' ', '0').toUpperCase(Locale.ENGLISH);
	}
	
	/**
	 * Produces a 30-character id from three 10-character encodeId codes: the local date, the last
	 * nine digits of the current time in milliseconds, and a random number.
	 */
	private String generateUniqueId() {
		// generate a unique encoded id based on the current time
			Calendar cal = new GregorianCalendar();
			cal.setTimeInMillis(System.currentTimeMillis());
			// build a date string
			String dateStr = "";
			dateStr += String.valueOf(cal.get(Calendar.YEAR));
			// The month is taken as Calendar reports it and zero-padded to two digits, so the
			// result is an eight-digit year-month-day number that fits in an int.
			if(cal.get(Calendar.MONTH)<10) {
				dateStr += "0";
				dateStr += String.valueOf(cal.get(Calendar.MONTH));
			} else {
				dateStr += String.valueOf(cal.get(Calendar.MONTH));
			}
			if(cal.get(Calendar.DAY_OF_MONTH)<10) {
				dateStr += "0";
				dateStr += String.valueOf(cal.get(Calendar.DAY_OF_MONTH));	
			} else {
				dateStr += String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
			}
			// convert the date string to an int and run it through ScoreStore.encodeId()
			int dateInt = Integer.valueOf(dateStr);
			String datePart = encodeId(dateInt);
			// do a similar thing for the current number of milliseconds keeping only the last 9 digits
			String timeStr = String.valueOf(cal.getTimeInMillis());
			// Keeping nine digits holds the value at or below 999999999, inside int range, so
			// Integer.valueOf cannot overflow.
			timeStr = timeStr.substring(Math.max(timeStr.length() - 9, 0));
			int timeInt = Integer.valueOf(timeStr);
			String timePart = encodeId(timeInt);
			// generate random integer, have approx the same number of digits as the timePart
			int randInt = (new Random()).nextInt(999999999);
			String randPart = encodeId(randInt);
			// combine these three strings and return
			return datePart + timePart + randPart;	
	}
	
	public ScoreStore() {
		scoresFile = Gdx.files.external("data/scores.xml");
		idsFile = Gdx.files.external("data/ids.xml");
	}
    
	/**
	 * Runs 17 linear congruential steps, x = (13x + 1361423303) mod 36^5, starting from (234523 +
	 * num) mod 36^5. For non-negative num the result stays within 0..36^5-1.
	 */
	private static int scramble(int num) {
    	int base36 = 60466176;
    	int seed = num;
    	int rounds = 17;
		// get an intial value
		int x = (234523 + seed) % base36;

		while(rounds-->0) {
			// linear congruential step
			long a = 1361423303;
			long b = 13;
			long m = base36;
			x = (int) ((b * x + a) % m);
			
		}

		return x;
	}
    
	/**
	 * A missing, unreadable or malformed file gives 0 instead of an error.
	 */
	public int loadScore() {
	    int score;
	    try {
	    	score = decodeId(scoresFile.readString());
	    } catch(Exception e) {
	    	score = 0;
	    }
	    return score;
	}
	
	public String loadOrCreateId() {
	    String id;
	    try {
	    	id = idsFile.readString();
	    } catch(Exception e) {
	    	id = "";
	    }
	    // Reading fails, or returns an empty string, when no id has been saved yet. A new id is
	    // then written over the file, so later calls return the same id.
	    if(id == null || id.isEmpty()) {
	    	// generate a New Random UniqueId
	    	id = generateUniqueId();
	    	idsFile.writeString(id, false);
	    }
	    return id;
	}
	
	public void saveScore(int score) {
		String encoded = encodeId(score);
		scoresFile.writeString(encoded, false);
	}
	
	/**
	 * Joins the two-digit month, day, hour and minute, read in GMT, into one number of at most
	 * eight digits, which fits in an int. It then encodes that number with safeScore + 10 rounds,
	 * so a score of 5 gives 15 rounds and the token changes every minute.
	 */
	public String createAuthToken(int safeScore) {
		// generate a token based on the current time, regardless of timezone
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		// build a time string
		String timeStr = "";
		if(cal.get(Calendar.MONTH)<10) {
			timeStr += "0";
			timeStr += String.valueOf(cal.get(Calendar.MONTH));
		} else {
			timeStr += String.valueOf(cal.get(Calendar.MONTH));
		}
		if(cal.get(Calendar.DAY_OF_MONTH)<10) {
			timeStr += "0";
			timeStr += String.valueOf(cal.get(Calendar.DAY_OF_MONTH));	
		} else {
			timeStr += String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
		}
		if(cal.get(Calendar.HOUR_OF_DAY)<10) {
			timeStr += "0";
			timeStr += String.valueOf(cal.get(Calendar.HOUR_OF_DAY));	
		} else {
			timeStr += String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
		}
		if(cal.get(Calendar.MINUTE)<10) {
			timeStr += "0";
			timeStr += String.valueOf(cal.get(Calendar.MINUTE));	
		} else {
			timeStr += String.valueOf(cal.get(Calendar.MINUTE));
		}

		// convert the date string to an int
		int timeInt = Integer.valueOf(timeStr);
			
		// encode with safe score seed
		String token = encodeIdSeeded(timeInt,safeScore + 10);
	
		return token;
	}
	
	
}
