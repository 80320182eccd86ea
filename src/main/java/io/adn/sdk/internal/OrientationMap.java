package io.adn.sdk.internal;

public abstract class OrientationMap {
    public static final int[] $SwitchMap$io$adn$sdk$internal$Orientation;

    static {
        // Slot 1 gets case 1 and slot 0 gets case 2. Any further Orientation slots stay 0.
        int[] is = new int[Orientation.values().length];
        try {
            Orientation orientation = Orientation.Portrait;
            is[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Orientation orientation = Orientation.Portrait;
            is[0] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$adn$sdk$internal$Orientation = is;
    }
}
