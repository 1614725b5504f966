package telviza.photoeditor.camera1080hd;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
