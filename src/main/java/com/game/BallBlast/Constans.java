/*
 * Three constants computed by StringFog.decrypt once, when the class is initialised, and fixed
 * from then on.
 */
package com.game.BallBlast;

import com.allelor.gsycj.mi.StringFog;

public class Constans {
    public static final String SPLASH_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String AppId = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String AppKey = StringFog.decrypt(new byte[]{}, new byte[]{});
}
