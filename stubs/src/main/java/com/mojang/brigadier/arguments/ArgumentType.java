// Stand-in for Brigadier's ArgumentType: turns one whitespace-free word of input into a value, or fails.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
