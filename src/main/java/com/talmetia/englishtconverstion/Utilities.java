package com.talmetia.englishtconverstion;

public class Utilities {
	/**
	 * Function to convert milliseconds time to Timer Format
	 * Hours:Minutes:Seconds
	 * */
	public String milliSecondsToTimer(long milliseconds){
		String finalTimerString = "";
		String secondsString = "";
 
		// Convert total duration into time
		// hours=> whole hours
		int hours = (int)( milliseconds / (1000 * 60 * 60));
		// minutes=> whole minutes after passing hours
		int minutes = (int)((((milliseconds % (1000 * 60 * 60))/1000)/60));
		// seconds=> whole seconds after passing hours and minutes
		int seconds = (int)(((milliseconds % (1000 * 60 * 60))/1000)%60);
		// Add hours if there
		if(hours > 0){
			finalTimerString = hours + ":";
		}
 
		// Prepending 0 to seconds if it is one digit
		if(seconds < 10){ 
			secondsString = "0" + seconds;
		}else{
			secondsString = "" + seconds;
		}
 
		finalTimerString = finalTimerString + minutes + ":" + secondsString;
 
		// return timer string
		return finalTimerString;
	}
 
	/**
	 * Function to calculate progress percentage
	 * */
	public int getProgressPercentage(long currentDuration, long totalDuration){
		Double percentage = (double) 0;
 
		// Both values are cut to whole seconds before dividing. For example, 30500 of 120000 ms
		// becomes 30/120, which returns 25.
		long currentSeconds = (int) (currentDuration / 1000);
		long totalSeconds = (int) (totalDuration / 1000);
		// calculating percentage
		percentage =(((double)currentSeconds/totalSeconds)*100);
		// return percentage
		return percentage.intValue();
	}
 
	/**
	 * Function to change progress to timer
	 * returns current duration in milliseconds
	 * */
	public int progressToTimer(int progress, int totalDuration) {
		int currentDuration = 0;
		totalDuration = totalDuration / 1000;
		// Example: progress 50 with 125400 ms gives 125 s * 0.5 = 62.5. The cast truncates this to
		// 62, so 62000 ms is returned.
		currentDuration = (int) ((((double)progress) / 100) * totalDuration);
		// return current duration in milliseconds
		return currentDuration * 1000;
	}
}
