/*
 * Names the SharedPreferences keys under which AlienMarchView saves and restores settings and
 * statistics. Stored data uses each key's string, not the constant's name. Changing a string makes
 * readRecord miss the old value and fall back to its default.
 */
package com.garrizo.alienmarch;

public interface PreferenceKeys {
	static final String PlaySound = "PlaySound";
 	static final String PlayMusic = "PlayMusic";
 	static final String NumGames = "NumGames";
 	static final String NumVictoriesIvan = "NumVictoriesIvan";
 	static final String NumStagesIvan = "NumStagesIvan";
 	static final String NumStagesWonIvan = "NumStagesWonIvan";
 	static final String NumTotalKilledIvan =  "NumTotalKilledIvan";
 	/**
 	 * This key's string is spelled differently from the constant's name, and existing saved data
 	 * is stored under the string.
 	 */
 	static final String NumTotalKilledAliens =  "NumTotalKilledAlliens";
 	static final String NumStarsCollected = "NumStarsCollected";
	static final String NumCratesCollected = "NumCratesCollected";
 	static final String TotalDistance = "TotalDistance";
 	static final String RecordDistance = "RecordDistance";
 	static final String IvanVolcanoes = "IvanVolcanoes";
 	static final String IvanPlants = "IvanPlants";
 	static final String IvanIce = "IvanIce";
 	static final String IvanMold = "IvanMold";
 	static final String IvanMars = "IvanMars";
 	static final String IvanRobots = "IvanRobots";
 	static final String IvanTank = "IvanTank";
	static final String SurvivalScores = "SurvivalScores";
}
