package com.talmetia.englishtconverstion;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
