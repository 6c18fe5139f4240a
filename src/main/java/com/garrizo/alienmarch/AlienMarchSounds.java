package com.garrizo.alienmarch;

/**
 * Resource ids for sound effects; the index returned by LibGetSoundIdx is used to pick one through
 * SoundPoolManager.
 */
public class AlienMarchSounds {
    public static final int SOUND_FILES[] = {
        2130968582, 2130968583, 2130968584, 2130968585,
        2130968586, 2130968587, 2130968588, 2130968589,
        2130968597, 2130968598, 2130968599, 2130968601,
        2130968602, 2130968603, 2130968604, 2130968600,
        2130968615, 2130968610, 2130968611, 2130968612,
        2130968613, 2130968614, 2130968616, 2130968617,
        2130968605, 2130968606, 2130968607, 2130968608,
        2130968609, 2130968591, 2130968592, 2130968590,
        2130968593, 2130968594, 2130968595, 2130968596
            
    };
    /**
     * Music resource ids; music index 0 stops music in playMusic instead of playing an entry.
     */
    public static final   int MUSIC_FILES[] = {
        2130968581,
        2130968576,
        2130968577,
        2130968578,
        2130968579,
        2130968580,
        
        };

}
