package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Stand-in for Brigadier's ArgumentType: parses one word, or the rest of the line when greedy.
 */
public interface ArgumentType<T> {
    T parse(String input) throws CommandSyntaxException;

    default boolean greedy() {
        return false;
    }
}
