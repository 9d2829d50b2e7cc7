// Plain stand-in (not the vendor's code) for the game engine's player lifecycle callback; the engine is not rebuilt here.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
