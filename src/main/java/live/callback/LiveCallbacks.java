package live.callback;

import com.faceunity.entity.Effect;

/**
 * Holds the face effect last applied through the beauty renderer, so the effect list can mark it.
 */
public class LiveCallbacks {

    private static volatile Effect selectedEffect;

    public static Effect getSelectedEffect() {
        return selectedEffect;
    }

    public static void setSelectedEffect(Effect effect) {
        selectedEffect = effect;
    }
}
