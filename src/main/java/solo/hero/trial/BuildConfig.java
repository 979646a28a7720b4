package solo.hero.trial;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
