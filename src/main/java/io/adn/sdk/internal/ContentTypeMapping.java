package io.adn.sdk.internal;

public abstract class ContentTypeMapping {
    public static final int[] $SwitchMap$io$adn$sdk$internal$MediaType;

    static {
        // Only slot 1 is set, to case 1. Every other MediaType slot stays 0.
        int[] is = new int[MediaType.values().length];
        try {
            MediaType mediaType = MediaType.Video;
            is[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$adn$sdk$internal$MediaType = is;
    }
}
