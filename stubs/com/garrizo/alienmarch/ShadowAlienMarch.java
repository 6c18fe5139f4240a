package com.garrizo.alienmarch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the activity's side of the native game library "alienmarch", which can't be had
 * here. Robolectric routes AlienMarch's native methods to this shadow: each setter keeps its value
 * and each getter returns what is kept, the way the library holds the game state.
 */
@Implements(AlienMarch.class)
public class ShadowAlienMarch extends ShadowActivity {
	public boolean open, paused, gameCenterAvailable;
	public String apkFile, path, survivalScoresString;
	public float accelX, accelY, accelZ;

	public boolean playSound, playMusic;
	public int numGames, numStarsCollected, numCratesCollected;
	public float recordDistance, totalDistance, recordSurvival;
	public int numTotalKilledAliens, numTotalKilledIvan;
	public int numVictoriesIvan, numStagesIvan, numStagesWonIvan;
	public int ivanMars, ivanMold, ivanIce, ivanPlants, ivanRobots, ivanVolcanoes, ivanTank;
	public boolean ivanBonusMars, ivanBonusMold, ivanBonusIce, ivanBonusPlants, ivanBonusRobots,
			ivanBonusVolcanoes, ivanBonusTank, ivanBonusRocket, ivanBonusShuttle;
	public int currentCharacter;
	public int numStagesJohn, numStagesWonJohn, numVictoriesJohn, numTotalKilledJohn;

	@Implementation public void LibOpen() { open = true; }
	@Implementation public void LibClose() { open = false; }

	@Implementation public void LibSetApkFile(String apkfile) { apkFile = apkfile; }
	@Implementation public void LibSetPath(String path) { this.path = path; }
	@Implementation public void LibSetAccel(float x, float y, float z) { accelX = x; accelY = y; accelZ = z; }
	@Implementation public void LibSetPause() { paused = true; }
	@Implementation public void LibSetGameCenterAvailable(boolean available) { gameCenterAvailable = available; }

	@Implementation public void LibSetPlaySound(boolean playSound) { this.playSound = playSound; }
	@Implementation public void LibSetPlayMusic(boolean playMusic) { this.playMusic = playMusic; }

	@Implementation public void LibSetNumGames(int numGames) { this.numGames = numGames; }
	@Implementation public void LibSetNumStarsCollected(int numStarsCollected) { this.numStarsCollected = numStarsCollected; }
	@Implementation public void LibSetNumCratesCollected(int numCratesCollected) { this.numCratesCollected = numCratesCollected; }
	@Implementation public void LibSetRecordDistance(float recordDistance) { this.recordDistance = recordDistance; }
	@Implementation public void LibSetTotalDistance(float totalDistance) { this.totalDistance = totalDistance; }
	@Implementation public void LibSetNumTotalKilledAliens(int numTotalKilledAliens) { this.numTotalKilledAliens = numTotalKilledAliens; }
	@Implementation public void LibSetNumTotalKilledIvan(int numTotalKilledIvan) { this.numTotalKilledIvan = numTotalKilledIvan; }
	@Implementation public void LibSetRecordSurvival(float recordSurvival) { this.recordSurvival = recordSurvival; }
	@Implementation public void LibSetNumVictoriesIvan(int numVictoriesIvan) { this.numVictoriesIvan = numVictoriesIvan; }
	@Implementation public void LibSetNumStagesIvan(int numStagesIvan) { this.numStagesIvan = numStagesIvan; }
	@Implementation public void LibSetNumStagesWonIvan(int numStagesWonIvan) { this.numStagesWonIvan = numStagesWonIvan; }

	@Implementation public boolean LibGetPlaySound() { return playSound; }
	@Implementation public boolean LibGetPlayMusic() { return playMusic; }

	@Implementation public int LibGetNumStarsCollected() { return numStarsCollected; }
	@Implementation public int LibGetNumCratesCollected() { return numCratesCollected; }
	@Implementation public float LibGetTotalDistance() { return totalDistance; }
	@Implementation public float LibGetRecordDistance() { return recordDistance; }
	@Implementation public int LibGetNumTotalKilledAliens() { return numTotalKilledAliens; }
	@Implementation public int LibGetNumTotalKilledIvan() { return numTotalKilledIvan; }
	@Implementation public int LibGetNumGames() { return numGames; }
	@Implementation public int LibGetNumVictoriesIvan() { return numVictoriesIvan; }
	@Implementation public int LibGetNumStagesWonIvan() { return numStagesWonIvan; }
	@Implementation public int LibGetNumStagesIvan() { return numStagesIvan; }

	@Implementation public int LibSetIvanMars(int ivanMars) { return this.ivanMars = ivanMars; }
	@Implementation public int LibSetIvanMold(int ivanMold) { return this.ivanMold = ivanMold; }
	@Implementation public int LibSetIvanIce(int ivanIce) { return this.ivanIce = ivanIce; }
	@Implementation public int LibSetIvanPlants(int ivanPlants) { return this.ivanPlants = ivanPlants; }
	@Implementation public int LibSetIvanRobots(int ivanRobots) { return this.ivanRobots = ivanRobots; }
	@Implementation public int LibSetIvanVolcanoes(int ivanVolcanoes) { return this.ivanVolcanoes = ivanVolcanoes; }
	@Implementation public int LibSetIvanTank(int ivanTank) { return this.ivanTank = ivanTank; }

	@Implementation public int LibGetIvanMars() { return ivanMars; }
	@Implementation public int LibGetIvanMold() { return ivanMold; }
	@Implementation public int LibGetIvanIce() { return ivanIce; }
	@Implementation public int LibGetIvanPlants() { return ivanPlants; }
	@Implementation public int LibGetIvanRobots() { return ivanRobots; }
	@Implementation public int LibGetIvanVolcanoes() { return ivanVolcanoes; }
	@Implementation public int LibGetIvanTank() { return ivanTank; }

	@Implementation public boolean LibGetIvanBonusMars() { return ivanBonusMars; }
	@Implementation public boolean LibGetIvanBonusMold() { return ivanBonusMold; }
	@Implementation public boolean LibGetIvanBonusIce() { return ivanBonusIce; }
	@Implementation public boolean LibGetIvanBonusPlants() { return ivanBonusPlants; }
	@Implementation public boolean LibGetIvanBonusRobots() { return ivanBonusRobots; }
	@Implementation public boolean LibGetIvanBonusVolcanoes() { return ivanBonusVolcanoes; }
	@Implementation public boolean LibGetIvanBonusTank() { return ivanBonusTank; }

	@Implementation public boolean LibGetIvanBonusRocket() { return ivanBonusRocket; }
	@Implementation public boolean LibGetIvanBonusShuttle() { return ivanBonusShuttle; }

	@Implementation public int LibGetCurrentCharacter() { return currentCharacter; }
	@Implementation public void LibSetCurrentCharacter(int currentCharacter) { this.currentCharacter = currentCharacter; }

	@Implementation public int LibGetNumStagesJohn() { return numStagesJohn; }
	@Implementation public int LibGetNumStagesWonJohn() { return numStagesWonJohn; }
	@Implementation public int LibGetNumVictoriesJohn() { return numVictoriesJohn; }
	@Implementation public int LibGetNumTotalKilledJohn() { return numTotalKilledJohn; }

	@Implementation public String LibGetSurvivalScoresString() { return survivalScoresString; }
	@Implementation public void LibSetSurvivalScoresString(String survivalScoresString) { this.survivalScoresString = survivalScoresString; }
}
