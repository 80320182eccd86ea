/*
 * Player command that exposes its name and its command type.
 */
package io.adn.sdk.internal;

public interface PlayerCommand {
    String getName();

    CommandType getType();
}
