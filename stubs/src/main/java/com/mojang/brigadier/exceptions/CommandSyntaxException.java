// Stand-in for Brigadier's CommandSyntaxException: a checked error whose message the host shows to the source.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
