// Stand-in for Brigadier's IntegerArgumentType: a whole number within inclusive bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.math.BigInteger;

public final class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum;
    private final int maximum;

    private IntegerArgumentType(int minimum, int maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(String word) throws CommandSyntaxException {
        if (!word.matches("-?[0-9]+")) {
            throw new CommandSyntaxException("Expected integer");
        }
        // Compared as a BigInteger so a number too long for an int is still reported against the bounds.
        BigInteger value = new BigInteger(word);
        // Brigadier rejects a number beyond the int range as an invalid integer; this stub instead
        // gives the bound message, as for 3000000000.
        if (value.compareTo(BigInteger.valueOf(minimum)) < 0) {
            throw new CommandSyntaxException("Integer must not be less than " + minimum + ", found " + value);
        }
        if (value.compareTo(BigInteger.valueOf(maximum)) > 0) {
            throw new CommandSyntaxException("Integer must not be more than " + maximum + ", found " + value);
        }
        return value.intValue();
    }
}
