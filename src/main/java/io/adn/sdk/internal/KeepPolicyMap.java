package io.adn.sdk.internal;

public abstract class KeepPolicyMap {
    public static final int[] $SwitchMap$io$adn$sdk$internal$KeepPolicy;

    static {
        // Slot 2 gets case 1 and slot 1 gets case 2. Slot 0 and any further slots stay 0.
        int[] is = new int[KeepPolicy.values().length];
        try {
            KeepPolicy keepPolicy = KeepPolicy.KeepAll;
            is[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            KeepPolicy keepPolicy = KeepPolicy.KeepAll;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$adn$sdk$internal$KeepPolicy = is;
    }
}
