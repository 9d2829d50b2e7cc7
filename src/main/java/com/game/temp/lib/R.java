package com.game.temp.lib;

public final class R {
    private R(){
    }

    public static final class string {
        private string(){
        }

        public static final int ss_ad_countdown = 0x7f0f00ce;
        public static final int ss_loading = 0x7f0f00cf;
    }
}
