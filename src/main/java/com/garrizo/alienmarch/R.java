package com.garrizo.alienmarch;

public final class R {

    public static final class string {
        public static final int app_name = 2131034113;
        public static final int hello = 2131034112;
    }

    public static final class attr {
    }

    public static final class drawable {
        public static final int icon = 2130837504;
    }

    public static final class layout {
        public static final int main = 2130903040;
    }

    public static final class raw {
        public static final int music_game_1 = 2130968576;
        public static final int music_game_2 = 2130968577;
        public static final int music_game_3 = 2130968578;
        public static final int music_game_4 = 2130968579;
        public static final int music_game_5 = 2130968580;
        public static final int music_menu = 2130968581;
        public static final int snd_bonus = 2130968582;
        public static final int snd_dying_1 = 2130968583;
        public static final int snd_dying_2 = 2130968584;
        public static final int snd_dying_3 = 2130968585;
        public static final int snd_dying_4 = 2130968586;
        public static final int snd_dying_5 = 2130968587;
        public static final int snd_dying_6 = 2130968588;
        public static final int snd_dying_7 = 2130968589;
        public static final int snd_dying_ice = 2130968590;
        public static final int snd_dying_luna = 2130968591;
        public static final int snd_dying_mars = 2130968592;
        public static final int snd_dying_mold = 2130968593;
        public static final int snd_dying_plant = 2130968594;
        public static final int snd_dying_robot = 2130968595;
        public static final int snd_dying_volcano = 2130968596;
        public static final int snd_explosion_1 = 2130968597;
        public static final int snd_explosion_2 = 2130968598;
        public static final int snd_hit = 2130968599;
        public static final int snd_hit_metal = 2130968600;
        public static final int snd_hurt_1 = 2130968601;
        public static final int snd_hurt_2 = 2130968602;
        public static final int snd_hurt_3 = 2130968603;
        public static final int snd_loading = 2130968604;
        public static final int snd_shoot_alien_1 = 2130968605;
        public static final int snd_shoot_alien_2 = 2130968606;
        public static final int snd_shoot_alien_3 = 2130968607;
        public static final int snd_shoot_alien_rob = 2130968608;
        public static final int snd_shoot_alien_volc = 2130968609;
        public static final int snd_shoot_blast_1 = 2130968610;
        public static final int snd_shoot_blast_2 = 2130968611;
        public static final int snd_shoot_blast_3 = 2130968612;
        public static final int snd_shoot_blast_4 = 2130968613;
        public static final int snd_shoot_machine = 2130968614;
        public static final int snd_shoot_rpg = 2130968615;
        public static final int snd_shoot_submachine_1 = 2130968616;
        public static final int snd_shoot_submachine_2 = 2130968617;
    }
}
