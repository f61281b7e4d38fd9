// Stand-in for I18n: client-side translation from the language files.
package net.minecraft;

public class class_1074 {
    public static String method_4662(String key, Object... args) {
        return standin.Lang.translate(key, args);
    }
}
