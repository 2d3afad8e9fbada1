package com.braberex.cbccannonfeeder;

import net.neoforged.fml.loading.StandInLoader;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Boots Mixin before JUnit loads any test class, and so before any mixin target. */
public final class HostSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        StandInLoader.bootMixins();
    }
}
