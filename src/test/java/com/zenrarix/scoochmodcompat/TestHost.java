package com.zenrarix.scoochmodcompat;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.neoforged.bus.api.BusBuilder;

/** Loads the mod once per test JVM, as FML does, and keeps what it logged. */
public final class TestHost {
    public static final String[] ALL_MODS = {"scoochmodcompat", "scoochmod", "create", "flywheel", "copycats", "struts",
            "sodium", "sable", "createbigcannons", "immersiveengineering", "mekanism"};
    public static final String LOG = capture(() -> new ScoochModCompat(BusBuilder.builder().build()));

    private TestHost() {}

    public static void load() {}

    /** What the action logged to standard error. */
    public static String capture(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }
}
